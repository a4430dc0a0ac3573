/*
 * Feeds accident scene photos into a RecyclerView and opens the photo album screen when one is
 * tapped. setData replaces the scene list and, in the same pass, builds an index-aligned list of
 * PhotoItem objects whose descriptions come from AccidentResources tables chosen by accident type.
 * onBindViewHolder loads each scene's picture with Glide and tags the image with its row position.
 * The holder's click handler reads that tag to mark the matching PhotoItem and passes the whole
 * list to the album screen. The click path indexes mList by adapter position, so setData has to
 * run before taps for mList to hold one entry per scene.
 */
package com.zaldalor.pinan.activitys.insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumDetailActivity;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.PhotoItem;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuranceDetailPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * PhotoItem copies of the scenes, rebuilt by setData so that entry i describes entry i of
     * mPhotoItems; this is the list handed to the album screen.
     */
    private List<PhotoItem> mList;
    /**
     * Scenes that drive the item count and image binding; when the constructor gets a list it
     * keeps that same instance, so setData's clear and addAll change the caller's list too.
     */
    private List<AccidentDetail.Scene> mPhotoItems;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set by setData; a value above zero selects the multi-car description table, zero or below
     * the single-car one.
     */
    private int mAccidentType;
    /**
     * Running slot counter changed only by addItem; setData leaves it as it is.
     */
    private int flag = 0;

    public InsuranceDetailPhotoAdapter(Context context,
                                       List<AccidentDetail.Scene> photoItems) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
        // A null list becomes an empty one, so getItemCount and setData work on a list without
        // null checks.
        if (photoItems == null) {
            mPhotoItems = new ArrayList<>();
        } else {
            mPhotoItems = photoItems;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes from XML are not applied
        // and the layout manager supplies default params.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_report_photo_list_item, null);
        MyViewHolder holder = new MyViewHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccidentDetail.Scene item = mPhotoItems.get(position);
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // A pic value that already contains "http" is loaded as is; any other value is treated as
        // a relative path and prefixed with the fixed resource host, e.g. "a/b.jpg" becomes host +
        // "a/b.jpg".
        Glide.with(mContext).load((item.pic.contains("http")?"":"http://res.example/") + item.pic)
                .into(myViewHolder.ivIcon);

        // Holders are recycled, so the position is stored on every bind for the click handler to
        // read back.
        myViewHolder.ivIcon.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mPhotoItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_icon:
                    // Reads the position written at the latest bind, which is also the index of
                    // the matching PhotoItem in mList.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, PhotoAlbumDetailActivity.class);
                    // Marks the tapped photo so the album screen can tell which item to show
                    // first.
                    mList.get(position).isCurrentClick = true;
                    intent.putExtra("mList", (Serializable) mList);
                    mContext.startActivity(intent);
                    // The mark is cleared right after startActivity, so the adapter's own items
                    // stay unmarked for the next tap.
                    mList.get(position).isCurrentClick = false;
                    break;
            }
        }
    }

    /**
     * Replaces the scenes and builds one PhotoItem per scene, with a description chosen by
     * accident type. mList is rebuilt from the new scenes.
     */
    public void setData(List<AccidentDetail.Scene> photoItems, int type) {
        mPhotoItems.clear();
        mList.clear();
        this.mAccidentType = type;
        // If photoItems is the same instance as mPhotoItems, the clear above has already emptied
        // it, so the adapter ends up empty.
        mPhotoItems.addAll(photoItems);
        if (mPhotoItems != null && mPhotoItems.size() > 0) {
            for (int i = 0; i < mPhotoItems.size(); i++) {
                AccidentDetail.Scene scene = mPhotoItems.get(i);
                PhotoItem photoItem = new PhotoItem();
                photoItem.image = scene.pic;
                // Multi-car mapping: picType 0–4 use slots 0–4, 7 uses slot 5, 10 uses slot 6, and
                // any other value slot 7; e.g. picType 10 gives moreCarPhotoDescriptions[6].
                if (mAccidentType > 0) {
                    if (scene.picType == 0) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[0];
                    } else if (scene.picType == 1) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[1];
                    } else if (scene.picType == 2) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[2];
                    } else if (scene.picType == 3) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[3];
                    } else if (scene.picType == 4) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[4];
                    } else if (scene.picType == 7) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[5];
                    } else if (scene.picType == 10) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[6];
                    } else {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[7];
                    }
                } else {
                    // Single-car mapping: picType 0–2 use slots 0–2, 7 uses slot 3, and any other
                    // value slot 4; e.g. picType 5 gives oneCarPhotoDescriptions[4].
                    if (scene.picType == 0) {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[0];
                    } else if (scene.picType == 1) {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[1];
                    } else if (scene.picType == 2) {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[2];
                    } else if (scene.picType == 7) {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[3];
                    } else {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[4];
                    }
                }
                mList.add(photoItem);
            }
        }
        // One full refresh after both lists are rebuilt keeps item count and click indexes in
        // step.
        notifyDataSetChanged();
    }

    /**
     * 准备添加的相片数据
     *
     * @param item 相片信息
     */
    private void addItem(AccidentDetail.Scene item) {
        PhotoItem photoItem = new PhotoItem();
        photoItem.image = item.pic;
        // index is the boundary between fixed and extra photo types: 6 for single-car, 7 for
        // multi-car.
        int index = 6;
        if (mAccidentType > 0) {
            index = 7;
        }
        /**
         * 相片种类判断
         */
        int type = item.picType;
        // Multi-car types above 7: type 8 takes slot 6, e.g. type 9 takes slot 7.
        if (type > index) {
            if (index == 7) {//多车事故
                if (type == 8) {
                    photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[index - 1];
                } else {
                    photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[index];
                }
            } else {//单车事故
                // Single-car types above 6 take slot type - 6 (type 7 gives slot 1) until mList
                // holds more than six items, after which slot 6 is used.
                if (mList.size() > 6) {
                    photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[index];
                } else {
                    photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[type - index];
                }
            }
        } else {
            if (index == 7) {//多车
                // Multi-car types up to 7 fill slots 0, 1, 2… in call order through flag, except
                // type 6, which always takes slot 7; once flag reaches 7 every such item takes
                // slot 8.
                if (flag >= 7) {
                    photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[8];
                } else {
                    if (type == 6) {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[index];
                    } else {
                        photoItem.photoDescribe = AccidentResources.moreCarPhotoDescriptions[flag];
                        flag++;
                    }
                }
            } else {//单车
                // Single-car type 6 advances flag first: the first three calls take slots 3, 4 and
                // 5, and later ones slot 6; other types use their own value as the slot.
                if (type == 6) {
                    flag++;
                    if (flag < 4) {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[flag + 2];
                    } else {
                        photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[index];
                    }
                } else {
                    photoItem.photoDescribe = AccidentResources.oneCarPhotoDescriptions[type];
                }
            }
        }
        mList.add(photoItem);
    }
}
