/*
 * Supplies one ImageView per post media item, loaded from the item's URL and forced to a square
 * whose side is imageSize rounded. The constructor keeps the given list without copying it, and
 * getMediaList returns that same live list. setMediaList and setImageSize both change state and
 * request a redraw.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.violation.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private List<PostMediaBean> mediaList;
    private Context context;
    private float imageSize;

    public ImageAdapter(Context context, List<PostMediaBean> mediaList, float imageSize) {
        this.context = context;
        this.imageSize = imageSize;
        if (mediaList == null) {
            this.mediaList = new ArrayList<>();
        } else {
            this.mediaList = mediaList;
        }
    }

    public void setMediaList(List<PostMediaBean> mediaList) {
        // The argument is copied first because the caller may pass the adapter's own list, for
        // example the one from getMediaList. Without the copy, clear() would empty that list
        // before addAll reads it.
        mediaList = mediaList == null ? null : new ArrayList<>(mediaList);
        this.mediaList.clear();
        if (mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes an int although the field is a float. getView rounds it again when sizing each image.
     */
    public void setImageSize(int size) {
        this.imageSize = size;
        notifyDataSetChanged();
    }

    public List<PostMediaBean> getMediaList() {
        return mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    public PostMediaBean getMedia(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder;
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            viewHolder = new ImageViewHolder();
            view = inflater.inflate(R.layout.violation_image_item, null);
            viewHolder.image = view.findViewById(R.id.iv_bbs_image);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ImageViewHolder) view.getTag();
        }
        PostMediaBean media = getMedia(position);
        // Records the row position on the image view under a resource-id key, so code that holds
        // only the view can recover which media item it shows.
        viewHolder.image.setTag(R.id.violation_img_position, position);
        Glide.with(context).load(media.getUrl()).placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).into(viewHolder.image);
        // The MATCH_PARENT values are overwritten at once. Width and height both come from
        // imageSize rounded to the nearest int, so 120.6 becomes 121 and the cell is square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = Math.round(imageSize);
        layoutParams.height = Math.round(imageSize);
        viewHolder.image.setLayoutParams(layoutParams);
        return view;
    }


    /**
     * Holds the single image view so that recycled rows skip findViewById.
     */
    public class ImageViewHolder {
        public ImageView image;
    }

}
