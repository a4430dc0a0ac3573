/*
 * Shows a row of photo slots built from PhotoItem objects. The slot flagged isCurrent is
 * highlighted, and binding it writes its position into ViolationCameraActivity.currentIndex. A tap
 * is posted through a Handler as message 111 and reaches clickItemOption. An empty slot becomes
 * the single current and clicked slot and the list redraws. A slot that already has an image opens
 * PhotoAlbumViolationActivity. The flags isCurrent, isCurrentClick and isClickLast live on the
 * PhotoItem objects themselves, so whoever owns the list sees every change the adapter makes.
 */
package com.zaldalor.violation.adapter;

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

import com.bidosatr.violation.R;
import com.zaldalor.violation.PhotoAlbumViolationActivity;
import com.zaldalor.violation.ViolationCameraActivity;
import com.zaldalor.violation.bean.PhotoItem;

import java.util.List;

/**
 * Photo-slot adapter. mContext must be a ViolationCameraActivity, because it is cast to that type
 * during bind.
 */
public class ViolationPhotoItemAdapter extends RecyclerView.Adapter<ViolationPhotoItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<PhotoItem> mItems;

    /**
     * The list is kept by reference and must be non-null, because getItemCount calls size() on it.
     */
    public ViolationPhotoItemAdapter(Context context, List<PhotoItem> list) {
        this.mContext = context;
        this.mItems =  list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.violation_violation_camera_item, null);// 如果用parent的inflate方法，则会自适应父容器
        MyViewHolder holder = new MyViewHolder(itemLayout);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PhotoItem ps = mItems.get(position);
        updateAdapterData(holder, position, ps, 3);
        holder.mIvPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is not handled inline: it is posted as message 111 carrying the item
                // and the position captured when this row was bound, and handleMessage processes
                // it later.
                Message mes = new Message();
                mes.what = 111;
                mes.obj = ps;
                mes.arg1 = position;
                handler.sendMessage(mes);

            }
        });
    }

    /**
     * A Handler built with the no-argument constructor is tied to the looper of the thread that
     * creates the adapter, so handleMessage runs there. Only message 111 is acted on.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                PhotoItem ps = (PhotoItem) msg.obj;
                int position = msg.arg1;
                clickItemOption(ps, position);
            }
        }

    };

    /**
     * Clears isCurrentClick on every item before setting it here, so exactly one item is flagged
     * as clicked. Example with five slots: tapping empty slot 4 moves isCurrent to it and sets
     * isClickLast, because 4 == 5 - 1. Tapping a filled slot leaves isCurrent where it was and
     * only starts the album activity, without a redraw.
     */
    private void clickItemOption(PhotoItem ps, int position) {
        clearCurrentClick();
        ps.isCurrentClick = true;
        if (TextUtils.isEmpty(ps.image)) {
            clearCurrentChoose();
            ps.isCurrent = true;
            if (position == mItems.size() - 1) {
                ps.isClickLast = true;
            }

            notifyDataSetChanged();
        } else {
            Intent intent = new Intent(mContext, PhotoAlbumViolationActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * The current slot gets a blue background, a top margin of 20, a hidden check mark and a write
     * to the activity's currentIndex. Every other slot gets a black background and a top margin of
     * 25, and shows the check mark only when it holds an image. The new LayoutParams copy only the
     * width and height, so only the top margin differs from a bare layout.
     */
    private void updateAdapterData(MyViewHolder holder, int position, PhotoItem ps, int mIndex) {
        if (ps.isCurrent) {
            holder.mIvPhotoImg.setImageResource(R.drawable.violation_ic_take_photo_default);
            if (position == mItems.size() - 1) {
                ps.isClickLast = true;
            }
            holder.mIvPhotoImg.setBackgroundResource(R.color.base_bg_blue);
            RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(currentParams.width, currentParams.height);
            newParams.setMargins(0, 20, 0, 0);
            holder.mIvPhotoImg.setLayoutParams(newParams);
            holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            ((ViolationCameraActivity) mContext).currentIndex = position;
        } else {
            if (TextUtils.isEmpty(ps.image)) {
                holder.mIvPhotoImg.setImageResource(R.drawable.violation_ic_take_photo_default);
            } else {
                holder.mIvPhotoImg.setImageResource(R.drawable.violation_ic_take_photo_default);
            }
            holder.mIvPhotoImg.setBackgroundResource(R.color.base_black);
            RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(currentParams.width, currentParams.height);
            newParams.setMargins(0, 25, 0, 0);
            holder.mIvPhotoImg.setLayoutParams(newParams);
            if (TextUtils.isEmpty(ps.image)) {
                holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            } else {
                // setImageURI replaces the default drawable set above, so a filled slot shows its
                // own photo.
                holder.mIvPhotoImg.setImageURI(Uri.parse(ps.image));
                holder.mIvPhotoImgChecked.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Replaces the held reference instead of copying, so the new list's items carry the flags from
     * then on.
     */
    public void setData(List<PhotoItem> Items) {

        mItems =  Items;

        if (Items != null && Items.size() > 0) {
            for (PhotoItem item : mItems) {
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only resets flags and does not notify; clickItemOption calls notifyDataSetChanged after
     * setting the new current item.
     */
    private void clearCurrentChoose() {
        for (PhotoItem item : mItems) {
            if (item.isCurrent) {
                item.isCurrent = false;
            }
        }
    }

    private void clearCurrentClick() {
        for (PhotoItem item : mItems) {
            if (item.isCurrentClick) {
                item.isCurrentClick = false;
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public  ImageView mIvPhotoImg;
        public  ImageView mIvPhotoImgChecked;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPhotoImg = (ImageView) itemView.findViewById(R.id.iv_photo_no);
            mIvPhotoImgChecked = (ImageView) itemView.findViewById(R.id.iv_photo_no_checked);

        }
    }



}
