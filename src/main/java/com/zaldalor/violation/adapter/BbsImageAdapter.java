/*
 * Shows a list of MediaBean items as square thumbnails. Each row loads the bean's thumbUrl through
 * Glide, with one default picture as both placeholder and error image, and is sized to mWidth on
 * both sides. The adapter holds the list by reference, so setData and anyone holding the result of
 * getData work on the very list that getCount and getView read. Both setters end with
 * notifyDataSetChanged so the attached view redraws.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bidosatr.violation.R;
import com.zaldalor.violation.bean.MediaBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BbsImageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<MediaBean> list;
    private float mWidth;

    /**
     * Keeps the caller's list itself rather than a copy, so later setData calls clear and refill
     * that same list. A null argument is replaced by a fresh empty list so getCount and getItem
     * never call into null.
     */
    public BbsImageAdapter(Context context, List<MediaBean> testItems,float width) {
        mContext = context;
        mWidth=width;
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            list = new ArrayList<>();
        } else {
            list = testItems;
        }
    }

    public void setData(List<MediaBean> testItems) {
        // When the caller hands back the list already held, copy it first, because the clear()
        // below would otherwise empty the source as well and addAll would then add nothing.
        if (testItems == list) testItems = new ArrayList<MediaBean>(testItems);
        list.clear();
        if (testItems != null && testItems.size() > 0) {
            list.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    /**
     * The int width is stored in the float field, and the redraw applies it to every visible
     * thumbnail.
     */
    public void setWidth(int width){
        mWidth=width;
        notifyDataSetChanged();
    }

    public List<MediaBean> getData() {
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
        LayoutInflater inflater2 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh = null;
        // Standard view recycling: a new row is inflated and its ImageView cached in a ViewHolder
        // stored as the view's tag, and a recycled row reads that holder back instead of searching
        // the layout again.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater2.inflate(R.layout.violation_image_item, null);
            vh.iv_bbs_image = (ImageView) convertView.findViewById(R.id.iv_bbs_image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MediaBean ps = getItem(position);
        // Records the row index on the image view under its own resource key, separate from the
        // holder tag stored on the row view.
        vh.iv_bbs_image.setTag(R.id.violation_img_position, position);
        Glide.with(mContext)
                .load(ps.thumbUrl)
                .placeholder(R.mipmap.ic_default_global_square)
                .error(R.mipmap.ic_default_global_square)
                .into(vh.iv_bbs_image);

        // The MATCH_PARENT values are overwritten at once: both sides become mWidth rounded, e.g.
        // 107.6 gives a 108 by 108 square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width=Math.round(mWidth);
        params.height=Math.round(mWidth);
        vh.iv_bbs_image.setLayoutParams(params);
        return convertView;
    }


    public class ViewHolder {
        public ImageView iv_bbs_image;
    }


}
