/*
 * Lists accident records in a BaseQuickAdapter and routes a tap on a row to the screen that
 * matches the record's progress. convert fills each row with the accident kind, the accident time
 * without seconds and a status label derived from reportStep and type, then registers the row root
 * for child clicks. The constructor makes the adapter its own child-click listener, so those
 * clicks arrive in onItemChildClick. That method picks an ARouter path from the same reportStep
 * groups and passes the record id on every route.
 */
package com.zaldalor.pinan.activitys.insurance.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentRecord;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;

public class InsuranceReportListAdapter extends BaseQuickAdapter<AccidentRecord, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{

    public InsuranceReportListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccidentRecord item) {
        // type 0 is labelled single-car; any other value is labelled multi-car.
        helper.setText(R.id.tv_insurance_item_text, item.type == 0?"单车事故":"多车事故");
        try {
            // Parses the full timestamp and re-formats it without the seconds field; if parsing
            // fails, the time text is not set for this row.
            String s = DateFormatUtils.format(DateFormatUtils.stringToDate(item.accidentTime, "yyyy-MM-dd HH:mm:ss")
                    , "yyyy-MM-dd HH:mm");
            helper.setText(R.id.tv_insurance_item_time,s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A reportStep outside the listed cases leaves the label empty.
        String status = "";
        switch (item.reportStep) {
            case 0:
                status = "完善信息";
                break;
            case 1:
            case 2:
                // Steps 1 and 2 show "责任认定" only for type 1; other types still show "完善信息".
                if (item.type == 1) {
                    status = "责任认定";
                } else {
                    status = "完善信息";
                }
                break;
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
                status = "案件取消";
                break;
            case 4:
            case 6:
            case 9:
                status = "处理完毕";
                break;
        }
        helper.setText(R.id.tv_accident_status, status);

        // Without this registration, taps on the row root would not reach onItemChildClick.
        helper.addOnClickListener(R.id.rl_insurance_item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AccidentRecord bean = getData().get(position);
        // The initial path applies to any reportStep outside the listed cases; each case below
        // replaces it with setPath.
        Postcard build = ARouter.getInstance().build("/main/InsuranceDetailActivity");

        switch (bean.reportStep) {
            case 0:
                if (bean.type == 0)
                    build.setPath("/main/InsurancePrefectAccidentInfoOneCarActivity");
                else
                    build.setPath("/main/InsurancePerfectInfoMoreActivity");
                break;
            case 1:
                try {
                    // The path is set before parsing, so a ParseException still navigates but
                    // drops whichever time extras had not yet been added.
                    build.setPath("/main/InsurancePoliceHelpDealActivity");

                    build.withLong("assistanceStartTime",
                            DateFormatUtils.stringToLong(bean.assistanceStartTime,"yyyy-MM-dd HH:mm:ss"));

                    build.withLong("serverTime",
                            DateFormatUtils.stringToLong(bean.serverTime,"yyyy-MM-dd HH:mm:ss"));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                build.setPath("/main/InsurancePoliceAdviceActivity");
                break;
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
                build.setPath("/main/InsuranceDetailActivity");
                break;
            case 4:
            case 6:
            case 9:
                build.setPath("/main/InsuranceReportDetailActivity");
                // Only multi-car records (type 1) carry the insuranceType extra.
                if (bean.type == 1) build.withInt("insuranceType", 1);
                break;
        }
        // Added after the switch, so every route, including the default path, receives the record
        // id.
        build.withInt("accidentId", bean.id);
        build.navigation();
    }
}
