/*
 * Backs a ListView of NearArea rows, each showing a top name, an optional bottom name and a check
 * mark when the area is selected. The adapter holds the caller's list object itself and changes it
 * in place. Every data method except clearData redraws through notifyDataSetChanged. Selection is
 * kept in each item's selected flag: setSelectedItem marks at most one item by a 1-based position,
 * and getSelectedNearArea returns the first marked item.
 */
package com.zaldalor.pinan.activity.violation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.NearArea;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private final String TAG = "AreaAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the same list object passed to the constructor, not a copy, so changes here show in
     * the caller's list and the reverse. A null argument becomes a fresh empty list, so this field
     * is never null afterwards.
     */
    private List<NearArea> mTestItems;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public AreaAdapter(Context context, List<NearArea> testItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        if (testItems == null) {
            mTestItems = new ArrayList<NearArea>();
        } else {
            mTestItems = testItems;
        }

        mImageLoader = ImageLoader.getInstance();

        // Images get the default header drawable while loading, for an empty URI and on failure.
        // They are not cached in memory or on disk, are decoded as RGB_565 and are drawn with a
        // corner radius of 360.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .showImageOnFail(R.drawable.iv_default_user_header)
                .cacheInMemory(false).cacheOnDisc(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(360)).build();
    }

    public void setData(List<NearArea> testItems) {

        // The held list is cleared before copying, so passing that same list back in, for example
        // the result of getData, leaves it empty.
        mTestItems.clear();
        if (testItems != null && testItems.size() > 0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public List<NearArea> getData() {
        return mTestItems;
    }

    public void addData(List<NearArea> testItems) {
        // testItems must not be null, because the for-each loop over it would throw a
        // NullPointerException.
        for (NearArea notify : testItems) {
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here, so the caller must trigger notifyDataSetChanged, for example through
     * setData, before the list reflects the change.
     */
    public void clearData() {
        if (mTestItems != null) {
            mTestItems.clear();
        }
    }

    public void addFirstData(NearArea replie) {
        mTestItems.add(0, replie);
        notifyDataSetChanged();
    }

    public void deleteData(NearArea replie) {
        // An item not in the list is ignored, but a redraw still happens. remove(Object) drops
        // only the first equal element.
        if (mTestItems.indexOf(replie) != -1)
            mTestItems.remove(replie);

        notifyDataSetChanged();
    }

    public void setSelectedItem(int i) {
        if (mTestItems != null) {
            // The argument is 1-based. For example, with three items, i=2 becomes index 1, which
            // alone is marked. i=0, or any value above the size, clears every mark.
            i = i-1;
            for (int j = 0; j < mTestItems.size(); j++) {
                if (i == j){
                    mTestItems.get(j).selected = true;
                }else{
                    mTestItems.get(j).selected = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    public NearArea getSelectedNearArea(){
        for (NearArea item:mTestItems){
            if(item.selected){
                return item;
            }
        }
        // Returns null when no item is marked.
        return null;
    }


    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public NearArea getItem(int i) {
        return mTestItems.get(i);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh = null;
        // New rows store their ViewHolder as the tag. Recycled rows reuse it, so every field must
        // be reset below for each position.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_violation_near_area_item, null);
            vh.areaTop = (TextView) convertView.findViewById(R.id.tv_area_top);
            vh.areaBottom = (TextView) convertView.findViewById(R.id.tv_area_bottom);
            vh.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        NearArea ps = getItem(position);
        vh.areaTop.setText(ps.nameTop);

        // Visibility is set in both branches because a recycled row may still show the previous
        // item's bottom text.
        if (!TextUtils.isEmpty(ps.nameBottom)) {
            vh.areaBottom.setText(ps.nameBottom);
            vh.areaBottom.setVisibility(View.VISIBLE);
        }else{
            vh.areaBottom.setVisibility(View.GONE);
        }

        vh.iv_selected.setVisibility(ps.selected ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public class ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;
        public ImageView iv_selected;
    }
}
