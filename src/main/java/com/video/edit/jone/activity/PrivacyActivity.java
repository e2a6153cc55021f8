/*
 * Shows either the privacy policy or the user agreement, both held as string resources, chosen by
 * the int "type" extra that start() sets.
 */
package com.video.edit.jone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends AppCompatActivity {

    // type 0 = 隐私政策，1 = 用户协议
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Only 0 selects the privacy policy, and a missing extra defaults to 0; 1 or any other
        // value shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 0) == 0;
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(privacy ? "隐私政策" : "用户协议");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_content)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
    }
}
