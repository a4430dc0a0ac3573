/*
 * Shows one survey's details and review state, loaded through SurveyDetailPresenter. initView
 * binds the title bar and sets up two lists: scene photos in a grid with 5 dp gaps, and wreckers.
 * initData reads the survey id and entry type from the intent, wires the clicks and asks the
 * presenter for the detail. The presenter answers through showDetail, which fills each section and
 * hides any section that has no data. The bottom button's tag, set from the review state, decides
 * where a tap on it leads.
 */
package com.zaldalor.survey.home.detail

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.view.GridItemDecoration
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.maplibrary.coordinate.CoordTransform
import com.zaldalor.maplibrary.coordinate.MapUtils
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.home.detail.adapter.SurveyDetailWreckerListAdapter
import com.zaldalor.survey.home.detail.adapter.SurveySceneAdapter
import com.zaldalor.survey.home.detail.contract.SurveyDetailViewContract
import com.zaldalor.survey.home.detail.presenter.SurveyDetailPresenter
import com.bumptech.glide.Glide

@Route(path = "/survey/SurveyDetailActivity" )
class SurveyDetailActivity : AbsMvpActivity<SurveyDetailPresenter>(), SurveyDetailViewContract.View2{

    private var surveyId = 0L
    /**
     * This is the intent_type extra; only 0 lets the finish option show while the survey is under
     * review.
     */
    private var intentType = 0
    /**
     * Holds the last detail passed to showDetail; it stays null until the presenter answers.
     */
    private var surveyDetail:SurveyDetailBean?= null
    private lateinit var ivBack:ImageView
    private lateinit var tvTitle:TextView
    private lateinit var tvOption:TextView
    private var sceneAdapter:SurveySceneAdapter? = null
    private var wreckerAdapter:SurveyDetailWreckerListAdapter? = null

    override fun newPresenter(): SurveyDetailPresenter {
        return createPresenter()
    }
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivBack = findViewById(R.id.iv_back)!!
        tvTitle = findViewById(R.id.tv_title)!!
        tvOption = findViewById(R.id.tv_option)!!
        // The title reads survey detail. The option view reads done and, like back, just closes
        // the screen.
        tvTitle.text = "查勘详情"
        tvOption.text = "完成"
        //查勘信息
        val rvScene = findViewById<RecyclerView>(R.id.rv_scene_photo)!!
        // Nested scrolling is off, so the list does not scroll on its own inside the page.
        rvScene.isNestedScrollingEnabled = false
        sceneAdapter = SurveySceneAdapter()
        rvScene.adapter = sceneAdapter
        // The gaps are 5 dp each way; on a 3.0 density screen that is 15 px.
        findViewById<RecyclerView>(R.id.rv_scene_photo)!!.addItemDecoration(
                GridItemDecoration(dpToPx(5f),dpToPx(5f)))

        //施救方信息
        val rvWrecker = findViewById<RecyclerView>(R.id.rv_wrecker)!!
        rvWrecker.isNestedScrollingEnabled = false
        wreckerAdapter = SurveyDetailWreckerListAdapter()
        rvWrecker.adapter = wreckerAdapter
    }

    protected fun createPresenter(): SurveyDetailPresenter {
        return SurveyDetailPresenter(this)
    }

    override fun initData() {
        surveyId = intent.getLongExtra("survey_id",0L)
        intentType = intent.getIntExtra("intent_type",0)
        // All three clickable views share onClickView, which branches on the view id.
        ivBack.setOnClickListener { onClickView(it) }
        tvOption.setOnClickListener { onClickView(it) }
        findViewById<Button>(R.id.btn_return)!!.setOnClickListener { onClickView(it) }
        // These are the query parameters for the detail load. Both flags are "1", matching the
        // scene and wrecker lists that showDetail fills.
        val map = HashMap<String,String>()
        map["requireScene"] = "1"
        map["requireWrecker"] = "1"
        presenter.loadDetail(surveyId,map)
    }

    private fun dpToPx(dp: Float): Int {
        // Converts dp to px using the screen density and truncates toward zero. For example, 5 dp
        // at density 2.75 is 13.75, which becomes 13.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    private fun onClickView(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_option ->finish()
            R.id.btn_return ->{
                // A null tag, which is set when the review state is unknown, makes the button do
                // nothing.
                if(findViewById<Button>(R.id.btn_return)!!.tag != null){
                    // Tag 1 (review passed) opens the report screen and keeps this one. Any other
                    // tag, which showDetail sets to 2 on rejection, opens the accident info screen
                    // for editing and closes this one.
                    if(findViewById<Button>(R.id.btn_return)!!.tag as Int == 1){
                        //查看公估报告
                        ARouter.getInstance().build("/survey/SurveyCompleteActivity")
                                .withLong("survey_id",surveyId).navigation()
                    }else{
                        //返回到详情修改页面
                        ARouter.getInstance().build("/survey/SurveyAccidentInfoActivity")
                                .withLong("survey_id",surveyId).navigation()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Called by the presenter with the loaded detail. It stores the detail in surveyDetail and
     * then redraws every section from it.
     */
    override fun showDetail(surveyDetailBean: SurveyDetailBean) {
        surveyDetailBean?.let {
            surveyDetail = surveyDetailBean
            // certified picks the status icon, remark and bottom button. 1 (under review) hides
            // the button. 2 (passed) offers the report with tag 1. 3 (rejected) offers re-editing
            // with tag 2. Any other value clears the tag.
            when (surveyDetail?.certified) {
                1 ->{//审核中
                    findViewById<ImageView>(R.id.iv_certified)!!.setImageResource(R.mipmap.survey_auditing)
                    if(intentType == 0){
                        tvOption.visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tv_remark)!!.text = getString(R.string.survey_auditing)
                    findViewById<Button>(R.id.btn_return)!!.visibility = View.GONE
                }
                2 -> {//审核成功
                    findViewById<ImageView>(R.id.iv_certified)!!.setImageResource(R.mipmap.ic_submit_success)
                    findViewById<TextView>(R.id.tv_remark)!!.text = getString(R.string.survey_audit_success)
                    findViewById<Button>(R.id.btn_return)!!.text = "查看公估报告"
                    tvOption.visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btn_return)!!.tag = 1
                    findViewById<Button>(R.id.btn_return)!!.visibility = View.VISIBLE
                }
                3 -> {//审核未通过
                    findViewById<ImageView>(R.id.iv_certified)!!.setImageResource(R.mipmap.survey_audit_fail)
                    findViewById<TextView>(R.id.tv_remark)!!.text ="审核未通过,请重新编辑信息"
                    tvOption.visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btn_return)!!.text = "返回填写"
                    findViewById<Button>(R.id.btn_return)!!.tag = 2
                    findViewById<Button>(R.id.btn_return)!!.visibility = View.VISIBLE
                }
                else -> {
                    findViewById<Button>(R.id.btn_return)!!.tag = null
                    findViewById<ImageView>(R.id.iv_certified)!!.setImageResource(R.mipmap.survey_auditing)
                }
            }
            //查勘信息
            if(surveyDetail?.scenes.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.ll_scene_root)!!.visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_scene_root)!!.visibility = View.VISIBLE
                sceneAdapter?.setNewData(surveyDetail?.scenes)
            }
            //施救方信息
            if(surveyDetail?.wreckers.isNullOrEmpty()){
                findViewById<FrameLayout>(R.id.fl_wrecker_root)!!.visibility = View.GONE
            }else{
                findViewById<FrameLayout>(R.id.fl_wrecker_root)!!.visibility = View.VISIBLE
                wreckerAdapter?.setNewData(surveyDetail?.wreckers)
            }
            //事故信息-事故位置
            if(surveyDetail?.latitude != 0.0 && surveyDetail?.longitude != 0.0){
                // If CoordTransform returns null, locationUrl is null too, and Glide then shows
                // the error image.
                val location = CoordTransform.wgs84ToBd09(surveyDetail!!.latitude,surveyDetail!!.longitude)
                // The requested image is 375 wide and 375 times 0.44 high, truncated to Int. It is
                // built from the second element and then the first element of the converted pair.
                val locationUrl = location?.let { MapUtils.buildStaticMapUrl((375F * 1F).toInt(), (375F * 0.44F).toInt(), it[1], it[0], 15, "http://icons.example/icon/location_32_trans.png")}
                Glide.with(this@SurveyDetailActivity)
                        .load(locationUrl)
                        .error(R.mipmap.ic_default_global_rectangle)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_accident_location)!!)
                findViewById<TextView>(R.id.tv_accident_address)!!.text =surveyDetail?.address
            }
            //事故信息
            if(surveyDetail?.accidentType.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.ll_accident_info)!!.visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_accident_info)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_own_name)!!.text = surveyDetail?.carOwner
                findViewById<TextView>(R.id.tv_own_phone)!!.text = surveyDetail?.carOwnerPhone
                findViewById<TextView>(R.id.tv_accident_type)!!.text = surveyDetail?.accidentType
                // duty 1 means the own side is fully liable and 2 means the own side is not
                // liable. Any other value, null included, shows equal liability.
                val duty = when (surveyDetail?.duty) {
                    1 -> "本方全责"
                    2 -> "本方无责"
                    else -> "同责"
                }
                findViewById<TextView>(R.id.tv_accident_duty)!!.text = duty
                // firstScene 1 shows yes and anything else shows no; compensate below follows the
                // same rule.
                findViewById<TextView>(R.id.tv_first_scene)!!.text = if(surveyDetail?.firstScene == 1){
                    "是"
                }else{
                    "否"
                }
                // The payment row is made visible only when there are at most two wreckers, zero
                // included. With more wreckers, the row keeps its layout visibility.
                if(surveyDetail?.wreckers != null && surveyDetail!!.wreckers.size <= 2){
                    findViewById<LinearLayout>(R.id.ll_pay_item)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_pay_type)!!.text = if(surveyDetail?.compensate == 1){
                        "是"
                    }else{
                        "否"
                    }
                }
            }
            //定责单
            if(surveyDetail?.liabilityProtocols.isNullOrEmpty()){
                findViewById<LinearLayout>(R.id.ll_liability_root)!!.visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_liability_root)!!.visibility = View.VISIBLE
                Glide.with(this@SurveyDetailActivity)
                        .load(surveyDetail?.liabilityProtocols)
                        .error(R.mipmap.ic_default_global_rectangle)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_liability_protocols)!!)
                // Tapping the liability form opens it in SurveyLookProtocolActivity with its URL
                // and a fixed title.
                findViewById<ImageView>(R.id.iv_liability_protocols)!!.setOnClickListener {
                    val intent = Intent(this, SurveyLookProtocolActivity::class.java)
                    intent.putExtra("imageUrl", surveyDetailBean.liabilityProtocols)
                    intent.putExtra("title", "定责单")
                    startActivity(intent)
                }
            }



        }
    }
}
