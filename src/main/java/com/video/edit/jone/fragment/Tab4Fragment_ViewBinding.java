/*
 * Fills Tab4Fragment's fl, list and empty_view fields from the layout by id; unbind sets all three
 * back to null and throws if the binding was already cleared.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class Tab4Fragment_ViewBinding implements Unbinder {

    private Tab4Fragment target;

    public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
        this.target = target;
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // empty_view must be a QMUIEmptyView in the layout, or the lookup throws an exception
        // naming the field.
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.fl = null;
        target.list = null;
        target.empty_view = null;
        target = null;
    }
}
