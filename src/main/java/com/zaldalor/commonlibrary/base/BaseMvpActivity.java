/*
 * Base activity for the view side of a presenter pair. It repeats the plain base activity's setup
 * and adds a presenter created by the subclass. onCreate attaches the presenter to this view after
 * initView and before initData. onDestroy detaches it after the dialog is closed and the bindings
 * are released. The view contract's loading calls map onto the shared loading dialog, and its
 * error calls show a plain toast.
 */
package com.zaldalor.commonlibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.R;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.dialog.LoadingDialog;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMvpActivity<P extends BasePresenter2> extends RxBaseActivity implements MvpContract.MvpView {

    protected Context mContext;
    private Unbinder mBind;

    /**
     * Null if newPresenter returned null; getPresenter then throws.
     */
    private P mPresenter;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, because ButterKnife.bind looks up annotated views in the content
        // view.
        setContentView(getLayoutView(savedInstanceState));
        AppManager.getInstance().addActivity(this);
        mContext = this;
        mBind = ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(mContext, R.style.common_CommonLoadingDialog);
        initView(savedInstanceState);
        // The presenter is created after initView, so the views are set up before it is attached.
        // It is attached before initData, so subclass data loading can call getPresenter.
        mPresenter = newPresenter();
        if (null != mPresenter) mPresenter.attachView(this);
        initData();
    }

    protected @LayoutRes
    abstract int getLayoutView(@Nullable Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract P newPresenter();

    protected abstract void initData();

    protected P getPresenter() {
        // Throws when newPresenter returned null, or before onCreate has set the field, for
        // example when called from a subclass field initializer.
        if (null == mPresenter) throw new IllegalStateException("P can not be null");
        return mPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void showLoading(String msg) {
        // The contract's loading calls reuse the activity's single loading dialog.
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetError(String msg) {
        // Network errors and other errors are both shown as a plain toast here.
        showToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {
        showToast(msg);
    }

    public void showLoadingDialog(String msg) {
        Logger.d((Object) "BaseActivity:showLoadingDialog:");
        // A null or empty message keeps whatever text the dialog showed last.
        if (!TextUtils.isEmpty(msg)) mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void showLoadingDialog(int msgId) {
        // Zero is treated as no resource, leaving the current text.
        if (msgId != 0) mLoadingDialog.setMessage(msgId);
        mLoadingDialog.show();
    }


    public void dismissLoadingDialog() {
        Logger.d((Object) "BaseActivity:dismissLoadingDialog:");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    protected void showToast(@StringRes int res) {
        ToastUtils.showToast(this, res);
    }

    protected void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so its window is removed while the activity
        // still exists. The presenter is detached last, after the views are unbound.
        dismissLoadingDialog();
        super.onDestroy();
        if (mBind != null) mBind.unbind();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    //***************************** 自定义混合效果 *****************************
    public void slideFromRight() {
        // Call right after startActivity or finish; each helper pairs an enter and an exit
        // animation for that one transition.
        overridePendingTransition(R.anim.common_activity_slide_right_in, R.anim.common_activity_slide_left_out);
    }

    public void slideFromLeft() {
        overridePendingTransition(R.anim.common_activity_slide_left_in, R.anim.common_activity_slide_right_out);
    }

    public void slideBottomIn() {
        overridePendingTransition(R.anim.common_activity_slide_bottom_in, R.anim.common_activity_alpha_out);
    }

    public void slideBottomOut() {
        overridePendingTransition(R.anim.common_activity_alpha_in, R.anim.common_activity_slide_bottom_out);
    }

    public void scaleZoomIn() {
        overridePendingTransition(R.anim.common_activity_scale_zoom_in, R.anim.common_activity_alpha_out);
    }

    public void scaleZoomOut() {
        overridePendingTransition(R.anim.common_activity_alpha_in, R.anim.common_activity_scale_zoom_out);
    }
}
