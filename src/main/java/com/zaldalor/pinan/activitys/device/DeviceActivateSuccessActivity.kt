/*
 * Confirms a device activation. It reads the end time passed in the intent and shows it as a date,
 * and it offers back and "完成" actions. Back just closes this screen. The done button opens
 * HomeActivity and then closes this one, so it is not left behind on the back stack.
 */
package com.zaldalor.pinan.activitys.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.pinan.R
import com.zaldalor.pinan.home.activity.HomeActivity

@Route(path = "/main/DeviceActivateSuccessActivity")
class DeviceActivateSuccessActivity : AbsActivity(), View.OnClickListener {
    /**
     * Defaults to empty so that a missing extra still gives formatDate a non-null string.
     */
    private var endTime: String = ""
    private lateinit var mTvTitle: TextView//标题
    private lateinit var mIvBack: ImageView//返回按钮
    private lateinit var mTvOption: TextView//功能按钮

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvOption = findViewById(R.id.tv_option)
        mTvOption.text = "完成"
        mTvOption.visibility = View.VISIBLE
        mTvTitle.text = "激活成功"
    }

    override fun initData() {
        bindClickListeners()
        if (intent != null) {
            endTime = intent.getStringExtra("endTime") ?: ""
            // Converts from the full date-time pattern to the date-only pattern, dropping the
            // hours, minutes and seconds.
            val expiryDate = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            // When formatting yields null, the label keeps whatever text the layout gave it.
            if (expiryDate != null) {

                findViewById<TextView>(R.id.tv_expiry_date)!!.text = expiryDate
            }
        }
    }

    /**
     * 监听器实现
     */
    private fun bindClickListeners() {
        mIvBack.setOnClickListener(this)
        mTvOption.setOnClickListener(this)
    }

    /**
     * Called when a view has been clicked.
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_option -> {
                val intent = Intent()
                intent.setClass(this@DeviceActivateSuccessActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * 提供布局
     */
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_device_activate_success
    }
}
