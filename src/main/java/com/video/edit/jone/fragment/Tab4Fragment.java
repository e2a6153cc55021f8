/*
 * Lists local videos in a two-column grid once storage access is available, and plays a tapped
 * video in SimplePlayer. Without either storage permission, the list stays empty and an empty view
 * offers a button. That button requests WRITE_EXTERNAL_STORAGE and loads the videos once it is
 * granted. Loading hides the empty view, shows a loading state, and applies the loader's result on
 * the UI thread through fl.
 */
package com.video.edit.jone.fragment;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogasp.hqinf.bnii.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.video.edit.jone.activity.SimplePlayer;
import com.video.edit.jone.adapter.TabFourAdapter;
import com.video.edit.jone.common.BaseFragment;
import com.video.edit.jone.decoration.GridSpacingDecoration;

import lib.display.core.util.DisplayUtils;
import lib.media.picker.model.VideoItem;
import lib.media.picker.util.LocalVideoLoader;
import lib.media.picker.util.permission.PermissionHelper;
import lib.permission.core.Permissions;

public class Tab4Fragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    @BindView(R.id.fl)
    FrameLayout fl;
    private TabFourAdapter videoAdapter;
    private VideoItem selectedVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initView() {
        super.initView();
        setupList();
        // Either permission is enough to load, but the button below requests only
        // WRITE_EXTERNAL_STORAGE.
        if (Permissions.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Permissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            loadLocalVideos();
        } else {
            empty_view.show(
                    false,
                    "未授予储存权限",
                    "无法获取本地视频",
                    "去授权",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionHelper.request(mActivity, "获取本地视频进行播放", new PermissionHelper.PermissionCallback() {
                                // On denial nothing changes, so the empty view and its button stay
                                // available for another attempt.
                                @Override
                                public void onDenied() {
                                }

                                @Override
                                public void onGranted() {
                                    loadLocalVideos();
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
            );
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        fl.post(new Runnable() {
            @Override
            public void run() {
                SimplePlayer.start(mContext, selectedVideo.getPath(), selectedVideo.getName());
            }
        });

    }

    /**
     * 设置视频列表
     */
    private void setupList() {
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The gap is 16dp on the sides and 16dp above: if 16dp came to 32px, column 0 would get
        // (0, 16) and column 1 would get (16, 0). Rows after the first get the top spacing.
        list.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dp2px(mContext, 16), DisplayUtils.dp2px(mContext, 16)));
        videoAdapter = new TabFourAdapter();
        list.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((baseAdapter, view, position) -> onVideoClick(baseAdapter, view, position));
    }

    private void loadLocalVideos() {
        empty_view.hide();
        showLoading("");
        LocalVideoLoader.loadVideos(mContext, videos -> {
            // Posting to fl moves the adapter update onto the UI thread, whatever thread the
            // loader calls back on.
            fl.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    videoAdapter.setNewInstance(videos);
                    // A scan that finds no videos shows R.layout.empty in the grid.
                    videoAdapter.setEmptyView(R.layout.empty);
                }
            });
            // The callback is declared with a return value; it returns null, and nothing here
            // reads that value.
            return null;
        });
    }

    private void onVideoClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedVideo = videoAdapter.getItem(position);
        requestShow();
    }
}
