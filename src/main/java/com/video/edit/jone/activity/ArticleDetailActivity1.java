/*
 * Shows an ArticleModel passed as the "data" extra in the same detail layout as
 * ArticleDetailActivity, reusing its bind(). Articles have no rating or cast fields, so the info
 * block of that layout is hidden.
 */
package com.video.edit.jone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.entity.ArticleModel;

public class ArticleDetailActivity1 extends AppCompatActivity {

    public static void start(Context context, ArticleModel data) {
        context.startActivity(new Intent(context, ArticleDetailActivity1.class).putExtra("data", data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleModel data = (ArticleModel) getIntent().getSerializableExtra("data");
        ArticleDetailActivity.bind(this, data.title, data.img, data.des, data.content);
        // GONE rather than empty text, so the block also gives up its space.
        findViewById(R.id.info).setVisibility(View.GONE);
    }
}
