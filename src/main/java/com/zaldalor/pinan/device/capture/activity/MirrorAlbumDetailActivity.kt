/*
 * Shows a pager of album images passed in through the intent, titles each page with its item's
 * alarmDay, and lets the user download or delete the image on the selected page. initData reads
 * the start index, deviceCode and the serialized list, hands the list to the pager adapter, then
 * calls onPageSelected so the shared position field and the title are set before any click.
 * Download and delete both read items[position]. Delete asks for confirmation first, calls
 * deleteCapture on the server, and on an OK result removes the item from the list and the adapter,
 * finishing once nothing is left.
 */
package com.zaldalor.pinan.device.capture.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.BaseMvpActivity
import com.zaldalor.imagelibrary.b.DownloadListener
import com.zaldalor.imagelibrary.d.ImageDownloader
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpManager
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.R
import com.zaldalor.pinan.b.FollowApi
import com.zaldalor.pinan.device.capture.a.MirrorAlbumPagerAdapter
import com.zaldalor.pinan.device.capture.bean.MirrorAlbumItemBean
import com.zaldalor.pinan.device.capture.d.MirrorAlbumPresenter
import kotlinx.android.synthetic.main.activity_mirror_album_detail.*

class MirrorAlbumDetailActivity : BaseMvpActivity<MirrorAlbumPresenter>(),
    ViewPager.OnPageChangeListener, View.OnClickListener {
    private var pageIndex = 0
    // Index of the selected page. Only onPageSelected writes it, and the download and delete paths
    // read it.
    private var position = 0
    // Stays 0 when the extra is absent, and is sent with every delete request.
    private var deviceCode: Long = 0

    private lateinit var mTvTitle: TextView
    private lateinit var mIvBack: ImageView
    private var adapter: MirrorAlbumPagerAdapter? = null
    private var items: MutableList<MirrorAlbumItemBean>? = null

    override fun newPresenter(): MirrorAlbumPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): MirrorAlbumPresenter {
        return MirrorAlbumPresenter()
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_mirror_album_detail

    }

    override fun initView(bundle: Bundle?) {
        mTvTitle = findViewById(R.id.tv_title)
        mIvBack = findViewById(R.id.iv_back)
        mIvBack.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_download).setOnClickListener(this)

    }

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        /**
         * 当前选中的图片下标
         */
        pageIndex = intent.getIntExtra("index", 0)
        deviceCode = intent.getLongExtra("deviceCode", 0L)

        // The list extra must be present, because a null value fails this non-null cast.
        items = intent.getSerializableExtra("list") as MutableList<MirrorAlbumItemBean>


        adapter = MirrorAlbumPagerAdapter(mContext)
        view_pager.adapter = adapter
        view_pager.addOnPageChangeListener(this)

        adapter!!.setItems(items!!)

        // Setting the current page may not fire a page-change callback, so onPageSelected is
        // called directly. It is skipped on an empty list because updateTitle would index past the
        // end.
        view_pager.currentItem = pageIndex
        if (items!!.isNotEmpty()) {
            onPageSelected(view_pager.currentItem)
        }

    }

    override fun onClick(view: View?) {
        // Both actions index items[position], so clicks on an empty or null list do nothing.
        if (items == null || items!!.isEmpty()) {
            return
        }
        when (view?.id) {
            R.id.tv_delete -> onDeleteClicked()
            R.id.tv_download -> {
                downloadCurrentImage()
            }
        }
    }


    private fun onDeleteClicked() {
        showDeleteConfirmDialog()
    }

    fun downloadCurrentImage() {
        val item = items!![position]
        showLoadingDialog("下载中...")

        // File name is the last path segment of the url
        val fileName =
            item.url.substring(item.url.lastIndexOf("/") + 1)
        // A url without any '/' gives lastIndexOf of -1, so the substring starts at 0 and the
        // whole url becomes the file name.
        ImageDownloader.getInstance().download(
            mContext,
            item.url,
            fileName,
            object : DownloadListener {
                override fun onSuccess(file: String) {
                    dismissLoadingDialog()
                    showToast("保存位置:$file")
                    dismissLoadingDialog()

                }

                override fun onFailure(errorMsg: String) {
                    showToast(errorMsg)
                    dismissLoadingDialog()

                }
            })

    }


    private fun showDeleteConfirmDialog() {
        val dialog = Dialog(mContext, R.style.CustomLoadingDialog)
        dialog.setContentView(R.layout.logout_confirm_dialog)

        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = "确定要删除该图片吗?"

        // Not cancelable, so only the confirm or cancel button closes it.
        dialog.setCancelable(false)
        // The confirm dialog is closed before the delete shows its own loading dialog.
        dialog.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dialog.dismiss()
            deleteCurrentImage()
        }
        dialog.findViewById<View>(R.id.btn_cancel).setOnClickListener(DismissDialogListener(dialog))

        dialog.show()
    }

    @SuppressLint("CheckResult")
    private fun deleteCurrentImage() {
        showLoadingDialog("正在删除...")
        // The item is taken now, so the success branch removes this object from items by equality.
        val item = items!![position]
        HttpManager.getInstance().create(FollowApi::class.java).deleteCapture(deviceCode, item.id.toLong())
            .compose(RxSchedulers.applyIoSchedulers())
            .compose(bindToLifecycle())
            .subscribe(object :
                BaseObserver<String>() {
                override fun handleResult(response: BaseResponse<String>) {
                    // Only an OK result code changes the list; any other code shows the server's
                    // errorMsg instead.
                    if (response.resultCode == BaseResponse.RET_HTTP_STATUS_OK) {
                        showToast(response.data)
                        items!!.remove(item)
                        adapter?.removeItem(position)
                        adapter?.notifyDataSetChanged()
                        // With nothing left to show the screen closes; otherwise the pager's
                        // current item re-syncs position and title after the removal.
                        if (items!!.isEmpty()) {
                            finish()
                        } else {
                            onPageSelected(view_pager.currentItem)
                        }
                    } else {
                        showToast(response.errorMsg)
                    }
                }

                // The loading dialog is closed here, after handleResult has run.
                override fun onComplete() {
                    super.onComplete()
                    dismissLoadingDialog()
                }

            })

    }

    // Required by OnPageChangeListener; scroll state and offsets are not used.
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    // Also called directly from initData and after a delete, not only by the pager.
    override fun onPageSelected(position: Int) {
        this.position = position
        updateTitle(this.position)

    }

    private fun updateTitle(index: Int) {
        if (items != null) {
            val item = items?.get(index)
            mTvTitle.text = item?.alarmDay

        }
    }
}
