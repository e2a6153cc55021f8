/*
 * Fills Tab2Fragment's fl and list fields from the layout by id; unbind nulls them again and
 * throws if it is called a second time.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;

public class Tab2Fragment_ViewBinding implements Unbinder {

    private Tab2Fragment target;

    public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type stops binding with an exception naming the
        // field.
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.fl = null;
        target.list = null;
        target = null;
    }
}
