/*
 * Attaches a SettingFragment to its layout. It stores the top bar and the recommendation image in
 * the fragment's fields. It puts debounced listeners on qib_user_notice, feedback, policy and
 * layoutPrivacy, each forwarding to viewClick. Each listener view is also kept in a field of this
 * binder so that unbind can detach it after clearing the fragment's fields.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {

    private SettingFragment target;
    private View qibUserNoticeView;
    private View feedbackView;
    private View policyView;
    private View privacyView;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;
        // TopBar
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        // 个性化推荐：同时绑定控件与点击事件
        View qibUserNoticeView = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        this.qibUserNoticeView = qibUserNoticeView;
        target.qib_user_notice = Utils.castView(qibUserNoticeView, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        qibUserNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // 问题反馈
        View feedbackView = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        this.feedbackView = feedbackView;
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // R.id.policy has no field in the fragment, so only its click is bound.
        View policyView = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        this.policyView = policyView;
        policyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // 隐私政策
        View privacyView = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        this.privacyView = privacyView;
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because target is set to null during the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.topBar = null;
        target.qib_user_notice = null;
        target = null;
        // Removing the listeners stops these views from forwarding clicks to a fragment that has
        // been unbound.
        qibUserNoticeView.setOnClickListener(null);
        qibUserNoticeView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
