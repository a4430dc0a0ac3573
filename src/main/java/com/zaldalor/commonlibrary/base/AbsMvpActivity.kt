/*
 * Base activity for the MVP pattern that adds a presenter to the same screen setup as the plain
 * base activity. onCreate sets the layout, stores mContext, builds the loading dialog, calls
 * initView, creates the presenter through newPresenter, calls initData and finally registers with
 * AppManager, so the presenter is usable in initData but not yet in initView. The MvpView
 * callbacks route loading state to the dialog and both error kinds to a toast. onDestroy closes
 * the dialog, runs the superclass teardown and then releases the presenter.
 */
package com.zaldalor.commonlibrary.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.R
import com.zaldalor.commonlibrary.dialog.LoadingDialog
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.presenter.MvpContract
import com.umeng.analytics.MobclickAgent

/**
 * 采用MVP模式的Activity基类
 */
abstract class AbsMvpActivity<P : BasePresenter<*, *>> : RxBaseActivity(), MvpContract.MvpView {
    /**
     * Set in onCreate after setContentView; reading it earlier throws because it is lateinit.
     */
    protected lateinit var mContext: Context
    // The getter is renamed on the JVM so that Kotlin subclasses may also call getPresenter().
    @get:JvmName("presenterProperty")
    protected lateinit var presenter: P

    /**
     * Returns the lateinit presenter, so calling it from getLayoutView or initView, which run
     * before newPresenter, throws UninitializedPropertyAccessException.
     */
    protected fun getPresenter(): P = presenter
    //loading弹窗
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Order: getLayoutView, mContext, dialog, initView, newPresenter, initData, then registration;
     * a subclass needing the presenter in view setup must do that work in initData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutView(savedInstanceState))
        mContext = this
        //Loading弹窗
        mLoadingDialog = LoadingDialog(mContext, R.style.common_CommonLoadingDialog)
        initView(savedInstanceState)
        presenter = newPresenter()
        initData()
        // Registration comes last, so if any earlier hook throws, the activity is never added to
        // AppManager.
        AppManager.getInstance().addActivity(this)
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件id
     */
    protected abstract fun getLayoutView(savedInstanceState: Bundle?): Int

    /**
     * 初始化相关View
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化相关数据
     */
    protected abstract fun initData()

    /**
     * 创建Presenter对象
     */
    protected abstract fun newPresenter(): P

    /**
     * Resume and page start are reported under the runtime subclass name; onPause sends the
     * matching end events.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * With an empty info string the dialog is shown keeping its previous message, as
     * showLoadingDialog(String) leaves the text unchanged.
     */
    override fun showLoading(info: String) {
        showLoadingDialog(info)
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Network errors and error tips both end in the same plain toast here, so they look identical
     * to the user.
     */
    override fun showNetError(msg: String) {
        showToast(msg)
    }

    override fun showErrorTip(msg: String) {
        showToast(msg)
    }

    /**
     * 显示loading弹窗
     *
     * @param content 提示文字
     */
    fun showLoadingDialog(content: String) {
        Logger.d("BaseActivity:showLoadingDialog:")
        if (!TextUtils.isEmpty(content)) {
            // Only non-empty text replaces the message, e.g. "" keeps the last one shown.
            mLoadingDialog!!.setMessage(content)
        }
        mLoadingDialog!!.show()
    }

    /**
     * 显示loading弹窗
     *
     * @param resId 提示文字资源ID
     */
    fun showLoadingDialog(resId: Int) {
        // 0 is not a valid resource id and is used to mean "show without changing the message".
        if (resId != 0) {
            mLoadingDialog!!.setMessage(resId)
        }
        mLoadingDialog!!.show()
    }

    /**
     * 关闭loading弹窗
     */
    fun dismissLoadingDialog() {
        Logger.d("BaseActivity:dismissLoadingDialog:")
        // Tolerates a dialog that was never built or is already hidden.
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.dismiss()
            }
        }
    }

    /**
     * 显示Toast
     *
     * @param text 提示文字
     */
    protected fun showToast(text: String) {
        // Shows the toast with this activity as its context.
        ToastUtils.showToast(this, text)
    }

    /**
     * 显示Toast
     *
     * @param resId 提示文字资源ID
     */
    protected fun showToast(resId: Int) {
        ToastUtils.showToast(this, resId)
    }

    /**
     * Starts the given activity class with a bare Intent and no extras.
     */
    protected fun startActivity(cla: Class<*>) {
        startActivity(Intent(this, cla))
    }

    /**
     * The dialog is closed before super.onDestroy, and the presenter is released after it; if
     * onCreate failed before newPresenter, the lateinit read here throws.
     */
    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
        presenter.release()
    }

    fun slideFromRight() {
        // Call right after startActivity or finish; the first animation is for the incoming
        // screen, the second for the outgoing one.
        overridePendingTransition(R.anim.common_activity_slide_right_in, R.anim.common_activity_slide_left_out)
    }

    fun slideFromLeft() {
        overridePendingTransition(R.anim.common_activity_slide_left_in, R.anim.common_activity_slide_right_out)
    }

    fun slideBottomIn() {
        overridePendingTransition(R.anim.common_activity_slide_bottom_in, R.anim.common_activity_alpha_out)
    }

    fun slideBottomOut() {
        overridePendingTransition(R.anim.common_activity_alpha_in, R.anim.common_activity_slide_bottom_out)
    }

    fun scaleZoomIn() {
        overridePendingTransition(R.anim.common_activity_scale_zoom_in, R.anim.common_activity_alpha_out)
    }

    fun scaleZoomOut() {
        overridePendingTransition(R.anim.common_activity_alpha_in, R.anim.common_activity_scale_zoom_out)
    }
}
