/*
 * Shows one DataModel passed in the launching Intent as a Serializable extra. start() packs it
 * under "data", and onCreate unpacks it and fills the shared detail layout through bind(). It then
 * adds a block with rating, genre, region, director and cast. bind() is package-visible so the
 * article screen can reuse the same layout.
 */
package com.video.edit.jone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.edit.jone.entity.DataModel;

public class ArticleDetailActivity extends AppCompatActivity {

    /**
     * The model travels by Java serialization, so its fields must stay Serializable for the extra
     * to arrive.
     */
    public static void start(Context context, DataModel data) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("data", data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataModel data = (DataModel) getIntent().getSerializableExtra("data");
        // bind() calls setContentView, so it has to run before any findViewById here, including
        // the info lookup below.
        bind(this, data.title, data.img, data.des, data.content);
        ((TextView) findViewById(R.id.info)).setText("评分：" + data.rating + "\n类型：" + data.movieType
                + "\n地区：" + data.locationName + "\n导演：" + data.directors + "\n主演：" + data.actors);
    }

    // 两个详情页共用 activity_article_detail：标题栏（带返回）、图片、简介、正文
    static void bind(AppCompatActivity a, String title, String img, String des, String content) {
        a.setContentView(R.layout.activity_article_detail);
        QMUITopBarLayout topbar = a.findViewById(R.id.topbar);
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(v -> a.finish());
        // The launcher icon fills the image view while Glide loads the url.
        Glide.with(a).load(img).placeholder(R.mipmap.ic_launcher).into((ImageView) a.findViewById(R.id.img));
        ((TextView) a.findViewById(R.id.des)).setText(des);
        ((TextView) a.findViewById(R.id.content)).setText(content);
    }
}
