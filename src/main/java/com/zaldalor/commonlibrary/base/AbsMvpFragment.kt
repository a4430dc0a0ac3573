/*
 * Base fragment for the MVP pattern that combines visibility-driven lazy loading with a presenter
 * tied to the fragment's view. Each onCreateView inflates a new view, sets isInit and builds a
 * loading dialog; onViewCreated then runs initView, creates a new presenter, runs initData and
 * calls loadData. setUserVisibleHint also calls loadData, which runs lazyLoadData when visible and
 * stopLoad when hidden after a load. onDestroyView closes the dialog, clears the flags and
 * releases the presenter, so every new view gets a fresh presenter.
 */
package com.zaldalor.commonlibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldalor.commonlibrary.R
import com.zaldalor.commonlibrary.dialog.LoadingDialog
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.presenter.MvpContract
import com.umeng.analytics.MobclickAgent

abstract class AbsMvpFragment<P : BasePresenter<*, *>> : RxBaseFragment(), MvpContract.MvpView {
    /**
     * Null before onAttach; onCreateView and both error callbacks use it with !!.
     */
    protected var mContext: Context? = null
    private var mView: View? = null
    /**
     * Null until onViewCreated and replaced with a new instance every time the view is recreated.
     */
    protected var presenter: P? = null
    /**
     * Fragment生命周期是否被初始化
     */
    private var isInit = false
    /**
     * Fragment是否被加载
     */
    private var isLoad = false
    private var mLoadingDialog: LoadingDialog? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unlike the non-MVP fragment, a new view is inflated each time; mView only holds the most
        // recent one.
        mView = inflater.inflate(getLayoutView(), container, false)
        // Set before onViewCreated so the loadData call there is not cut off by the isInit check.
        isInit = true
        // A new dialog per view, built from the context stored in onAttach.
        mLoadingDialog = LoadingDialog(mContext!!, R.style.common_CommonLoadingDialog)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        // Created after initView and before initData, so view setup cannot use the presenter but
        // initData and lazyLoadData can.
        presenter = newPresenter()
        initData()
        loadData()
    }

    /**
     * 获取布局文件
     * @return 布局文件id
     */
    protected abstract fun getLayoutView(): Int

    /**
     * 初始化相关View
     */
    protected abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 初始化相关数据
     */
    protected abstract fun initData()

    /**
     * Called once per onViewCreated; the result is released again in onDestroyView.
     */
    protected abstract fun newPresenter(): P

    /**
     * Page tracking under the subclass name, ended in onPause.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * 是否对用户可见
     *
     * @param isVisibleToUser true:用户能见；false:用户不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Hints that arrive before the view exists are ignored by loadData and acted on from
        // onViewCreated.
        super.setUserVisibleHint(isVisibleToUser)
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        //未初始化则直接返回
        if (!isInit) {
            return
        }
        // Trace: visible gives lazyLoadData and isLoad = true; hidden after a load gives stopLoad;
        // hidden with no earlier load does nothing.
        if (userVisibleHint) {
            //可见时加载数据
            lazyLoadData()
            isLoad = true
        } else {
            if (isLoad) {
                stopLoad()
            }
        }
    }

    /**
     * 用户可见时执行加载数据
     */
    protected open fun lazyLoadData() {}

    /**
     * 视图对用户不可见并且加载过数据时停止加载数据
     */
    protected open fun stopLoad() {}

    /**
     * Sets the dialog text to info directly, so an empty string shows a blank message.
     */
    override fun showLoading(info: String) {
        showLoadingDialog(info)
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Network errors and error tips use separate ToastUtils methods, and both require an attached
     * context because of the !!.
     */
    override fun showNetError(msg: String) {
        ToastUtils.showNetErrorToast(mContext!!, msg)
    }

    override fun showErrorTip(msg: String) {
        ToastUtils.showErrorTipToast(mContext!!, msg)
    }

    /**
     * 显示loading弹窗
     *
     * @param content 提示文字
     */
    fun showLoadingDialog(content: String) {
        (mLoadingDialog!!.findViewById<View>(R.id.tv_message) as TextView).text = content
        // The message goes straight into the dialog's tv_message text view before it is shown.
        mLoadingDialog!!.show()
    }

    /**
     * 显示loading弹窗
     *
     * @param resId 提示文字资源ID
     */
    fun showLoadingDialog(resId: Int) {
        (mLoadingDialog!!.findViewById<View>(R.id.tv_message) as TextView).setText(resId)
        mLoadingDialog!!.show()
    }

    /**
     * 关闭loading弹窗
     */
    fun dismissLoadingDialog() {
        // Skips the dismiss if no dialog was built or it is not showing.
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
        // mContext is passed as it is, so it is null before the fragment is attached.
        ToastUtils.showToast(mContext, text)
    }

    /**
     * 显示Toast
     *
     * @param resId 提示文字资源ID
     */
    protected fun showToast(resId: Int) {
        ToastUtils.showToast(mContext, resId)
    }

    /**
     * The flags are cleared and the presenter released after super.onDestroyView; the field keeps
     * the released instance until the next onViewCreated replaces it.
     */
    override fun onDestroyView() {
        dismissLoadingDialog()
        super.onDestroyView()
        isInit = false
        isLoad = false
        if (presenter != null) {
            presenter!!.release()
        }
    }
}
