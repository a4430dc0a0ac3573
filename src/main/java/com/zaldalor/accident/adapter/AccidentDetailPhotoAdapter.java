/*
 * Lists accident scene photos in a RecyclerView and opens a detail screen for the one tapped. The
 * scenes list drives the rows: each bind loads the scene's pic with Glide and tags the image view
 * with its position. setData also builds mList, one PhotoItemBean per scene holding its image and
 * a caption chosen by picType and accident type. A tap reads the tag, marks that entry in mList
 * and passes the whole mList to AccidentPhotoAlbumDetailActivity. Taps therefore only index a
 * filled mList after setData has run.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.accident.AccidentPhotoAlbumDetailActivity;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.basemodule.util.Constant;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccidentDetailPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Backs the rows. The constructor keeps the caller's list itself, or an empty list when given
     * null, so setData later clears and refills that same list.
     */
    private List<AccidentDetailBean.Scenes> mPhotoItems;
    private LayoutInflater mInflater;
    /**
     * Parallel to mPhotoItems by position and built only in setData; this is the list a tap sends
     * on.
     */
    private List<PhotoItemBean> mList;
    private int flag = 0;
    /**
     * Set by setData: a positive value picks captions from PhotoDescribeMoreList, and zero or less
     * picks them from PhotoDescribeOneList.
     */
    private int mAccidentType;


    public AccidentDetailPhotoAdapter(final Context context, List<AccidentDetailBean.Scenes> photoItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
        if (photoItems == null) {
            mPhotoItems = new ArrayList<>();
        } else {
            mPhotoItems = photoItems;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // A null root means the item root's layout_ attributes are not applied.
        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_report_photo_list_item, null);
        return new MyViewHolder(itemLayout);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final AccidentDetailBean.Scenes photoItem = mPhotoItems.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Any exception thrown while setting up the load is logged and swallowed, so binding
        // continues.
        try {
            Glide.with(mContext).load((TextUtils.isEmpty(photoItem.pic) || !photoItem.pic.startsWith("http")
                    ? "http://res.example/" : "") + photoItem.pic).placeholder(R.mipmap.ic_default_global_square).into(myViewHolder.ivIcon);
        } catch (Exception e) {
            Log.e("nanTag", " --->" + e.toString());
        }
        // Rewritten on every bind so that a recycled view reports its current position to the
        // click handler.
        myViewHolder.ivIcon.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mPhotoItems.size();
    }

    /**
     * photoItems must not be null, because addAll rejects null. It must also be a different list
     * from mPhotoItems, since that list is cleared before the copy. mList is cleared and rebuilt
     * here.
     */
    public void setData(List<AccidentDetailBean.Scenes> photoItems,int type) {
        // Both lists are emptied before the refill so that rows and captions stay aligned one to
        // one.
        mPhotoItems.clear();
        mList.clear();
        mAccidentType = type;
        mPhotoItems.addAll(photoItems);
        if (mPhotoItems != null && mPhotoItems.size() > 0) {
            for (int i = 0; i < mPhotoItems.size(); i++) {
                AccidentDetailBean.Scenes scene = mPhotoItems.get(i);
                PhotoItemBean photoItem = new PhotoItemBean();
                photoItem.image = scene.pic;
                // With a positive type, picType 0 to 4 map to the same index, 7 maps to 5, 10 maps
                // to 6 and any other value maps to 7; so picType 10 gets PhotoDescribeMoreList[6].
                if (mAccidentType>0) {
                    if (scene.picType == 0) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[0];
                    } else if (scene.picType == 1) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[1];
                    } else if (scene.picType == 2) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[2];
                    } else if (scene.picType == 3) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[3];
                    } else if (scene.picType == 4) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[4];
                    } else if (scene.picType == 7) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[5];
                    } else if (scene.picType == 10) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[6];
                    } else {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[7];
                    }
                } else {
                    // With type zero or less, picType 0 to 2 map directly, 7 maps to 3 and
                    // anything else maps to 4; so picType 3 falls to PhotoDescribeOneList[4].
                    if (scene.picType == 0) {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[0];
                    } else if (scene.picType == 1) {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[1];
                    } else if (scene.picType == 2) {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[2];
                    } else if (scene.picType == 7) {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[3];
                    } else {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[4];
                    }
                }
                mList.add(photoItem);
            }
        }
        // Notified only after both lists are rebuilt, so the rows and the list a tap sends on
        // match.
        notifyDataSetChanged();
    }

    private void addItem(AccidentDetailBean.Scenes item) {

        PhotoItemBean photoItem = new PhotoItemBean();
        photoItem.image = item.pic;
        int defaultIndex = 6;
        if (mAccidentType > 0) {
            //多车
            defaultIndex = 7;
        }
        int index = item.picType;
        if (index > defaultIndex) {
            if (defaultIndex == 7) {
                if (index == 8) {
                    photoItem.photoDescribe = Constant.PhotoDescribeMoreList[defaultIndex - 1];
                } else {
                    photoItem.photoDescribe = Constant.PhotoDescribeMoreList[defaultIndex];
                }
            } else {
                if (mList.size() > 6) {
                    photoItem.photoDescribe = Constant.PhotoDescribeOneList[defaultIndex];
                } else {
                    photoItem.photoDescribe = Constant.PhotoDescribeOneList[index - defaultIndex];
                }
            }
        } else {
            if (defaultIndex == 7) {
                if (flag >= 7) {
                    photoItem.photoDescribe = Constant.PhotoDescribeMoreList[8];
                } else {
                    if (index == 6) {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[defaultIndex];
                    } else {
                        photoItem.photoDescribe = Constant.PhotoDescribeMoreList[flag];
                        flag++;
                    }
                }
            } else {
                if (index == 6) {
                    flag++;
                    if (flag < 4) {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[flag + 2];
                    } else {
                        photoItem.photoDescribe = Constant.PhotoDescribeOneList[defaultIndex];
                    }
                } else {
                    photoItem.photoDescribe = Constant.PhotoDescribeOneList[index];
                }

            }
        }
        mList.add(photoItem);

    }

    /**
     * Each holder listens to its own icon, and the position comes from the view tag rather than
     * from the holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_icon) {
                // The tag is the Integer stored in onBindViewHolder, unboxed here to index mList.
                int position = (int) v.getTag();
                Intent intent = new Intent(mContext, AccidentPhotoAlbumDetailActivity.class);
                // The tapped entry is marked while the intent is sent, then unmarked so that no
                // entry stays marked in the adapter for the next tap.
                mList.get(position).isCurrentClick = true;
                intent.putExtra("mList", (Serializable) mList);
                mContext.startActivity(intent);
                mList.get(position).isCurrentClick = false;
            }
        }
    }

}
