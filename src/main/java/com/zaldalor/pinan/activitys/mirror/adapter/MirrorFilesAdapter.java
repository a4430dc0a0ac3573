/*
 * Feeds a sticky-header grid of files listed from a remote camera, with one cell per FileInfo and
 * one header per section. getView binds a recycled cell. The time label and the lock and selection
 * markers come straight from the FileInfo, pictures are loaded by Glide from their url, and videos
 * take a thumbnail from ThumbnailCacheManager keyed by their full path on the camera. When the
 * cache reports a finished type-1 thumbnail through onThumbnailCacheDone, the whole grid is
 * refreshed so the next bind finds the bitmap in the cache. Replacing, clearing or shortening the
 * list notifies the grid each time.
 */
package com.zaldalor.pinan.activitys.mirror.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.MirrorRealTimeActivity;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.util.FileMediaType;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.ThumbnailCacheManager;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersSimpleAdapter;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MirrorFilesAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter, ThumbnailCacheManager.ThumbnailCacheListener {
    /**
     * Public and returned by getFiles, so outside code can change it directly; such changes reach
     * the grid only after notifyDataSetChanged.
     */
    public List<FileInfo> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mSelectMode = false;
    private final int mWidth;
    /**
     * -1 means no position; setSelectMode resets it to -1 each time the mode changes.
     */
    private int mCurrentPosition = -1;

    /**
     * The context must be an Activity (the real-time screen or the violation file list). The cast
     * below throws ClassCastException for any other context.
     */
    public MirrorFilesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mList = new ArrayList<FileInfo>();
        DisplayMetrics metric = new DisplayMetrics();
        ((android.app.Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Display width in pixels less a 25 pixel margin, so 1080 becomes 1055; the list
        // constructor subtracts 50 instead.
        mWidth = metric.widthPixels - 25;
    }

    public MirrorFilesAdapter(Context context, List<FileInfo> list) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // The caller's list is kept, not copied, so setList, clearData and deleteData also change
        // that list.
        mList = list;
        DisplayMetrics metric = new DisplayMetrics();
        ((android.app.Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels - 50;
    }

    public void setList(List<FileInfo> fileInfos) {
        // Emptied in place rather than replaced, so a list obtained earlier from getFiles sees the
        // new contents.
        if (mList == null)
            mList = new ArrayList<FileInfo>();
        else
            mList.clear();
        mList.addAll(fileInfos);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // Removes by index, so later items shift down; a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        mList.remove(position);
        this.notifyDataSetChanged();
    }

    public List<FileInfo> getFiles() {
        return mList;
    }

    public void setSelectMode(boolean mode) {
        this.mSelectMode = mode;
        // Entering or leaving select mode drops the remembered position and redraws every cell.
        mCurrentPosition = -1;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when items are deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FileInfo fileInfo = mList.get(position);
        final ViewHolder mViewHolder;
        // Views are recycled, so every field below is set on each bind in both branches; otherwise
        // a reused cell would keep the previous file's time, icons or image.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mirror_file_grid_item, parent, false);
            mViewHolder.mIvCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            mViewHolder.mIvType = (ImageView) convertView.findViewById(R.id.iv_type);
            mViewHolder.mIvLock = (ImageView) convertView.findViewById(R.id.iv_lock);
            mViewHolder.mTvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            mViewHolder.mIvChoice = (ImageView) convertView.findViewById(R.id.iv_choice);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A modifytime of 0 counts as unknown and blanks the label; any other value is shown as
        // hour and minute in 24-hour form, for example 14:05.
        if (fileInfo.modifytime != 0) {
            String time = com.zaldalor.pinan.utils.DateFormatUtils.format(new Date(fileInfo.modifytime), "HH:mm");
            mViewHolder.mTvDuration.setText(time);
        } else {
            mViewHolder.mTvDuration.setText("");
        }
        // media type 2: video, shown with a thumbnail fetched from the camera
        if (FileMediaType.getMediaType(fileInfo.name) == 2) {
            try {
                mViewHolder.mTvDuration.setVisibility(View.VISIBLE);
                mViewHolder.mIvType.setVisibility(View.VISIBLE);
                // Only the path in the query is URL-encoded; the cache key is the raw full path,
                // so one video maps to one cache entry.
                String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress()
                        + "/cgi-bin/Config.cgi?action=thumbnail&property=path&value="
                        + URLEncoder.encode(fileInfo.getFullPath(), "UTF-8");
                String key = fileInfo.getFullPath();
                Bitmap bitmap = ThumbnailCacheManager.instance().getThumbnail(url, key, 1);
                // With no cached bitmap yet, Glide is given a null model so the cover does not
                // keep a recycled image; a later type-1 cache callback refreshes the grid and this
                // branch then finds the bitmap.
                if (bitmap != null) {
                    mViewHolder.mIvCover.setImageBitmap(bitmap);
                } else {
                    Glide.with(mContext).load((String) null).into(mViewHolder.mIvCover);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            Glide.with(mContext).load(fileInfo.url).into(mViewHolder.mIvCover);
            mViewHolder.mIvType.setVisibility(View.GONE);
            mViewHolder.mTvDuration.setVisibility(View.GONE);
        }
        if (fileInfo.isLock) {
            mViewHolder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIvLock.setVisibility(View.GONE);
        }
        if (fileInfo.selected) {
            mViewHolder.mIvChoice.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIvChoice.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView mIvCover;
        public ImageView mIvType;
        public ImageView mIvChoice;
        public TextView mTvDuration;
        public ImageView mIvLock;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        FileInfo fileInfo = mList.get(position);
        final HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.mirror_file_header, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows the date of the item at this position, and the grid groups items by
        // getHeaderId.
        mHeaderHolder.mTextView.setText(fileInfo.date);
        return convertView;
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items with equal section values are grouped under one header.
        return mList.get(position).section;
    }

    @Override
    public void onThumbnailCacheDone(String url, String key, int type, Bitmap bitmap) {
        // Only type 1, the type getView requests, triggers a redraw; other types are ignored.
        if (type == 1) {
            notifyDataSetChanged();
        }
    }
}
