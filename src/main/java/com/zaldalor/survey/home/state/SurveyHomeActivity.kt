/*
 * Runs the surveyor home screen, showing statistics and a start/stop order-taking button, and
 * polls for pending orders while order-taking is on. onResume asks the presenter for statistics
 * and surveyor state. When showSurveyor sees receive status 1, it posts message 0 to the handler
 * built in initData. handleMessage answers what 0 by loading survey details. showSurveyDetails
 * then shows a dialog for the first order, or posts message 0 again after 3000 ms. onPause,
 * onDestroy and the off state all remove message 0, which breaks this loop.
 */
package com.zaldalor.survey.home.state

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.survey.home.perfect.WeakRefHandler2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.bean.SurveyStatisticsBean
import com.zaldalor.survey.bean.SurveyorBean
import com.zaldalor.survey.home.perfect.SurveyPhotoAuditActivity
import com.zaldalor.survey.home.perfect.SurveyReportH5Activity
import com.zaldalor.survey.home.perfect.SurveyReportPerfectActivity
import com.zaldalor.survey.home.state.contract.SurveyStateView
import com.zaldalor.survey.home.state.presenter.SurveyStatePresenter

@Route(path = "/survey/SurveyHomeActivity")
class SurveyHomeActivity : AbsMvpActivity<SurveyStatePresenter>(), Handler.Callback, View.OnClickListener, SurveyStateView.StateView {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView
    /**
     * Built in initData with this activity, which implements Handler.Callback. It is nulled in
     * onDestroy, so later presenter callbacks reach it only through safe calls and post nothing.
     */
    private var mHandler: WeakRefHandler2? = null
    /**
     * Stays 0 until the first empty detail result sets it to 3000, the re-poll delay.
     */
    private var mDelayTime: Long = 0
    /**
     * Kept so showSurveyor can skip scheduling a poll while the order dialog is still showing.
     */
    private var dialog: TipDialog? = null
    /**
     * Set by onResume and onPause, so a detail response that arrives after pausing does not
     * schedule a new poll.
     */
    private var mPaused = false

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvOption = findViewById(R.id.tv_option)!!
        mTvTitle.setText("共享查勘")
        mTvOption.setText("订单")
        mTvOption.setVisibility(View.VISIBLE)
        mIvBack.setOnClickListener(this)
        mTvOption.setOnClickListener(this)
        // The button's tag is left null here and only set by showSurveyor, so clicks before the
        // first surveyor result show a toast instead of calling the presenter.
        findViewById<Button>(R.id.btn_state)!!.setOnClickListener(this)
    }

    override fun initData() {
        mHandler = WeakRefHandler2(this)
    }

    override fun newPresenter(): SurveyStatePresenter {
        return SurveyStatePresenter(this)
    }

    override fun onResume() {
        super.onResume()
        mPaused = false
        // Both loads run on every resume, so returning from an order screen refreshes state and,
        // if still receiving, restarts polling through showSurveyor.
        presenter.loadStatistics()
        presenter.loadSurveyor()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_option -> {
                ARouter.getInstance().build("/survey/SurveyRecordActivity").navigation()
            }
            R.id.btn_state -> {
                if (findViewById<Button>(R.id.btn_state)!!.tag == null) {
                    showToast("请刷新页面")
                } else {
                    // The tag holds the status to switch to: 2 while receiving (stop) and 1
                    // otherwise (start), as set in showSurveyor.
                    presenter.operateSurveyor(findViewById<Button>(R.id.btn_state)!!.tag as Int)
                }
            }
        }
    }

    /**
     * 订单详情
     */
    override fun showSurveyDetails(list: List<SurveyDetailBean>?) {
        // Only the first entry of a non-empty list is acted on; null and empty both fall to the
        // re-poll branch.
        if (list != null && list.isNotEmpty()) {
            val detail = list[0]
            mHandler?.removeMessages(0)
            // Clears every pending message, not just what 0, so polling halts while the dialog is
            // up. It resumes only when showSurveyor runs again, for example on the next onResume,
            // even if the dialog is cancelled.
            mHandler?.removeCallbacksAndMessages(null)
            dialog = TipDialog(this)
            dialog?.setConfirmText("查看")
            dialog?.setMessage("有订单需要处理")
            dialog?.setConfirmListener(object : View.OnClickListener {
                // The checks run in order and the first match wins. For example, sceneSubmitted 1
                // with reportSubmitted 2 opens SurveyInfoActivity, not the report screen. If no
                // flag matches, the detail screen opens.
                override fun onClick(v: View?) {
                    //处理订单
                    if (detail.sceneSubmitted == 1) {//查勘信息
                        //查勘订单信息
                        ARouter.getInstance().build("/survey/SurveyInfoActivity" )
                                .withLong("survey_id", detail.id)
                                .navigation()
                    } else if (detail.wreckerSubmitted == 1) {//完善拖车列表信息
                        ARouter.getInstance().build("/survey/SurveyPerfectWreckerActivity")
                                .withLong("survey_id", detail.id)
                                .navigation()
                    } else if (detail.photoCertifiedSubmitted == 1) {
                        // The photo audit screen gets an Intent extra with the wrecker submit time
                        // in addition to the id, unlike the ARouter routes, which pass only
                        // survey_id.
                        var intent = Intent(this@SurveyHomeActivity, SurveyPhotoAuditActivity::class.java)
                        intent.putExtra("survey_id", detail.id)
                        intent.putExtra("wrecker_submit_time", detail.wreckerSubmitTime)
                        startActivity(intent)
                    } else if (detail.orderSubmitted == 1) {//填写事故信息
                        ARouter.getInstance().build("/survey/SurveyAccidentInfoActivity")
                                .withLong("survey_id", detail.id)
                                .navigation()
                    } else if (detail.reportSubmitted == 1) {//查看报告
                        var intent = Intent(this@SurveyHomeActivity, SurveyReportH5Activity::class.java)
                        intent.putExtra("survey_id", detail.id)
                        startActivity(intent)
                    } else if (detail.reportSubmitted == 2) {//完善报告
                        // reportSubmitted 1 opens the report view, and 2 opens the
                        // report-completion screen.
                        var intent = Intent(this@SurveyHomeActivity, SurveyReportPerfectActivity::class.java)
                        intent.putExtra("survey_id", detail.id)
                        startActivity(intent)
                    } else {
                        ARouter.getInstance().build("/survey/SurveyDetailActivity")
                                .withLong("survey_id", detail.id)
                                .navigation()
                    }
                    dialog?.dismiss()
                }
            })
            // Cancelling leaves polling stopped, since no message is re-posted here.
            dialog?.setCancelable(true)
            dialog?.show()
        } else {//刷新页面
            // An empty result keeps polling alive: the next load is scheduled 3000 ms later, and
            // removing message 0 first keeps at most one poll queued.
            mDelayTime = 3000
            mHandler?.removeMessages(0)
            if (!mPaused) {
                mHandler?.sendEmptyMessageDelayed(0, mDelayTime)
            }
        }
    }


    /**
     * A score or bonus equal to 0.0 is shown as "0" rather than the default "0.0". A value of 4.5
     * is shown as "4.5". The order count is always shown as given.
     */
    override fun showStatistics(statisticsBean: SurveyStatisticsBean) {
        //分
        if (statisticsBean.score != 0.0) {
            findViewById<TextView>(R.id.tv_score_number)!!.text = "${statisticsBean.score}"
        } else {
            findViewById<TextView>(R.id.tv_score_number)!!.text = "0"
        }
        //奖励
        if (statisticsBean.bonus != 0.0) {
            findViewById<TextView>(R.id.tv_bonus_number)!!.text = "${statisticsBean.bonus}"
        } else {
            findViewById<TextView>(R.id.tv_bonus_number)!!.text = "0"
        }
        //订单
        findViewById<TextView>(R.id.tv_order_number)!!.text = "${statisticsBean.number}"
    }

    override fun showSurveyor(surveyorBean: SurveyorBean) {
        // Status 1 means receiving, and every other value, including unknown codes, is treated as
        // not receiving.
        when (surveyorBean.receiveStatus) {
            1 -> {//接单
                findViewById<Button>(R.id.btn_state)!!.isClickable = true
                findViewById<Button>(R.id.btn_state)!!.setText("停止接单")
                findViewById<Button>(R.id.btn_state)!!.tag = 2
                findViewById<Button>(R.id.btn_state)!!.isSelected = true
                findViewById<TextView>(R.id.tv_survey_tip)!!.text = "接单中..."
                findViewById<TextView>(R.id.tv_survey_tip)!!.setTextColor(ContextCompat.getColor(this, R.color.survey_color_979797))
                // Posts an immediate poll unless the order dialog is on screen, so repeated
                // surveyor loads do not stack dialogs. Removing message 0 first avoids a duplicate
                // queued poll.
                if (dialog == null || !dialog!!.isShowing) {
                    mHandler?.removeMessages(0)//处理订单提醒
                    mHandler?.sendEmptyMessageDelayed(0, 0)
                }

            }
            else -> {//开始接单
                findViewById<Button>(R.id.btn_state)!!.isClickable = true
                findViewById<Button>(R.id.btn_state)!!.setText("开始接单")
                findViewById<Button>(R.id.btn_state)!!.tag = 1
                findViewById<Button>(R.id.btn_state)!!.isSelected = false
                findViewById<TextView>(R.id.tv_survey_tip)!!.text = getString(R.string.survey_survey_reward_tip)
                findViewById<TextView>(R.id.tv_survey_tip)!!.setTextColor(ContextCompat.getColor(this, R.color.survey_color_f5a623))
                // Turning receiving off stops any queued poll, so no order dialog appears while
                // the surveyor is off.
                mHandler?.removeMessages(0)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending polls are dropped on pause. onResume restarts them by reloading the surveyor.
        mPaused = true
        mHandler?.removeMessages(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        mHandler?.removeMessages(0)
        mHandler?.removeCallbacksAndMessages(null)
        // After this, showSurveyDetails and showSurveyor can no longer schedule polls, because
        // their handler calls are safe calls on null.
        mHandler = null
    }


    override fun handleMessage(msg: Message?): Boolean {
        Log.d("SurveyHome", "handleMessage: ")
        when (msg?.what) {
            0 -> {//刷新订单详情
                // The status filter "1,5" is passed to the presenter unchanged.
                presenter.loadSurveyDetails("1,5")
            }
        }
        // Every message is reported as handled, including null messages and other what values,
        // which are ignored.
        return true
    }
}
