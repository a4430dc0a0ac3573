/*
 * Binds AccidentBean records to list rows and turns a tap on a row into navigation. convert fills
 * the type label from sourceType and the time reformatted to minute precision. It also sets a
 * status text and color derived from reportStep. The root view of each row is registered as a
 * child click target, and the adapter listens to its own child clicks. onItemChildClick then uses
 * ARouter to pick a destination screen by reportStep, passing the record id and, for some steps,
 * extra flags or times.
 */
package com.zaldalor.accident.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.accident.R
import com.zaldalor.basemodule.bean.accident.AccidentBean
import com.zaldalor.commonlibrary.utils.DateFormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.ParseException
import java.util.Date

class AccidentRecordAdapter : BaseQuickAdapter<AccidentBean,BaseViewHolder>(R.layout.accid_adapter_accident_record_item_layout) ,BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Compared against reportStep both when binding the status and when routing a click.
     */
    private val stepProcessing = 101

    /**
     * Works together with addOnClickListener in bindItem; without either call, taps on rows do
     * nothing.
     */
    init {
        setOnItemChildClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: AccidentBean) { //绑定item布局数据
        bindItem(helper, item)
    }

    /**
     * 绑定内容
     */
    protected fun bindItem(helper: BaseViewHolder, item: AccidentBean) {
        // 设置事故类型
        when (item.sourceType) {
            // For sourceType 0 the label depends on type: 0 gives one label and any other value
            // gives the other. sourceType values outside 0, 1 and 2 set no text, so the view keeps
            // what it already shows.
            0 -> helper.setText(R.id.tv_accident_type, if (item.type == 0) "单车事故" else "双车事故")
            1 -> helper.setText(R.id.tv_accident_type, "后视镜报案")
            2 -> helper.setText(R.id.tv_accident_type, "小程序报案")
        }
        // 设置事故时间
        var accidentTime: String
        // Parses the stored time with seconds and reformats it without them. Only ParseException
        // falls back to an empty string.
        try {
            accidentTime =
                    DateFormatUtils.format(DateFormatUtils.parseDate(item.accidentTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm")
        } catch (e: ParseException) {
            accidentTime = ""
        }

        helper.setText(R.id.tv_accident_time, accidentTime)
        // 状态描述
        val reportStep = item.reportStep
        // Steps 101, 0, 1, 2, 4 and 5 show the blue ongoing status. Step 3 shows the grey
        // cancelled status, and 6 or any other value shows the grey finished status.
        var status = "进行中"
        var colorId = R.color.base_color_4c81ca
        when {
            reportStep == stepProcessing || reportStep == 0 || reportStep == 1 || reportStep == 4 || reportStep == 2 || reportStep == 5 -> {
                status = "进行中"
                colorId = R.color.base_color_4c81ca
            }
            reportStep == 3 -> {
                status = "取消"
                colorId = R.color.base_color_b5bac2
            }
            reportStep == 6 -> {
                status = "完成"
                colorId = R.color.base_color_b5bac2
            }
            else -> {
                status = "完成"
                colorId = R.color.base_color_b5bac2
            }
        }
        helper.setText(R.id.tv_accident_status, status)
        helper.setTextColor(R.id.tv_accident_status, ContextCompat.getColor(mContext, colorId))
        helper.addOnClickListener(R.id.rl_record_item_root)
    }

    /**
     * 点击监听
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position comes from the click callback, so it indexes the adapter's current data list.
        val item = data[position] as AccidentBean
        val postcard = ARouter.getInstance()
        val reportStep = item.reportStep
        // Routing by step: 101 goes to the home screen with isHideRecord, 0 to one of two info
        // screens chosen by type, and 1 to police help. Step 2 goes to advice, 3, 7 and 8 to the
        // detail screen, 4 to duty info with canUpdate, and 6 to detail. Step 5 and any other
        // value start no navigation.
        when {
            reportStep == stepProcessing -> postcard.build("/accid/AccidentHomeActivity")
                    .withBoolean("isHideRecord", true).withLong("accidentId", item.id).navigation()
            reportStep == 0 -> {
                if (item.type == 0) {
                    postcard.build("/accid/OneCarPerfectInfoActivity").withLong("accidentId", item.id).navigation()
                } else {
                    postcard.build("/accid/MoreCarPerfectInfoActivity").withLong("accidentId", item.id).navigation()
                }
            }
            // A missing time is replaced by the current time and written back into the item, so
            // later taps reuse it. If both are missing, both parse to the same millisecond value.
            reportStep == 1 -> {
                if (item.assistanceStartTime.isNullOrEmpty()) {
                    item.assistanceStartTime = DateFormatUtils.format(Date(), "yyyy-MM-dd HH:mm:ss")
                }
                if (item.serverTime.isNullOrEmpty()) {
                    item.serverTime = DateFormatUtils.format(Date(), "yyyy-MM-dd HH:mm:ss")
                }
                val serverTime = DateFormatUtils.parseToMillis(item.serverTime, "yyyy-MM-dd HH:mm:ss")
                val assistanceStartTime =
                        DateFormatUtils.parseToMillis(item.assistanceStartTime,
                            "yyyy-MM-dd HH:mm:ss")
                postcard.build("/accid/AccidentPoliceHelpActivity").withLong("serverTime", serverTime)
                    .withLong("assistanceStartTime", assistanceStartTime)
                    .withLong("accidentId", item.id).navigation()
            }
            reportStep == 2 -> {
                postcard.build("/accid/AccidentPoliceAdviceActivity").withLong("accidentId", item.id).navigation()
            }
            reportStep == 3 || reportStep == 7 || reportStep == 8 -> {
                postcard.build("/accid/AccidentDetailActivity").withLong("accidentId", item.id).navigation()
            }
            reportStep == 4 -> postcard.build("/accid/AccidentDutyInfoActivity")
                    .withBoolean("canUpdate", true).withLong("accidentId", item.id).navigation()
            reportStep == 6 -> postcard.build("/accid/AccidentDetailActivity")
                    .withLong("accidentId", item.id).navigation()
        }
    }
}
