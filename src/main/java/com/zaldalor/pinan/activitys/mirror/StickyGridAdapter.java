/*
 * Feeds a sticky-header grid of mirror album alarm pictures. Each cell shows a picture loaded by
 * Glide with its time of day, and each header shows the alarm day of the item at its position. The
 * activity passed in is used to inflate views and as the Glide context. Every item sits in one
 * list: addData, clearData and deleteData change it in place and call notifyDataSetChanged so the
 * grid redraws. convertType turns the same list into PhotoItem objects that keep each item's
 * index.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.view.headergrid.StickyGridHeadersSimpleAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    public List<MirrorAlbumMap.MirrorAlbumItem> list;
    private LayoutInflater mInflater;
    private float picItemWidth;
    private MIrrorGridAlbumActivity mContext;
    private Point mPoint = new Point(0, 0);
    private List<PhotoItem> intentList;
    public StickyGridAdapter(MIrrorGridAlbumActivity context, List<MirrorAlbumMap.MirrorAlbumItem> listData, float width) {
        // A null or empty list is replaced by a new ArrayList. A non-empty list is used as is, so
        // changes made here also show in the caller's list.
        if(listData == null || listData.size() == 0) {
            list = new ArrayList<>();
        } else {
            list = listData;
        }
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.picItemWidth = width;
    }

    public void addData(List<MirrorAlbumMap.MirrorAlbumItem> gridList) {
        // Items are appended one by one to the end, after the existing ones, and the grid is
        // redrawn once at the end.
        for(MirrorAlbumMap.MirrorAlbumItem item: gridList) {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // The position is an index into list; later items shift down one place, and because
        // getItemId returns the position, their ids change as well.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only when
        // a cell is first inflated.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid_item, parent, false);
            mViewHolder.mTvTime =  (TextView) convertView.findViewById(R.id.tv_mirror_item_time);
            mViewHolder.mImageView =  (ImageView) convertView.findViewById(R.id.iv_mirror_item_pic);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A time in "yyyy-MM-dd HH:mm:ss" form is shown as just its HH:mm:ss part.
        mViewHolder.mTvTime.setText(DateFormatUtils.format(list.get(position).alarmTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        // The default square image is shown while loading and on failure. thumbnail(0.1f) first
        // shows a version at a tenth of the size.
        Glide.with(mContext).load(list.get(position).url).placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).thumbnail(0.1f).into(mViewHolder.mImageView);

        return convertView;
    }

    public List<PhotoItem> convertType() {
        List<PhotoItem> listPhoto = new ArrayList<>();
        PhotoItem item;
        MirrorAlbumMap.MirrorAlbumItem albumItem;
        for(int i = 0; i < list.size(); i++) {
            albumItem = list.get(i);
            item = new PhotoItem();
            item.image = albumItem.url;
            item.photoDescribe = albumItem.alarmDay;
            item.latitude = albumItem.latitude;
            item.longitude = albumItem.longitude;
            item.location = albumItem.location;
            item.id= albumItem.id;
            // The index in this list at conversion time, so it matches the grid position of the
            // same item.
            item.position = i;
            item.deviceCode = albumItem.deviceCode;
            item.isCurrent = albumItem.isCurrent;
            item.isClickLast = albumItem.isClickLast;
            item.isCurrentClick = albumItem.isCurrentClick;
            // time stays unset for an empty alarmTime, whereas getView formats alarmTime without
            // this check.
            if(!TextUtils.isEmpty(albumItem.alarmTime)) {
                item.time = DateFormatUtils.format(albumItem.alarmTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
            }
            listPhoto.add(item);
        }
        return listPhoto;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder ;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text comes from the item at the given position, so items that share a section
        // are expected to share an alarmDay.
        mHeaderHolder.mTextView.setText(list.get(position).alarmDay);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The section value is used as the header id, so the header for a cell is decided by its
        // item's section.
        return list.get(position).section;
    }

    /**
     * Cached in the cell's tag by getView.
     */
    public static class  ViewHolder {
        public TextView mTvTime;
        public ImageView mImageView;
    }


    /**
     * Cached in the header view's tag by getHeaderView.
     */
    public static class  HeaderViewHolder {
        public TextView mTextView;
    }

}
