/*
 * Shows accident scene photos as thumbnails and, on a tap, opens a detail screen for the whole
 * set. setScenes fills two parallel lists: the scene beans, which drive binding and item count,
 * and PhotoItemBean entries holding the image and a description picked from AccidentResources.
 * onBindViewHolder tags each image view with its position. The click handler reads that tag back
 * and flags the matching photoItems entry before handing the list to
 * AccidentPhotoAlbumDetailActivity.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.zaldalor.accident.AccidentPhotoAlbumDetailActivity;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.bean.ScenesBean;
import com.zaldalor.accident.support.AccidentResources;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Built in setScenes alongside scenes, one entry per scene in the same order, so an adapter
     * position indexes both lists.
     */
    private List<PhotoItemBean> photoItems;
    private List<ScenesBean> scenes;
    private int selectedIndex = 0;
    /**
     * setScenes only tests this with > 0, so any positive value selects the two-car description
     * table.
     */
    private int sceneType;//0为单车 1为双车

    public PhotoAdapter(Context context) {
        this.context = context;
        photoItems = new ArrayList<>();
        scenes = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_report_photo_list_item, null);
        return new PhotoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScenesBean mScenes = scenes.get(position);
        PhotoViewHolder mHolder = (PhotoViewHolder)holder;
        try {
            String pic = mScenes.getPic();
            // Relative paths get the fixed host prefix; values already starting with "http" (which
            // includes "https") and empty values reach Glide unchanged.
            if (!TextUtils.isEmpty(pic) && !pic.startsWith("http")){
                pic = "http://res.photos.example/" + pic;
            }
            Glide.with(context).load(pic).placeholder(R.mipmap.ic_default_global_square).error(R.mipmap.ic_default_global_square).into(mHolder.icon);
        }catch (Exception e){
           Logger.t("dbgTag").d(" --->" + e.toString());
        }
        // The click handler reads this tag to find the tapped photo; it is set on every bind
        // because holders are recycled across positions.
        mHolder.icon.setTag(position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_icon){
                // Unboxes the Integer stored in onBindViewHolder and uses it to index photoItems,
                // which matches scenes in size and order.
                int position = (int) v.getTag();
                Intent intent = new Intent(context, AccidentPhotoAlbumDetailActivity.class);
                // The flag is raised only while the intent is built and launched, so the detail
                // screen gets the list with the tapped item marked and the adapter's items end up
                // unflagged.
                photoItems.get(position).isCurrentClick = true;
                intent.putExtra("mList",(Serializable)(photoItems));
                context.startActivity(intent);
                photoItems.get(position).isCurrentClick = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    /**
     *
     * @param scenes 现场照片列表
     * @param sceneType
     * 0为单车 1为双车
     */
    public void setScenes(List<ScenesBean> scenes,int sceneType) {
        // Both lists are cleared first, so each call replaces the data; a null argument throws at
        // addAll after the clear.
        this.scenes.clear();
        photoItems.clear();
        this.sceneType = sceneType;
        this.scenes.addAll(scenes);
        if (this.scenes != null && this.scenes.size() > 0) {
            for (int i = 0; i < this.scenes.size(); i++) {
                ScenesBean bean = this.scenes.get(i);
                PhotoItemBean item = new PhotoItemBean();

                item.image = bean.getPic();
                // Maps picType to a description index. Two-car: 0 to 4 keep their value, 7 gives
                // 5, 10 gives 6, anything else 7. Single-car: 0 to 2 keep their value, 7 gives 3,
                // anything else 4. For example picType 7 yields moreCarPhotoDescriptions[5] when
                // sceneType is 1 but oneCarPhotoDescriptions[3] when it is 0.
                if(this.sceneType > 0) {
                    if (bean.getPicType() == 0) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[0];
                    } else if (bean.getPicType() == 1) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[1];
                    } else if (bean.getPicType() == 2) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[2];
                    } else if (bean.getPicType() == 3) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[3];
                    } else if (bean.getPicType() == 4) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[4];
                    } else if (bean.getPicType() == 7) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[5];
                    } else if (bean.getPicType() == 10) {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[6];
                    } else {
                        item.photoDescribe = AccidentResources.moreCarPhotoDescriptions[7];
                    }
                }else{
                    if (bean.getPicType() == 0) {
                        item.photoDescribe = AccidentResources.oneCarPhotoDescriptions[0];
                    } else if (bean.getPicType() == 1) {
                        item.photoDescribe = AccidentResources.oneCarPhotoDescriptions[1];
                    } else if (bean.getPicType() == 2) {
                        item.photoDescribe = AccidentResources.oneCarPhotoDescriptions[2];
                    } else if (bean.getPicType() == 7) {
                        item.photoDescribe = AccidentResources.oneCarPhotoDescriptions[3];
                    } else {
                        item.photoDescribe = AccidentResources.oneCarPhotoDescriptions[4];
                    }
                }
                photoItems.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
