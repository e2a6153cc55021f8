/*
 * Shows a horizontal strip of movie types from PaletteData above a vertical movie list filtered by
 * the selected type. Picking a type queries MovieDatabase for that type and replaces the list.
 * Tapping a movie records it for the detail screen that opens from onShown. Tapping its collect
 * view flips the saved flag both in the list and in the database.
 */
package com.video.edit.jone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.activity.ArticleDetailActivity;
import com.video.edit.jone.adapter.MovieAdapter;
import com.video.edit.jone.adapter.TypeAdapter;
import com.video.edit.jone.common.BaseFragment;
import com.video.edit.jone.entity.DataModel;
import com.video.edit.jone.util.MovieDatabase;
import com.video.edit.jone.util.PaletteData;

public class Tab3Fragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.typeList)
    RecyclerView typeList;
    @BindView(R.id.fl)
    FrameLayout fl;

    private MovieAdapter itemAdapter;
    /**
     * Set by onItemClick and passed to ArticleDetailActivity by the task that onShown posts.
     */
    private DataModel selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        super.initView();
        initContainer(fl);
        // Both lists read PaletteData.getTypeModels(). The item list starts on type 0 to match the type
        // list's first entry.
        setupTypeList();
        setupList();
    }

    @Override
    protected void onShown() {
        super.onShown();
        fl.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after onShown returns, because it is posted to fl.
                ArticleDetailActivity.start(mContext, selectedItem);
            }
        });

    }

    private void setupList() {
        list.setLayoutManager(new LinearLayoutManager(mContext));
        itemAdapter = new MovieAdapter();
        list.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Registering the collect id is what makes the child-click listener below fire for that
        // view; taps elsewhere on the row go to onItemClick.
        itemAdapter.addChildClickViewIds(R.id.collect);
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> onCollectClick(adapter, view, position));
        // getTypeModels() must be non-empty, or get(0) throws IndexOutOfBoundsException.
        itemAdapter.setNewInstance(MovieDatabase.queryMoviesByMovieType(PaletteData.getTypeModels().get(0).type));
    }

    private void setupTypeList() {
        typeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        TypeAdapter adapter = new TypeAdapter();
        typeList.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onTypeClick(adapter, baseAdapter, view, position));
        adapter.setNewInstance(PaletteData.getTypeModels());
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedItem = itemAdapter.getItem(position);
        requestShow();
    }

    private void onCollectClick(BaseQuickAdapter baseAdapter, View view, int position) {
        DataModel item = itemAdapter.getItem(position);
        // A value of 0 becomes 1 and any non-zero value becomes 0, so 1 becomes 0 and 2 also
        // becomes 0. The row is redrawn first, then the new value is written under the item's id.
        item.collect = item.collect == 0 ? 1 : 0;
        itemAdapter.notifyItemChanged(position);
        MovieDatabase.updateCollect(item.id, item.collect);
    }

    private void onTypeClick(TypeAdapter adapter, BaseQuickAdapter baseAdapter, View view, int position) {
        // position indexes the same getTypeModels() list that fed TypeAdapter. The list is replaced
        // only when selectPosition returns true.
        if (adapter.selectPosition(position)) {
            itemAdapter.setNewInstance(MovieDatabase.queryMoviesByMovieType(PaletteData.getTypeModels().get(position).type));
        }
    }
}
