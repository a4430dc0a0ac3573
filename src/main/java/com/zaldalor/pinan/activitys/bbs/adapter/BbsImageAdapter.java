/*
 * Feeds an AdapterView with square thumbnails of MediaBean items. The list passed to the
 * constructor is used directly, and setData later mutates it in place. mWidth sets each cell's
 * side in pixels and can be changed through setWidth. Both setData and setWidth trigger a full
 * refresh. getView reuses rows through a ViewHolder kept in the row tag and loads thumbUrl with
 * Glide, falling back to a default icon.
 */
package com.zaldalor.pinan.activitys.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BbsImageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MediaBean> list;
    /**
     * Side length of every thumbnail in pixels, rounded when applied.
     */
    private float mWidth;

    public BbsImageAdapter(Context context, List<MediaBean> testItems,float width) {
        mContext = context;
        mWidth=width;
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            list = new ArrayList<MediaBean>();
        } else {
            list = testItems;
        }
    }

    public void setData(List<MediaBean> testItems) {
        // If the caller passes the adapter's own list, it is copied first; otherwise clear() below
        // would empty the source before addAll.
        if (testItems == list) testItems = new ArrayList<MediaBean>(testItems);
        list.clear();
        if (testItems != null && testItems.size() > 0) {
            list.addAll(testItems);
        }
        notifyDataSetChanged();
    }
    public void setWidth(int width){
        mWidth=width;
        notifyDataSetChanged();
    }

    public List<MediaBean> getData(){
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MediaBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated without a parent, so the layout params are set explicitly below.
            convertView = inflater.inflate(R.layout.bbs_image_item, null);
            vh.iv_bbs_image = (ImageView) convertView.findViewById(R.id.iv_bbs_image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MediaBean media = getItem(position);
        // The position tag on the image lets a click handler find which item was tapped.
        vh.iv_bbs_image.setTag(R.id.img_position, position);
        Glide.with(mContext).load(media.thumbUrl).error(R.drawable.default_peccancy_item_icon).into(vh.iv_bbs_image);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Width and height use the same rounded value, so 120.6 becomes a 121 by 121 square.
        params.width=Math.round(mWidth);
        params.height=Math.round(mWidth);
        vh.iv_bbs_image.setLayoutParams(params);
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_bbs_image;
    }

}
