/*
 * Collects free-text feedback and hands it, as plain text, to whichever app the user picks from
 * the system chooser; this screen sends nothing itself. An entry that is empty after trimming is
 * refused with a toast, and the screen stays open.
 */
package com.video.edit.jone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("问题反馈");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String text = etContent.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // 交给用户选择的应用（邮件等）发送
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text), "问题反馈"));
            // Closes right after launching the chooser, so the screen is gone whether or not the
            // user actually sends anything.
            finish();
        });
    }
}
