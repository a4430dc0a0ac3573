/*
 * Base fragment that loads its data lazily, only while the user can see it. The layout is inflated
 * once and cached in mView; isInit marks that the view exists, and loadData is run both from
 * onViewCreated and from every setUserVisibleHint call. When the hint is visible it calls
 * lazyLoadData and sets isLoad; when hidden after a load it calls stopLoad. onDestroyView resets
 * both flags, while a fresh loading dialog is built on each onCreateView and is shown through the
 * tv_message text view.
 */
package com.zaldalor.commonlibrary.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldalor.commonlibrary.R
import com.zaldalor.commonlibrary.dialog.LoadingDialog
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

abstract class AbsFragment : RxBaseFragment() {
    /**
     * Null until onAttach; onCreateView dereferences it with !!, so the view can only be created
     * after attachment.
     */
    protected var mContext: Context? = null
    /**
     * Kept when the view is destroyed, so a later onCreateView returns this same View object
     * instead of inflating again.
     */
    private var mView: View? = null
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
        // attachToRoot is false because the fragment system adds the returned view itself;
        // container only supplies layout params.
        if (mView == null) {
            mView = inflater.inflate(getLayoutView(), container, false)
        }
        // Marks the view as existing; visibility set before this point is applied by
        // loadData in onViewCreated.
        isInit = true
        // Built from the attached context each time the view is created, replacing any dialog from
        // an earlier view.
        mLoadingDialog = LoadingDialog(mContext!!, R.style.common_CommonLoadingDialog)
        return mView
    }

    /**
     * initView and initData run before loadData, so lazyLoadData always sees a built view; a
     * fragment that is already visible gets its first load here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData()
        loadData()
    }

    /**
     * 是否对用户可见
     *
     * @param isVisibleToUser true:用户能见；false:用户不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This can arrive before onCreateView, in which case loadData returns early and the hint
        // is acted on later from onViewCreated.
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
        // Each visible call loads again, not just the first one: swiping away and back runs
        // stopLoad and then lazyLoadData a second time.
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
     * 获取布局文件
     * @return 布局文件id
     */
    abstract fun getLayoutView(): Int

    /**
     * 初始化相关View
     */
    protected abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 初始化相关数据
     */
    protected abstract fun initData()

    /**
     * Starts Umeng page tracking under the subclass's simple name; onPause ends it.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroyView() {
        dismissLoadingDialog()
        super.onDestroyView()
        // With both flags cleared, hint changes after the view is gone do nothing until the next
        // onCreateView; mView itself is not cleared.
        isInit = false
        isLoad = false
    }

    /**
     * 显示loading弹窗
     *
     * @param content 提示文字
     */
    fun showLoadingDialog(content: String) {
        (mLoadingDialog!!.findViewById(R.id.tv_message) as TextView).text = content
        // The text view is set directly, so unlike the activity version an empty string clears the
        // message instead of keeping the old one.
        mLoadingDialog!!.show()
    }

    /**
     * 显示loading弹窗
     *
     * @param resId 提示文字资源ID
     */
    fun showLoadingDialog(resId: Int) {
        (mLoadingDialog!!.findViewById(R.id.tv_message) as TextView).setText(resId)
        mLoadingDialog!!.show()
    }

    /**
     * 关闭loading弹窗
     */
    fun dismissLoadingDialog() {
        // Skips the dismiss when the dialog was never created or is not showing.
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
        // mContext is passed as it is and is null before onAttach.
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
     * Uses the fragment's own startActivity with a bare Intent to the given class.
     */
    protected fun startActivity(cla: Class<*>) {
        startActivity(Intent(mContext, cla))
    }
}
