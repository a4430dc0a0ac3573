/*
 * Supplies an AdapterView with square thumbnail cells, one per Media item. Each thumbnail comes
 * from Media.thumbUrl through the shared ImageLoader singleton, with a placeholder for loading,
 * empty and failed URLs. Every bind sizes the image to mWidth by mWidth pixels. setData and
 * setWidth both change state that getView reads, then ask the widget to redraw.
 */
package com.zaldalor.pinan.activity.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.bbs.Media;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BbsImageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's own list when one is given, so setData changes that list in place. A null
     * argument gets a fresh empty list instead, so list is never null.
     */
    private List<Media> list;
    /**
     * Side length in pixels of each square thumbnail. getView rounds it on every bind, e.g. 120.6
     * becomes 121.
     */
    private float mWidth;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;


    public BbsImageAdapter(Context context, List<Media> testItems, float width) {
        this.mContext = context;
        this.mWidth = width;
        this.mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            this.list = new ArrayList<Media>();
        } else {
            this.list = testItems;
        }

        mImageLoader = ImageLoader.getInstance();

        // Thumbnails are cached in memory only, not on disk, and scaled exactly to the view size.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_peccancy_item_icon)
                .showImageForEmptyUri(R.drawable.default_peccancy_item_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.default_peccancy_item_icon)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .build();

    }


    /**
     * The current list is cleared before the copy; the adapter's own list (as returned by getData)
     * is copied first, so it keeps its items.
     */
    public void setData(List<Media> testItems) {
        if (testItems == list) testItems = new ArrayList<Media>(testItems);
        list.clear();
        // A null or empty argument leaves the adapter with no items.
        if (testItems != null && testItems.size() > 0) {
            list.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every visible cell, because getView applies mWidth on each bind rather than only
     * when a cell is first created.
     */
    public void setWidth(int width){
        this.mWidth = width;
        notifyDataSetChanged();
    }

    public List<Media> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Media getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when earlier items are added or
        // removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // Recycled cells reuse the holder stored in their tag, which skips inflation and the view
        // lookup.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = inflater.inflate(R.layout.bbs_image_item, null);

            vh.iv_bbs_image = (ImageView) convertView.findViewById(R.id.iv_bbs_image);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Media ps = getItem(position);

        // Stores the item's position on the image view under img_position, so code that later
        // reads the view can tell which item it shows.
        vh.iv_bbs_image.setTag(R.id.img_position,position);
        mImageLoader.displayImage(ps.thumbUrl, vh.iv_bbs_image, mOptions);

        // Layout params are rebuilt on each bind, so a recycled cell picks up the current width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.width = Math.round(this.mWidth);
        params.height = Math.round(this.mWidth);
        vh.iv_bbs_image.setLayoutParams(params);
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_bbs_image;
    }


}
