/*
 * Drives a strip of photo slots hosted by the camera activities: mType 0 is the one-car flow and 1
 * is the multi-car flow. Each bind draws a slot through updateAdapterData. The slot flagged
 * isCurrent gets the main icon, a blue background and white caption, and writes its position back
 * into the hosting activity. The other slots show an alternate icon, or their stored photo with a
 * check mark. Taps go through the Handler to clickItemOption, which moves the current flag and
 * asks the activity for a tip, or opens the album for a filled slot. All flags live on the
 * PhotoItem objects of the list passed in.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumActivity;
import com.zaldalor.pinan.activitys.insurance.InsuranceMoreCameraActivity;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.onecar.AccidentOneCameraActivity;
import com.zaldalor.accident.support.AccidentResources;

import java.util.List;

/**
 * Strip of photo slots. mContext must be an AccidentOneCameraActivity when mType is 0 and an
 * InsuranceMoreCameraActivity otherwise, because it is cast to them for the current slot and for
 * taps; the other slots need only a Context (camera/CameraActivity shows such a strip).
 */
public class PhotoItemAdapter extends RecyclerView.Adapter<PhotoItemAdapter.MyViewHolder> {

    private Context mContext;

    private List<PhotoItem> mItems;

    private int mType;

    public PhotoItemAdapter(Context context, List<PhotoItem> list, int type) {
        mContext = context;
        mType = type;
        // The list is kept by reference and is not checked for null; getItemCount reads its size
        // directly.
        mItems = list;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, null);
        MyViewHolder viewHolder = new MyViewHolder(itemLayout);
	    return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PhotoItem ps = mItems.get(position);

        // Icons are indexed by position up to a cap of 7 for type 1 and 4 for type 0. A type other
        // than 0 or 1 skips drawing the slot and only sets its caption.
        if(mType == 1){
            updateAdapterData(holder,position,ps,7);
        }else if(mType == 0){
            updateAdapterData(holder,position,ps,4);
        }

        holder.mDescribe.setText(ps.photoDescribe);
        // The tap is not handled inline. It is posted as message 111 carrying the item and the
        // position it was bound at, so clickItemOption runs on a later turn of the message loop.
        holder.mIvPhotoImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Message mes = new Message();
                mes.what = 111;
                mes.obj = ps;
                mes.arg1 = position;
                handler.sendMessage(mes);
            }
        });
    }
    
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(msg.what == 111){
                PhotoItem ps =  (PhotoItem) msg.obj;
                int position = msg.arg1;
                clickItemOption(ps, position);
            }
        }
    };
    
    private void clickItemOption(PhotoItem ps,int position){
        // Clears the click mark on every item first, so only the tapped one carries it.
        clearCurrentClick();
        ps.isCurrentClick = true;               
        if(TextUtils.isEmpty(ps.image)){
            if(mType == 0){
                // For type 0, empty slots 0 to 4 get a tip built from a PhotoItemBean that carries
                // the caption; any later empty slot gets the final tip.
                if(position <= 4){
                    PhotoItemBean bean = new PhotoItemBean();
                    bean.photoDescribe = ps.photoDescribe;
                    ((AccidentOneCameraActivity)mContext).showTipForItem(bean, position);
                }else{
                    ((AccidentOneCameraActivity)mContext).showFinalTip();
                }
            }else{
                // For other types, empty slots 0 to 7 update the tip from the item itself; later
                // slots hide the tip.
                if(position <= 7){
                    ((InsuranceMoreCameraActivity)mContext).updateTipUI(ps, position);
                }else{
                    ((InsuranceMoreCameraActivity)mContext).hideTipUI();
                }
            }
            // Moves the current flag to the tapped empty slot and redraws. The rebind of that slot
            // then writes its position into the activity's photoIndex or indexCurrent.
            clearCurrentChoose();
            ps.isCurrent = true;
            if(position == mItems.size() -1){
                ps.isClickLast = true;
            }
            notifyDataSetChanged();
        }else{
            // A slot that already holds a photo opens the album instead and passes mType as
            // "accidentType"; the current slot does not change.
            Intent intent;
            if (mType == 0) {
                intent = new Intent((AccidentOneCameraActivity) mContext, PhotoAlbumActivity.class);
            } else {
                intent = new Intent((InsuranceMoreCameraActivity) mContext, PhotoAlbumActivity.class);
            }
            intent.putExtra("accidentType", mType);
            mContext.startActivity(intent);
        }
    }

    private void updateAdapterData(final MyViewHolder holder,final int position,PhotoItem ps,int indexValue){
        if(ps.isCurrent){
            // Positions past the cap reuse the icon at the cap. With type 1, slot 9 shows
            // moreCarIconsMain[7]; with type 0, slot 6 shows oneCarIcons[4].
            if(position > indexValue){
                if(indexValue == 7){
                    holder.mIvPhotoImg.setImageResource(AccidentResources.moreCarIconsMain[indexValue]);
                }else{
                    holder.mIvPhotoImg.setImageResource(AccidentResources.oneCarIcons[indexValue]);
                }
            }else{
                if(indexValue == 7){
                    holder.mIvPhotoImg.setImageResource(AccidentResources.moreCarIconsMain[position]);
                }else{
                    holder.mIvPhotoImg.setImageResource(AccidentResources.oneCarIcons[position]);
                }
            }
            if(position == mItems.size() -1){
                ps.isClickLast = true;
            }
            holder.mIvPhotoImg.setBackgroundResource(R.color.bg_blue);
            // A fresh LayoutParams keeps only the old width and height plus the top margin. It is
            // rebuilt on every bind, so a recycled holder does not keep the margin of the slot it
            // last showed: 20 px for the current slot and 25 px for the others.
            RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(oldParams.width,oldParams.height);
            newParams.setMargins(0,20,0,0);
            holder.mIvPhotoImg.setLayoutParams(newParams);
            // The current slot shows its icon and no check mark, even when it already holds a
            // photo.
            holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            if (mType == 0) {
                ((AccidentOneCameraActivity)mContext).photoIndex = position;
                holder.mDescribe.setTextColor(((AccidentOneCameraActivity)mContext).getResources().getColor(R.color.white));
            } else {
                ((InsuranceMoreCameraActivity)mContext).indexCurrent = position;
                holder.mDescribe.setTextColor(((InsuranceMoreCameraActivity)mContext).getResources().getColor(R.color.white));
            }
            
        }else{
            if(position > indexValue){
                if(indexValue == 7){
                    holder.mIvPhotoImg.setImageResource(AccidentResources.moreCarIconsAlt[indexValue]);
                }else{
                    holder.mIvPhotoImg.setImageResource(AccidentResources.oneCarIconsAlt[indexValue]);
                }
            }else{
                if(indexValue == 7){
                    holder.mIvPhotoImg.setImageResource(AccidentResources.moreCarIconsAlt[position]);
                }else{
                    holder.mIvPhotoImg.setImageResource(AccidentResources.oneCarIconsAlt[position]);
                }
            }
            
            holder.mIvPhotoImg.setBackgroundResource(R.color.black);
            RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(oldParams.width,oldParams.height);
            newParams.setMargins(0,25,0,0);
            holder.mIvPhotoImg.setLayoutParams(newParams);
            // Outside the current slot, a stored image replaces the alternate icon with the photo
            // itself, parsed from ps.image as a Uri, and the check mark is shown.
            if(TextUtils.isEmpty(ps.image)){
                holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            }else{
                if(position == mItems.size() -1 ){
                    // The last slot keeps a blue background once it holds a photo, while the other
                    // filled slots stay black.
                    holder.mIvPhotoImg.setBackgroundResource(R.color.bg_blue);
                    holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.security_text));
                }else{
                    holder.mIvPhotoImg.setBackgroundResource(R.color.black);
                }
                holder.mIvPhotoImg.setImageURI(Uri.parse(ps.image));
                holder.mIvPhotoImgChecked.setVisibility(View.VISIBLE);
            }
            holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.security_text));
        } 
    }
    
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvPhotoImg;
        public ImageView mIvPhotoImgChecked;
        public TextView mDescribe;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPhotoImg = (ImageView) itemView.findViewById(R.id.iv_photo_no);
            mIvPhotoImgChecked = (ImageView) itemView.findViewById(R.id.iv_photo_no_checked);
            mDescribe = (TextView) itemView.findViewById(R.id.tv_photo_describe);
        }
    }

    /**
     * Replaces both the list and the flow type. Items must not be null, because getItemCount reads
     * its size.
     */
    public void  setData(List<PhotoItem> Items,int type){
        this.mItems = Items;
        this.mType = type;
        if(Items!=null && Items.size()>0){
            for(PhotoItem item : mItems){
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves no item flagged isCurrent, so the flag set right after this call is the only one this
     * adapter has set.
     */
    private void clearCurrentChoose(){
        for(PhotoItem item : mItems){
            if(item.isCurrent){
                item.isCurrent = false;
            }
        }
    }
    
    /**
     * Clears isCurrentClick on all items so that only the next tapped item carries it.
     */
    private void clearCurrentClick(){
        for (PhotoItem item : mItems) {
            if(item.isCurrentClick){
                item.isCurrentClick = false;
            }
        }
    }
    
}
