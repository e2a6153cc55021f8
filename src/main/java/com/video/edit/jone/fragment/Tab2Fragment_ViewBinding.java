package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;

/**
 * Binds fields only. Item taps come from the adapter listener set in Tab2Fragment.
 */
public class Tab2Fragment_ViewBinding implements Unbinder {

    public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
    }

}
