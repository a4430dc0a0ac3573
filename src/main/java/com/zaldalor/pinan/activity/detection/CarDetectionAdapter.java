/*
 * Backs the detection result list: each row shows an item's icon and title, a nested fault list,
 * and either a status arrow or a loading indicator. The activity drives it through three pieces of
 * shared state: the item list, the index of the row being checked (isChecking), and a flag that
 * shows or hides every nested fault list (isExpand). Each setter calls notifyDataSetChanged, so
 * the list redraws at once. getErrorCount both counts faults and moves faulted items to the top.
 */
package com.zaldalor.pinan.activity.detection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.CarDectedResult;
import com.zaldalor.pinan.view.AVLoadingIndicatorView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarDetectionAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Rows in display order. The constructor stores the list it is given rather than a copy, so
     * setData, addData and getErrorCount also change the caller's list.
     */
    private List<CarDectedResult.DetectionItem> mTestItems;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * When true, every row's nested fault list is visible; when false, all of them are gone.
     */
    private boolean isExpand = false;

    /**
     * Position of the row shown as still being checked; -1 means no row, so every row shows its
     * arrow.
     */
    private int isChecking = -1;

    public CarDetectionAdapter(Context context, List<CarDectedResult.DetectionItem> testItems) {

        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

        if (null == testItems) {
            mTestItems = new ArrayList<CarDectedResult.DetectionItem>();
        } else {
            mTestItems = testItems;
        }

        mImageLoader = ImageLoader.getInstance();
        // Icons are cached in memory and on disk, so rows scrolled back into view take their
        // images from the cache.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    public void setIsChecking(int position) {
        this.isChecking = position;
        notifyDataSetChanged();
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
        notifyDataSetChanged();
    }

    public void setData(List<CarDectedResult.DetectionItem> data) {
        mTestItems.clear();
        if (null != data && data.size() > 0) {
            mTestItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(CarDectedResult.DetectionItem data) {
        // The new item goes to index 0, so setting the checking index to 0 gives the newest item
        // the loading indicator.
        this.isChecking = 0;
        mTestItems.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * The fault count is the summed size of every non-null faultItems list; items without a list
     * add nothing.
     */
    public int getErrorCount() {
        List<CarDectedResult.DetectionItem> datas = new ArrayList<>();
        // Takes the items that have a fault list out of the list in order, then re-inserts each
        // one at index 0. Example: [A, x, B] with A and B faulted becomes [B, A, x], so faulted
        // items come first, in reverse of their previous order.
        Iterator<CarDectedResult.DetectionItem> iterator = mTestItems.iterator();
        while (iterator.hasNext()) {
            CarDectedResult.DetectionItem detectionItem = iterator.next();
            if (null != detectionItem.faultItems) {
                datas.add(detectionItem);
                iterator.remove();
            }
        }
        for (CarDectedResult.DetectionItem data : datas) {
            mTestItems.add(0, data);
        }
        int count = 0;
        for (int i = 0; i < mTestItems.size(); i++) {
            CarDectedResult.DetectionItem detectionItem = mTestItems.get(i);
            if (null != detectionItem.faultItems) {
                count += detectionItem.faultItems.size();
            }
        }
        // Notifies because the reordering above changed row positions, even though no item was
        // added.
        notifyDataSetChanged();
        return count;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public CarDectedResult.DetectionItem getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when getErrorCount reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the row and looks up its child views only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_car_detection, null);
            holder.mAvLoading = (AVLoadingIndicatorView) convertView.findViewById(R.id.av_loading);
            holder.mIconDected = (ImageView) convertView.findViewById(R.id.iv_icon_dected);
            holder.mTvQuestionName = (TextView) convertView.findViewById(R.id.tv_question_name);
            holder.mRightArrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
            holder.mFaultItemList = (ListView) convertView.findViewById(R.id.fault_list);
            holder.mRoot = (LinearLayout) convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CarDectedResult.DetectionItem item = getItem(position);

        mImageLoader.displayImage("http://api.carbox.example/" + item.icon,
                holder.mIconDected, mOptions);
        // Concatenating with "" makes a null title show as the text "null".
        holder.mTvQuestionName.setText("" + item.title);

        if (isExpand) {
            holder.mFaultItemList.setVisibility(View.VISIBLE);
        } else {
            holder.mFaultItemList.setVisibility(View.GONE);
        }

        // Any row other than the checking one gets a fresh fault adapter, an arrow icon chosen by
        // whether faultItems is null, and a height fitted to its faults. The checking row only
        // swaps the arrow for the loading indicator.
        if (isChecking == -1 || isChecking != position) {
            holder.mRightArrow.setVisibility(View.VISIBLE);
            holder.mAvLoading.setVisibility(View.GONE);
            FaultItemAdapter faultItemAdapter = new FaultItemAdapter(mContext, item.faultItems);
            holder.mFaultItemList.setAdapter(faultItemAdapter);

            if (null != item.faultItems) {
                holder.mRightArrow.setBackgroundResource(R.drawable.icon_fault);
            } else {
                holder.mRightArrow.setBackgroundResource(R.drawable.icon_cross);
            }

            // Must come after setAdapter, because the height is computed from the adapter that was
            // just set.
            setPullLvHeight(holder.mFaultItemList);
        } else {
            holder.mRightArrow.setVisibility(View.GONE);
            holder.mAvLoading.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        public AVLoadingIndicatorView mAvLoading;
        public ListView mFaultItemList;

        public ImageView mIconDected;
        public TextView mTvQuestionName;
        public ImageView mRightArrow;
        public LinearLayout mRoot;
    }


    // Sizes the nested list to the full height of its items
    private int setPullLvHeight(ListView pull) {
        int totalHeight = 0;
        ListAdapter adapter = pull.getAdapter();
        int len = adapter.getCount();
        // Builds and measures each item with an unspecified size and adds up the heights.
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, pull);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        // Adds one divider between each pair of rows. Example: three rows of 40 px with a 2 px
        // divider give 120 + 2 × 2 = 124.
        params.height = totalHeight + (pull.getDividerHeight() * (pull.getCount() - 1));
        pull.setLayoutParams(params);
        return params.height;
    }
}
