/*
 * Binds a list of FileInfoBean records to a grid with sticky headers. getView fills each cell from
 * one bean, getHeaderView shows the bean's date, and getHeaderId groups cells by the bean's
 * section number. The list is kept by reference, not copied, so a caller that changes it and then
 * calls notifyDataSetChanged changes what the grid shows. removeItem and removeItems do both steps
 * themselves. Cover URLs are built from MirrorConfig.baseUrl each time a cell is bound.
 */
package com.zaldalor.livelibrary.mirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersSimpleAdapter;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.bean.FileInfoBean;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.bumptech.glide.Glide;

import java.util.List;

public class MirrorFileAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private static final String TAG = "a";
    /**
     * This is the same list object the constructor received, and it is public, so other code can
     * read it or change it directly.
     */
    public List<FileInfoBean> items;
    private LayoutInflater inflater;
    private Context context;

    public MirrorFileAdapter(Context context, List<FileInfoBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = list;
    }

    /**
     * Removes every element equal to one in the given list, as FileInfoBean's equals decides, then
     * redraws. An empty argument removes nothing.
     */
    public void removeItems(List<FileInfoBean> list) {
        this.items.removeAll(list);
        this.notifyDataSetChanged();
    }

    //删除数据
    public void removeItem(int position) {
        // An index outside 0..size-1 throws from List.remove, and the redraw below then never
        // runs.
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int my_position) {
        return this.getFileInfo(my_position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when earlier items are removed.
        return position;
    }

    public FileInfoBean getFileInfo(int my_position) {
        return this.items.get(my_position);
    }

    @Override
    public View getView(int my_position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        FileInfoBean item = items.get(my_position);
        // The holder built on first inflation is stored as the view's tag and reused when the grid
        // recycles the view, so findViewById runs once per cell view.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.mirror_remote_file_grid_item, parent, false);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_mirror_cover);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.iv_mirror_type);
            holder.lockImage = (ImageView) convertView.findViewById(R.id.iv_mirror_lock);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_mirror_duration);
            holder.choiceImage = (ImageView) convertView.findViewById(R.id.iv_mirror_choice);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // An empty startTime clears the text view. A value ending in "08:30:15.123" is
        // shown as "08:30".
        if (!TextUtils.isEmpty(item.startTime)) {
            holder.durationText.setText(DateUtils.formatDate(item.startTime, "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm"));
        } else {
            holder.durationText.setText("");
        }
        // Type 1 shows only the type icon, type 2 shows both the type and lock icons, and any
        // other type hides both.
        int type = item.type;
        switch (type) {
            case 1:
                holder.lockImage.setVisibility(View.GONE);
                holder.typeImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.lockImage.setVisibility(View.VISIBLE);
                holder.typeImage.setVisibility(View.VISIBLE);
                break;
            default:
                holder.lockImage.setVisibility(View.GONE);
                holder.typeImage.setVisibility(View.GONE);
                break;
        }

        // Types 1 and 2 load a cover through the VideoCover endpoint with the file path as the
        // query. For example, url "v/a.mp4" requests baseUrl + "api/VideoCover.json?path=v/a.mp4".
        // Type 4 loads baseUrl + url directly. Other types start no load and leave the image view
        // as it was.
        switch (type) {
            case 1:
            case 2:
                String url = MirrorConfig.baseUrl + "api/VideoCover.json?path=" + item.url;
                Logger.t(TAG).d("adapter  url  item--->" + url);
                Glide.with(context).load(url).placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).into(holder.coverImage);
                break;
            case 4:
                String imgUrl = MirrorConfig.baseUrl + item.url;
                Logger.t(TAG).d("adapter  imgUrl  item--->" + imgUrl);
                Glide.with(context).load(imgUrl).placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).into(holder.coverImage);
                break;
        }

        // Visibility is set on every bind in both branches, because a recycled view still carries
        // the previous item's state.
        if (item.selected) {
            holder.choiceImage.setVisibility(View.VISIBLE);
        } else {
            holder.choiceImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        FileInfoBean item = items.get(position);
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.mirror_file_header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows item.date, which this adapter never sets. MirrorBackFragment fills it
        // in loadFiles.
        holder.headerText.setText(item.date);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items with the same section number get the same header id, so they share one header.
        return items.get(position).section;
    }

    /**
     * Caches the child views of a cell that getView looks up.
     */
    public class GridViewHolder {
        ImageView coverImage, lockImage, typeImage;
        TextView durationText;
        ImageView choiceImage;
    }

    private class HeaderViewHolder {
        TextView headerText;
    }

}
