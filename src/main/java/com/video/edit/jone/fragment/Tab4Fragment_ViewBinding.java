package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Binds fl, list and empty_view. Video taps are handled by the adapter listener in Tab4Fragment.
 */
public class Tab4Fragment_ViewBinding implements Unbinder {

    public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty_view = Utils.c(source, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
    }

}
