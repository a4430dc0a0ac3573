/*
 * Base activity that builds the screen from a subclass layout id and then hands control to the
 * subclass hooks. onCreate sets the content view, registers the activity with AppManager and
 * creates the loading dialog, and only then calls initView followed by initData, so both hooks can
 * already use mContext and the dialog. onResume and onPause report the page to Umeng analytics,
 * and onDestroy closes the dialog. The rest are helpers for toasts, starting an activity by class,
 * and paired transition animations.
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
import com.umeng.analytics.MobclickAgent

/**
 * Activity基类
 */
abstract class AbsActivity : RxBaseActivity() {

    /**
     * Assigned in onCreate right after setContentView; being lateinit, any read before that point
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    //loading弹窗
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * getLayoutView runs before mContext and the dialog exist, so it must not touch them; initView
     * and initData run after both are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutView(savedInstanceState))

        AppManager.getInstance().addActivity(this)

        mContext = this
        //Loading弹窗
        mLoadingDialog = LoadingDialog(mContext, R.style.common_CommonLoadingDialog)

        initView(savedInstanceState)
        initData()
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
     * The page name is the runtime subclass's simple name, so each subclass is tracked as its own
     * page; onPageStart here pairs with onPageEnd in onPause.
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

    override fun onDestroy() {
        // Runs before super.onDestroy so a dialog still showing is closed while its activity is
        // alive; a dialog left showing on a destroyed activity raises a leaked-window error.
        dismissLoadingDialog()
        super.onDestroy()
    }

    /**
     * 显示loading弹窗
     *
     * @param content 提示文字
     */
    fun showLoadingDialog(content: String) {
        Logger.d("BaseActivity:showLoadingDialog:")
        // An empty or null string keeps whatever message the dialog already had, e.g.
        // showLoadingDialog("") shows it with its previous or default text.
        if (!TextUtils.isEmpty(content)) {
            mLoadingDialog!!.setMessage(content)
        }
        // The !! means calling this before onCreate has built the dialog throws
        // NullPointerException.
        mLoadingDialog!!.show()
    }

    /**
     * 显示loading弹窗
     *
     * @param resId 提示文字资源ID
     */
    fun showLoadingDialog(resId: Int) {
        // 0 is never a valid resource id, so passing 0 shows the dialog without changing its
        // message.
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
        // The null check lets onDestroy call this even when onCreate stopped before the dialog was
        // made; the isShowing check skips dismissing a hidden dialog.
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
     * Overload taking a Class, starting it with a bare Intent that carries no extras or flags.
     */
    protected fun startActivity(cla: Class<*>) {
        startActivity(Intent(this, cla))
    }

    /**
     * overridePendingTransition only affects the transition just requested, so call this right
     * after startActivity or finish; the first resource animates the incoming screen, the second
     * the outgoing one.
     */
    fun slideFromRight() {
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
