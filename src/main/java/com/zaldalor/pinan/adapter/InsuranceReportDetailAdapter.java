/*
 * Shows the progress of an accident report as a fixed five-row list: a header with a progress bar,
 * three step rows, and a footer with the service phone number. The report type, which the inline
 * comments label 0 for the claim flow and 1 for liability determination, sets the row count and
 * the step texts. The accident's reportStep sets the status of the header and of the third step.
 * Every getView call inflates a new row from mData and its accident, and setData replaces both
 * before refreshing the list.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.view.DotEndlessView;
import com.zaldalor.pinan.view.InsuranceProgressView;

public class InsuranceReportDetailAdapter extends BaseAdapter {

    private Context mContext;
    private AccidentDetail mData;
    private AccidentDetail.Accident mAccidentData;
    private int mInsuranceType;

    /**
     * The accident part is cached only when data is given; with null data getCount is 0, so no row
     * reads it.
     */
    public InsuranceReportDetailAdapter(Context context, AccidentDetail data, int insuranceType) {
        this.mInsuranceType = insuranceType;
        mContext = context;
        mData = data;
        if (mData != null) {
            mAccidentData = mData.accident;
        }
    }

    @Override
    public int getCount() {
        // Only types 0 and 1 give rows, five each: 0 is the header, 1 to 3 are steps and 4 is the
        // footer. Any other type, or null data, gives an empty list.
        int i = 0;
        if (mData != null) {

            if (mInsuranceType == 1) {
                i = 5;
            } else if (mInsuranceType == 0) {
                i = 5;
            }
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Picks the row by position and ignores convertView, so every row is newly inflated and
        // bound. Position 4 goes to the footer, so loadItemView is reached only for positions 1 to
        // 3.
        return position == 0 ? loadHeaderView() :
                position == (getCount() - 1) ? loadFootView() : loadItemView(position);
    }

    private View loadFootView() {

        View footView = View.inflate(mContext, R.layout.insurance_report_footview_item, null);
        TextView phoneTips = (TextView) footView.findViewById(R.id.tv_insurance_phone_tips);
        TextView serviceTime = (TextView) footView.findViewById(R.id.tv_insurance_service_time);
        LinearLayout mLlReportRoot = (LinearLayout) footView.findViewById(R.id.ll_insurance_report_root);
        // Both the phone number and the service time come from the first wreckers entry.
        phoneTips.setText(" "+mData.wreckers.get(0).serviceTel);
        serviceTime.setText(String.format("客服在线时间："+"%s",mData.wreckers.get(0).serviceTime));

        mLlReportRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer opens the dialer with the number filled in, but only when the
                // number has at least five characters.
                if (TextUtils.isEmpty(mData.wreckers.get(0).serviceTel) || mData.wreckers.get(0).serviceTel.length()<5){
                    return;
                }
                Uri uris = Uri.parse("tel:" + mData.wreckers.get(0).serviceTel);
                Intent intent = new Intent(Intent.ACTION_DIAL, uris);
                mContext.startActivity(intent);
            }
        });


        return footView;
    }

    private View loadItemView(int positon) {
        View itemView = View.inflate(mContext, R.layout.insurance_report_item_view, null);
        TextView tvStepName = (TextView) itemView.findViewById(R.id.tv_step_name);
        TextView tvItemTime = (TextView) itemView.findViewById(R.id.tv_insurance_item_time);
        TextView tvItemDesc = (TextView) itemView.findViewById(R.id.tv_insurance_item_desc);
        DotEndlessView view = (DotEndlessView) itemView.findViewById(R.id.dotted);
        // Steps 1 and 2 show a time only when the source timestamp is non-empty; it is read with a
        // millisecond date-time pattern and shown as month, day, hour and minute.
        if (mInsuranceType == 0) {  // 理赔流程
            switch (positon) {
                case 1:
                    tvStepName.setText("完成拍照取证");
                    if (!TextUtils.isEmpty(mAccidentData.accidentTime)) {
                        tvItemTime.setText(DateFormatUtils.format(mAccidentData.accidentTime, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd HH:mm"));
                    }
                    tvItemDesc.setText("");
                    break;
                case 2:
                    tvStepName.setText("完成完善信息");
                    if (!TextUtils.isEmpty(mAccidentData.assistanceStartTime)) {
                        tvItemTime.setText(DateFormatUtils.format(mAccidentData.assistanceStartTime, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd HH:mm"));
                    }
                    tvItemDesc.setText("");
                    break;
                case 3:
                    // In the claim flow, step 3 treats reportStep 6 as waiting and 8 as done with
                    // the insurer's remark; any other step leaves the row's name, time and text as
                    // the layout sets them.
                    if (mAccidentData.reportStep == 6) {
                        tvStepName.setText("等待保险公司处理案件");
                        tvItemTime.setVisibility(View.GONE);
                        tvItemDesc.setText("事故照片与当事人信息已传至保险公司，请等待客服为您服务");
                    } else if (mAccidentData.reportStep == 8) {
                        tvStepName.setText("保险公司已经处理完案件");
                        tvItemTime.setVisibility(View.VISIBLE);
                        tvItemTime.setText(DateFormatUtils.format(mAccidentData.channelEndTime, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd HH:mm"));
                        tvItemDesc.setText("保险处理意见: " + (TextUtils.isEmpty(mAccidentData.channelRemark) ? "" : mAccidentData.channelRemark));
                    }
                    break;

                default:
                    break;
            }
        } else {// 责任认定
            switch (positon) {
                case 1:
                    tvStepName.setText("完成拍照取证");
                    if (!TextUtils.isEmpty(mAccidentData.accidentTime)) {
                        tvItemTime.setText(DateFormatUtils.format(mAccidentData.accidentTime, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd HH:mm"));
                    }
                    tvItemDesc.setText("");
                    break;
                case 2:
                    tvStepName.setText("完成责任认定");
                    if (!TextUtils.isEmpty(mAccidentData.assistanceStartTime)) {
                        tvItemTime.setText(DateFormatUtils.format(mAccidentData.assistanceStartTime, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd HH:mm"));
                    }
                    tvItemDesc.setText(buildInfo());
                    break;
                case 3:

                    // The liability flow also treats reportStep 4 as waiting, and shows the word
                    // for none when the insurer gave no remark, where the claim flow leaves the
                    // remark empty.
                    if (mAccidentData.reportStep == 6 || mAccidentData.reportStep == 4) {
                        tvStepName.setText("等待保险公司处理案件");
                        tvItemTime.setVisibility(View.GONE);
                        tvItemDesc.setText("事故照片与当事人信息已传至保险公司，请等待客服为您服务");
                    } else if (mAccidentData.reportStep == 8) {
                        tvStepName.setText("保险公司已经处理完案件");
                        tvItemTime.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(mAccidentData.channelEndTime)) {
                            tvItemTime.setText(DateFormatUtils.format(mAccidentData.channelEndTime, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd HH:mm"));
                        }

                        tvItemDesc.setText("保险处理意见: " + (TextUtils.isEmpty(mAccidentData.channelRemark) ? "无" : mAccidentData.channelRemark));
                    }
                    break;
                default:
                    break;
            }
        }
        return itemView;
    }

    /**
     * Joins how liability was settled, the duty category and, when police helped, the police
     * remark. For example, policeAssistance 0 with category 2 gives the no-dispute label followed
     * by the own-side-full-duty label. policeAssistance 1 with category 3 and no trafficRemark
     * gives the police label, the equal-duty label, a newline, the police-opinion label and the
     * word for none.
     */
    public String buildInfo() {
        String dutyWay;
        if (mAccidentData.policeAssistance == 0) {
            dutyWay = "无争议：";
        } else {
            dutyWay = "交警协助定责：";
        }
        String remark;
        if (TextUtils.isEmpty(mAccidentData.trafficRemark)) {
            remark = "无";
        } else {
            remark = mAccidentData.trafficRemark;
        }

        String duty = "";
        // Categories other than 1 to 3 add no duty text.
        switch (mAccidentData.dutyCategoryId) {
            case 1:
                duty = "本方无责";
                break;
            case 2:
                duty = "本方全责";
                break;
            case 3:
                duty = "双方同责";
                break;
            default:
                break;
        }

        // The police remark, including its default, is dropped when there was no police
        // assistance.
        remark = mAccidentData.policeAssistance == 0 ? "" : "\n交警处理意见：" + remark;

        return dutyWay + duty + remark;
    }

    private View loadHeaderView() {
        View headerView = View.inflate(mContext, R.layout.insurance_report_header_item, null);

        InsuranceProgressView progressView = (InsuranceProgressView) headerView.findViewById(R.id.insurance_pg);

        // Type 1 sets the progress label at index 1 to the liability-division text and other types
        // set it to the complete-information text. reportStep 8 marks the bar complete, and any
        // other step shows it at the insurer-check stage.
        if (mAccidentData != null) {
            if (mAccidentData.type == 1) {
                progressView.setDescs(1, "责任划分");
            } else {
                progressView.setDescs(1, "完善信息");
            }

            if (mAccidentData.reportStep == 8) {
                progressView.setStatus(InsuranceProgressView.BitmapStatus.BITMAP_STATUE_COMPLETE_INSUNRANCE);
            } else {
                progressView.setStatus(InsuranceProgressView.BitmapStatus.BITMAP_STATUE_INSUNRANCE_CHECK);
            }
        }

        return headerView;
    }


    /**
     * Takes the type from the new accident, replacing the constructor's insuranceType. Null data
     * clears mData but keeps the old accident and type, and the list becomes empty.
     */
    public void setData(final AccidentDetail list) {
        this.mData = list;
        if (mData != null) {
            mAccidentData = mData.accident;
            mInsuranceType = list.accident.type;
        }
        notifyDataSetChanged();
    }
}
