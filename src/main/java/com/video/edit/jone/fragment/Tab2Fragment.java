/*
 * Shows every article from MovieDatabase in a two-column grid. Tapping an article records it and
 * calls requestShow, and the task posted from onShown opens ArticleDetailActivity1 with that
 * article.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.activity.ArticleDetailActivity1;
import com.video.edit.jone.adapter.ArticleAdapter;
import com.video.edit.jone.common.BaseFragment;
import com.video.edit.jone.decoration.GridSpacingDecoration;
import com.video.edit.jone.entity.ArticleModel;
import com.video.edit.jone.util.MovieDatabase;

import lib.display.core.util.DisplayUtils;

public class Tab2Fragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * Set by onArticleClick and read by the task that onShown posts.
     */
    private ArticleModel selectedArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        super.initView();
        initContainer(fl);
        setupList();
    }

    @Override
    protected void onShown() {
        super.onShown();

        fl.post(new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity1.start(mContext, selectedArticle);
            }
        });

    }

    private void setupList() {
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two columns with 21dp horizontal spacing. With a 42px gap, column 0 gets (left 0, right
        // 21) and column 1 gets (21, 0), which leaves 42px between them. The 16dp top spacing
        // starts at the third item.
        list.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dp2px(mContext, 16), DisplayUtils.dp2px(mContext, 21)));
        ArticleAdapter adapter = new ArticleAdapter();
        list.setAdapter(adapter);
        // The lambda captures the typed ArticleAdapter, so onArticleClick can read an ArticleModel
        // without casting the BaseQuickAdapter argument.
        adapter.setOnItemClickListener((bAdapter, view, position) -> onArticleClick(adapter, bAdapter, view, position));
        // The articles are queried once during setup, on the calling thread, with no loading
        // indicator.
        adapter.setNewInstance(MovieDatabase.queryAllArticles());
    }

    private void onArticleClick(ArticleAdapter adapter, BaseQuickAdapter baseAdapter, View view, int position) {
        selectedArticle = adapter.getItem(position);
        requestShow();
    }
}
