/*
 * Connects a HomeFrament to its inflated layout. The constructor looks up the three lists and the
 * container by id and stores them in the fragment's fields. It then puts debounced click listeners
 * on menu0 and menu1, and both forward to onClick. unbind reverses this: it nulls the fragment
 * fields and removes both listeners, using the views kept in view and view1 for that.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;

public class HomeFrament_ViewBinding implements Unbinder {

    private HomeFrament target;
    private View view;
    private View view1;

    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;
        // 视图绑定
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
        target.dateList = Utils.findRequiredViewAsType(source, R.id.date_list, "field 'dateList'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);

        // 点击事件
        View view = Utils.findRequiredView(source, R.id.menu0, "method 'onClick'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
        this.view1 = view1;

        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target is set to null during the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.list1 = null;
        target.list2 = null;
        target.dateList = null;
        target.fl = null;
        target = null;
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
