/*
 * Shows one image, given by URL, full screen in a zoomable PhotoView loaded through Glide, and
 * lets the user delete it. initView reads the URL and wires the back and option views; initData
 * then loads the image, so initView must run first. The option view opens a confirm dialog whose
 * confirm action clears the URL and hands it back as the screen's result.
 */
package com.zaldalor.survey.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R
import com.bumptech.glide.Glide

import uk.co.senab.photoview.PhotoView

/**
 * @describe 预览图片
 */

class SurveyPreviewImageActivity : AbsActivity(), View.OnClickListener {

    private var imageUrl ="" //bigimage的url

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_preview_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The url extra must be present; the !! throws if it is missing.
        imageUrl = intent.getStringExtra("url")!!
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_option)!!.setOnClickListener(this)
    }

    override fun initData() {
        Glide.with(this@SurveyPreviewImageActivity)
                .load(imageUrl)
                .placeholder(R.mipmap.ic_default_global_rectangle)
                .error(R.mipmap.ic_default_global_rectangle)
                .into(findViewById<PhotoView >(R.id.iv_image)!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_option -> {
                val dialog = HintNormalDialog(this@SurveyPreviewImageActivity)
                dialog.setMessage("确认删除吗?")
                dialog.setCancelListener(DismissClickListener(dialog))
                // On confirm, the activity's own launching intent is returned under RESULT_OK with
                // url set to an empty string, and then the screen closes.
                dialog.setConfirmListener(View.OnClickListener {
                    imageUrl =""
                    dialog.dismiss()
                    val intent = this.intent
                    intent.putExtra("url",imageUrl)
                    this@SurveyPreviewImageActivity.setResult(Activity.RESULT_OK,intent)
                    finish()
                })
                dialog.show()
            }
        }
    }
}
