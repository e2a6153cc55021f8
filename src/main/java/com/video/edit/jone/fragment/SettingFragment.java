/*
 * Drives the settings tab. It sets the top bar title and shows the personalised-recommendation
 * switch image that matches SettingsPrefs. Taps are routed to feedback, to the two PrivacyActivity
 * pages or to the recommendation toggle.
 */
package com.video.edit.jone.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.edit.jone.activity.FeedbackActivity;
import com.video.edit.jone.activity.PrivacyActivity;
import com.video.edit.jone.base.BaseTopBarFragment;
import com.video.edit.jone.common.SettingsPrefs;

/**
 * SettingFragment
 * 设置页面 Fragment：处理个性化推荐开关、隐私/协议入口与反馈入口。
 */
public class SettingFragment extends BaseTopBarFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    /**
     * The icon is read from SettingsPrefs each time the view is set up, so it reflects a value
     * saved on an earlier visit.
     */
    @Override
    protected void initView() {
        // 初始化 TopBar 标题
        topBar.setTitle("我的");
        // 初始化个性化推荐开关图标状态
        qib_user_notice.setImageResource(SettingsPrefs.isRecommendEnabled() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        // 仅 vivo 渠道显示个性化推荐开关
        qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel)) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback://问题反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // layoutPrivacy opens PrivacyActivity with 0 and policy opens it with 1; the two
            // entries differ only in that argument.
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_user_notice: //个性化推荐
                // The image, the stored flag and the toast change together, so after a tap the
                // icon matches the value just saved. Only a visible switch can be tapped.
                if (SettingsPrefs.isRecommendEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    SettingsPrefs.setRecommendEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    SettingsPrefs.setRecommendEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
