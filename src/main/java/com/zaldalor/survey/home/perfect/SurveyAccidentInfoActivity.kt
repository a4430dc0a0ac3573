/*
 * Lets a user complete the accident details of one survey, identified by the "survey_id" extra,
 * and submit them through SurveyDetailPresenter. The loaded detail pre-fills the form, and the
 * number of wreckers decides whether the direct-pay row is shown. Each picker writes its chosen id
 * into the tag of its TextView, and the photo and signature paths are kept in fields. On submit,
 * every path that does not start with "http" is uploaded first. The returned server paths replace
 * the local ones before the form map is sent, and a successful submit opens the report page and
 * closes this screen.
 */
package com.zaldalor.survey.home.perfect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.SexDialogBean
import com.zaldalor.basemodule.dialog.SexPickerDialog
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.commonlibrary.utils.PlateValidator
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyAccidentTypeBean
import com.zaldalor.survey.bean.SurveyCompensate
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.bean.SurveyWreckerBean
import com.zaldalor.survey.home.perfect.contract.SurveyAccidentDetailContract.SurveyDetailView
import com.zaldalor.survey.home.perfect.presenter.SurveyDetailPresenter
import com.bumptech.glide.Glide

/**
 * 事故信息
 */
@Route(path = "/survey/SurveyAccidentInfoActivity")
class SurveyAccidentInfoActivity : AbsMvpActivity<SurveyDetailPresenter>(),
    SurveyDetailView {

    private lateinit var ivBack: ImageView
    private lateinit var titleView: TextView
    /**
     * Set from the "survey_id" extra in initData; it stays 0 when the extra is absent, and that 0
     * is then passed to loadDetail and submit.
     */
    private var surveyId = 0L

    /**
     * Pay choice delivered back to this screen; 2 shows "否", and any other value, including a
     * missing extra read as 0, shows "是".
     */
    private var payType = 0
    /**
     * Set only by showSurveyDetail; when false, submit neither checks the pay choice nor sends any
     * compensate fields.
     */
    private var payVisible = false
    private var detail: SurveyDetailBean? = null

    /**
     * Each of these three paths is either a local file or an "http" address; at submit, local ones
     * are uploaded and swapped for the returned filePath.
     */
    private var liabilityPhoto = "" // 责任协议照片
    private var insuredSignPath = "" // 被保险人签名
    private var wreckerSignPath = ""
    /**
     * Built from the wreckers in showSurveyDetail, given the owner name and phone on the pay
     * click, and replaced by the copy that comes back through onNewIntent.
     */
    private var compensate = SurveyCompensate()

    override fun newPresenter() = createPresenter()

    override fun getLayoutView(bundle: Bundle?) = R.layout.survey_activity_survey_accident_info

    override fun initView(bundle: Bundle?) {
        ivBack = findViewById(R.id.iv_back)!!
        titleView = findViewById(R.id.tv_title)!!
        titleView.text = "事故信息"
    }

    protected fun createPresenter() = SurveyDetailPresenter(this)

    /**
     * Every click listener is attached before loadDetail is called; all of them route to the
     * single onClick dispatcher below.
     */
    override fun initData() {
        surveyId = intent.getLongExtra("survey_id", 0) // 查勘id

        ivBack.setOnClickListener { onClick(it) }
        findViewById<TextView>(R.id.tv_accident_type)!!.setOnClickListener { onClick(it) }
        findViewById<TextView>(R.id.tv_accident_duty)!!.setOnClickListener { onClick(it) }
        findViewById<TextView>(R.id.tv_first_scene)!!.setOnClickListener { onClick(it) }
        findViewById<TextView>(R.id.tv_pay)!!.setOnClickListener { onClick(it) }
        findViewById<ImageView>(R.id.iv_liability_protocols)!!.setOnClickListener { onClick(it) }
        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener { onClick(it) }

        presenter.loadDetail(surveyId)
    }

    /**
     * Receives the pay screen's answer when this activity is brought back with a new intent; the
     * "compensate" object replaces the local one only when that extra is present.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        payType = intent.getIntExtra("type", 0) // 是否直赔
        Log.d("dbg", "onNewIntent:type: $payType")
        if (intent.hasExtra("compensate")) {
            compensate = intent.getSerializableExtra("compensate") as SurveyCompensate
        }
        val payView = findViewById<TextView>(R.id.tv_pay)!!
        if (payType == 2) {
            payView.text = "否"
        } else {
            payView.text = "是"
        }
        // Stored as an Int, because both the pay click and submit read this tag back with an Int
        // cast.
        payView.tag = payType
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            // No dialog opens here; the picker for accident types is shown by showAccidentTypes
            // once the types are loaded.
            R.id.tv_accident_type -> {  // 事故类型
                presenter.loadAccidentTypes()
            }
            R.id.tv_accident_duty -> {  // 责任初判
                val list = listOf(
                    SexDialogBean(1, "本方全责"),
                    SexDialogBean(2, "本方无责"),
                    SexDialogBean(3, "同责"))
                val selectedName = findViewById<TextView>(R.id.tv_accident_duty)!!.text.toString().trim()
                val pickerDialog = SexPickerDialog(this, list, selectedName) { id, name ->
                    val textView = findViewById<TextView>(R.id.tv_accident_duty)!!
                    textView.text = name
                    // The picked id goes into the tag and the name into the text; submit rejects
                    // the form while this tag is null.
                    textView.tag = id
                }
                pickerDialog.show()
            }
            R.id.tv_first_scene -> {  // 是否第一现场
                val list = listOf(SexDialogBean(1, "是"), SexDialogBean(2, "否"))
                val selectedName = findViewById<TextView>(R.id.tv_first_scene)!!.text.toString().trim()
                val pickerDialog = SexPickerDialog(this, list, selectedName) { id, name ->
                    val textView = findViewById<TextView>(R.id.tv_first_scene)!!
                    textView.text = name
                    textView.tag = id
                }
                pickerDialog.show()
            }
            // The owner name and phone must both be non-empty before the pay screen opens, because
            // they are copied into compensate and sent along with it.
            R.id.tv_pay -> { // 是否直赔
                val ownName = findViewById<ClearEditText>(R.id.et_name)!!.text.toString().trim()
                if (ownName.isEmpty()) {
                    showToast("请填写被保险人姓名")
                    return
                }
                val ownPhone = findViewById<ClearEditText>(R.id.et_phone_number)!!.text.toString().trim()
                if (ownPhone.isEmpty()) {
                    showToast("请填写被保险人手机号")
                    return
                }
                compensate.ownName = ownName
                compensate.ownPhone = ownPhone
                val intent = Intent(this, SurveyPayTypeActivity::class.java)
                intent.putExtra("compensate", compensate)
                val payView = findViewById<TextView>(R.id.tv_pay)!!
                // A previous choice is passed as "type" only if one exists, so the first visit
                // carries no type extra.
                if (payView.tag != null) {
                    intent.putExtra("type", payView.tag as Int)
                }
                // The result for request code 1003 is handled in onActivityResult.
                startActivityForResult(intent, 1003)
            }
            R.id.iv_liability_protocols -> {
                // An empty path means no photo yet, so the camera page opens (1001); otherwise the
                // existing photo opens for editing (1002).
                if (liabilityPhoto.isEmpty()) {
                    ARouter.getInstance().build("/base/TakeOnePhotoActivity")
                        .withBoolean("result", true).navigation(this, 1001)
                } else {
                    ARouter.getInstance().build("/survey/SurveyEditPictureActivity")
                        .withString("picture", liabilityPhoto).navigation(this, 1002)
                }
            }
            // Checks run in a fixed order: name, phone, phone format, accident type, duty, first
            // scene, then the pay choice if that row is visible; the first failure shows a toast
            // and stops.
            R.id.btn_submit -> {
                val carOwner = findViewById<ClearEditText>(R.id.et_name)!!.text.toString().trim()
                if (carOwner.isEmpty()) {
                    showToast("请填写被保险人姓名")
                    return
                }
                val carOwnerPhone = findViewById<ClearEditText>(R.id.et_phone_number)!!.text.toString().trim()
                if (carOwnerPhone.isEmpty()) {
                    showToast("请填写被保险人手机号")
                    return
                }
                if (!PlateValidator.isMobileNumber(carOwnerPhone)) {
                    showToast("手机号格式不正确")
                    return
                }
                val accidentTypeView = findViewById<TextView>(R.id.tv_accident_type)!!
                if (accidentTypeView.tag == null) {
                    showToast("请选择事故类型")
                    return
                }
                // These tags are read back as Long, so every place that fills them stores a Long
                // value.
                val accidentTypeId = accidentTypeView.tag as Long
                val dutyView = findViewById<TextView>(R.id.tv_accident_duty)!!
                if (dutyView.tag == null) {
                    showToast("请选择责任初判")
                    return
                }
                val dutyId = dutyView.tag as Long
                val sceneView = findViewById<TextView>(R.id.tv_first_scene)!!
                if (sceneView.tag == null) {
                    showToast("请选择是否第一现场")
                    return
                }
                val firstSceneId = sceneView.tag as Long
                val params = HashMap<String, String>()
                if (payVisible) {
                    val payView = findViewById<TextView>(R.id.tv_pay)!!
                    if (payView.tag == null) {
                        showToast("请选择是否直赔")
                        return
                    }
                    val payTypeId = payView.tag as Int
                    // Only a pay choice of 1 copies the company and merchant ids and the insured
                    // signature; the wrecker signature is taken only for two-party cases (type 2)
                    // that have one.
                    if (payTypeId == 1) { // 直赔
                        params["companyId"] = compensate.companyId.toString()
                        params["merchantId"] = compensate.merchantId.toString()
                        insuredSignPath = compensate.insuredSign
                        if (compensate.type == 2 && compensate.wreckerSign.isNullOrEmpty().not()) {
                            wreckerSignPath = compensate.wreckerSign
                        }
                    }
                }
                // A path that starts with "http" counts as already on the server and is skipped;
                // only local file paths are queued for upload.
                val uploadList = ArrayList<String>()// 待上传文件列表
                if (liabilityPhoto.isNotEmpty() && liabilityPhoto.startsWith("http").not()) {
                    uploadList.add(liabilityPhoto)
                }
                if (insuredSignPath.isNotEmpty() && insuredSignPath.startsWith("http").not()) {
                    uploadList.add(insuredSignPath)
                }
                if (wreckerSignPath.isNotEmpty() && wreckerSignPath.startsWith("http").not()) {
                    uploadList.add(wreckerSignPath)
                }
                // With nothing to upload, the form goes out at once, using the same map that the
                // upload-success branch builds.
                if (uploadList.isEmpty()) {
                    params["carOwner"] = carOwner
                    params["carOwnerPhone"] = carOwnerPhone
                    params["accidentTypeId"] = accidentTypeId.toString()
                    params["duty"] = dutyId.toString()
                    params["firstScene"] = firstSceneId.toString()
                    // Sent even when empty, so a form without a liability photo still carries this
                    // key.
                    params["liabilityProtocols"] = liabilityPhoto
                    if (payVisible) {
                        val payTypeId = findViewById<TextView>(R.id.tv_pay)!!.tag as Int
                        params["compensate"] = payTypeId.toString()
                        if (payTypeId == 1) {
                            params["insuredSign"] = insuredSignPath
                            params["wreckerSign"] = wreckerSignPath
                        }
                    }
                    presenter.submit(surveyId, params)
                    return
                }
                // After upload, each returned image is matched by checking whether its
                // localFileName contains a stored path, tried in the order liability, insured,
                // wrecker. The first match has its path replaced with the server filePath.
                UploadDialog(this).uploadFileList(uploadList, true, object : UploadDialog.UploadCallback {
                    override fun onSuccess(list: MutableList<ImageBean>) {
                        list.forEach { image ->
                            if (liabilityPhoto.isNotEmpty() && image.localFileName!!.contains(liabilityPhoto)) {
                                liabilityPhoto = image.filePath!!
                            } else if (insuredSignPath.isNotEmpty() && image.localFileName!!.contains(insuredSignPath)) {
                                insuredSignPath = image.filePath!!
                            } else if (wreckerSignPath.isNotEmpty() && image.localFileName!!.contains(wreckerSignPath)) {
                                wreckerSignPath = image.filePath!!
                            }
                        }
                        // These fields are set only after the paths have been replaced, so the map
                        // holds server paths rather than local files.
                        params["carOwner"] = carOwner
                        params["carOwnerPhone"] = carOwnerPhone
                        params["accidentTypeId"] = accidentTypeId.toString()
                        params["duty"] = dutyId.toString()
                        params["firstScene"] = firstSceneId.toString()
                        params["liabilityProtocols"] = liabilityPhoto
                        if (payVisible) {
                            val payTypeId = findViewById<TextView>(R.id.tv_pay)!!.tag as Int
                            params["compensate"] = payTypeId.toString()
                            if (payTypeId == 1) {
                                params["insuredSign"] = insuredSignPath
                                params["wreckerSign"] = wreckerSignPath
                            }
                        }
                        presenter.submit(surveyId, params)
                    }

                    // Nothing is submitted on failure, and the fields keep their local paths, so a
                    // second submit uploads them again.
                    override fun onFail(error: String) {
                        showErrorTip(error)
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or came back without data are ignored, so the previous photo
        // and pay choice stay as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                1001 -> { // 选择了照片
                    liabilityPhoto = data.getStringExtra("picture")!!
                    val imageView = findViewById<ImageView>(R.id.iv_liability_protocols)!!
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(this)
                        .load(liabilityPhoto)
                        .error(R.mipmap.ic_default_global_rectangle)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_liability_protocols)!!)
                }
                // An empty "picture" result means the photo was removed, so the take-photo icon
                // comes back; a non-empty result updates only the path and not the image view.
                1002 -> { // 编辑照片结束
                    liabilityPhoto = data.getStringExtra("picture")!!
                    if (liabilityPhoto.isEmpty()) {
                        val imageView = findViewById<ImageView>(R.id.iv_liability_protocols)!!
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        findViewById<ImageView>(R.id.iv_liability_protocols)!!.setImageResource(R.mipmap.base_blue_take_photo)
                    }
                }
                // Only a result of 2 changes the pay label and tag here; any other value is logged
                // and leaves the view unchanged.
                1003 -> { // 是否直赔选择结束
                    payType = data.getIntExtra("type", 0)
                    if (payType == 2) {
                        val payView = findViewById<TextView>(R.id.tv_pay)!!
                        payView.text = "否"
                        payView.tag = payType
                    }
                    Log.d("dbg", "onActivityResult:type: $payType")
                }
            }
        }
    }

    /**
     * Confirming the dialog closes this screen, since the survey cannot be edited any further.
     */
    override fun onReportNonexistent() {
        val tipDialog = TipDialog(this)
        tipDialog.setMessage("该订单已取消，如有疑问请联系公司客服")
        tipDialog.setConfirmListener {
            finish()
        }
        tipDialog.show()
    }

    /**
     * Blank name or phone values from the server leave the input fields as they are instead of
     * clearing them.
     */
    override fun showSurveyDetail(data: SurveyDetailBean) {
        detail = data
        if (data.carOwner.isNullOrEmpty().not()) {
            findViewById<ClearEditText>(R.id.et_name)!!.setText(data.carOwner)
        }
        if (data.carOwnerPhone.isNullOrEmpty().not()) {
            findViewById<ClearEditText>(R.id.et_phone_number)!!.setText(data.carOwnerPhone)
        }
        if (data.accidentType.isNullOrEmpty().not()) {
            val textView = findViewById<TextView>(R.id.tv_accident_type)!!
            textView.text = data.accidentType
            textView.tag = data.accidentTypeId
        } else {
            // The tag is cleared when no type is known, so submit asks the user to pick one.
            findViewById<TextView>(R.id.tv_accident_type)!!.tag = null
        }
        // A duty of 0 means not set. Codes 1 to 3 map to the same labels as the duty picker, an
        // unknown code shows an empty label but still sets the tag, and the tag is a Long to match
        // the cast in submit.
        if (data.duty != 0) {
            val duty = when (data.duty) {
                1 -> "本方全责"
                2 -> "本方无责"
                3 -> "同责"
                else -> ""
            }
            val textView = findViewById<TextView>(R.id.tv_accident_duty)!!
            textView.text = duty //事故责任，1：本方全责，2：本方无责，3：同责
            textView.tag = data.duty.toLong()
        }
        // The wrecker count sets compensate.type: one wrecker gives 1, two give 2 with the other
        // party's details, and zero, three or more, or a null list give 0.
        data.wreckers?.let {
            if (it.size == 1) {
                compensate.type = 1 // 单方
                // Stance 1 is taken as the insured's own vehicle and stance 2 as the other
                // party's.
                val self = findWreckerByStance(it, 1)
                compensate.ownLicensePlate = self.vehicle.licensePlate
            } else if (it.size == 2) {
                compensate.type = 2 // 双方
                val self = findWreckerByStance(it, 1)
                val other = findWreckerByStance(it, 2)
                compensate.ownLicensePlate = self.vehicle.licensePlate // 被保险人车牌
                compensate.otherName = other.driver.name // 第三者姓名
                compensate.otherPhone = other.phone // 第三者手机号
                compensate.otherLicensePlate = other.vehicle.licensePlate // 第三者车牌
            } else {
                compensate.type = 0 // 其它
            }
        } ?: run {
            compensate.type = 0 // 其它
        }
        // Type 0 hides the pay row and turns off the pay checks in submit; types 1 and 2 show the
        // row.
        if (compensate.type == 0) { // 车辆列表为空或数量为其它情况
            findViewById<LinearLayout>(R.id.ll_pay)!!.visibility = View.GONE
            payVisible = false
        } else {
            findViewById<LinearLayout>(R.id.ll_pay)!!.visibility = View.VISIBLE
            payVisible = true
        }
        // Only 1 and 2 set the first-scene label and a Long tag; other values leave the field
        // unselected, so submit will ask for it.
        if (data.firstScene == 1) {
            val view = findViewById<TextView>(R.id.tv_first_scene)!!
            view.text = "是"
            view.tag = 1L
        } else if (data.firstScene == 2) {
            val view = findViewById<TextView>(R.id.tv_first_scene)!!
            view.text = "否"
            view.tag = 2L
        }
        if (data.liabilityProtocols.isNullOrEmpty()) {
            val imageView = findViewById<ImageView>(R.id.iv_liability_protocols)!!
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            findViewById<ImageView>(R.id.iv_liability_protocols)!!.setImageResource(R.mipmap.base_blue_take_photo)
        } else {
            val imageView = findViewById<ImageView>(R.id.iv_liability_protocols)!!
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The stored server value is sent as is at submit; it is uploaded again only if it
            // does not start with "http".
            liabilityPhoto = data.liabilityProtocols
            Glide.with(this)
                .load(liabilityPhoto)
                .error(R.mipmap.ic_default_global_rectangle)
                .placeholder(R.mipmap.ic_default_global_rectangle)
                .into(findViewById<ImageView>(R.id.iv_liability_protocols)!!)
        }
    }

    /**
     * Returns the first wrecker with the given stance, or a new empty SurveyWreckerBean when none
     * match. Callers can then read vehicle and driver fields without a null check.
     */
    private fun findWreckerByStance(list: List<SurveyWreckerBean>, stance: Int): SurveyWreckerBean {
        for (item in list) {
            if (item.stance == stance) {
                return item
            }
        }
        return SurveyWreckerBean()
    }

    /**
     * The loaded types become picker items, and the chosen id is stored as a Long, because submit
     * casts this tag to Long.
     */
    override fun showAccidentTypes(data: List<SurveyAccidentTypeBean>) {
        val list = ArrayList<SexDialogBean>()
        data.forEach {
            list.add(SexDialogBean(it.id, it.name))
        }
        val selectedName = findViewById<TextView>(R.id.tv_accident_type)!!.text.toString().trim()
        val pickerDialog = SexPickerDialog(this, list, selectedName) { id, name ->
            val textView = findViewById<TextView>(R.id.tv_accident_type)!!
            textView.text = name
            textView.tag = id.toLong()
        }
        pickerDialog.show()
    }

    /**
     * The report page gets the same survey id, and this screen then finishes so that going back
     * does not return to the submitted form.
     */
    override fun onSubmitSuccess() {
        val intent = Intent(this, SurveyReportH5Activity::class.java)
        intent.putExtra("survey_id", surveyId)
        startActivity(intent)
        finish()
    }
}
