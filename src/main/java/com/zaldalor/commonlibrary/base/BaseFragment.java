/*
 * Base fragment that inflates and binds its layout, creates a loading dialog, runs the subclass
 * setup hooks, and adds lazy loading driven by the user-visible hint. onCreateView marks the view
 * ready and then tries a load, and setUserVisibleHint tries again on each change. loadData calls
 * lazyLoadData while visible, or stopLoad once hidden after a load. onDestroyView closes the
 * dialog, releases the bindings and clears both flags, so later hints are ignored until a new view
 * exists.
 */
package com.zaldalor.commonlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends RxBaseFragment {

    protected Context mContext;
    private View mView;
    /**
     * True from onCreateView until onDestroyView; loadData does nothing while this is false.
     */
    private boolean isInit;
    /**
     * Set once lazyLoadData has run for the current view, so stopLoad is only called after a load.
     */
    private boolean isLoad;
    private Unbinder mBind;
    private LoadingDialog mLoadingDialog;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls, but binding, initView, initData and
        // loadData still run again each time.
        if (null == mView) {
            mView = inflater.inflate(getLayoutView(), container, false);
        }
        mBind = ButterKnife.bind(this, mView);
        isInit = true;
        mLoadingDialog = new LoadingDialog(mContext, R.style.common_CommonLoadingDialog);
        initView(mView, savedInstanceState);
        initData();
        loadData();

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreateView are skipped by the isInit check in loadData and
        // applied when the view is created.
        loadData();
    }

    protected @LayoutRes
    abstract int getLayoutView();

    protected abstract void initView(View root, @Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected void lazyLoadData() {

    }

    protected void stopLoad() {

    }

    /**
     * Trace: if the view is created while hidden in a pager, nothing loads. A true hint then calls
     * lazyLoadData and sets isLoad, and a later false hint calls stopLoad. Each true hint calls
     * lazyLoadData again, so overrides must tolerate repeat calls.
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
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
        if (mBind != null) mBind.unbind();
        isInit = false;
        isLoad = false;
    }

    public void showLoadingDialog(String msg) {
        // Unlike the activity version, the text is always replaced, so an empty string clears it.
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

    protected void startActivity(Class cls) {
        startActivity(new Intent(mContext, cls));
    }
}
