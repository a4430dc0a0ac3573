/*
 * Base activity that sets up each screen in a fixed order: it registers with the app-wide activity
 * manager, binds views, and creates one loading dialog that the show and dismiss helpers reuse.
 * Subclasses supply the layout, and initView and initData each run once in onCreate after the
 * views are bound. Resume and pause report page start and end to the analytics agent under the
 * simple class name. onDestroy closes the dialog and releases the bindings.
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
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends RxBaseActivity {

    protected Context mContext;
    private Unbinder mBind;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, because bind looks up the annotated
        // views inside it.
        setContentView(getLayoutView(savedInstanceState));
        AppManager.getInstance().addActivity(this);
        mContext = this;
        mBind = ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(mContext, R.style.common_CommonLoadingDialog);
        // initView runs after binding, so bound fields are already set. It runs before initData,
        // so data loading can use the views.
        initView(savedInstanceState);
        initData();
    }

    protected abstract @LayoutRes
    int getLayoutView(@Nullable Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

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

    public void showLoadingDialog(String msg) {
        Logger.d((Object) "BaseActivity:showLoadingDialog:");
        // A null or empty message leaves the dialog's previous text in place.
        if (!TextUtils.isEmpty(msg)) mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void showLoadingDialog(int msgId) {
        // Zero means no resource, so the previous text stays.
        if (msgId != 0) mLoadingDialog.setMessage(msgId);
        mLoadingDialog.show();
    }


    public void dismissLoadingDialog() {
        Logger.d((Object) "BaseActivity:dismissLoadingDialog:");
        // Does nothing when the dialog is not showing, so it can be called repeatedly.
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
        // The dialog is closed before super.onDestroy, so its window goes away while the activity
        // still exists; the bindings are released last.
        dismissLoadingDialog();
        super.onDestroy();
        if (mBind != null)mBind.unbind();
    }

    //***************************** 自定义混合效果 *****************************
    public void slideFromRight() {
        // These helpers only change the transition of the activity switch just started or
        // finished, so call one right after startActivity or finish.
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
