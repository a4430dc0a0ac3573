/*
 * Binds Media thumbnails into a RecyclerView and opens a full-size preview when one is tapped.
 * onBindViewHolder loads Media.thumbUrl through the shared ImageLoader and tags the image with its
 * position. The holder's click handler reads that tag back and sends it, with every item's
 * originUrl, to PreviewImageActivity. The list is read at click time, so the preview reflects
 * whatever setData last installed.
 */
package com.zaldalor.pinan.activity.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.bbs.PreviewImageActivity;
import com.zaldalor.pinan.model.bbs.Media;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BbsImagesAdapter extends RecyclerView.Adapter<BbsImagesAdapter.MyViewHolder> {
    private final String TAG = "BbsImagesAdapter";
    private Context context;
    private List<Media> list;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public BbsImagesAdapter(Context context, List<Media> list) {
        this.context = context;
        // The given list is kept by reference. A null argument becomes an empty list, so
        // getItemCount and onClick never see null.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<Media>();
        }
        mImageLoader = ImageLoader.getInstance();

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_peccancy_item_icon)
                .showImageForEmptyUri(R.drawable.default_peccancy_item_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.default_peccancy_item_icon)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .build();
    }

    /**
     * Replaces the list reference rather than copying into the old list, so the caller's earlier
     * list is no longer read or changed.
     */
    public void setData(List<Media> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<Media>();
        }

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = null;

        itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_image_item, null);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Media ps = list.get(position);
        // onClick reads this tag. It must be set on every bind because holders are recycled across
        // positions.
        holder.iv_bbs_image.setTag(R.id.img_position, position);
        mImageLoader.displayImage(ps.thumbUrl, holder.iv_bbs_image, mOptions);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_bbs_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bbs_image = (ImageView) itemView.findViewById(R.id.iv_bbs_image);

            // Only the image view itself takes clicks, not the rest of the item layout.
            iv_bbs_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_bbs_image:
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    // Collects the full-size originUrl values rather than the thumbnails shown, in
                    // list order, so an index here matches the adapter position.
                    ArrayList<String> imgs = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        imgs.add(list.get(i).originUrl);
                    }
                    // Uses the position tagged in onBindViewHolder. For example, tapping the third
                    // image sends position 2 together with all originUrls, so the preview can open
                    // on that image.
                    int position = (int) v.getTag(R.id.img_position);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgs", imgs);

                    context.startActivity(intent);
                    break;
            }
        }
    }
}
