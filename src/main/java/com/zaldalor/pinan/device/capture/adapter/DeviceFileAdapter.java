/*
 * Feeds a sticky-header grid of device files. Each cell shows the file's alarm time and an image
 * loaded with Glide. Positions that share a section id are grouped under a header showing that
 * file's alarm day. The adapter owns its list: setFiles replaces the contents, appendFiles adds to
 * the end, and getFiles returns the live list itself.
 */
package com.zaldalor.pinan.device.capture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersSimpleAdapter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DeviceFileAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context context;
    private final LayoutInflater inflater;

    /**
     * Non-null after construction; setFiles and appendFiles copy entries in rather than keeping
     * the caller's list.
     */
    private List<DeviceFileBean> fileList;

    public DeviceFileAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
    }


    /**
     * A null argument makes addAll throw, after the list has already been cleared.
     */
    public void setFiles(List<DeviceFileBean> fileBeanList) {
        fileList.clear();
        fileList.addAll(fileBeanList);
        notifyDataSetChanged();
    }

    public void appendFiles(List<DeviceFileBean> fileBeanList) {
        fileList.addAll(fileBeanList);
        notifyDataSetChanged();
    }

    /**
     * Never returns null: an empty list or a null last element yields a fresh empty
     * DeviceFileBean, so callers must inspect its fields instead of checking for null.
     */
    public DeviceFileBean getLastFile() {
        if (fileList != null && !fileList.isEmpty()) {
            DeviceFileBean bean = fileList.get(fileList.size() - 1);
            if (bean != null) {
                return bean;
            }
            return new DeviceFileBean();
        }
        return new DeviceFileBean();
    }

    public List<DeviceFileBean> getFiles() {
        return fileList;
    }

    /**
     * The grid groups positions by this id, so positions with equal section values share one
     * header.
     */
    @Override
    public long getHeaderId(int position) {
        return fileList.get(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mirror_album_list_item_header_view, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text comes from the file at the position passed in.
        DeviceFileBean file = fileList.get(position);
        String date = file.getAlarmDay();
        holder.headerText.setText(date);
        return convertView;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    public DeviceFileBean getFile(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when files are replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // The holder is kept in the view's tag so recycled views skip repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mirror_album_grid_item_view, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        DeviceFileBean bean = fileList.get(position);
        // A time in yyyy-MM-dd HH:mm:ss form is reduced to its HH:mm:ss part for the cell label.
        String time = DateUtils.convertFormat(bean.getAlarmTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        holder.timeText.setText(time);

        Glide.with(context)
                .load(fileList.get(position).getUrl())
                .placeholder(R.mipmap.ic_default_global_square)
                .error(R.mipmap.ic_default_global_square)
                .thumbnail(0.1f)
                .into(holder.imageView);
        return convertView;
    }

    private class HeaderViewHolder {
        private View itemView;
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            this.itemView = itemView;
            headerText = (TextView) this.itemView.findViewById(R.id.tv_header);
        }
    }

    private class GridViewHolder {
        private View itemView;
        private TextView timeText;
        private ImageView imageView;

        public GridViewHolder(View itemView) {
            this.itemView = itemView;
            timeText = (TextView) this.itemView.findViewById(R.id.tv_time);
            imageView = (ImageView) this.itemView.findViewById(R.id.iv_pic);
        }
    }
}
