/*
 * Adapter that turns a list of fault code detail records into rows of five text fields: scope,
 * Chinese and English definition, category and background text. Data comes in through setData,
 * which replaces the contents, or addData, which appends; both redraw the list. Rows are recycled
 * through a view holder stored in each row's tag.
 */
package com.zaldalor.pinan.activity.detection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.FaultCodeDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FaultCodeDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the constructor's list itself, not a copy; setData clears and refills that same list.
     */
    private List<FaultCodeDetail> mTestItems;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public FaultCodeDetailAdapter(Context context, List<FaultCodeDetail> testItems) {

        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

        // A null list becomes an empty one, so getCount and setData never work on null.
        if (null == testItems) {
            mTestItems = new ArrayList<FaultCodeDetail>();
        } else {
            mTestItems = testItems;
        }

        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    public void setData(List<FaultCodeDetail> data) {
        mTestItems.clear();
        // Null or empty data leaves the adapter empty after the clear, rather than keeping the old
        // rows.
        if (null != data && data.size() > 0) {
            mTestItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(FaultCodeDetail data) {
        // Appends at the end, unlike the detection adapter, which inserts at the top.
        mTestItems.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public FaultCodeDetail getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are looked up once per inflated row and kept in the holder set as its tag;
        // recycled rows read the holder back.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fault_code_detail_item, null);
            holder.mTvScope = (TextView) convertView.findViewById(R.id.tv_scope);
            holder.mTvChName = (TextView) convertView.findViewById(R.id.tv_ch_name);
            holder.mTvEnName = (TextView) convertView.findViewById(R.id.tv_en_name);
            holder.mTvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            holder.mTvBackKnowledge = (TextView) convertView.findViewById(R.id.tv_back_knowledge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FaultCodeDetail faultCodeDetail = getItem(position);
        // Each field is concatenated with "", so a null value shows as the text "null".
        holder.mTvScope.setText(faultCodeDetail.applyTo + "");
        holder.mTvChName.setText(faultCodeDetail.chDefinition + "");
        holder.mTvEnName.setText(faultCodeDetail.enDefinition + "");
        holder.mTvCategory.setText(faultCodeDetail.category + "");
        holder.mTvBackKnowledge.setText(faultCodeDetail.backKnowledge + "");

        return convertView;
    }

    /**
     * Per-row cache of the five text views, filled once when the row is inflated.
     */
    public class ViewHolder {
        public TextView mTvScope;
        public TextView mTvChName;
        public TextView mTvEnName;
        public TextView mTvCategory;
        public TextView mTvBackKnowledge;
    }

}
