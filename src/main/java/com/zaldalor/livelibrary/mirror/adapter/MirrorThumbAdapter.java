/*
 * Shows thumbnails for string paths held in the ArrayAdapter's own list. Each path is appended to
 * MirrorConfig.baseUrl and loaded with Glide, center-cropped, into a recycled cell.
 */
package com.zaldalor.livelibrary.mirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.bumptech.glide.Glide;

public class MirrorThumbAdapter extends ArrayAdapter<String> {
    private static final String TAG = "b";

    private Context context;

    // initialize the adapter
    public MirrorThumbAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0);
        this.context = context;
    }

    // return the view that is to be displayed at the specifed position
    // if convertView is not null then simply update the views else
    // inflate the view.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbViewHolder videoThumbViewHolder = null;

        if (convertView == null) {
            videoThumbViewHolder = new ThumbViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_thumb_item_layout, null);
            videoThumbViewHolder.thumbImage = convertView.findViewById(R.id.thumb);
            convertView.setTag(videoThumbViewHolder);
        } else {
            videoThumbViewHolder = (ThumbViewHolder) convertView.getTag();
        }

        // getItem returns the path at this position from the ArrayAdapter's list. For example,
        // "t/1.jpg" becomes baseUrl + "t/1.jpg".
        Logger.t(TAG).d("position--->" + MirrorConfig.baseUrl + getItem(position));
        // An exception thrown while the load is being started is logged, and the cell is still
        // returned, so one bad entry does not stop the list from drawing.
        try {
            Glide.with(context).load(MirrorConfig.baseUrl + getItem(position)).centerCrop().into(videoThumbViewHolder.thumbImage);
        } catch (Exception e) {
            Logger.t(TAG).d("VideoThumbStringAdapter e --->" + e.toString());
        }
        return convertView;
    }

    // view holder pattern
    private static class ThumbViewHolder {
        public ImageView thumbImage;
    }
}
