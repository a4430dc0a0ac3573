/*
 * Shows the result of a surveyor's certification review. initView binds the title bar, and
 * initData wires the clicks and fetches the surveyor record through SurveyApi. showAuditState then
 * turns the record's certified code into an icon, a description and the set of visible actions.
 * The request runs on the I/O scheduler and is bound to the activity lifecycle. The loading dialog
 * opened before the request is closed in onComplete. initView must run before initData, because
 * the lateinit title-bar fields are used there.
 */
package com.zaldalor.survey.join

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.survey.R
import com.zaldalor.survey.api.SurveyApi
import com.zaldalor.survey.bean.SurveyorBean

/**
 * 取证员申请进度
 */
@Route(path = "/survey/SurveyorAuthenticationStateActivity")
class SurveyorAuthenticationStateActivity : AbsActivity(), View.OnClickListener {

    /**
     * Title-bar views that initView binds and that initData, onClick and showAuditState use;
     * reading them before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_surveyor_authentication_state
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvOption = findViewById(R.id.tv_option)!!

        mTvTitle.text = "审核结果"
        // The option is labelled 完成 here, but only showAuditState makes it visible, for states 1
        // and 2.
        mTvOption.text = "完成"
    }

    override fun initData() {
        mIvBack.setOnClickListener(this)
        mTvOption.setOnClickListener(this)
        findViewById<Button>(R.id.btn_return)!!.setOnClickListener(this)
        //获取取证员认证信息
        showLoadingDialog("加载中...")

        val api = HttpUtils.instance.create(SurveyApi::class.java)

        // bindToLifecycle ties the subscription to this activity, so results are not delivered to
        // a destroyed screen.
        api.surveyor.compose(RxSchedulers.applyIoSchedulers()).compose(bindToLifecycle())
                .subscribe(object : BaseObserver<SurveyorBean>() {
                    override fun handleResult(response: BaseResponse<SurveyorBean>) {
                        // On a failed response the server message is shown as a toast, and the
                        // views keep their layout defaults.
                        if (response.isOk) {
                            // data may be null; showAuditState then reaches its else branch and
                            // changes nothing.
                            showAuditState(response.data)
                        } else {
                            showToast(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The loading dialog is closed only here, once the stream completes.
                        dismissLoadingDialog()
                    }
                })
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no branch and the click is ignored.
        when (v?.id) {
            R.id.iv_back -> {
                // Back and 完成 both pass the "Survey" sign to AppManager.finishBySign instead of
                // calling finish on this activity alone.
                AppManager.getInstance().finishBySign("Survey")
            }
            R.id.tv_option -> {
                AppManager.getInstance().finishBySign("Survey")
            }
            R.id.btn_return -> {
                // Opens the info screen for editing and finishes this one, so that it does not
                // stay on the back stack.
                startActivity(Intent(this, SurveyorAuthenticationInfoActivity::class.java))
                finish()
            }
        }
    }


    //0:未提交认证 1:审核中 2:认证通过 3:认证未通过
    fun showAuditState(surveyorBean: SurveyorBean?) {
        // A null bean, a null code or a code outside 0 to 3 falls to else and leaves every view as
        // the layout set it. For example, certified = 3 shows the fail icon and the 审核未通过 text and
        // reveals btn_return, while mTvOption keeps its layout visibility.
        when (surveyorBean?.certified) {
            0 -> {
                findViewById<ImageView>(R.id.iv_audit_state)!!.setImageResource(R.mipmap.survey_uncertified_indicator)
                val tvDesc = findViewById<TextView>(R.id.tv_desc)!!
                tvDesc.visibility = View.GONE
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_audit_state)!!.setImageResource(R.mipmap.survey_auditing)
                val tvDesc = findViewById<TextView>(R.id.tv_desc)!!
                tvDesc.text = "已提交审核，请等待审核结果"
                tvDesc.visibility = View.VISIBLE

                // States 1 and 2 reveal the 完成 option; states 0 and 3 leave it unchanged.
                mTvOption.visibility = View.VISIBLE
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_audit_state)!!.setImageResource(R.mipmap.ic_submit_success)
                val tvDesc = findViewById<TextView>(R.id.tv_desc)!!
                tvDesc.visibility = View.GONE

                mTvOption.visibility = View.VISIBLE
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_audit_state)!!.setImageResource(R.mipmap.survey_audit_fail)
                val tvDesc = findViewById<TextView>(R.id.tv_desc)!!
                tvDesc.text = "审核未通过，请编辑未通过信息"
                tvDesc.visibility = View.VISIBLE

                val btnReturn = findViewById<Button>(R.id.btn_return)!!
                // Only state 3 reveals btn_return, which is this screen's only path into
                // SurveyorAuthenticationInfoActivity.
                btnReturn.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }
}
