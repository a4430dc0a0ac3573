/*
 * Shows a diagnostic text block with the device model, OS version, stored token, app version name
 * and code, and an environment label. All of these are gathered in initData and written into one
 * TextView.
 */
package com.zaldalor.pinan.about

import android.os.Bundle
import android.widget.TextView
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.utils.AppUtils
import com.zaldalor.pinan.utils.PinanApplication

@Route(path = "/main/AppInfoActivity")
class AppInfoActivity : AbsActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        ButterKnife.bind(this)
    }

    override fun initData() {
        val deviceModel = AppUtils.getDeviceModel()                 // 机型
        val osVersion = AppUtils.getOsVersion(PinanApplication.instance) // 操作系统版本
        // Read from preferences under "pref_token" and shown in plain text on screen.
        val token = PreferenceUtils2.getString("pref_token")
        val appName = AppUtils.getVersionName(PinanApplication.instance) // app版本
        val appVersionCode = AppUtils.getVersionCode(PinanApplication.instance)
        // The label checks this string for "alpha", then "beta", and falls back to "release". As
        // written neither matches, so the screen shows release.
        val hw_url = "http://api.example/"
        val sb = StringBuilder()
        sb.append("app相关信息：")
                .append("\n")
                .append("deviceModel：").append(deviceModel)
                .append("\n osVersion：").append(osVersion)
                .append("\n token：").append(token)
                .append("\n appVersion：").append(appName)
                .append("\n appVersionCode：").append(appVersionCode)
                .append("\n 环境：").append(if (hw_url.contains("alpha")) "alpha" else if (hw_url.contains("beta")) "beta" else "release")
        findViewById<TextView>(R.id.tv_about_backdoor)!!.text = sb

    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_app_info
    }
}
