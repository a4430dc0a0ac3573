/*
 * Lets a surveyor complete a survey report: nine money fields feed running totals, two signatures
 * are captured through a routed signing screen, and the result is sent to the presenter. initView
 * routes every click to handleClick. initData attaches a watcher to each money field and then asks
 * the presenter to load the report, whose answer arrives in showSurveyDetail and prefills or locks
 * the fields. The amount fields and the two signature strings are shared state: watchers write
 * amounts, onActivityResult writes signature paths, and handleClick reads both when it builds the
 * submit map. Local signature files are uploaded first and their returned addresses swapped in
 * before presenter.submit; onSubmitSuccess or onReportNonexistent then closes the page.
 */
package com.zaldalor.survey.home.perfect

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.home.perfect.contract.SurveyDetailContract
import com.zaldalor.survey.home.perfect.presenter.ReportPresenter
import com.bumptech.glide.Glide
import java.math.BigDecimal

/**
 * 勘测报告完善页：录入交强险、商业险损失金额并签字提交
 */
class SurveyReportPerfectActivity : AbsMvpActivity<ReportPresenter>(), SurveyDetailContract.SurveyDetailView {
    /**
     * Grand total: only the amount watchers write it, always as trafficLossMoney plus
     * commercialLossMoney, and it is never typed directly.
     */
    private var accidentMoney: Double = 0.0 //交通事故损失总额
    /**
     * Subtotal of the four force* amounts, kept current by their watchers; it is shown on screen
     * but never sent on submit.
     */
    private var trafficLossMoney: Double = 0.0 //交强险损失总额
    /**
     * Entered amounts: 0.0 stands for both an empty field and a typed zero, and on submit any 0.0
     * amount is left out of the request.
     */
    private var forceDeathMoney: Double = 0.0 //交强险 死亡金额
    private var forceMedicalMoney: Double = 0.0 //交强险 医疗金额
    private var forcePropertyMoney: Double = 0.0 //交强险 财产金额
    private var forceRescueMoney: Double = 0.0 //交强险 拖车施救金额
    /**
     * Subtotal of the five business* amounts; like trafficLossMoney it is displayed but not put in
     * the submit map.
     */
    private var commercialLossMoney: Double = 0.0 //商业险损失总额
    private var businessMarkMoney: Double = 0.0 //商业险 车辆损失金额
    private var businessRescueMoney: Double = 0.0 //商业险 拖车施救金额
    private var businessVehicleDamageMoney: Double = 0.0 //商业险 第三方车损金额
    private var businessPeopleDamageMoney: Double = 0.0 //商业险 第三方人伤金额
    private var businessGoodsMoney: Double = 0.0 //商业险 货物损失金额
    /**
     * 签名名字绝对路径（将选择的本地图片地址路径赋值为绝对路径）
     */
    private var surveyorSign: String = ""
    /**
     * 签名名字绝对路径（将选择的本地图片地址路径赋值为绝对路径）
     */
    private var ownerSign: String = ""
    /**
     * 订单编号
     */
    private var surveyId: Long = 0L

    /**
     * Supplies the presenter through createPresenter, so a new ReportPresenter bound to this
     * activity as its view is returned.
     */
    override fun newPresenter(): ReportPresenter {
        return createPresenter()
    }

    /**
     * Every view id looked up below comes from this layout; each lookup uses !!, so an id missing
     * from it throws.
     */
    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.survey_activity_survey_report_perfect
    }

    override fun initView(bundle: Bundle?) {
        // Order id from the launching intent; it is 0 when the extra is absent, and that 0 is what
        // loadReport and submit then receive.
        surveyId = intent.getLongExtra("survey_id", 0L)
        // All six clickable views share one handler that dispatches on view id, so any new
        // clickable view also needs a branch in handleClick.
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClick(v)
            }
        })
        findViewById<TextView>(R.id.tv_own_sign)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClick(v)
            }
        })
        findViewById<TextView>(R.id.tv_other_sign)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClick(v)
            }
        })
        findViewById<ImageView>(R.id.iv_own_sign)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClick(v)
            }
        })
        findViewById<ImageView>(R.id.iv_other_sign)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClick(v)
            }
        })
        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClick(v)
            }
        })
    }

    override fun initData() {
        // Each of the nine amount fields gets a DecimalTextWatcher whose listener stores the
        // parsed value, then rebuilds its group subtotal and the grand total. Sums go through
        // BigDecimal.valueOf, so death 1.1 plus medical 2.2 shows 3.3 rather than the
        // 3.3000000000000003 of plain double addition.
        findViewById<AppCompatEditText>(R.id.et_die)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_die)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    forceDeathMoney = 0.0
                }else{
                    forceDeathMoney = value.toDouble()
                }
                Log.d("NumberTextWatcher","et_diemForceDeathMoney"+forceDeathMoney)
                var d1:BigDecimal = BigDecimal.valueOf(forceDeathMoney)
                var d2:BigDecimal = BigDecimal.valueOf(forceMedicalMoney)
                var d3:BigDecimal = BigDecimal.valueOf(forcePropertyMoney)
                var d4:BigDecimal = BigDecimal.valueOf(forceRescueMoney)
                // Compulsory subtotal is rebuilt from all four stored force* fields, so the fields
                // not just edited keep their last values; e.g. 1.1 + 2.2 + 0 + 0 = 3.3.
                trafficLossMoney = d1.add(d2).add(d3).add(d4).toDouble()
                findViewById<TextView>(R.id.tv_traffic_loss)!!.text = trafficLossMoney.toString()
                // Grand total pairs the fresh compulsory subtotal with the commercial subtotal
                // last stored by the business watchers; 3.3 and 500.0 give 503.3.
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.text = accidentMoney.toString()
            }

        } ))
        // Same pattern as the death field, differing only in which force* field it writes.
        findViewById<AppCompatEditText>(R.id.et_medical)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_medical)!!, object : DecimalTextWatcher.ValueListener{
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    forceMedicalMoney = 0.0
                }else{
                    forceMedicalMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(forceDeathMoney)
                var d2:BigDecimal = BigDecimal.valueOf(forceMedicalMoney)
                var d3:BigDecimal = BigDecimal.valueOf(forcePropertyMoney)
                var d4:BigDecimal = BigDecimal.valueOf(forceRescueMoney)
                trafficLossMoney = d1.add(d2).add(d3).add(d4).toDouble()
                findViewById<TextView>(R.id.tv_traffic_loss)!!.setText(trafficLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }
        }))
        findViewById<AppCompatEditText>(R.id.et_property)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_property)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    forcePropertyMoney = 0.0
                }else{
                    forcePropertyMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(forceDeathMoney)
                var d2:BigDecimal = BigDecimal.valueOf(forceMedicalMoney)
                var d3:BigDecimal = BigDecimal.valueOf(forcePropertyMoney)
                var d4:BigDecimal = BigDecimal.valueOf(forceRescueMoney)
                trafficLossMoney = d1.add(d2).add(d3).add(d4).toDouble()
                findViewById<TextView>(R.id.tv_traffic_loss)!!.setText(trafficLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))
        findViewById<AppCompatEditText>(R.id.et_rescue)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_rescue)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    forceRescueMoney = 0.0
                }else{
                    forceRescueMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(forceDeathMoney)
                var d2:BigDecimal = BigDecimal.valueOf(forceMedicalMoney)
                var d3:BigDecimal = BigDecimal.valueOf(forcePropertyMoney)
                var d4:BigDecimal = BigDecimal.valueOf(forceRescueMoney)
                trafficLossMoney = d1.add(d2).add(d3).add(d4).toDouble()
                findViewById<TextView>(R.id.tv_traffic_loss)!!.setText(trafficLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))
        // The five commercial-insurance fields follow the same pattern but sum the five business*
        // fields into commercialLossMoney instead.
        findViewById<AppCompatEditText>(R.id.et_vehicle_loss)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_vehicle_loss)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    businessMarkMoney = 0.0
                }else{
                    businessMarkMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(businessMarkMoney)
                var d2:BigDecimal = BigDecimal.valueOf(businessRescueMoney)
                var d3:BigDecimal = BigDecimal.valueOf(businessVehicleDamageMoney)
                var d4:BigDecimal = BigDecimal.valueOf(businessPeopleDamageMoney)
                var d5:BigDecimal = BigDecimal.valueOf(businessGoodsMoney)
                // E.g. vehicle loss 1000, rescue 200 and the rest empty give 1200.0, displayed as
                // "1200.0" because Double.toString keeps at least one decimal.
                commercialLossMoney = d1.add(d2).add(d3).add(d4).add(d5).toDouble()
                findViewById<TextView>(R.id.tv_commercial_loss)!!.setText(commercialLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))
        findViewById<AppCompatEditText>(R.id.et_vehicle_rescue)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_vehicle_rescue)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    businessRescueMoney = 0.0
                }else{
                    businessRescueMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(businessMarkMoney)
                var d2:BigDecimal = BigDecimal.valueOf(businessRescueMoney)
                var d3:BigDecimal = BigDecimal.valueOf(businessVehicleDamageMoney)
                var d4:BigDecimal = BigDecimal.valueOf(businessPeopleDamageMoney)
                var d5:BigDecimal = BigDecimal.valueOf(businessGoodsMoney)
                commercialLossMoney = d1.add(d2).add(d3).add(d4).add(d5).toDouble()
                findViewById<TextView>(R.id.tv_commercial_loss)!!.setText(commercialLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))
        findViewById<AppCompatEditText>(R.id.et_other_vehicle_loss)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_other_vehicle_loss)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    businessVehicleDamageMoney = 0.0
                }else{
                    businessVehicleDamageMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(businessMarkMoney)
                var d2:BigDecimal = BigDecimal.valueOf(businessRescueMoney)
                var d3:BigDecimal = BigDecimal.valueOf(businessVehicleDamageMoney)
                var d4:BigDecimal = BigDecimal.valueOf(businessPeopleDamageMoney)
                var d5:BigDecimal = BigDecimal.valueOf(businessGoodsMoney)
                commercialLossMoney = d1.add(d2).add(d3).add(d4).add(d5).toDouble()
                findViewById<TextView>(R.id.tv_commercial_loss)!!.setText(commercialLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))
        findViewById<AppCompatEditText>(R.id.et_other_people_loss)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_other_people_loss)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    businessPeopleDamageMoney = 0.0
                }else{
                    businessPeopleDamageMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(businessMarkMoney)
                var d2:BigDecimal = BigDecimal.valueOf(businessRescueMoney)
                var d3:BigDecimal = BigDecimal.valueOf(businessVehicleDamageMoney)
                var d4:BigDecimal = BigDecimal.valueOf(businessPeopleDamageMoney)
                var d5:BigDecimal = BigDecimal.valueOf(businessGoodsMoney)
                commercialLossMoney = d1.add(d2).add(d3).add(d4).add(d5).toDouble()
                findViewById<TextView>(R.id.tv_commercial_loss)!!.setText(commercialLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))
        // Last of the nine watchers; loadReport is issued only after all of them are attached, so
        // values that showSurveyDetail writes into the fields pass through these watchers too.
        findViewById<AppCompatEditText>(R.id.et_other_goods_loss)!!.addTextChangedListener(DecimalTextWatcher(findViewById<AppCompatEditText>(R.id.et_other_goods_loss)!!, object : DecimalTextWatcher.ValueListener {
            override fun onValueChanged(value: String) {
                if (value.isEmpty()){
                    businessGoodsMoney = 0.0
                }else{
                    businessGoodsMoney = value.toDouble()
                }
                var d1:BigDecimal = BigDecimal.valueOf(businessMarkMoney)
                var d2:BigDecimal = BigDecimal.valueOf(businessRescueMoney)
                var d3:BigDecimal = BigDecimal.valueOf(businessVehicleDamageMoney)
                var d4:BigDecimal = BigDecimal.valueOf(businessPeopleDamageMoney)
                var d5:BigDecimal = BigDecimal.valueOf(businessGoodsMoney)
                commercialLossMoney = d1.add(d2).add(d3).add(d4).add(d5).toDouble()
                findViewById<TextView>(R.id.tv_commercial_loss)!!.setText(commercialLossMoney.toString())
                accidentMoney = BigDecimal.valueOf(trafficLossMoney).add(BigDecimal.valueOf(commercialLossMoney)).toDouble()
                findViewById<TextView>(R.id.tv_total)!!.setText(accidentMoney.toString())
            }

        } ))

        // 显示数据
        presenter.loadReport(surveyId)



    }

    /**
     * Passes this activity, which implements SurveyDetailView, to the presenter as its view.
     */
    protected fun createPresenter(): ReportPresenter {
        return ReportPresenter(this)
    }


    /**
     * 处理点击事件
     */
    private fun handleClick(v: View?) {
        // A null view yields a null id here and matches no branch.
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_own_sign -> { //我方签字
                // Own-side signature opens the routed signing screen with request code 101, which
                // onActivityResult maps to surveyorSign; the text and image views of a side share
                // one request code, so either reopens signing.
                var postcard: Postcard = ARouter.getInstance().build("/accid/SignNameActivity")
                postcard.withInt("witchType", 0)
                postcard.navigation(this,101)
            }
            R.id.tv_other_sign -> { // 对方签字
                // Other-side signature uses request code 102, stored by onActivityResult in
                // ownerSign; both sides send the same witchType extra, so only the request code
                // tells them apart.
                var postcard: Postcard = ARouter.getInstance().build("/accid/SignNameActivity")
                postcard.withInt("witchType", 0)
                postcard.navigation(this,102)
            }
            R.id.iv_own_sign -> { //我方签字
                var postcard: Postcard = ARouter.getInstance().build("/accid/SignNameActivity")
                postcard.withInt("witchType", 0)
                postcard.navigation(this,101)
            }
            R.id.iv_other_sign -> { // 对方签字
                var postcard: Postcard = ARouter.getInstance().build("/accid/SignNameActivity")
                postcard.withInt("witchType", 0)
                postcard.navigation(this,102)
            }
            R.id.btn_submit -> { // 提交
                // Both signatures are required: an empty path from either side stops the submit
                // with a toast before any map or upload work is done.
                if (surveyorSign.isEmpty()) {
                    showToast("请签字后重新提交")
                    return
                }
                if (ownerSign.isEmpty()) {
                    showToast("请签字后重新提交")
                    return
                }

                // Request parameters: orderId always, each amount only when non-zero. Only medical
                // 2.2 entered gives orderId, accidentMoney=2.2 and forceMedicalMoney=2.2; the two
                // subtotals are not sent.
                val map = HashMap<String, String>()
                map.put("orderId", surveyId.toString())
                if(accidentMoney!=0.0)
                    map.put("accidentMoney",accidentMoney.toString())
                if(forceDeathMoney!=0.0)
                    map.put("forceDeathMoney",forceDeathMoney.toString())
                if(forceMedicalMoney!=0.0)
                    map.put("forceMedicalMoney",forceMedicalMoney.toString())
                if(forcePropertyMoney!=0.0)
                    map.put("forcePropertyMoney",forcePropertyMoney.toString())
                if(forceRescueMoney!=0.0)
                    map.put("forceRescueMoney",forceRescueMoney.toString())
                if(businessMarkMoney!=0.0)
                    map.put("businessMarkMoney",businessMarkMoney.toString())
                if(businessVehicleDamageMoney!=0.0)
                    map.put("businessVehicleDamageMoney",businessVehicleDamageMoney.toString())
                if(businessPeopleDamageMoney!=0.0)
                    map.put("businessPeopleDamageMoney",businessPeopleDamageMoney.toString())
                if(businessGoodsMoney!=0.0)
                    map.put("businessGoodsMoney",businessGoodsMoney.toString())
                if(businessRescueMoney!=0.0)
                    map.put("businessRescueMoney",businessRescueMoney.toString())
                // Trimmed free text; blank input adds no otherInsurance key.
                var et_other_insurance = findViewById<AppCompatEditText>(R.id.et_other_insurance)!!.text.toString().trim()
                if (et_other_insurance.isNotEmpty()) {
                    map.put("otherInsurance", et_other_insurance)
                }
                /**
                 * 需要上传的图片列表
                 */
                val uploadList: MutableList<String> = arrayListOf()
                // A signature starting with http is taken as a remote address and goes straight
                // into the map; anything else is a local path queued for upload.
                if (!surveyorSign.startsWith("http")) { // 网络地址不做上传处理
                    uploadList.add(surveyorSign)
                } else {
                    map.put("surveyorSign",surveyorSign)
                }
                if (!ownerSign.startsWith("http")) { // 网络地址不做上传处理
                    uploadList.add(ownerSign)
                } else {
                    map.put("ownerSign",ownerSign)
                }

                // With both signatures already remote the map is complete, so it is submitted at
                // once and no upload dialog opens.
                if (uploadList.isEmpty()) { // 没有本地图片时直接提交
                    presenter.submit(surveyId , map)
                    return
                }
                // 开始上传
                var uploadDialog = UploadDialog(this)
                // Uploads the queued local files. On success each returned bean is matched to its
                // signature by localFileName, that signature is replaced by the bean's filePath,
                // and both keys are written before submitting. E.g. a local surveyorSign and a
                // remote ownerSign upload one file, and only surveyorSign changes.
                uploadDialog.uploadFileList(uploadList, true, object : UploadDialog.UploadCallback {
                    override fun onSuccess(imageList: MutableList<ImageBean>) {
                        // 将本地路径替换为上传后的地址，再提交服务器
                        for (bean in imageList) {
                            // continue keeps one bean from updating both signatures; if both sides
                            // hold the same local path, the first bean rewrites surveyorSign and
                            // the next, no longer matching it, rewrites ownerSign.
                            if (bean.localFileName!! == surveyorSign) {
                                surveyorSign = bean.filePath!!
                                continue
                            }
                            if (bean.localFileName == ownerSign) {
                                ownerSign = bean.filePath!!
                                continue
                            }
                        }

                        map.put("surveyorSign",surveyorSign)
                        map.put("ownerSign",ownerSign)


                        presenter.submit(surveyId , map)
                    }

                    // On failure only the message is shown; the signatures keep their local paths,
                    // so a later submit uploads them again.
                    override fun onFail(errorMsg: String) {
                        showToast(errorMsg)
                    }

                })
            }
        }
    }

    /**
     * Prefills the form from the loaded report. A reportPerfected of 2 locks all ten edit fields
     * and shows every amount, writing "0" for zero amounts and "无" for missing other-insurance
     * text. Any other value leaves the fields editable and fills only non-zero amounts and
     * non-empty text, so zero amounts stay blank.
     */
    override fun showSurveyDetail(data: SurveyDetailBean ) {
        val report = data?.surveyReport
        val reportPerfected =data?.reportPerfected
        // 报告已完善时只读展示
        if(reportPerfected==2){
            // Only the edit fields are disabled here; the signature views and the submit button
            // keep their click handlers.
            findViewById<AppCompatEditText>(R.id.et_die)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_medical)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_property)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_rescue)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_vehicle_loss)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_vehicle_rescue)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_other_vehicle_loss)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_other_people_loss)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_other_goods_loss)!!.isEnabled=false
            findViewById<AppCompatEditText>(R.id.et_other_insurance)!!.isEnabled=false
        }
        // Without a surveyReport nothing is prefilled, though the lock above still applies when
        // reportPerfected is 2.
        if(report!=null){

            if (reportPerfected==2) {
                // Each amount below follows the same two-way rule; e.g. a forceDeathMoney of 0.0
                // shows "0" in a locked report and nothing in an editable one.
                if (report.forceDeathMoney != 0.0) {
                    // setText runs the field's registered TextWatchers, so a prefilled amount can
                    // also update the stored amounts and the totals.
                    findViewById<AppCompatEditText>(R.id.et_die)!!.setText(report.forceDeathMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_die)!!.setText("0")
                }
            }else {
                if (report.forceDeathMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_die)!!.setText(report.forceDeathMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.forceMedicalMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_medical)!!.setText(report.forceMedicalMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_medical)!!.setText("0")
                }
            }else {
                if (report.forceMedicalMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_medical)!!.setText(report.forceMedicalMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.forcePropertyMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_property)!!.setText(report.forcePropertyMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_property)!!.setText("0")
                }
            }else {
                if (report.forcePropertyMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_property)!!.setText(report.forcePropertyMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.forceRescueMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_rescue)!!.setText(report.forceRescueMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_rescue)!!.setText("0")
                }
            }else {
                if (report.forceRescueMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_rescue)!!.setText(report.forceRescueMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.businessMarkMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_vehicle_loss)!!.setText(report.businessMarkMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_vehicle_loss)!!.setText("0")
                }
            }else {
                if (report.businessMarkMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_vehicle_loss)!!.setText(report.businessMarkMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.businessRescueMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_vehicle_rescue)!!.setText(report.businessRescueMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_vehicle_rescue)!!.setText("0")
                }
            }else {
                if (report.businessRescueMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_vehicle_rescue)!!.setText(report.businessRescueMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.businessVehicleDamageMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_other_vehicle_loss)!!.setText(report.businessVehicleDamageMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_other_vehicle_loss)!!.setText("0")
                }
            }else {
                if (report.businessVehicleDamageMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_other_vehicle_loss)!!.setText(report.businessVehicleDamageMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.businessPeopleDamageMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_other_people_loss)!!.setText(report.businessPeopleDamageMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_other_people_loss)!!.setText("0")
                }
            }else {
                if (report.businessPeopleDamageMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_other_people_loss)!!.setText(report.businessPeopleDamageMoney.toString())
                }
            }
            if (reportPerfected==2) {
                if (report.businessGoodsMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_other_goods_loss)!!.setText(report.businessGoodsMoney.toString())
                } else {
                    findViewById<AppCompatEditText>(R.id.et_other_goods_loss)!!.setText("0")
                }
            }else {
                if (report.businessGoodsMoney != 0.0) {
                    findViewById<AppCompatEditText>(R.id.et_other_goods_loss)!!.setText(report.businessGoodsMoney.toString())
                }
            }
            if (reportPerfected==2) {
                // A null text gives a null length that is not 0, so the explicit null test sends
                // it to "无" as well.
                if (report.otherInsurance?.length == 0 || report.otherInsurance == null) {
                    findViewById<AppCompatEditText>(R.id.et_other_insurance)!!.setText("无")
                } else {
                    findViewById<AppCompatEditText>(R.id.et_other_insurance)!!.setText(report.otherInsurance.toString())
                }
            }else {
                // ?.length != 0 is also true for null, so the explicit null test is what keeps a
                // null text out of the field.
                if (report.otherInsurance?.length != 0 && report.otherInsurance != null) {
                    findViewById<AppCompatEditText>(R.id.et_other_insurance)!!.setText(report.otherInsurance.toString())
                }
            }


        }
    }

    /**
     * Opens the survey detail page for the same order id, then closes this page.
     */
    override fun onSubmitSuccess() {
        ARouter.getInstance().build("/survey/SurveyDetailActivity").withLong("survey_id", surveyId).navigation()
        finish()
    }
    /**
     * Shows a tip dialog whose confirm closes the page; the dialog says the order has been
     * cancelled.
     */
    override fun onReportNonexistent() {

        // 订单已取消提示，确认后关闭页面
        val dialog = TipDialog(this)
        dialog.setMessage("该订单已取消，如有疑问请联系公司客服")
        dialog.setConfirmListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        dialog.show()


    }

    /**
     * Receives signature results: request 101 or 102 with result 1002 stores the signName extra
     * and shows it in place of the prompt text. Requests 103 and 104 reset the matching image to
     * the take-photo icon whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without data changes nothing, so leaving the signing screen that way keeps any
        // earlier signature.
        if (data == null) {
            return
        }
        when {
            (requestCode == 101)&&(resultCode == 1002) -> {
                // getStringExtra(...)!! throws if a 1002 result lacks signName. A new own
                // signature replaces the old one, even one already uploaded, so it is uploaded
                // again on the next submit.
                surveyorSign = data!!.getStringExtra("signName")!!
                findViewById<TextView>(R.id.tv_own_sign)!!.visibility=View.GONE
                findViewById<ImageView>(R.id.iv_own_sign)!!.visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_own_sign)!!.scaleType= ImageView.ScaleType.CENTER_CROP
                // Glide shows the returned path, with the same default image used while loading
                // and on error.
                Glide.with(this).load(surveyorSign).placeholder(R.mipmap.ic_default_global_rectangle).error(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_own_sign)!!)
            }

            (requestCode == 102)&&(resultCode == 1002) -> {
                // Mirror of the 101 branch for the other side, writing ownerSign and the
                // other-side views.
                ownerSign = data!!.getStringExtra("signName")!!
                findViewById<TextView>(R.id.tv_other_sign)!!.visibility=View.GONE
                findViewById<ImageView>(R.id.iv_other_sign)!!.visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_other_sign)!!.scaleType= ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(ownerSign).placeholder(R.mipmap.ic_default_global_rectangle).error(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_other_sign)!!)
            }
            (requestCode == 103) -> {
                // Resets only the view; surveyorSign keeps its value, so submit still sends the
                // earlier signature.
                findViewById<ImageView>(R.id.iv_own_sign)!!.scaleType= ImageView.ScaleType.CENTER_INSIDE
                findViewById<ImageView>(R.id.iv_own_sign)!!.setImageResource(R.mipmap.base_blue_take_photo)
            }
            (requestCode == 104) -> {
                findViewById<ImageView>(R.id.iv_other_sign)!!.scaleType= ImageView.ScaleType.CENTER_INSIDE
                findViewById<ImageView>(R.id.iv_other_sign)!!.setImageResource(R.mipmap.base_blue_take_photo)
            }
        }
    }
}
