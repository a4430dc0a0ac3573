/*
 * Turns a list of Notify records into security_item rows. Each row shows a relative alarm time, a
 * title-and-address line, a shake-level icon and a small static map. SecurityFragment replaces the
 * list with setData after a refresh and appends to it with addData on load-more. getLastId gives
 * back the id of the last record as the cursor for the next page. Rows reuse their child views
 * through a ViewHolder stored as the row's tag. Map images go through the shared image loader,
 * which shows one default icon while loading, for an empty URL and on failure.
 */
package com.zaldalor.pinan.activity.notify;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.Notify;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 安全通知 列表适配器
 */
public class SecurityMsgAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Never null after construction, because a null argument is replaced by a new list. A non-null
     * argument is stored as it is, so setData and addData change the caller's list too.
     */
    private List<Notify> mTestItems;
    private Context mContext;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Screen width in pixels, read once in the constructor. Both the map view height and the
     * requested map image size come from it.
     */
    private int screenWidth;
    /**
     * Indexed by item.extra.alarmParam. It holds six drawables, so valid levels are 0 to 5.
     */
    private int[] shakeLevel = {R.drawable.shake_level_0, R.drawable.shake_level_1,
            R.drawable.shake_level_2,
            R.drawable.shake_level_3, R.drawable.shake_level_4,
            R.drawable.shake_level_5};

    public SecurityMsgAdapter(Context context, List<Notify> testItems) {
        mContext = context;
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        screenWidth = dm.widthPixels;
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            mTestItems = new ArrayList<Notify>();
        } else {
            mTestItems = testItems;
        }

        // 照片
        mImageLoader = ImageLoader.getInstance();
        // The same default icon covers loading, an empty URI and a failed load. Images are cached
        // in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1) // resource or
                // drawable
                .showImageForEmptyUri(R.drawable.default_icon_1) // resource or drawable
                .showImageOnFail(R.drawable.default_icon_1) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    /**
     * Clears the list first, then copies in the new items, so null or an empty list leaves no
     * rows. Because of this order, passing the list returned by getData would empty it.
     */
    public void setData(List<Notify> testItems) {
        mTestItems.clear();
        if (testItems != null && testItems.size() > 0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself. Changes made through it do not call notifyDataSetChanged.
     */
    public List<Notify> getData() {
        return mTestItems;
    }

    /**
     * Appends in the given order. testItems must not be null, since the for-each loop throws a
     * NullPointerException on null.
     */
    public void addData(List<Notify> testItems) {
        for (Notify notify : testItems) {
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with rows whose ids are 15, 12 and 9, this returns 9; with no rows it returns 0.
     */
    public int getLastId() {
        int id = 0;
        if (mTestItems != null && mTestItems.size() > 0) {
            id = mTestItems.get(mTestItems.size() - 1).id;
        }
        return id;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public Notify getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;

        // A new row is inflated and its child views are cached in a ViewHolder tag. A recycled row
        // reads its holder back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.security_item, null);
            vh.mShakeLevel = (ImageView) convertView.findViewById(R.id.iv_shake_level);
            vh.mShakeContent = (TextView) convertView
                    .findViewById(R.id.tv_shake_msg);
            vh.mTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            vh.mapLocation = (ImageView) convertView.findViewById(R.id.iv_map_location);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Notify item = getItem(position);
        String time = null;
        // If parsing fails, time stays null and the row shows the text "null", because of the
        // string concatenation below.
        try {
            time = DateFormatUtils.getPassedTime1(mContext, DateFormatUtils.stringToLong(item.alarmTime, "yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams lp = vh.mapLocation.getLayoutParams();
        // Map height is a quarter of the padded width. Example: a 1080 px screen with 20 px of
        // padding on each side gives 1040 / 4 = 260 px.
        lp.height = (screenWidth - vh.mapLocation.getPaddingRight() - vh.mapLocation.getPaddingLeft()) / 4;
        vh.mapLocation.setLayoutParams(lp);
        vh.mTime.setText("" + time);
        // When extra is null, the address part of the text is empty.
        String shakeInfo = String.format(mContext.getResources().getString(R.string.notify_security_location), item.title,
                item.extra != null ? item.extra.address : "");
        vh.mShakeContent.setText(shakeInfo);
        if (item.extra != null) {
            // Treated as no location only when both coordinates are zero or negative. Example:
            // latitude 0 with longitude 116 still requests a map.
            if (item.extra.longitude <= 0 && item.extra.latitude <= 0) {
                // A null URI makes the loader show the empty-URI default icon.
                mImageLoader.displayImage(null, vh.mapLocation, mOptions);
            } else {
                // Requests an image one third of the padded width and a quarter of that in height.
                // Example: 1040 / 3 = 346 px wide and 346 / 4 = 86 px high, using integer
                // division.
                int width = (int) ((screenWidth - vh.mapLocation.getPaddingRight() - vh.mapLocation.getPaddingLeft()) / 3);
                int height = width / 4;
                // Converts the GPS coordinates into Baidu map coordinates before the map URL is
                // built.
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(item.extra.latitude, item.extra.longitude));
                LatLng desLatLng = converter.convert();
                // This call takes longitude before latitude.
                String baiduUrl = Utils.generateBaiduMap(width, height, desLatLng.longitude, desLatLng.latitude, 14, "http://cdn.example/images/location_48.png");
                mImageLoader.displayImage(baiduUrl, vh.mapLocation, mOptions);
            }
            // Throws ArrayIndexOutOfBoundsException if alarmParam falls outside 0 to 5.
            vh.mShakeLevel.setImageDrawable(ContextCompat.getDrawable(mContext, shakeLevel[item.extra.alarmParam]));
        } else {
            // Resets both images so a recycled row does not keep the map or icon of the record it
            // showed before.
            mImageLoader.displayImage(null, vh.mapLocation, mOptions);
            vh.mShakeLevel.setImageDrawable(null);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView mTime;
        public TextView mShakeContent;
        public ImageView mShakeLevel;
        public ImageView mapLocation;
    }

}
