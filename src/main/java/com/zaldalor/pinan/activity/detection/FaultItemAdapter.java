/*
 * Feeds a list of fault items into a list view. Each row shows a code line and a description line,
 * and tapping a row opens FaultCodeDetailActivity with that item's code. The adapter keeps the
 * list it is given, so setData and addData edit that same list in place. Each then calls
 * notifyDataSetChanged so the view re-reads getCount and getView.
 */
package com.zaldalor.pinan.activity.detection;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.CarDectedResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障码详情
 */
public class FaultItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list, never null after construction. When the caller passed a list, this is the
     * caller's own list object, not a copy.
     */
    private List<CarDectedResult.DetectionItem.FaultItem> mTestItems;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public FaultItemAdapter(Context context, List<CarDectedResult.DetectionItem.FaultItem> testItems) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // A null argument becomes an empty list, so getCount returns 0 instead of failing.
        if (testItems == null) {
            mTestItems = new ArrayList<>();
        } else {
            mTestItems = testItems;
        }
        /***********加载图片************/
        mImageLoader = ImageLoader.getInstance();
        // DisplayImageOptions(默认的)
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    public void setData(List<CarDectedResult.DetectionItem.FaultItem> testItems) {
        // The list already held must not go through clear, because clearing it would also empty
        // the source before addAll copies from it; a refresh is all that is needed.
        if (testItems == mTestItems) {
            notifyDataSetChanged();
            return;
        }
        mTestItems.clear();
        // Null or empty input leaves the list cleared, so setData(null) shows no rows.
        if (testItems != null && testItems.size() > 0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public void addData(CarDectedResult.DetectionItem.FaultItem item) {
        mTestItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public CarDectedResult.DetectionItem.FaultItem getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the item across
        // setData calls.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder vh = null;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated only when no recycled view is offered. The ViewHolder tag stores the
        // three child lookups so a recycled row skips findViewById.
        if (contentView == null) {
            vh = new ViewHolder();
            contentView = li.inflate(R.layout.fault_item, null);
            vh.mFaultCode = (TextView) contentView.findViewById(R.id.tv_fault_code);
            vh.mFaultDetail = (TextView) contentView.findViewById(R.id.tv_fault_detail);
            vh.mRoot = (RelativeLayout) contentView.findViewById(R.id.fault_item_root);
            contentView.setTag(vh);
        } else {
            vh = (ViewHolder) contentView.getTag();
        }

        final CarDectedResult.DetectionItem.FaultItem item = getItem(position);
        // Labels are prefixed in place, e.g. a code A1 shows as 故障码:A1.
        vh.mFaultCode.setText("故障码:" + item.faultCode);
        vh.mFaultDetail.setText("故障描述:" + item.faultDescription);
        // The code is stored on the row view under R.id.root_id, and the click handler reads it
        // back from the clicked view. A recycled row therefore opens the code it currently shows.
        vh.mRoot.setTag(R.id.root_id, item.faultCode);
        vh.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FaultCodeDetailActivity.class);
                // The detail screen receives the code as a string extra named faultCode.
                intent.putExtra("faultCode", v.getTag(R.id.root_id).toString());
                mContext.startActivity(intent);
            }
        });
        return contentView;
    }

    public class ViewHolder {
        public RelativeLayout mRoot;
        public TextView mFaultCode;
        public TextView mFaultDetail;
    }
}
