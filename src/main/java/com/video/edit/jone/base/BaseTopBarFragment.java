/*
 * Adds nothing to BaseFragment; subclasses get exactly its behaviour.
 */
package com.video.edit.jone.base;

import com.video.edit.jone.common.BaseFragment;

public abstract class BaseTopBarFragment extends BaseFragment {
}
