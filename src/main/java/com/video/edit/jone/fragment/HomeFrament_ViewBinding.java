package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;

/**
 * Binds HomeFrament's fields and routes both menu ids to onClick, which tells them apart by view
 * id.
 */
public class HomeFrament_ViewBinding implements Unbinder {

    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        // 视图绑定
        target.list1 = Utils.c(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list2 = Utils.c(source, R.id.list2, "field 'list2'", RecyclerView.class);
        target.dateList = Utils.c(source, R.id.date_list, "field 'dateList'", RecyclerView.class);
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);

        // 点击事件
        View view = Utils.findRequiredView(source, R.id.menu0, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until this one has been handled, so a
        // double tap sets pendingView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
