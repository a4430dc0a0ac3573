/*
 * Binds survey records to list rows and decides where a tap on a row leads. The constructor
 * registers the adapter as its own child-click listener, and bindItem registers each row's root
 * view for clicks; both are needed before onItemChildClick runs. bindItem fills the type, time,
 * address and status of a row. onItemChildClick picks a destination from the status code and then
 * from several submitted flags, in a fixed order. It opens that destination either by an ARouter
 * path or by an explicit Intent, each carrying survey_id.
 */
package com.zaldalor.survey.home.record;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.survey.R;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.perfect.SurveyPhotoAuditActivity;
import com.zaldalor.survey.home.perfect.SurveyReportH5Activity;
import com.zaldalor.survey.home.perfect.SurveyReportPerfectActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 * desc  : 我的测勘单记录适配器
 * </pre>
 */
public class SurveyRecordAdapter extends BaseQuickAdapter<SurveyDetailBean,
        BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Registering here only takes effect for views passed to addOnClickListener in bindItem.
     */
    public SurveyRecordAdapter() {
        super(R.layout.survey_survey_record_item_layout);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyDetailBean item) {
        bindItem(helper, item);
    }

    /**
     * 绑定项
     *
     * @param lh     帮助类
     * @param record 测勘单
     */
    protected void bindItem(BaseViewHolder lh, SurveyDetailBean record) {
        // An empty or null accident type shows the placeholder "待确认" instead of a blank field.
        if (TextUtils.isEmpty(record.getAccidentType())) {
            lh.setText(R.id.tv_accident_type, "待确认");
        } else {
            lh.setText(R.id.tv_accident_type, record.getAccidentType());
        }
        // Reformats createTime from seconds precision to minutes, dropping the seconds field. A
        // null result from DateUtils becomes an empty string, so the row shows nothing rather than
        // stale text.
        String date = DateUtils.formatDate(record.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        if (date == null) {
            date = "";
        }
        lh.setText(R.id.tv_accident_date, date);
        String address;
        // Prefers address and falls back to addressInput only when address is empty; addressInput
        // itself is not checked.
        if (!TextUtils.isEmpty(record.getAddress())) {
            address = record.getAddress();
        } else {
            address = record.getAddressInput();
        }
        lh.setText(R.id.tv_accident_address, address);
        String status;
        TextView tvStatus = (TextView) lh.getView(R.id.tv_accident_status);
        // Only 2, 3 and 4 map to finished states, all shown in the same muted color. Every other
        // value, including 0 and 5, shows "进行中" in the highlight color.
        int staus = record.getStatus();
        if (staus == 2) {
            status = "已完成";
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.survey_color_737e8d));
        } else if (staus == 3) {
            status = "已取消";
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.survey_color_737e8d));
        } else if (staus == 4) {
            status = "平台取消";
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.survey_color_737e8d));
        } else {
            status = "进行中";
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.survey_color_fd5b5e));
        }
        tvStatus.setText(status);
        // Without this registration, taps on the row root never reach onItemChildClick.
        lh.addOnClickListener(R.id.ll_survey_item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data list, so it must match what is bound on
        // screen.
        SurveyDetailBean record = getData().get(position);
        long surveyId = record.getId();
        int staus = record.getStatus();
        // The first matching branch wins, so status checks run before the submitted flags. For
        // example, status 5 with photoCertifiedSubmitted 1 opens photo audit through the status
        // branch. Status 5 with photoCertifiedSubmitted 2 falls through to the flags, which are
        // checked in the order scene, wrecker, photo, order, report 1, report 2. Statuses 0, 3 and
        // 4 do nothing.
        if (staus == 3 ||
                staus == 0 || staus == 4) {
            //已取消、平台取消及状态0时不跳转
        } else if (staus == 2) {
            //已完成，查看详情
            ARouter.getInstance().build("/survey/SurveyDetailActivity")
                    .withLong("survey_id", surveyId).navigation();
        } else if (staus == 5
                && record.getPhotoCertifiedSubmitted() != 2) {
            //跳转照片审核页
            Intent intent = new Intent(mContext, SurveyPhotoAuditActivity.class);
            // Photo audit also receives wrecker_submit_time from the record; both photo-audit
            // branches pass the same two extras.
            intent.putExtra("survey_id", surveyId);
            intent.putExtra("wrecker_submit_time", record.getWreckerSubmitTime());
            mContext.startActivity(intent);
        } else if (record.getSceneSubmitted() == 1) {
            //跳转现场信息页
            ARouter.getInstance().build("/survey/SurveyInfoActivity")
                    .withLong("survey_id", surveyId).navigation();
        } else if (record.getWreckerSubmitted() == 1) {
            //跳转完善拖车信息页
            ARouter.getInstance().build("/survey/SurveyPerfectWreckerActivity").withLong("survey_id", surveyId).navigation();
        } else if (record.getPhotoCertifiedSubmitted() == 1) {
            //跳转照片审核页
            Intent intent = new Intent(mContext, SurveyPhotoAuditActivity.class);
            intent.putExtra("survey_id", surveyId);
            intent.putExtra("wrecker_submit_time", record.getWreckerSubmitTime());
            mContext.startActivity(intent);
        } else if (record.getOrderSubmitted() == 1) {
            //跳转事故信息页
            ARouter.getInstance().build("/survey/SurveyAccidentInfoActivity").withLong("survey_id", surveyId).navigation();
        } else if (record.getReportSubmitted() == 1) {
            //跳转H5报告页
            Intent intent = new Intent(mContext, SurveyReportH5Activity.class);
            // reportSubmitted 1 opens the web report page; the value 2 in the next branch opens
            // the native one instead.
            intent.putExtra("survey_id", surveyId);
            mContext.startActivity(intent);
        } else if (record.getReportSubmitted() == 2) {
            //跳转原生报告完善页
            Intent intent = new Intent(mContext, SurveyReportPerfectActivity.class);
            intent.putExtra("survey_id", surveyId);
            mContext.startActivity(intent);
        } else {
            //其余情况打开详情页并带上intent_type
            ARouter.getInstance().build("/survey/SurveyDetailActivity")
                    .withLong("survey_id", surveyId).withInt("intent_type", 1).navigation();
        }
    }
}
