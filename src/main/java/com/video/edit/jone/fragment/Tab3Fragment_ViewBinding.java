/*
 * Fills Tab3Fragment's fl, list and typeList fields from the layout by id; unbind nulls all three
 * and throws if the binding was already cleared.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;

public class Tab3Fragment_ViewBinding implements Unbinder {

    private Tab3Fragment target;

    public Tab3Fragment_ViewBinding(Tab3Fragment target, View source) {
        this.target = target;
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.typeList = Utils.findRequiredViewAsType(source, R.id.typeList, "field 'typeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target doubles as the cleared flag: it is non-null only between construction and the
        // first unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.fl = null;
        target.list = null;
        target.typeList = null;
        target = null;
    }
}
