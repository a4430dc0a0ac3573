/*
 * Shows the taken evidence photos as thumbnails loaded from each item's image URI. A tap is posted
 * to a Handler as message 111 and handled in clickItemOption. That method marks the item as the
 * only clicked one and opens the album route with the accident type for a result under request
 * code 1000. The context must therefore be an AccidentSubmitEvidenceActivity, since navigation
 * casts it.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.AccidentSubmitEvidenceActivity;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.PhotoItemBean;

import java.util.List;

public class AccidentSubmitEvidenceAdapter extends RecyclerView.Adapter<AccidentSubmitEvidenceAdapter.MyViewHolder> {

    private Context mContext;
    private List<PhotoItemBean> mItems;
    /**
     * Passed as accidentType when the album route opens.
     */
    private int mType;

    public AccidentSubmitEvidenceAdapter(Context context, List<PhotoItemBean> list, int type) {
        mContext = context;
        mItems = list;
        mType = type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null root means the item root's layout_ attributes are not applied.
        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_submit_evidence_item, null);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final PhotoItemBean photoItem = mItems.get(position);
        Log.d("AccidentSubmitEvidence",""+photoItem.image);
        // photoItem.image must not be null, since Uri.parse throws on null.
        holder.mIvPhotoImg.setImageURI(Uri.parse(photoItem.image));
        holder.mIvPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message mes = new Message();
                mes.what = 111;
                mes.obj = photoItem;
                handler.sendMessage(mes);
            }
        });



    }

    /**
     * Uses the looper of the thread that builds the adapter; messages other than 111 are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                PhotoItemBean photoItem = (PhotoItemBean) msg.obj;
                clickItemOption(photoItem);
            }
        }
    };

    private void clickItemOption(PhotoItemBean photoItem) {
        clearCurrentClick();
        photoItem.isCurrentClick = true;

        // Started for a result with request code 1000 from the host activity.
        ARouter.getInstance().build("/accid/AccidentPhotoAlbumActivity")
                .withInt("accidentType", mType)
                .navigation((AccidentSubmitEvidenceActivity)mContext,1000);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Copies into the existing mItems, which must be a mutable list; null or empty input leaves it
     * empty, and passing mItems itself would clear it before the copy.
     */
    public void setData(List<PhotoItemBean> testItems) {
        mItems.clear();
        if (testItems != null && testItems.size() > 0) {
            mItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPhotoImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPhotoImg = (ImageView) itemView.findViewById(R.id.iv_photo_no);
        }
    }

    /**
     * Leaves no item marked as clicked before clickItemOption marks the tapped one.
     */
    private void clearCurrentClick() {

        for (PhotoItemBean item : mItems) {
            if (item.isCurrentClick) {
                item.isCurrentClick = false;
            }

        }
    }
}
