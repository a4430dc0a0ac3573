/*
 * Screen where the user picks a join channel, accepts an agreement and applies to take the survey
 * exam. A channel click asks the presenter to load channels, and the presenter answers through
 * showChannels with a picker dialog. The picked name becomes the text of the channel view, and the
 * picked id is stored as that view's tag. The apply button reads the tag back and opens the exam
 * screen only when the device type is 1, a channel is set and the agreement box is checked.
 * initData registers a listener on mIvBack, so initView must assign it first.
 */
package com.zaldalor.survey.join

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.SexDialogBean
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dialog.PermissionDialogs
import com.zaldalor.basemodule.dialog.SexPickerDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyChannel
import com.zaldalor.survey.join.contract.ChannelContract
import com.zaldalor.survey.join.presenter.ChannelPresenter
import kotlinx.android.synthetic.main.survey_activity_survey_join.*

/**
 * 参与评估
 */
@Route(path = "/survey/SurveyJoinActivity")
class SurveyJoinActivity : AbsMvpActivity<ChannelPresenter>(), View.OnClickListener,
        ChannelContract.ChannelView {

    // Delegates to createPresenter, which binds a new ChannelPresenter to this activity as its
    // view.
    override fun newPresenter(): ChannelPresenter {
        return createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.survey_activity_survey_join

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvTitle.text = getString(R.string.survey_survey_title)
    }

    override fun initData() {
        val agreementText = cb_agree.text.toString()
        val spannableString = SpannableStringBuilder(agreementText)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.survey_color_4c81ca))
        // Colors from index 2 to the end, leaving the first two characters plain; for a
        // 10-character text, characters 3 to 10 are colored. The checkbox text must be at least 2
        // characters long, or setSpan throws.
        spannableString.setSpan(colorSpan, 2, agreementText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        cb_agree.text = spannableString

        mIvBack.setOnClickListener(this)
        tv_choose_join_channel.setOnClickListener(this)
        tv_assess_agreement.setOnClickListener(this)
        btn_apply.setOnClickListener(this)
    }

    protected fun createPresenter(): ChannelPresenter {
        return ChannelPresenter(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.iv_back -> {
                finish()
            }

            R.id.tv_choose_join_channel -> {
                presenter.loadChannels()
            }

            R.id.tv_assess_agreement -> {
                val intent = Intent(this, SurveyAgreementActivity::class.java)
                // Picks the agreement page by whether the base address contains "alpha" or "beta".
                // The literal shown contains neither, so the master page is used.
                val webUrl = when {
                    "http://api2.survey.example/".contains("alpha") -> "http://alpha.master.survey.example/mirror/agreement_info.html?type=4"
                    "http://api2.survey.example/".contains("beta") -> "http://beta.master.survey.example/mirror/agreement_info.html?type=4"
                    else -> "http://master.survey.example/mirror/agreement_info.html?type=4"
                }
                intent.putExtra("webUrl", webUrl)
                startActivity(intent)
            }

            R.id.btn_apply -> {
                // The device check runs first, so a user whose device type is not 1 sees the
                // bind-device dialog even before choosing a channel.
                if (CarStore().carOrNew.deviceType != 1) {
                    PermissionDialogs.showBindDeviceDialog(this)
                    return
                }

                // Both the text and the tag are checked, because only a selection in showChannels
                // sets the tag.
                if (tv_choose_join_channel.text.toString().trim().isEmpty()
                        || tv_choose_join_channel.tag == null) {
                    showToast(getString(R.string.survey_choose_join_channel_hint))
                    return
                }

                // The cast relies on the tag holding the Long id set in onSelected.
                val channelId = tv_choose_join_channel.tag as Long
                if (!cb_agree.isChecked) {
                    ToastUtils.show(this, "请同意共享公估协议")
                    return
                }

                val intent = Intent(this, SurveyExamH5Activity::class.java)
                intent.putExtra("channel_id", channelId)
                startActivity(intent)
            }

        }
    }

    /**
     * 显示渠道列表弹窗
     */
    override fun showChannels(data: MutableList<SurveyChannel>) {
        // Each channel becomes a picker item, with districtId as its id and cityName as its label,
        // in the same order.
        val list = mutableListOf<SexDialogBean>()
        data.forEach {
            list.add(SexDialogBean(it.districtId, it.cityName))
        }

        // The current channel text is passed as the preselected name, so reopening the picker
        // starts at the last choice.
        SexPickerDialog(this, list, tv_choose_join_channel.text.toString().trim(), object : SexPickerDialog.OnSexSelectListener {
            override fun onSelected(id: Long, name: String?) {
                tv_choose_join_channel.text = name
                // This tag is the channel id that the apply button sends as "channel_id".
                tv_choose_join_channel.tag = id
            }
        }).show()
    }
}
