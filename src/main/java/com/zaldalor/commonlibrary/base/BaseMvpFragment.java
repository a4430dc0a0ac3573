/*
 * Base fragment for the view side of a presenter pair, with the same lazy loading as the plain
 * base fragment. Each onCreateView inflates a fresh layout, binds it and creates the loading
 * dialog. It then runs initView, creates and attaches a presenter, and finishes with initData and
 * a first load attempt. onDestroyView closes the dialog, unbinds, clears the load flags and
 * detaches the presenter, so a recreated view gets a new presenter instance.
 */
package com.zaldalor.commonlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldalor.commonlibrary.R;
import com.zaldalor.commonlibrary.dialog.LoadingDialog;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMvpFragment<P extends BasePresenter2> extends RxBaseFragment implements MvpContract.MvpView {

    protected Context mContext;
    private View mView;
    private boolean isInit;
    private boolean isLoad;
    private Unbinder mBind;

    private P mPresenter;
    private LoadingDialog mLoadingDialog;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the plain base fragment, the layout is inflated anew on every call, so each call
        // returns a new view tree.
        mView = inflater.inflate(getLayoutView(), container, false);
        mBind = ButterKnife.bind(this, mView);
        isInit = true;
        mLoadingDialog = new LoadingDialog(mContext, R.style.common_CommonLoadingDialog);
        initView(mView, savedInstanceState);
        // The presenter is attached before initData and loadData, so both can reach it through
        // getPresenter.
        mPresenter = newPresenter();
        if (null != mPresenter) mPresenter.attachView(this);
        initData();
        loadData();

        return mView;
    }

    protected @LayoutRes
    abstract int getLayoutView();

    protected abstract void initView(View root, @Nullable Bundle savedInstanceState);

    protected abstract P newPresenter();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    protected P getPresenter() {
        // Throws if newPresenter returned null, or before the first onCreateView.
        if (null == mPresenter) throw new IllegalStateException("P can not be null");
        return mPresenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint change retries loadData, which returns at once while isInit is false.
        loadData();
    }

    protected void lazyLoadData() {

    }

    protected void stopLoad() {

    }

    /**
     * With a view present, a visible hint runs lazyLoadData and marks isLoad, and a hidden hint
     * runs stopLoad only if a load has happened. Example: hints false, true, false give no call,
     * then lazyLoadData, then stopLoad.
     */
    private void loadData() {
        if (!isInit) {
            return;
        }

        if (this.getUserVisibleHint()) {
            lazyLoadData();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetError(String msg) {
        // Errors use dedicated toast helpers here, while the activity variant shows a plain toast.
        ToastUtils.showNetErrorToast(mContext, msg);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.showErrorTipToast(mContext, msg);
    }

    public void showLoadingDialog(String msg) {
        // The message view is looked up on each call and its text is always replaced, so a null or
        // empty message blanks it.
        TextView tvMsg = (TextView) mLoadingDialog.findViewById(R.id.tv_message);
        tvMsg.setText(msg);
        mLoadingDialog.show();
    }

    public void showLoadingDialog(int msgId) {
        TextView tvMsg = (TextView) mLoadingDialog.findViewById(R.id.tv_message);
        tvMsg.setText(msgId);
        mLoadingDialog.show();
    }


    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    protected void showToast(@StringRes int res) {
        ToastUtils.showToast(mContext, res);
    }

    @Override
    public void onDestroyView() {
        // The dialog closes before the view goes away. The presenter is detached last, after the
        // flags are reset, so later hints do not reach lazyLoadData.
        dismissLoadingDialog();
        super.onDestroyView();
        if (mBind != null) mBind.unbind();
        isInit = false;
        isLoad = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
