/*
 * Fills a grid with sticky headers from a list of remote files, one cell per FileInfoBean. Each
 * cell shows the start time as hours and minutes, icons chosen by type, a selection mark and a
 * cover loaded with Glide from a URL built on MirrorConstant.S_BASE_IP. Items are grouped under
 * headers by their section value, and each header shows the item's date. The adapter keeps the
 * caller's list itself, and each mutator edits it in place and then calls notifyDataSetChanged.
 */
package com.zaldalor.livelibrary.mirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersSimpleAdapter;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.mirror.bean.FileInfoBean;
import com.zaldalor.livelibrary.mirror.constant.MirrorConstant;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MirrorRemoteFilesAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private final static String TAG = MirrorRemoteFilesAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Public and possibly shared with the caller. Only getData and setList handle null, so every
     * other method expects a non-null list.
     */
    public List<FileInfoBean> mList;

    public MirrorRemoteFilesAdapter(Context context, List<FileInfoBean> list) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

    /**
     * 获取当前List所有数据
     */
    public List<FileInfoBean> getData() {
        // A null list yields a new empty list, so adding to that result does not reach the
        // adapter.
        return mList == null ? new ArrayList<FileInfoBean>() : mList;
    }

    /**
     * 去除参数集合中的所有数据
     */
    public void removeAll(List<FileInfoBean> list) {
        // Removes entries by FileInfoBean.equals, including duplicates.
        mList.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * 给当前的List设置数据，替换之前的全部数据
     *
     * @param lists 需要给adapter列表设置的数据
     */
    public void setList(List<FileInfoBean> lists) {
        // Refills the same list object instead of replacing it, so anyone still holding that list
        // sees the new contents.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        mList.addAll(lists);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // Removes by index, and an out-of-range position throws IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public List<FileInfoBean> getFiles() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FileInfoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after deleteData or removeAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        FileInfoBean fileInfo = mList.get(position);

        // The child views are looked up once per inflated cell and kept in the tag, so recycled
        // cells skip findViewById.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mirror_remote_file_grid_item, parent, false);
            mViewHolder.mIvCover = (ImageView) convertView.findViewById(R.id.iv_mirror_cover);
            mViewHolder.mIvType = (ImageView) convertView.findViewById(R.id.iv_mirror_type);
            mViewHolder.mIvLock = (ImageView) convertView.findViewById(R.id.iv_mirror_lock);
            mViewHolder.mTvDuration = (TextView) convertView.findViewById(R.id.tv_mirror_duration);
            mViewHolder.mIvChoice = (ImageView) convertView.findViewById(R.id.iv_mirror_choice);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Reformats a "yyyy-MM-dd HH:mm:ss.SSS" string to "HH:mm", so a time part of 14:05:09.123
        // shows as "14:05". The empty branch clears text left over from a recycled cell.
        if (!TextUtils.isEmpty(fileInfo.startTime)) {
            String startTime = DateFormatUtils.format(fileInfo.startTime, "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm");
            mViewHolder.mTvDuration.setText(startTime);
        } else {
            mViewHolder.mTvDuration.setText("");
        }

        int type = fileInfo.type;

        // Type 1 shows only the type icon, type 2 shows the type icon and the lock, and any other
        // type hides both. Each branch sets both views because recycled cells keep their old
        // visibility.
        switch (type) {
            case 1:
                mViewHolder.mIvLock.setVisibility(View.GONE);
                mViewHolder.mIvType.setVisibility(View.VISIBLE);
                break;
            case 2:
                mViewHolder.mIvLock.setVisibility(View.VISIBLE);
                mViewHolder.mIvType.setVisibility(View.VISIBLE);
                break;
            default:
                mViewHolder.mIvLock.setVisibility(View.GONE);
                mViewHolder.mIvType.setVisibility(View.GONE);
                break;
        }

        switch (type) {
            case 1://视频封面
            case 2:
                String url = MirrorConstant.S_BASE_IP + "api/VideoCover.json?path=" + fileInfo.url;
                Log.e(TAG, "adapter  url  item--->" + url);
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.ic_default_global_square)
                        .error(R.mipmap.ic_default_global_square)
                        .into(mViewHolder.mIvCover);
                break;
            case 4://图片
                // Type 4 loads the file path directly from the base URL. Types other than 1, 2 and
                // 4 start no image load.
                String imgUrl = MirrorConstant.S_BASE_IP + fileInfo.url;
                Log.e(TAG, "adapter  imgUrl  item--->" + imgUrl);
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.mipmap.ic_default_global_square)
                        .error(R.mipmap.ic_default_global_square)
                        .into(mViewHolder.mIvCover);
                break;
        }
        // The mark follows the bean's selected flag, so a caller toggles the flag and refreshes
        // the adapter to show it.
        if (fileInfo.selected) {
            mViewHolder.mIvChoice.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIvChoice.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        FileInfoBean fileInfo = mList.get(i);

        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.mirror_file_header, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }

        mHeaderHolder.mTextView.setText(fileInfo.date);
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        return mList.get(i).section;
    }

    public class ViewHolder {
        ImageView mIvCover;
        ImageView mIvType;
        ImageView mIvLock;
        TextView mTvDuration;
        ImageView mIvChoice;
    }

    private class HeaderViewHolder {
        TextView mTextView;
    }
}
