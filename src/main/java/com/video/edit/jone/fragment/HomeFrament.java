/*
 * Builds the home screen: a seven-column row of dates, a horizontal TV list and a three-column
 * movie grid. The lists are filled from MovieDatabase on a background thread and applied to the
 * adapters on the UI thread. Picking a date reloads both lists with the page whose index is that
 * date's position. A menu button or list item click only records a pending view or item and calls
 * requestShow. The task that onShown posts then launches the edit picker or opens the detail
 * screen, and edit results return through editLauncher to open the cut or watermark screen.
 */
package com.video.edit.jone.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.activity.ArticleDetailActivity;
import com.video.edit.jone.activity.function.CutActivity;
import com.video.edit.jone.activity.function.WatermarkActivity;
import com.video.edit.jone.adapter.DateAdapter;
import com.video.edit.jone.adapter.HomeFirstAdapter;
import com.video.edit.jone.adapter.HomeSecondAdapter;
import com.video.edit.jone.common.BaseFragment;
import com.video.edit.jone.decoration.GridSpacingDecoration;
import com.video.edit.jone.entity.DataModel;
import com.video.edit.jone.entity.DateModel;
import com.video.edit.jone.util.DateUtils;
import com.video.edit.jone.util.MovieDatabase;

import lib.display.core.util.DisplayUtils;
import lib.media.picker.model.EditRequest;
import lib.media.picker.result.EditResult;
import lib.media.picker.result.contract.EditContract;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeFrament
 * 首页 Fragment：展示日期、TV、电影列表，处理点击跳转到剪辑/去水印或详情的逻辑。
 */
public class HomeFrament extends BaseFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.date_list)
    RecyclerView dateList;
    @BindView(R.id.fl)
    FrameLayout fl;

    private DateAdapter dateAdapter;
    private HomeFirstAdapter tvAdapter;
    private HomeSecondAdapter movieAdapter;

    // 编辑操作的结果回调（剪辑/去水印）
    private ActivityResultLauncher<EditRequest> editLauncher;

    // 当前等待跳转或处理的视图或数据（在 onShown 中分发）
    private View pendingView;
    private DataModel pendingItem;

    /**
     * Registration happens in onAttach so that it comes before the fragment is created, as
     * registerForActivityResult requires.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 注册剪辑/去水印操作的结果回调
        editLauncher = registerForActivityResult(new EditContract(), this::onEditResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    /**
     * Order matters here: all three adapters must exist before loadPage(0) hands them data, and
     * page 0 is the page tied to the first date entry.
     */
    @Override
    protected void initView() {
        initContainer(fl);

        setupDateList();
        setupTvList();
        setupMovieList();

        loadPage(0);
    }

    /**
     * Posting to fl runs the dispatch on a later pass of the UI thread's queue, not inside the
     * onShown call itself.
     */
    @Override
    protected void onShown() {
        // 分发待处理的点击事件
        fl.post(this::dispatchPendingClick);
    }

    /**
     * Both menu buttons share this handler; dispatchPendingClick later reads the button's id to
     * choose request code 0 or 1.
     */
    @OnClick({R.id.menu0, R.id.menu1})
    public void onClick(View view) {
        pendingView = view;
        requestShow();
    }

    // ------------------ 初始化子 UI ------------------

    private void setupTvList() {
        list1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tvAdapter = new HomeFirstAdapter();
        list1.setAdapter(tvAdapter);
        tvAdapter.setOnItemClickListener(this::onTvClick);
    }

    private void setupMovieList() {
        list2.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Worked example with a 30px gap over 3 columns: the (left, right) offsets are (0, 20),
        // (10, 10) and (20, 0), so each gap between neighbours is 30px. Top spacing starts at the
        // fourth item, which begins the second row.
        list2.addItemDecoration(new GridSpacingDecoration(3, DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 10)));
        movieAdapter = new HomeSecondAdapter();
        list2.setAdapter(movieAdapter);
        movieAdapter.setOnItemClickListener(this::onMovieClick);
    }

    private void setupDateList() {
        dateList.setLayoutManager(new GridLayoutManager(mContext, 7));
        dateList.addItemDecoration(new GridSpacingDecoration(7, DisplayUtils.dp2px(mContext, 0), DisplayUtils.dp2px(mContext, 8)));
        dateAdapter = new DateAdapter();
        dateList.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(this::onDateClick);
        loadDates();
    }

    // ------------------ 列表点击处理 ------------------

    private void onDateClick(BaseQuickAdapter adapter, View view, int position) {
        // The reload happens only when selectPosition returns true, and the date's position
        // doubles as the page index passed to loadPage.
        if (dateAdapter.selectPosition(position)) {
            loadPage(position);
        }
    }

    private void onTvClick(BaseQuickAdapter adapter, View v, int position) {
        pendingItem = tvAdapter.getItem(position);
        requestShow();
    }

    private void onMovieClick(BaseQuickAdapter adapter, View v, int position) {
        pendingItem = movieAdapter.getItem(position);
        requestShow();
    }

    // ------------------ 数据加载与 UI 刷新 ------------------

    private void loadPage(int position) {
        // 显示加载中
        showLoading("");

        // The queries run off the UI thread. Their results are held in locals and applied to the
        // adapters only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 按 position 分页：每页 10 部电视剧、40 部电影
                List<DataModel> tvList = MovieDatabase.queryMoviesByContentType("电视剧", position * 10, 10);
                // For date position 3, the TV query above gets 30 and 10, and this one gets 120
                // and 40.
                List<DataModel> movieList = MovieDatabase.queryMoviesByContentType("电影", position * 40, 40);
                // mActivity stays set once the fragment is detached, when requireActivity() would throw.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading(); // 隐藏加载中
                        tvAdapter.setNewInstance(tvList);
                        movieAdapter.setNewInstance(movieList);
                    }
                });
            }
        }).start();
    }

    private void loadDates() {
        List<DateModel> list = new ArrayList<>();
        // Builds seven entries, for indices 0 to 6, filling the one row of the 7-span grid; each
        // index goes to DateUtils for both the day and the week name.
        for (int i = 0; i < 7; i++) {
            DateModel model = new DateModel();
            model.day = DateUtils.formatDate(i, "dd");
            model.week = DateUtils.getWeekName(i);
            list.add(model);
        }
        dateAdapter.setNewInstance(list);
    }

    // ------------------ 编辑结果回调（剪辑/去水印） ------------------

    private void onEditResult(EditResult editResult) {
        // Failed results are ignored. Code 0 comes from menu0 and opens CutActivity with the
        // chosen path, code 1 comes from menu1 and opens WatermarkActivity, and any other code
        // does nothing.
        if (editResult.isSuccess()) {
            switch (editResult.getRequestCode()) {
                case 0:
                    CutActivity.Companion.start(mContext, editResult.getPath());
                    break;
                case 1:
                    WatermarkActivity.Companion.start(mContext, editResult.getPath());
                    break;
            }
        }
    }

    // ------------------ 分发待处理点击 ------------------

    private void dispatchPendingClick() {
        // pendingView is checked first, so a pending menu click wins over a pending list item. A
        // view whose id matches neither menu launches nothing.
        if (pendingView != null) {
            EditRequest request;
            switch (pendingView.getId()) {
                case R.id.menu0:
                    request = new EditRequest();
                    request.setVideoType();
                    request.setRequestCode(0);
                    editLauncher.launch(request);
                    break;
                case R.id.menu1:
                    request = new EditRequest();
                    request.setVideoType();
                    request.setRequestCode(1);
                    editLauncher.launch(request);
                    break;
            }
        } else if (pendingItem != null) {
            ArticleDetailActivity.start(mContext, pendingItem);
        }
        // Both fields are cleared after every dispatch, whichever branch ran, so a later onShown
        // does not repeat the last navigation.
        pendingView = null;
        pendingItem = null;
    }
}
