/*
 * Pages through the device files passed in the intent, starting at the given index, and lets the
 * user download or delete the file on screen. onPageSelected keeps currentIndex and the title (the
 * file's alarm day) in step with the pager. Both actions read the current file from the pager
 * adapter at currentIndex. A confirmed delete calls the delete API and, on success, removes the
 * file from both fileList and the adapter, closing the screen once none remain. Taps on either
 * action are ignored while fileList is null or empty.
 */
package com.zaldalor.pinan.device.capture.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.BaseMvpActivity
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.upload.ImageManager
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.R
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.device.capture.adapter.DeviceAlbumAdapter
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean
import com.zaldalor.pinan.device.capture.presenter.CapturePresenter

@Route(path = "/main/MirrorAlbumActivity")
class DeviceFileDetailActivity : BaseMvpActivity<CapturePresenter>(), ViewPager.OnPageChangeListener,
    View.OnClickListener {


    private lateinit var titleView: TextView
    private lateinit var backView: ImageView
    private var pagerAdapter: DeviceAlbumAdapter? = null
    private var startIndex: Int = 0
    /**
     * List from the intent extra; it and the pager adapter's items both drop a file after a
     * successful delete.
     */
    private var fileList: MutableList<DeviceFileBean>? = null
    /**
     * Index of the page on screen, which download, delete and the title all use.
     */
    private var currentIndex: Int = 0

    override fun newPresenter(): CapturePresenter {
        return CapturePresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleView = findViewById(R.id.tv_title)
        titleView.text = "相册"
        backView = findViewById(R.id.iv_back)
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_download).setOnClickListener(this)
    }

    override fun initData() {
        startIndex = intent.getIntExtra("index", 0)
        if (intent.hasExtra("list")) {
            // The cast is unchecked; the "list" extra is required, since initData dereferences
            // fileList with !! below.
            fileList = intent.getSerializableExtra("list") as MutableList<DeviceFileBean>?
        }
        pagerAdapter = DeviceAlbumAdapter(mContext)
        findViewById<ViewPager>(R.id.view_pager).setAdapter(pagerAdapter)
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(this)
        pagerAdapter!!.setItems(fileList!!)
        findViewById<ViewPager>(R.id.view_pager).currentItem = startIndex
        // Setting currentItem to the page already shown, such as 0, fires no page change, so the
        // title is set here directly.
        if (fileList!!.isNotEmpty()) onPageSelected(findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    override fun onClick(v: View?) {
        if (fileList != null && !fileList!!.isEmpty()) {
            when (v?.getId()) {
                R.id.tv_delete -> {
                    confirmDelete()
                }
                R.id.tv_download -> {
                    downloadFile()
                }
            }
        }
    }

    private fun confirmDelete() {
        showDeleteDialog()
    }

    fun downloadFile() {
        var bean: DeviceFileBean = pagerAdapter!!.getItems()[currentIndex]
        showLoadingDialog("下载中...")
        // Keeps the text after the last slash: ".../a/123.jpg" gives "123.jpg". A URL with no
        // slash is used whole, because lastIndexOf returns -1.
        var fileName = bean.getUrl().substring(bean.getUrl().lastIndexOf("/") + 1)
        ImageManager.getInstance().downloadImage(
            mContext,
            bean.getUrl(),
            fileName,
            object : StatusListener {
                // file is the saved location, shown to the user in the toast.
                override fun onStatus(file: String) {
                    dismissLoadingDialog()
                    showToast("保存位置:" + file)
                    dismissLoadingDialog()
                }

                override fun onError(errorMsg: String) {
                    showToast(errorMsg)
                    dismissLoadingDialog()
                }
            })
    }

    private fun showDeleteDialog() {
        var dialog: Dialog = Dialog(mContext, R.style.CustomLoadingDialog)
        dialog.setContentView(R.layout.logout_confirm_dialog)
        (dialog.findViewById<View>(R.id.title) as TextView).text = "确定要删除该图片吗?"
        // Not cancelable, so only the two buttons close it; confirm closes it before deleting.
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.btn_confirm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    deleteFile()
                }
            })
        dialog.findViewById<View>(R.id.btn_cancel).setOnClickListener(
            DismissDialogClickListener(dialog)
        )
        dialog.show()
    }

    private fun deleteFile() {
        showLoadingDialog("正在删除...")
        // The bean is taken once, before the request, so the file removed on success is the one
        // shown when the delete started, even if the user swipes meanwhile.
        var bean: DeviceFileBean = pagerAdapter!!.getItems()[currentIndex]
        HttpUtils.getInstance().create(ApiService::class.java)
            .deleteDeviceFile(bean.getId())
            .compose(RxSchedulers.applyIoSchedulers())
            .compose(bindToLifecycle())
            .subscribe(object : BaseObserver<String>() {

                override fun handleResult(response: BaseResponse<String>) {
                    if (response.isOk) {
                        showToast("删除成功")
                        // fileList drops the bean by equality and the adapter drops it by id.
                        fileList!!.remove(bean)
                        pagerAdapter?.removeItemById(bean.getId())
                        // If pages remain, onPageSelected is called with the pager's current item
                        // so that currentIndex and the title follow the page now on screen.
                        if (fileList!!.isEmpty()) finish()
                        else onPageSelected(findViewById<ViewPager>(R.id.view_pager).currentItem)
                    } else {
                        showToast(response.msg)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // The loading dialog shown at the start of deleteFile is dismissed here.
                    dismissLoadingDialog()
                }
            })
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Also called directly from initData and after a delete, not only by the pager.
     */
    override fun onPageSelected(position: Int) {
        currentIndex = position
        updateTitle(currentIndex)
    }

    private fun updateTitle(currentIndex: Int) {
        if (fileList != null) {
            // Reads from fileList rather than the adapter, so the index must be valid for
            // fileList.
            var item: DeviceFileBean? = fileList?.get(currentIndex)
            titleView.text = item?.getAlarmDay()
        }
    }

    /**
     * Used for the cancel button; it only closes the dialog, and nothing is deleted.
     */
    private class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }

    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_device_file_detail
    }
}
