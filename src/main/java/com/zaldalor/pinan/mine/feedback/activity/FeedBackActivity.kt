/*
 * Screen where the user picks one feedback category from a two-column grid filled by the
 * presenter, writes a description and attaches images in a three-column grid. Images arrive in two
 * ways: an EventBus message with code 108 that carries a path, or a gallery pick (request 1009)
 * that is cropped to a square JPEG and saved. On submit, the category and description are checked;
 * with no images the presenter is called at once, otherwise UploadDialog uploads them first and
 * their paths go to the presenter as a JSON array string. EventBus registration made in
 * getLayoutView is undone in onDestroy.
 */
package com.zaldalor.pinan.mine.feedback.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity
import com.zaldalor.pinan.bean.mine.FeedbackBean
import com.zaldalor.pinan.mine.feedback.adapter.FeedbackImageAdapter
import com.zaldalor.pinan.mine.feedback.adapter.FeedbackImageAdapter.OnImageActionListener
import com.zaldalor.pinan.mine.feedback.adapter.FeedbackListAdapter
import com.zaldalor.pinan.mine.feedback.contract.FeedbackContract
import com.zaldalor.pinan.mine.feedback.presenter.FeedbackPresenter
import com.zaldalor.pinan.view.decoration.SpacingItemDecoration
import com.zaldalor.pinan.view.dialog.ActionSheetDialog
import com.zaldalor.pinan.view.dialog.ActionSheetItemListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.umeng.analytics.MobclickAgent

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import kotlinx.android.synthetic.main.activity_feedback.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 功能：吐槽页面
 */
@Route(path = "/main/FeedBackActivity")
class FeedBackActivity : AbsMvpActivity<FeedbackPresenter>(),
        TextWatcher,
        FeedbackContract.FeedbackView,
        OnImageActionListener,
        OnItemChildClickListener {

    var content: String = ""

    private lateinit var mListAdapter: FeedbackListAdapter
    private lateinit var mAddImageAdapter: FeedbackImageAdapter

    override fun newPresenter(): FeedbackPresenter {
        return FeedbackPresenter(this)
    }

    /**
     * Registration happens while the layout id is supplied, and onDestroy unregisters, so the pair
     * stays balanced for each instance.
     */
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        EventBusUtils.register(this)
        return R.layout.activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "吐槽"
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        // Two columns hold the feedback categories; the image grid below uses three.
        val gridLayoutManger = GridLayoutManager(this, 2)
        rv_feedback_list.setHasFixedSize(true)
        rv_feedback_list.layoutManager = gridLayoutManger
        rv_feedback_list.addItemDecoration(SpacingItemDecoration(10))

        val grid = GridLayoutManager(this, 3)
        rv_image_list.layoutManager = grid
        rv_image_list.addItemDecoration(SpacingItemDecoration(10))

        // The activity is its own TextWatcher, and only onTextChanged does any work.
        et_desc.addTextChangedListener(this)
        btn_submit.setOnClickListener { submitFeedback() }
    }

    /**
     * Both adapters are created and attached before loadFeedbacks runs, so showFeedbackList can
     * fill mListAdapter; touching either lateinit adapter earlier throws.
     */
    override fun initData() {
        mListAdapter = FeedbackListAdapter()
        rv_feedback_list.adapter = mListAdapter
        mListAdapter.setOnItemChildClickListener(this)

        mAddImageAdapter = FeedbackImageAdapter(mContext)
        rv_image_list.adapter = mAddImageAdapter
        mAddImageAdapter.setOnImageActionListener(this)
        presenter.loadFeedbacks()
    }

    /**
     * MAIN thread mode keeps adapter updates on the UI thread; messages with any other code are
     * ignored, and data must be a String or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageUrlResult(message: EventMessage2<*>) {
        if (message.code == 108) {
            mAddImageAdapter.addImage(message.data as String)
        }
    }

    /**
     * Called by the presenter after a submit; the message is shown and the screen closes.
     */
    override fun onSubmitResult(msg: String) {
        showToast(msg)
        finish()
    }

    override fun showFeedbackList(feedBacks: List<FeedbackBean>) {
        mListAdapter.setNewData(feedBacks)
        btn_submit.isClickable = true
    }

    /**
     * Selection goes by the bean id rather than the position, and the adapter keeps the isSelect
     * flags that submitFeedback later reads.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val feedBack = adapter.getItem(position) as FeedbackBean
        val id = feedBack.id
        mListAdapter.selectItem(id)
    }

    /**
     * The counter shows the current length; for example, 12 characters fill text_count with 12.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        tv_count.text = getString(R.string.text_count, s.length)
    }

    /**
     * Opens a two-option sheet anchored to the tapped image cell; the chosen option decides how a
     * new image is obtained.
     */
    override fun onImageAction(v: View, position: Int) {
        val action = arrayOf("拍照", "从手机相册选择")
        val actionSheetDialog = ActionSheetDialog(this, action, v)
        actionSheetDialog.cancelOnTouchOutside(false).show()
        actionSheetDialog.setOnItemClickListener(object : ActionSheetItemListener.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                content = "${Environment.getExternalStorageDirectory().toString()}/temp/${System.currentTimeMillis()}.png"
                when (position) {
                    // The camera screen starts without a request code, so its result does not pass
                    // through onActivityResult.
                    0 -> {
                        val i = Intent(mContext, DriverLicenseTakePhotoActivity::class.java)
                        i.putExtra("isResult", true)
                        i.putExtra("isshear", false)
                        startActivity(i)
                    }
                    // The gallery pick uses request 1009, which onActivityResult matches; if the
                    // launch throws, a dialog offers to open this app's system settings page.
                    1 -> {
                        try {
                            val picture = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                            startActivityForResult(picture, 1009)
                        } catch (e: Exception) {
                            AlertDialog.Builder(mContext)
                                    .setTitle("提示")
                                    .setMessage(resources.getString(R.string.permission_camera))
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定") { _, _ ->
                                        val i = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                                        i.data = Uri.fromParts("package", packageName, null)
                                        startActivity(i)
                                    }.show()
                        }
                    }
                }
                // The sheet closes after either option, including after the failure dialog.
                actionSheetDialog.dismiss()
            }
        })
    }

    private fun submitFeedback() {
        // -1 marks "nothing selected"; if several beans were flagged, the last one in list order
        // wins, e.g. ids 3 then 5 gives 5.
        var selectType = -1L
        mListAdapter.data.forEach { bean -> if (bean.isSelect) selectType = bean.id }

        if (selectType == -1L) {
            showToast("请选择吐槽的意见类型")
            return
        }

        // Trimming makes a whitespace-only description fail the emptiness check.
        val desc = et_desc.text.toString().trim()
        if (TextUtils.isEmpty(desc)) {
            showToast("请填写描述信息")
            return
        }
        MobclickAgent.onEvent(mContext, "4_7_2")
        val imageList = mAddImageAdapter.images
        // With no attachments the image argument is an empty string rather than an empty JSON
        // array.
        if (imageList.isEmpty()) {
            presenter.submitFeedback(desc, selectType, "")
        } else {
            val uploadDialog = UploadDialog(this)
            uploadDialog.uploadFileList(imageList, true, object : UploadDialog.UploadCallback {
                override fun onSuccess(imageList: MutableList<ImageBean>) {
                    // Each uploaded image becomes {"type":1,"url":path}, with an empty filePath
                    // sent as ""; two images give a two-element array string.
                    val array = JSONArray()
                    for (bean in imageList) {
                        val obj = JSONObject()
                        obj.put("type", 1)
                        obj.put("url", if (TextUtils.isEmpty(bean.filePath)) "" else bean.filePath)
                        array.put(obj)
                    }
                    presenter.submitFeedback(desc, selectType, array.toString())
                }

                // On upload failure only the message is shown; nothing is submitted and the screen
                // stays open.
                override fun onFail(errorMsg: String) {
                    showToast(errorMsg)
                }
            })
        }
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Only RESULT_OK with request 1009 is handled; cancels and other codes fall through without
     * effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
            return
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1009 -> {
                    if (data == null) {
                        return
                    }
                    val uri = data.data!!
                    // Asks MediaStore for the DATA column to turn the picked content Uri into a
                    // file path; use closes the cursor.
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    val resolver = this.contentResolver
                    val cursor = resolver.query(uri, proj, null, null, null)
                    cursor?.use {
                        if (proj.isNotEmpty() && cursor.moveToFirst()) {
                            val index = cursor.getColumnIndex(proj[0])
                            val picturePath = cursor.getString(index)
                            // The saved thumbnail's path is added rather than the original; when
                            // saving returns null, nothing is added.
                            val file = saveThumbnail(picturePath)
                            if (file != null) {
                                mAddImageAdapter.addImage(file)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the file, center-crops it to a square whose side is the smaller dimension (4000x3000
     * gives 3000x3000), and saves it; it returns null if decoding, creating the folder or writing
     * fails.
     */
    private fun saveThumbnail(path: String): String? {
        var bitmap = BitmapFactory.decodeFile(path) ?: return null
        val startPoint = if ((bitmap.height) > (bitmap.width)) bitmap.width else bitmap.height
        // OPTIONS_RECYCLE_INPUT recycles the full decoded bitmap once the cropped copy exists.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, startPoint, startPoint, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        // The folder sits under the public Pictures directory and is named from a string resource.
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.squarecamera__app_name))
        if (!directory.exists() && !directory.mkdirs()) {
            return null
        }
        // The name has a resolution of seconds, so two saves in the same second map to the same
        // file.
        val dateTaken = DateUtils.format(Date(), "yyyy-MM-dd HH:mm:ss")
        val file = File(directory.path + File.separator + "IMG_" + dateTaken + ".jpg")
        try {
            val outputStream = ByteArrayOutputStream()
            // JPEG quality 50 is encoded into memory first, then written in one call; use closes
            // the stream even if the write throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            FileOutputStream(file).use { fOut ->
                fOut.write(outputStream.toByteArray())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file.absolutePath
    }

    /**
     * Matches the registration in getLayoutView so the bus drops this finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }
}
