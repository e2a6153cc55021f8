package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;

/**
 * Binds three fields with no click bindings. Taps come from the adapter listeners.
 */
public class Tab3Fragment_ViewBinding implements Unbinder {

    public Tab3Fragment_ViewBinding(Tab3Fragment target, View source) {
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.typeList = Utils.c(source, R.id.typeList, "field 'typeList'", RecyclerView.class);
    }

}
