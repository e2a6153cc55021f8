/*
 * Base for the app's fragments. It inflates getLayoutId(), binds ButterKnife fields to that view
 * and calls initView once the view exists. When the view is destroyed, it closes any loading
 * dialog and unbinds. onAttach stores the Context and host activity, so both are set before any
 * view callback. showLoading and hideLoading keep at most one tip dialog open.
 */
package com.video.edit.jone.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

// The fl container (initContainer) and requestShow()/onShown() are the ad step: an ad is shown in
// fl, then the clicked action goes on in onShown(). This is a plain stand-in with no ads:
// requestShow() goes straight to onShown().
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected FragmentActivity mActivity;
    private Unbinder unbinder;
    private QMUITipDialog loading;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void onShown() {
    }

    // 广告容器；替代实现不放广告
    protected void initContainer(FrameLayout fl) {
    }

    protected void requestShow() {
        // Subclasses put the follow-up of a click in onShown; this path calls it straight away.
        onShown();
    }

    protected void showLoading(String msg) {
        hideLoading();
        // Builds on mContext, so it works only after onAttach.
        loading = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();
        loading.show();
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bindings made to this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the fields, so initView can use them.
        initView();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        // Unbinding clears the bound view fields, so they don't keep a destroyed view alive.
        unbinder.unbind();
        super.onDestroyView();
    }
}
