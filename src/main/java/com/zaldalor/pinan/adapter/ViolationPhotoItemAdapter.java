/*
 * Shows a row of photo slots for a violation capture screen. The slot flagged current is drawn on
 * blue with a smaller top margin; the others are drawn on black, with a check mark when they hold
 * an image URI. A tap does not act at once: the click listener posts message 111, carrying the
 * item and its position, to this adapter's own Handler, which then calls clickItemOption. Binding
 * writes back into the PhotoItem objects and into the hosting activity's indexCurrent, so the
 * Context given must be a ViolationCameraActivity or the cast throws ClassCastException.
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

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumViolationActivity;
import com.zaldalor.pinan.activitys.violation.ViolationCameraActivity;
import com.zaldalor.pinan.bean.PhotoItem;

import java.util.List;

public class ViolationPhotoItemAdapter extends RecyclerView.Adapter<ViolationPhotoItemAdapter.MyViewHolder> {
    private Context mContext;
    private List<PhotoItem> mItems;

    public ViolationPhotoItemAdapter(Context context, List<PhotoItem> list) {
        this.mContext = context;
        this.mItems = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot index and not the PhotoItem placed
        // there.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.violation_camera_item, null);
        MyViewHolder myHolder = new MyViewHolder(itemLayout);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The item and position are final so the click listener reports the item bound at this
        // moment, not whatever the holder shows after it is recycled.
        final PhotoItem ps = mItems.get(position);
        updateAdapterData(holder, position, ps, 3);
        holder.mIvPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message mes = new Message();
                // 111 is the only message code the handler below acts on; arg1 carries the
                // position and obj carries the item.
                mes.what = 111;
                mes.obj = ps;
                mes.arg1 = position;
                handler.sendMessage(mes);
            }
        });
    }

    /**
     * Both branches reset the icon, background and layout params each time, because a recycled
     * holder still holds the look of the slot it showed before.
     */
    private void updateAdapterData(MyViewHolder holder, int position, PhotoItem ps, int indexValue) {
        if (ps.isCurrent) {
            holder.mIvPhotoImg.setImageResource(R.drawable.ic_take_photo_default);
            // A current slot at the last position also sets isClickLast; for example, with 5 items
            // this happens at position 4, and nothing in this adapter clears the flag again.
            if (position == mItems.size() - 1) {
                ps.isClickLast = true;
            }
            holder.mIvPhotoImg.setBackgroundResource(R.color.bg_blue);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            // Only width and height carry over from the old params; the top margin is then set in
            // raw pixels, 20 here and 25 for slots that are not current.
            RelativeLayout.LayoutParams lll = new RelativeLayout.LayoutParams(ll.width, ll.height);
            lll.setMargins(0, 20, 0, 0);
            holder.mIvPhotoImg.setLayoutParams(lll);
            // Leaves the check mark hidden for the current slot; the next statement also records
            // this position as the activity's indexCurrent.
            holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            ((ViolationCameraActivity)mContext).indexCurrent = position;
        } else {
            holder.mIvPhotoImg.setImageResource(R.drawable.ic_take_photo_default);
            holder.mIvPhotoImg.setBackgroundResource(R.color.black);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams lll = new RelativeLayout.LayoutParams(ll.width, ll.height);
            lll.setMargins(0, 25, 0, 0);
            holder.mIvPhotoImg.setLayoutParams(lll);
            // TextUtils.isEmpty treats null and "" alike, so such slots keep the default icon and
            // hide the check mark.
            if (TextUtils.isEmpty(ps.image)) {
                holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            } else {
                // The stored image string is read as a URI and shown in place of the default icon.
                holder.mIvPhotoImg.setImageURI(Uri.parse(ps.image));
                holder.mIvPhotoImgChecked.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<PhotoItem> Items) {
        // Replaces the list reference itself, then redraws every row.
        this.mItems = Items;
        if (Items != null && Items.size() > 0) {
            for (PhotoItem item : mItems) {
                if (!item.isCurrent) {

                }
            }
        }
        notifyDataSetChanged();
    }

    // 区分当前的选择哪一个
    private void clearCurrentChoose() {
        // Clears isCurrent on every item so the one set afterwards in clickItemOption is the only
        // current slot.
        for (PhotoItem item : mItems) {
            if (item.isCurrent) {
                item.isCurrent = false;
            }
        }
    }

    private void clearCurrentClick() {
        // Same as above for isCurrentClick, which marks the last tapped slot.
        for (PhotoItem item : mItems) {
            if (item.isCurrentClick) {
                item.isCurrentClick = false;
            }
        }
    }

    /**
     * Clears every click flag and marks the tapped item first, whichever branch follows; an empty
     * slot then becomes the current one and all rows redraw, while a filled slot opens the photo
     * album screen and keeps its current flag unchanged.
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
            Intent intent = new Intent((ViolationCameraActivity)mContext, PhotoAlbumViolationActivity.class);
            mContext.startActivity(intent);
        }
    }




    /**
     * Built without a Looper argument, so it runs on the thread that creates the adapter; it only
     * relays slot taps to clickItemOption.
     */
    Handler handler = new Handler() {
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
     * Holds the slot image and the check mark overlay drawn on top of it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPhotoImg;
        public ImageView mIvPhotoImgChecked;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPhotoImg = (ImageView) itemView.findViewById(R.id.iv_photo_no);
            mIvPhotoImgChecked = (ImageView) itemView.findViewById(R.id.iv_photo_no_checked);
        }
    }
}
