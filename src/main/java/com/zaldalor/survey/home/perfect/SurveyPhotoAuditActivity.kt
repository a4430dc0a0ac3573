/*
 * Waits for a server-side review of a survey's photos. The loop is driven by messages that
 * handleMessage, this activity's Handler.Callback, dispatches. Message 0 redraws the elapsed-time
 * label and re-posts itself every second. Message 1 asks the presenter for the survey detail,
 * whose answer arrives in showDetail. Statuses 2 to 5 end the loop with a TipDialog, and any other
 * status schedules the next poll. Both loops start in onResume and are cleared in onPause, so they
 * run only while the screen is in front. Approval leads to submitCertifiedPhotos and then
 * onCertifiedPhotosSubmitted, which moves on to the accident info screen.
 */
package com.zaldalor.survey.home.perfect

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateFormatUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.dialog.TipDialog
import com.zaldalor.survey.home.detail.contract.SurveyDetailPresenterContract
import com.zaldalor.survey.home.detail.presenter.SurveyActionPresenter
import kotlinx.android.synthetic.main.survey_activity_survey_photo_audit.*
import java.util.Date
import java.util.Locale

@Route(path = "/survey/SurveyPhotoAuditActivity")
class SurveyPhotoAuditActivity : AbsMvpActivity<SurveyActionPresenter>(), Handler.Callback, SurveyDetailPresenterContract.Presenter {

    /**
     * Defaults to 0 when the intent has no "survey_id".
     */
    private var surveyId: Long = 0
    private var handler: WeakRefHandler2? = null
    /**
     * Start of the waiting interval, in "yyyy-MM-dd HH:mm:ss". It is seeded from the intent, or
     * from the current time, and then overwritten by every detail response.
     */
    private var wreckerSubmitTime: String = ""

    override fun newPresenter(): SurveyActionPresenter {
        return createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_photo_audit
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        handler = WeakRefHandler2(this)
    }

    override fun initData() {
        surveyId = intent.getLongExtra("survey_id", 0)
        if (intent.hasExtra("wrecker_submit_time"))
            wreckerSubmitTime = intent.getStringExtra("wrecker_submit_time")!!
        // With no usable submit time the label counts from now, so it starts near zero.
        if (wreckerSubmitTime.isEmpty())
            wreckerSubmitTime = DateFormatUtils.format(Date(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Each resume restarts both cycles immediately (delay 0): the label ticks at once and one
     * detail load is requested.
     */
    override fun onResume() {
        super.onResume()
        //启动计时
        handler?.sendEmptyMessageDelayed(0, 0)
        //启动加载
        handler?.sendEmptyMessageDelayed(1, 0)
    }

    protected fun createPresenter(): SurveyActionPresenter {
        return SurveyActionPresenter(this)
    }

    override fun onPause() {
        super.onPause()
        // Removes both pending messages, so neither the timer nor a poll fires while another
        // screen covers this one.
        handler?.removeCallbacksAndMessages(null)
    }

    private fun refreshWaitingTime() {
        // The interval runs from the parsed submit time to the current moment and is recomputed on
        // every tick.
        tv_waiting_time.text = String.format(Locale.getDefault(), "已等待%s", DateFormatUtils.formatInterval(DateFormatUtils.parse(wreckerSubmitTime, "yyyy-MM-dd HH:mm:ss"), Date()))
    }

    override fun showDetail(bean: SurveyDetailBean) {
        // Taking the server's submit time keeps the label in step with the backend, not with when
        // this screen opened.
        wreckerSubmitTime = bean.wreckerSubmitTime
        when (bean.photoCertified) {
            //照片审核通过
            2 -> {
                // This branch never re-posts message 1, so clearing the queue mainly stops the
                // one-second timer behind the dialog.
                handler?.removeCallbacksAndMessages(null)
                TipDialog(this).apply {
                    setTitleText("审核结果")
                    setMessageText("照片审核通过，请继续完善其他事故信息")
                    setConfirmText("下一步")
                    setConfirmClickListener({
                        dismiss()
                        // The screen stays open until the presenter reports success through
                        // onCertifiedPhotosSubmitted.
                        presenter.submitCertifiedPhotos(surveyId)
                    })
                    show()
                }
            }
            //现场照片审核失败
            3 -> {
                handler?.removeCallbacksAndMessages(null)
                TipDialog(this).apply {
                    setTitleText("审核结果")
                    setMessageText("现场照片审核失败")
                    setConfirmText("去修改")
                    setConfirmClickListener({
                        dismiss()
                        ARouter.getInstance().apply {
                            build("/survey/SurveySceneActivity")
                                    .withLong("survey_id", bean.id)
                                    .withInt("type", 3)
                                    .withDouble("latitude", bean.latitude)
                                    .withDouble("longitude", bean.longitude)
                                    .withString("locationAddress", bean.address)
                                    .navigation()
                            // Finishing removes this waiting screen from the back stack, so
                            // returning from the fix screen does not land here.
                            finish()
                        }
                    })
                    show()
                }
            }
            //证件照片审核失败
            4 -> {
                handler?.removeCallbacksAndMessages(null)
                TipDialog(this).apply {
                    setTitleText("审核结果")
                    setMessageText("证件照片审核失败")
                    setConfirmText("去修改")
                    setConfirmClickListener({
                        dismiss()
                        ARouter.getInstance().apply {
                            // Identity-photo failures go to a different screen, which gets no
                            // coordinates or address.
                            build("/survey/SurveyPerfectWreckerActivity")
                                    .withLong("survey_id", bean.id)
                                    .withInt("type", 4)
                                    .navigation()
                            finish()
                        }
                    })
                    show()
                }
            }
            //全部照片审核失败
            5 -> {
                handler?.removeCallbacksAndMessages(null)
                TipDialog(this).apply {
                    setTitleText("审核结果")
                    setMessageText("现场照片和证件照片审核失败")
                    setConfirmText("去修改")
                    setConfirmClickListener({
                        dismiss()
                        ARouter.getInstance().apply {
                            build("/survey/SurveySceneActivity")
                                    .withLong("survey_id", bean.id)
                                    .withInt("type", 5)
                                    .withDouble("latitude", bean.latitude)
                                    .withDouble("longitude", bean.longitude)
                                    .withString("locationAddress", bean.address)
                                    .navigation()
                            finish()
                        }
                    })
                    show()
                }
            }
            //轮询
            else -> {
                // Message 1 is posted only after a response arrives, so polls never overlap and
                // are at least 1.5 s apart. If a load never reaches showDetail, polling stops
                // until the next onResume.
                handler?.sendEmptyMessageDelayed(1, 1500)
            }
        }
    }

    override fun handleMessage(message: Message): Boolean {
        // Message 0 re-posts itself, making a one-second loop. Message 1 does not, so its next run
        // depends on showDetail.
        when (message?.what) {
            0 -> {
                refreshWaitingTime()
                handler?.sendEmptyMessageDelayed(0, 1000)
            }
            1 -> {
                // Loads with an empty parameter map, so only the survey id identifies the request.
                presenter.loadDetail(surveyId, HashMap())
            }
        }
        // Returning true marks every message as handled, including unknown ones.
        return true
    }

    /**
     * Called by the presenter after submitCertifiedPhotos succeeds; finishing removes the waiting
     * screen from the back stack.
     */
    override fun onCertifiedPhotosSubmitted() {
        startActivity(Intent(this, SurveyAccidentInfoActivity::class.java).apply {
            putExtra("survey_id", surveyId)
        })
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        // Dropping the handler turns any later handler?. call into a no-op.
        handler = null
    }
}
