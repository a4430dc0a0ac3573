/*
 * Shows a claim record passed in as the serialized "compensate" extra, lets the user choose an
 * insurance company and a repair merchant and collect signatures, then sends the updated record to
 * SurveyAccidentInfoActivity. initView fills the form from the record. Later choices arrive
 * through onActivityResult or the merchant picker, and they are held in view tags and the two
 * signature fields. A non-null tag on tv_insurance_company or tv_repair_company marks that an id
 * has been chosen, and btn_confirm reads those tags back as Long. When type is 2, a second party's
 * details and signature are shown and required; otherwise those rows are hidden.
 */
package com.zaldalor.survey.home.perfect

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.SexDialogBean
import com.zaldalor.basemodule.dialog.SexPickerDialog
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.survey.R
import com.zaldalor.survey.api.SurveyApi
import com.zaldalor.survey.bean.SurveyCompensate
import com.zaldalor.survey.bean.SurveyMerchant
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.survey_activity_survey_compensate.*

class SurveyCompensateActivity : AbsActivity(), View.OnClickListener {
    // Set once in initView. Besides hiding rows, it makes wreckerSign mandatory in the confirm
    // check.
    private var type = 0 //类型，为2时有对方信息
    // Holds the object deserialized from the intent; confirm writes the user's choices into it and
    // passes it on.
    private var compensate: SurveyCompensate? = null
    // Signature references are used as Glide image sources; an empty string means not yet signed
    // and blocks confirm.
    private var insuredSign = ""
    private var wreckerSign = ""

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_compensate
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if the extra is absent, so the launching screen must always supply it.
        val compensate = intent.getSerializableExtra("compensate") as SurveyCompensate
        this.compensate = compensate
        Log.d("zsh", "mCompensate:" + this.compensate + " ")
        type = compensate.type
        tv_own_name.text = compensate.ownName
        tv_own_phone.text = compensate.ownPhone
        tv_own_plate.text = compensate.ownLicensePlate
        // An id of 0 counts as no stored choice, so the view keeps its layout text and a null tag,
        // which later fails the confirm check.
        if (compensate.companyId != 0L) {
            tv_insurance_company.text = compensate.companyName
            tv_insurance_company.tag = compensate.companyId
        }
        if (compensate.merchantId != 0L) {
            tv_repair_company.text = compensate.merchantName
            tv_repair_company.tag = compensate.merchantId
        }
        // A stored signature replaces the prompt text with the image view, the same switch
        // onActivityResult makes after a fresh signature.
        if (!compensate.insuredSign.isNullOrEmpty()) {
            insuredSign = compensate.insuredSign!!
            tv_own_sign.visibility = View.GONE
            iv_own_sign.visibility = View.VISIBLE
            iv_own_sign.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(insuredSign).placeholder(R.mipmap.ic_default_global_rectangle).error(R.mipmap.ic_default_global_rectangle).into(iv_own_sign)
        }
        if (type == 2) {
            tv_other_name.text = compensate.otherName
            tv_other_phone.text = compensate.otherPhone
            tv_other_plate.text = compensate.otherLicensePlate
            if (!compensate.wreckerSign.isNullOrEmpty()) {
                wreckerSign = compensate.wreckerSign!!
                tv_other_sign.visibility = View.GONE
                iv_other_sign.visibility = View.VISIBLE
                iv_other_sign.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(wreckerSign).placeholder(R.mipmap.ic_default_global_rectangle).error(R.mipmap.ic_default_global_rectangle).into(iv_other_sign)
            }
        } else {
            // For any type other than 2, all four other-party rows are hidden.
            ll_other_name_root.visibility = View.GONE
            ll_other_plate_root.visibility = View.GONE
            ll_other_phone_root.visibility = View.GONE
            ll_other_sign_root.visibility = View.GONE
        }
        iv_back.setOnClickListener(this)
        tv_insurance_company.setOnClickListener(this)
        tv_repair_company.setOnClickListener(this)
        tv_own_sign.setOnClickListener(this)
        iv_own_sign.setOnClickListener(this)
        tv_other_sign.setOnClickListener(this)
        iv_other_sign.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()

            R.id.tv_insurance_company -> { //保险公司
                ARouter.getInstance().build("/base/InsuranceCompanyListActivity")
                        .apply {
                            // The current id is added only when one has been chosen; the result
                            // comes back under request code 101.
                            if (tv_insurance_company.tag != null) {
                                withLong("id", tv_insurance_company.tag as Long)
                            }
                        }
                        .navigation(this, 101)
            }

            R.id.tv_repair_company -> { //维修企业
                // The merchant list is fetched on every tap, and the picker opens only after a
                // successful response.
                loadMerchants()
            }

            // witchType 0 with request code 102 is for the own signature, and the other party uses
            // 1 with 103. Tapping either the prompt text or the image opens the same screen.
            R.id.tv_own_sign -> { //本人签字
                ARouter.getInstance().build("/accid/SignNameActivity")
                        .withInt("witchType", 0)
                        .navigation(this, 102)
            }

            R.id.iv_own_sign -> { //本人签字
                ARouter.getInstance().build("/accid/SignNameActivity")
                        .withInt("witchType", 0)
                        .navigation(this, 102)
            }

            R.id.tv_other_sign -> { //对方签字
                ARouter.getInstance().build("/accid/SignNameActivity")
                        .withInt("witchType", 1)
                        .navigation(this, 103)
            }

            R.id.iv_other_sign -> { //对方签字
                ARouter.getInstance().build("/accid/SignNameActivity")
                        .withInt("witchType", 1)
                        .navigation(this, 103)
            }

            R.id.btn_confirm -> {
                // The checks run in order and stop at the first missing item: insurance company,
                // repair merchant, own signature, then the other signature when type is 2.
                if (tv_insurance_company.tag == null) {
                    showToast("请完善信息")
                    return
                }
                if (tv_repair_company.tag == null) {
                    showToast("请完善信息")
                    return
                }
                if (insuredSign.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                if (type == 2) {
                    if (wreckerSign.isEmpty()) {
                        showToast("请完善信息")
                        return
                    }
                }
                // Each tag was set from a Long in initView, onActivityResult or the picker, so
                // these casts unbox it.
                val companyId = tv_insurance_company.tag as Long
                val merchantId = tv_repair_company.tag as Long
                compensate?.companyId = companyId
                compensate?.companyName = tv_insurance_company.text.toString()
                compensate?.merchantId = merchantId
                compensate?.merchantName = tv_repair_company.text.toString()
                compensate?.insuredSign = insuredSign
                if (type == 2) {
                    compensate?.wreckerSign = wreckerSign
                }
                // The record goes out as the "compensate" extra with type 1. CLEAR_TOP brings an
                // existing SurveyAccidentInfoActivity forward and closes the screens above it, and
                // this screen also finishes itself.
                val intent = Intent(this@SurveyCompensateActivity, SurveyAccidentInfoActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("compensate", compensate)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A result without an intent is ignored for every request code, leaving all fields
        // unchanged.
        if (intent == null) return
        when (requestCode) {
            101 -> {
                // The id defaults to 0 when absent, and the returned name is shown as given.
                val id = intent.getLongExtra("id", 0)
                val name = intent.getStringExtra("name")
                tv_insurance_company.text = name
                tv_insurance_company.tag = id
            }
            102 -> {
                // A signature is accepted only with result code 1002; any other code keeps the
                // current signature.
                if (resultCode == 1002) {
                    insuredSign = intent.getStringExtra("signName")!!
                    tv_own_sign.visibility = View.GONE
                    iv_own_sign.visibility = View.VISIBLE
                    iv_own_sign.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(this).load(insuredSign)
                            .placeholder(R.mipmap.ic_default_global_rectangle)
                            .error(R.mipmap.ic_default_global_rectangle)
                            .into(iv_own_sign)
                }
            }
            103 -> {
                if (resultCode == 1002) {
                    wreckerSign = intent.getStringExtra("signName")!!
                    tv_other_sign.visibility = View.GONE
                    iv_other_sign.visibility = View.VISIBLE
                    iv_other_sign.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(this).load(wreckerSign)
                            .placeholder(R.mipmap.ic_default_global_rectangle)
                            .error(R.mipmap.ic_default_global_rectangle)
                            .into(iv_other_sign)
                }
            }
            // These codes reset the image to the take-photo icon with CENTER_INSIDE scaling, but
            // insuredSign and wreckerSign keep their values, so confirm still sees the earlier
            // signature.
            104 -> {
                iv_own_sign.scaleType = ImageView.ScaleType.CENTER_INSIDE
                iv_own_sign.setImageResource(R.mipmap.base_blue_take_photo)
            }
            105 -> {
                iv_other_sign.scaleType = ImageView.ScaleType.CENTER_INSIDE
                iv_other_sign.setImageResource(R.mipmap.base_blue_take_photo)
            }
        }
    }

    private fun loadMerchants() {
        // The request runs on the IO schedulers and is bound to the activity lifecycle, so its
        // callback is tied to this screen staying alive.
        HttpUtils.getInstance().create(SurveyApi::class.java)
                .listMerchants()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(object : BaseObserver<List<SurveyMerchant>>() {
                    override fun handleResult(response: BaseResponse<List<SurveyMerchant>>) {
                        // A failed response shows the server message; an OK response with null
                        // data does nothing.
                        if (response.isOk) {
                            if (response.data != null) {
                                showMerchantDialog(response.data as List<SurveyMerchant>)
                            }
                        } else {
                            showToast(response.msg)
                        }
                    }
                })
    }

    private fun showMerchantDialog(list: List<SurveyMerchant>) {
        // Each merchant's id and name are copied into SexDialogBean items in the server's order.
        val merchantItems = ArrayList<SexDialogBean>()
        for (i in list.indices) {
            val item = SexDialogBean()
            item.id = list[i].id
            item.name = list[i].name
            merchantItems.add(item)
        }
        // The trimmed field text is passed as the preselected entry. A selection writes both name
        // and id back, and confirm later reads them.
        val pickerDialog = SexPickerDialog(this, merchantItems, tv_repair_company.text.toString().trim(),
                object : SexPickerDialog.OnSexSelectListener {
                    override fun onSelected(id: Long, name: String) {
                        tv_repair_company.text = name
                        tv_repair_company.tag = id
                    }
                })
        pickerDialog.show()
    }

}
