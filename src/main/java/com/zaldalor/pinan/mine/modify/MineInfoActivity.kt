/*
 * Shows and edits the current user's profile. The presenter supplies a User, and renderUserInfo
 * fills the head image, nickname, sex, district, signature, wechat and industry rows. Each row's
 * click either opens a routed editor screen or starts a flow inside this activity. The head image
 * flow runs in a fixed order: permission request, action sheet, camera capture (1006) or gallery
 * pick (1009), system crop (1008), UploadDialog upload, then presenter.updateUser. cameraFile and
 * cropImagePath carry file paths from the moment an activity is launched until onActivityResult
 * reads them.
 */
package com.zaldalor.pinan.mine.modify

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.util.CropCircleTransformation
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.modify.contract.ModifyContract
import com.zaldalor.pinan.mine.modify.presenter.ModifyPresenter
import com.zaldalor.pinan.view.dialog.ActionSheetDialog
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 个人信息页面
 *
 */
@Route(path = "/main/MineInfoActivity")
class MineInfoActivity : AbsMvpActivity<ModifyPresenter>(), View.OnClickListener, ModifyContract.View {


    /**
     * Last user handed to showUser or showUpdatedUser. It stays null until the first load, and
     * while it is null onClick passes empty strings, -1 or -1L to the editor screens.
     */
    private var user: User? = null

    /**
     * Set once onNewIntent has run and cleared by the next onResume, which skips reloading the
     * user; showWxUser triggers that reload instead.
     */
    private var hasNewIntent = false
    /**
     * Assigned in initData. A click on the head row before that throws, since this is lateinit.
     */
    private lateinit var permissions: RxPermissions

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    /**
     * Delegates to createPresenter, which is protected and so can be overridden.
     */
    override fun newPresenter() = createPresenter()

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_mine_info

    protected fun createPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    /**
     * Binds the title and back button and sends the clicks of all seven rows to onClick, which
     * tells them apart by view id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_back)

        tvTitle.setText(R.string.title_me_info)
        ivBack.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_head_root).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_nickname_root).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_sex_root).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_district_root).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_signature_root).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_bind_wechat_root).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_industry_root).setOnClickListener(this)
    }

    /**
     * Resetting hasNewIntent here lets the following onResume load the user info.
     */
    override fun initData() {
        permissions = RxPermissions(this)
        hasNewIntent = false
    }

    override fun onResume() {
        super.onResume()

        // Right after onNewIntent, the user info is not reloaded here once.
        if (!hasNewIntent) presenter.loadUserInfo() else hasNewIntent = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        hasNewIntent = true
        // Only a non-empty code extra is passed to presenter.loadWxUser. The log records whether a
        // code arrived, not its value.
        val code = intent.getStringExtra("code")
        Logger.d(":MineInfoActivity:onNewIntent :code received: " + !TextUtils.isEmpty(code))
        if (!TextUtils.isEmpty(code)) {
            presenter.loadWxUser(code)
        }
    }


    /**
     * Target file of the pending camera capture, read back in onActivityResult for request 1006.
     * It is replaced each time sheet position 0 is chosen.
     */
    private var cameraFile: File? = null
    /**
     * Shows an untitled action sheet. Position 0 starts a camera capture into a new file and
     * position 1 starts a gallery pick; the sheet is dismissed once the click is handled. If
     * launching throws, an alert offers to open this app's details settings screen.
     */
    fun actionSheetDialogNoTitle() {
        val menuItems = arrayOf("拍照", "从手机相册选择")
        val dialog = ActionSheetDialog(this, menuItems, null)
        dialog.isTitleShow(false).show()
        dialog.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> try {
                    // The name is the millisecond clock value plus .jpg, under temp on external
                    // storage, so later captures don't overwrite earlier ones.
                    val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
                    this.cameraFile = file
                    if (!file.parentFile.exists())
                        file.parentFile.mkdirs()
                    // The camera app receives a content Uri from FileProvider with a read grant.
                    // If the authority matches no declared provider, getUriForFile throws and the
                    // catch shows the alert.
                    val uri = FileProvider.getUriForFile(mContext, "com.zaldalor.pinan.fileProvider", file)
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.action = MediaStore.ACTION_IMAGE_CAPTURE // 打开相机的Intent
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri) // 指定照片存放路径
                    startActivityForResult(intent, 1006)
                } catch (e: Exception) {
                    AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage(resources.getString(R.string.permission_camera))
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定") { dialog, which ->
                                // 跳转到应用详情设置界面
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivity(intent)
                            }
                            .show()
                }

                1 -> {
                    try {
                        val intent1 = Intent(Intent.ACTION_PICK, null)
                        intent1.type = "image/*"
                        startActivityForResult(intent1, 1009)
                    } catch (e: Exception) {
                        AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage(resources.getString(R.string.permission_camera))
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定") { dialog, which ->
                                    // 跳转到应用详情设置界面
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }
                                .show()
                    }
                }
            }
            dialog.dismiss()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancel from any of the three launched activities ends here, leaving cameraFile and
        // cropImagePath as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            //相机拍照结果
            cameraFile?.let {
                if (it.exists()) {
                    cropImage(this, it.absolutePath)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            //剪切完成
            val file = File(cropImagePath ?: return)
            if (file.exists()) {
                uploadImage(file.absolutePath)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1009 && data != null) {
            //相册选择结果
            val pickedImage = data.data
            // Turns the picked content Uri into a file path through the MediaStore DATA column,
            // because cropImage works from a File path.
            val filePath = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(pickedImage!!, filePath, null, null, null)
            if (cursor != null && filePath.isNotEmpty()) {
                // Only the first row is read, and the cursor is closed before cropping starts.
                cursor.moveToFirst()
                val imagePath: String? = cursor.getString(cursor.getColumnIndex(filePath[0]))
                cursor.close()
                if (imagePath != null) cropImage(this, imagePath)
            }
        }
    }


    /**
     * 裁剪后图片的保存路径
     */
    private var cropImagePath: String? = null

    // 截取本地的图片
    private fun cropImage(activity: Activity, localPath: String) {
        // Builds a 1:1 crop request for localPath that writes a 300x300 JPEG to a new
        // millisecond-named file. It stores that path in cropImagePath for onActivityResult and
        // starts the crop with request 1008.
        val file = File(localPath)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        // The output always goes to temp on external storage, wherever the source image is.
        val destFilePath = Environment.getExternalStorageDirectory().toString() + File.separator + "temp" + File.separator
        val destFile = File(destFilePath)
        if (!destFile.exists()) {
            destFile.mkdirs()
        }
        val destFileName = System.currentTimeMillis().toString() + ".jpg"
        cropImagePath = File(destFile, destFileName).absolutePath
        val intent = Intent("com.android.camera.action.CROP")
        // 设置intent的data和Type属性。
        val `in`: Uri
        val outUri: Uri
        // From M on, the source image and the output are FileProvider Uris; the output rides in
        // the clip data too, as grants cover only data and clip data, so the crop app may write it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 临时添加读取和写入URI的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // 将File对象转成封装过的Uri对象
            `in` = FileProvider.getUriForFile(activity, "com.zaldalor.pinan.fileProvider", file)
            outUri = FileProvider.getUriForFile(activity, "com.zaldalor.pinan.fileProvider", File(cropImagePath!!))
            intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri)
        } else {
            // Below M, plain file Uris are passed for both source and output.
            `in` = Uri.fromFile(file)
            outUri = Uri.fromFile(File(cropImagePath!!))
        }

        intent.setDataAndType(`in`, "image/*")
        // 设置裁剪
        intent.putExtra("crop", "true")
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        // With return-data false the crop app writes to EXTRA_OUTPUT instead of returning a
        // bitmap, which is why request 1008 reads cropImagePath rather than data.
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true) // no face detection

        // Callers pass this activity, so the result comes back to onActivityResult above.
        activity.startActivityForResult(intent, 1008) // 裁剪完的回调
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private fun uploadImage(filePath: String) {
        // On success, the filePath of the first returned ImageBean becomes the new head image. On
        // failure, the error message is shown as a toast.
        UploadDialog(mContext).uploadFile(filePath, true, object : UploadDialog.UploadCallback {
            override fun onSuccess(imageList: MutableList<ImageBean>) {
                val uploadFilePath = imageList[0].filePath
                uploadHeadImage(uploadFilePath)
            }

            override fun onFail(errorMsg: String) {
                showToast(errorMsg)
            }
        })
    }

    fun uploadHeadImage(filePath: String?) {
        // Only filePath carries a value from this screen; the other arguments are fixed.
        presenter.updateUser("", filePath, 0, -1, 0, "")
    }


    private fun renderUserInfo(user: User) {
        val log = ":: setUserInfo: " + user.toString()
        Logger.d(log)

        // user header
        var portrait = ""
        // A headImgUrl that starts with http is used as is, and any other non-empty value is
        // prefixed with the resource host. A null or empty value leaves portrait empty, so Glide
        // shows the default header drawable.
        val image = user.headImgUrl
        if (!image.isNullOrEmpty()) {
            portrait = if (image!!.startsWith("http")) {
                image
            } else {
                "http://res.images.example/" + image
            }
        }

        Glide.with(mContext).load(portrait)
                .bitmapTransform(CropCircleTransformation(this))
                .placeholder(R.mipmap.ic_default_user_header)
                .error(R.mipmap.ic_default_user_header)
                .into(findViewById<ImageView>(R.id.iv_header))

        // user name
        val nickname = findViewById<TextView>(R.id.tv_nickname)
        // Each text row falls back to its layout hint when the field is null.
        nickname.text = user.name ?: nickname.hint

        // user sex
        val userSex = user.sex
        // Sex 0 and 1 map to fixed labels. Any other value, such as the -1 that onClick uses for a
        // missing user, shows the hint.
        when (userSex) {
            0 -> findViewById<TextView>(R.id.tv_sex).text = "女"
            1 -> findViewById<TextView>(R.id.tv_sex).text = "男"
            else -> findViewById<TextView>(R.id.tv_sex).text = findViewById<TextView>(R.id.tv_sex).hint
        }


        // district name
        val districtName = findViewById<TextView>(R.id.tv_district)
        districtName.text = user.districtName ?: districtName.hint

        // signature
        val signature = findViewById<TextView>(R.id.tv_signature)
        signature.text = user.signature ?: signature.hint

        // wechat
        val wechat = findViewById<TextView>(R.id.tv_wechat)
        wechat.text = user.wxUser?.nickname ?: wechat.hint
        val cl_bind_wechat_root = findViewById<ConstraintLayout>(R.id.cl_bind_wechat_root)
        // A wxUid of 0L keeps the bind row clickable and its indicator visible. Any other id
        // disables the row and hides the indicator.
        cl_bind_wechat_root.setClickable(user.wxUid == 0L)
        val iv_wechat_indicator = findViewById<ImageView>(R.id.iv_wechat_indicator)
        iv_wechat_indicator.visibility = if (user.wxUid == 0L) View.VISIBLE else View.GONE

        // industry
        val industry = findViewById<TextView>(R.id.tv_industry)
        industry.text = user.industryName ?: industry.hint

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()

            // The nickname screen gets the current name, or an empty string when no user has
            // loaded.
            R.id.cl_nickname_root -> ARouter.getInstance().build("/main/MineNickNameActivity").withString("nickname", if (user == null) "" else user!!.name).navigation()

            // The sex screen gets the current sex, or -1 when no user has loaded.
            R.id.cl_sex_root -> ARouter.getInstance().build("/main/MineSexActivity").withInt("sex", user?.sex ?: -1).navigation()

            R.id.cl_district_root -> ARouter.getInstance().build("/main/MineRegionActivity").navigation()

            R.id.cl_signature_root -> ARouter.getInstance().build("/main/MineSignatureActivity").withString("signature", if (user == null) "" else user!!.signature).navigation()

            R.id.cl_head_root -> {
                // Both permissions are requested together, and a single Boolean reports whether
                // all were granted. The action sheet opens only when it is true; otherwise an
                // alert leads to the app settings.
                permissions.request("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(object : Consumer<Boolean> {
                            @Throws(Exception::class)
                            override fun accept(b: Boolean) {
                                if (!b) {
                                    AlertDialog.Builder(mContext)
                                            .setTitle("提示")
                                            .setMessage(resources.getString(R.string.permission_storage))
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("确定") { dialog, which ->
                                                // 跳转到应用详情设置界面
                                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                intent.data = Uri.fromParts("package", packageName, null)
                                                startActivity(intent)
                                                dialog.dismiss()
                                            }
                                            .show()
                                } else {
                                    actionSheetDialogNoTitle()
                                }
                            }
                        })
            }

            R.id.cl_bind_wechat_root -> {
                // wxAuth runs only when checkAvaliable returns true. The loading dialog is
                // dismissed as soon as that call returns.
                showLoadingDialog(R.string.wx_auth_loading)
                if (WXAPIManager.getInstance().checkAvaliable()) {
                    WXAPIManager.getInstance().wxAuth("3")
                }
                dismissLoadingDialog()
            }

            // The industry screen gets the signature string and the current industryId, or -1L
            // when no user has loaded.
            R.id.cl_industry_root -> ARouter.getInstance().build("/main/MineIndustryActivity").withString("signature", if (user == null) "" else user!!.signature).withLong("industryId", user?.industryId ?: -1L).navigation()

        }
    }


    /**
     * Reloads the whole profile through presenter.loadUserInfo, because the onResume after
     * onNewIntent skipped that reload. The bind row becomes non-clickable when the WXUser id is
     * non-zero, and its nickname is shown at once.
     */
    override fun showWxUser(wxUser: WXUser) {
        presenter.loadUserInfo()

        val cl_bind_wechat_root = findViewById<ConstraintLayout>(R.id.cl_bind_wechat_root)
        cl_bind_wechat_root.setClickable(wxUser.id == 0L)

        // wechat
        val wechat = findViewById<TextView>(R.id.tv_wechat)
        wechat.text = wxUser.nickname ?: wechat.hint

    }

    /**
     * Stores the user and renders it. A null user is stored but leaves the screen unchanged.
     */
    override fun showUser(user: User?) {
        this.user = user
        // display the user info details
        if (this.user != null) {
            renderUserInfo(this.user!!)
        }
    }

    /**
     * Same handling as showUser: store, then render when not null.
     */
    override fun showUpdatedUser(user: User?) {
        this.user = user
        // display the user info details
        if (this.user != null) {
            renderUserInfo(this.user!!)
        }
    }

}
