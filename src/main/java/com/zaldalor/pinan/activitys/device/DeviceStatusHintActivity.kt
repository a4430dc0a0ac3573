/*
 * Tells the user the device status is abnormal and offers a call button. The number dialed is the
 * button's own text, trimmed, and it is handed to the system dialer. Back just closes the screen.
 */
package com.zaldalor.pinan.activitys.device

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.pinan.R

/**
 * desc   : 设备状态提示页面
 */
@Route(path = "/main/DeviceStatusHintActivity")
class DeviceStatusHintActivity : AbsActivity(), View.OnClickListener {
    private lateinit var mTvTitle: TextView//标题
    private lateinit var mIvBack: ImageView//返回按钮
    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = "设备状态异常"
    }

    override fun initData() {
        mIvBack.setOnClickListener(this)
        //直接拨打
        findViewById<Button>(R.id.btn_call).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.btn_call -> {
                // Changing the button label in the layout changes the number that is dialed.
                val telephone = findViewById<Button>(R.id.btn_call)!!.text.toString().trim()
                // ACTION_DIAL only pre-fills the dialer, and the user still confirms the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone))
                // NEW_TASK starts the dialer in its own task rather than on top of this screen's
                // task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }

    }

    /**
     * 提供布局
     */
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_device_status_hint
    }
}
