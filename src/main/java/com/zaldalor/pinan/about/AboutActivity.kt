/*
 * Builds the About screen. It shows the app name with its version, opens the user agreement and
 * privacy policy pages, opens the dialer with the service number, and starts an upgrade check.
 * Every clickable view shares one onClick that routes by view id. The update path has three steps.
 * On Android 8 and up it first needs the unknown-sources install permission. When that is missing
 * it sends the user to system settings and resumes in onActivityResult under request code 100.
 * checkForUpdate then asks for storage permissions through RxPermissions before it starts the
 * upgrade check or shows the permission dialog.
 */
package com.zaldalor.pinan.about

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.dialog.PermissionDialogs
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.pinan.R
import com.zaldalor.pinan.utils.AppUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.beta.Beta
import io.reactivex.functions.Consumer

/**
 * desc   : 关于页面
 */
@Route(path = "/main/AboutActivity")
class AboutActivity : AbsActivity(), View.OnClickListener {

    private lateinit var mTvTitle: TextView//标题
    private lateinit var mBack: ImageView//返回按钮
    /**
     * Created in initData. checkForUpdate dereferences it with !!, so it must not run before
     * initData.
     */
    private var permissions: RxPermissions? = null


    override fun initView(savedInstanceState: Bundle?) {
        mTvTitle = findViewById(R.id.tv_title)
        mBack = findViewById(R.id.iv_back)
        mTvTitle.text = "关于"
    }

    override fun initData() {
        bindClickListeners()
        // The name and version are joined with no separator, so name "A" and version "1.0" show as
        // "A1.0".
        val version = resources.getString(R.string.app_name) + AppUtils.getVersionName(this)
        findViewById<TextView>(R.id.tv_version)!!.text = version
        permissions = RxPermissions(this)
        // This must stay after bindClickListeners. setOnClickListener turns clickability on, and
        // this line turns it off again, so taps on the logo do not reach onClick even though the
        // listener is registered.
        findViewById<ImageView>(R.id.iv_logo)!!.isClickable = false

    }

    /**
     * 实现监听器
     */
    private fun bindClickListeners() {
        // Reads mBack, which initView assigns, so this relies on initView running before initData.
        mBack.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_service_tel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_check_update).setOnClickListener(this)
    }

    /**
     * 弹出存储权限对话框
     */
    private fun showPermissionDialog() {
        // Reached only when the storage request in checkForUpdate is refused. The update check is
        // not retried afterwards.
        PermissionDialogs.showPermissionDialog(mContext, "", this.getString(R.string.permission_storage), null, null).show()
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    private fun dialPhone(tel: String) {
        val intent = Intent()
        // ACTION_DIAL only fills in the number in the dialer. The user still presses call, so no
        // call-phone permission is needed.
        intent.action = Intent.ACTION_DIAL
        val telData = Uri.parse("tel:$tel")
        intent.data = telData
        startActivity(intent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //点击进入app信息界面
            R.id.iv_logo -> {
                ARouter.getInstance().build("/main/AppInfoActivity").navigation()
            }
            //关闭
            R.id.iv_back -> finish()
            //用户协议
            R.id.tv_user_protocol -> startActivity(Intent(this, ProtocolActivity::class.java))
            //隐私政策
            R.id.tv_privacy_policy -> startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            //拨打客服电话
            R.id.tv_service_tel -> {
                // The number dialed is the label's own text, trimmed, so changing that string
                // changes the number called.
                val phone = findViewById<TextView>(R.id.tv_service_tel).text.toString().trim()
                dialPhone(phone)
            }
            R.id.tv_check_update -> {
                //Android 8以上马的都需要重新设置权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val canRequestPackageInstalls = packageManager.canRequestPackageInstalls()
                    Log.d("AboutActivity", "\"::canRequestPackageInstalls : $canRequestPackageInstalls")
                    // When this is false, the user goes to the per-app settings page instead. The
                    // check resumes only through onActivityResult.
                    if (canRequestPackageInstalls) {
                        checkForUpdate()
                    } else {
                        val packageURI = Uri.fromParts("package", packageName, null)
                        //注意这个是8.0新API
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                        // Request code 100 must match the branch in onActivityResult, or the
                        // update check never resumes.
                        startActivityForResult(intent, 100)

                    }
                } else {
                    checkForUpdate()
                }
            }

        }
    }


    /**
     * 检查版本更新
     */
    private fun checkForUpdate() {
        // RxPermissions emits one Boolean, true only when both storage permissions are granted.
        permissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean?) {
                if (aBoolean!!) {
                    Beta.checkUpgrade()
                } else {
                    showPermissionDialog()
                }
            }
        })
    }

    /**
     * 结果监听
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                // Any other result code, such as the user backing out of settings, ends the flow
                // without an update check.
                if (resultCode == Activity.RESULT_OK) {
                    checkForUpdate()
                }
            }
        }
    }

    /**
     * 提供布局
     */
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_about
    }
}
