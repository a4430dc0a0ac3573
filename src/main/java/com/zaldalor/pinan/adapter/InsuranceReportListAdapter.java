/*
 * Fills a list of accident reports with one row per AccidentRecord. Each row shows whether the
 * accident involved one car or several, when it happened and which step the report has reached.
 * getView reuses a recycled row when it gets one and rewrites the row's three text views from the
 * record at that position. setData swaps the contents of the held list and redraws.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentRecord;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.ViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class InsuranceReportListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<AccidentRecord> mItems;

    public InsuranceReportListAdapter(Context context, List<AccidentRecord> items) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so getCount and setData need no null checks. A
        // non-null list is kept as it is, so later setData calls clear and refill the caller's own
        // list.
        if (items == null) {
            mItems = new ArrayList<AccidentRecord>();
        } else {
            mItems = items;
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AccidentRecord getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.insurance_report_list_item, parent, false);
        }

        TextView textView = ViewHolder.get(view, R.id.tv_insurance_item_text);
        TextView timeTextView = ViewHolder.get(view, R.id.tv_insurance_item_time);
        TextView tv_accident_status = ViewHolder.get(view, R.id.tv_accident_status);
        final AccidentRecord item = getItem(position);
        // A type of 0 gives the single-car label; any other value gives the multi-car label.
        textView.setText((Integer.valueOf(item.type)) == 0 ? "单车事故" : "多车事故");
        String constraintDate = item.accidentTime;
        try {
            timeTextView.setText(DateFormatUtils.getPassedTime(mContext, DateFormatUtils.stringToLong(constraintDate, "yyyy-MM-dd HH:mm:ss")));
            // Parses the stored seconds-precision time and shows it to the minute. A parse failure
            // jumps to the catch and also skips the status text, since both are set inside this
            // try.
            timeTextView.setText(DateFormatUtils.format(DateFormatUtils.stringToDate(constraintDate, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));

            String statusText =  "";
            // Steps 1 and 2 show the responsibility-determination label only for type 1 and
            // otherwise still show the complete-information label. Steps 3, 5 and 7 show
            // cancelled, and steps 4, 6 and 8 show finished. Any step outside 0 to 8 leaves the
            // label empty.
            switch (item.reportStep){
                case 0:
                    statusText = "完善信息";
                    break;
                case 1:
                case 2:
                    if(item.type == 1){
                        statusText = "责任认定";
                    }else{
                        statusText = "完善信息";
                    }
                    break;
                case 3:
                case 5:
                case 7:
                    statusText = "案件取消";
                    break;
                case 4:
                case 6:
                case 8:
                    statusText = "处理完毕";
                    break;
            }

            tv_accident_status.setText(statusText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }



    public void setData(List<AccidentRecord> data) {
        // data must not be the list this adapter holds. clear runs first, so addAll would then
        // copy nothing and the list would stay empty.
        mItems.clear();
        if (data != null && data.size() > 0) {
            mItems.addAll(data);
        }
        notifyDataSetChanged();
    }
}
