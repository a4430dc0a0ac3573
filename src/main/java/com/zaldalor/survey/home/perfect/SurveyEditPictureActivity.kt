/*
 * Shows one picture named by the "picture" extra and lets the user delete it. Delete first asks
 * for confirmation, then returns RESULT_OK with the launching intent, whose "picture" extra now
 * holds an empty string. The back button finishes without setting a result.
 */
package com.zaldalor.survey.home.perfect

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.survey_activity_survey_edit_picture.*

@Route(path = "/survey/SurveyEditPictureActivity")
class SurveyEditPictureActivity : AbsActivity() {

    // Read from the extra in initData and used only as the Glide source.
    private var picturePath = ""

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_edit_picture
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The title bar views are looked up by id, while iv_image comes from the synthetic layout
        // import.
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvOption = findViewById(R.id.tv_option)!!

        mIvBack.setOnClickListener { finish() }
        mTvOption.text = "删除"
        mTvOption.visibility = View.VISIBLE
        mTvOption.setOnClickListener {
            val hintNormalDialog = HintNormalDialog(mContext)
            hintNormalDialog.setMessage("确认删除吗?")
                    .setCancelText("取消")
                    .setCancelListener(View.OnClickListener {
                        hintNormalDialog.dismiss()
                    })
                    .setConfirmText("确定")
                    .setConfirmListener(View.OnClickListener {
                        hintNormalDialog.dismiss()
                        // The incoming intent is reused as the result, so any other extras it
                        // carried go back to the caller too; only "picture" is overwritten.
                        intent.putExtra("picture", "")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    })
                    .show()
        }
        mTvTitle.text = "图片"
    }


    override fun initData() {
        // Without the extra, the image view keeps its layout content and only a toast appears.
        if (intent.hasExtra("picture")) {
            picturePath = intent.getStringExtra("picture")!!
            Glide.with(this).load(picturePath)
                .placeholder(R.mipmap.ic_default_global_square)
                .error(R.mipmap.ic_default_global_square)
                .into(iv_image)
        } else {
            showToast("没有图片")
        }
    }
}
