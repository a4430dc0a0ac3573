/*
 * Supplies a grid of topic thumbnails where each cell shows the first media item of a
 * TopicDetailBean, sized to a square one third of the screen wide. Cells whose first media has
 * type 1 get a video badge. The backing list is replaced as a whole by setData or addData and
 * emptied by clearData. Tapping a cell starts TopicDetailsActivity for a result through the
 * hosting activity. The context passed in must be a TopicHomeActivity, because both the
 * constructor and toDetails cast it.
 */
package com.zaldalor.pinan.home.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.activity.TopicDetailsActivity;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TopicGridTypeAdapter extends BaseAdapter {
    /**
     * Read once in the constructor from the default display, in pixels; each cell's side is this
     * value divided by three.
     */
    private final int mWidth; //屏幕宽度
    private Context mContext;
    private LayoutInflater mInflater;

    private List<TopicDetailBean> mItems;

    public TopicGridTypeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Fields are still null when the constructor starts, so this branch always runs and the
        // list is never null afterwards.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        DisplayMetrics metric = new DisplayMetrics();
        ((TopicHomeActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;
    }

    /**
     * Returns the id of the last item, or 0 when the list is empty.
     */
    public int getLastId() {
        if (mItems == null || mItems.size() <= 0) return 0;
        return mItems.get(mItems.size() - 1).id;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TopicDetailBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Yields 0 when there is no media or the first media has type 0, and 1 when it has type 1. Any
     * other media type falls back to 0, which keeps the result inside the two types declared by
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        TopicDetailBean TopicDetailBean = mItems.get(position);
        List<MediaBean> medias = TopicDetailBean.medias;
        int type = 0;
        if (medias != null && medias.size() > 0) {
            MediaBean bean = medias.get(0);
            if (bean.type == 0) {
                type = 0;
            } else if (bean.type == 1) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        final TopicDetailBean detail = mItems.get(position);
        final GridViewHolder holder;
        // Both view types inflate the same layout, so a recycled view can serve either type; the
        // holder travels in the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.topic_fragment_gird_picture_item, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // Applied on every bind. For example, a 1080 px wide screen gives 360 x 360 cells.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth / 3, mWidth / 3);
        holder.mIvPicture.setLayoutParams(params);

        List<MediaBean> medias = detail.medias;
        // Relative URLs get the resource host prefix; URLs starting with "http" are loaded as
        // given. With no media, the cell is cleared.
        if (medias != null && medias.size() > 0) {
            // relative paths are resolved against the resource host
            Glide.with(mContext)
                    .load((medias.get(0).originUrl.startsWith("http") ? "" : "http://res.example/") + medias.get(0).originUrl)
                    .centerCrop().thumbnail(0.5f).into(holder.mIvPicture);
        } else {
            // A recycled cell would otherwise keep showing the previous item's image.
            Glide.clear(holder.mIvPicture);
        }

        // Both branches set visibility explicitly, because a recycled cell keeps the badge state
        // of the item it last showed.
        switch (type) {
            case 0:
                holder.mIvType.setVisibility(View.GONE);
                break;
            case 1:
                holder.mIvType.setVisibility(View.VISIBLE);
                holder.mIvType.setImageResource(R.drawable.ic_topic_type_video);
                break;
        }

        // The position and type are captured at bind time. The bounds check skips the tap if the
        // list has shrunk below that position since the bind.
        holder.mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position <= mItems.size() - 1) {
                    toDetails(detail, position, type);
                }
            }
        });
        return convertView;
    }

    /**
     * A null or empty argument leaves the grid empty.
     */
    public void setData(List<TopicDetailBean> items) {
        mItems.clear();
        if (items != null && items.size() > 0) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the list before adding, so this replaces the contents just as setData does. A null
     * argument makes addAll throw.
     */
    public void addData(List<TopicDetailBean> bbsList) {
        mItems.clear();
        mItems.addAll(bbsList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the two image views so that recycled cells skip findViewById.
     */
    class GridViewHolder {
        public ImageView mIvPicture;
        public ImageView mIvType;
        public View itemView;

        public GridViewHolder(View itemView) {
            this.itemView = itemView;
            mIvPicture = (ImageView) itemView.findViewById(R.id.iv_topic_picture);
            mIvType = (ImageView) itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Sends the topic id, the grid position and the media type 0 or 1. The result returns to
     * TopicHomeActivity under request code 1111.
     */
    private void toDetails(TopicDetailBean item, int position, int type) {
        Log.d("TopicGridTypeAdapter", "position:" + position);
        Intent intentUpdateCar = new Intent(mContext, TopicDetailsActivity.class);
        intentUpdateCar.putExtra("type", type);
        intentUpdateCar.putExtra("topicId", item.id);
        intentUpdateCar.putExtra("position", position);
        ((TopicHomeActivity) mContext).startActivityForResult(intentUpdateCar, 1111);
    }
}
