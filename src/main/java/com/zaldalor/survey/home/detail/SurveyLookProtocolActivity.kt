/*
 * Shows a single protocol image in a zoomable view and lets the user save it to the device.
 * initView wires the back and option buttons. initData then reads the image address and title from
 * the launching intent, normalises the address and hands it to Glide. downloadProtocol later
 * reuses that normalised address for ImageManager, so the imageUrl field is the state shared
 * between loading and downloading.
 */
package com.zaldalor.survey.home.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.upload.ImageManager
import com.zaldalor.survey.R
import com.bumptech.glide.Glide
import uk.co.senab.photoview.PhotoView

/**
 * 查看定责协议
 */
class SurveyLookProtocolActivity : AbsActivity() {

    /**
     * Holds the normalised address once initData has run; it stays null when the intent carries
     * none, and then downloadProtocol does nothing.
     */
    private var imageUrl: String? = null
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvOption: TextView

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.survey_activity_look_protocol
    }

    override fun initView(bundle: Bundle?) {
        ivBack = findViewById(R.id.iv_back)!!
        tvTitle = findViewById(R.id.tv_title)!!
        tvOption = findViewById(R.id.tv_option)!!
        tvOption.setText("下载")

        ivBack.setOnClickListener {
            finish()
        }

        tvOption.setOnClickListener {
            downloadProtocol()
        }
    }

    /**
     * Relies on initView having already assigned tvTitle and tvOption.
     */
    override fun initData() {
        imageUrl = intent.getStringExtra("imageUrl")
        val title = intent.getStringExtra("title")
        tvTitle!!.text = title

        // The local copy keeps the raw intent value and lets Kotlin smart-cast it. The checks
        // below read this raw value, while the rewrites go to the field.
        val imageUrl = this.imageUrl
        if (null != imageUrl) {
            tvOption.visibility = View.VISIBLE
            if (!imageUrl.startsWith("http")) {
                this.imageUrl = "http://res.example/${this.imageUrl}"
            }

            // Every /large in the address is replaced, so for example .../large/a.jpg becomes
            // .../origin/a.jpg before it is loaded.
            if (imageUrl.contains("/large")) {
                this.imageUrl = this.imageUrl!!.replace("/large", "/origin")
            }

            // 设置图片
            Glide.with(mContext)
                .load(this.imageUrl)
                .placeholder(R.mipmap.ic_default_global_square)
                .into(findViewById<PhotoView>(R.id.image_zoom)!!)
        }
    }

    /**
     * 下载定责协议
     */
    private fun downloadProtocol() {
        val imageUrl = this.imageUrl
        if (null != imageUrl && !TextUtils.isEmpty(imageUrl)) {
            // The last path segment becomes the saved file name; for example .../origin/a.jpg
            // gives a.jpg.
            val imgUrl: Array<String> = imageUrl.split("/").toTypedArray()
            val fileName = imgUrl[imgUrl.size - 1]
            // Both listener callbacks close this dialog, so it goes away on success and on
            // failure.
            showLoadingDialog("下载中...")
            ImageManager.getInstance().downloadImage(
                mContext,
                imageUrl,
                fileName,
                object : StatusListener {
                    override fun onStatus(file: String) {
                        showToast("保存位置:$file")
                        dismissLoadingDialog()
                    }

                    override fun onError(errorMsg: String) {
                        showToast(errorMsg)
                        dismissLoadingDialog()
                    }
                }
            )
        }
    }

}
