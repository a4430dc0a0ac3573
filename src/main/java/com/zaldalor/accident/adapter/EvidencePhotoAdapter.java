/*
 * Shows evidence photos in a RecyclerView, loading each one from the URI in PhotoItemBean.image. A
 * tap posts message 111 with the bean to a main-looper handler. The handler marks that bean as the
 * only isCurrentClick and opens the album route for a result, so the host must be
 * AccidentSubmitEvidenceActivity. The adapter keeps the list passed to its constructor, so
 * setPhotos also changes the caller's list.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.AccidentSubmitEvidenceActivity;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.PhotoItemBean;

import java.util.List;

public class EvidencePhotoAdapter extends RecyclerView.Adapter<EvidencePhotoAdapter.EvidenceViewHolder> {
    private List<PhotoItemBean> photoList;
    private Context context;
    private int type;

    public EvidencePhotoAdapter(Context context, List<PhotoItemBean> photoList, int type) {
        this.context = context;
        this.photoList = photoList;
        this.type = type;
    }

    @Override
    public EvidenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_submit_evidence_item, null);
        return new EvidenceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EvidenceViewHolder holder, final int position) {
        final PhotoItemBean photoItem = photoList.get(position);
        holder.photo.setImageURI(Uri.parse(photoItem.image));
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 111;
                msg.obj = photoItem;
                // Only obj is filled in, since onPhotoClicked needs the bean but not its position.
                uiHandler.sendMessage(msg);
            }
        });
    }

    private void onPhotoClicked(PhotoItemBean bean) {
        clearClickFlags();
        bean.isCurrentClick = true;

        // The album result comes back to the host activity under request code 1000, with type
        // passed as accidentType.
        ARouter.getInstance().build("/accid/AccidentPhotoAlbumActivity")
                .withInt("accidentType", type)
                .navigation((AccidentSubmitEvidenceActivity) context, 1000);
    }

    /**
     * Replaces the contents in place and rebinds every row. Null or empty input leaves the list
     * empty.
     */
    public void setPhotos(List<PhotoItemBean> photos) {
        photoList.clear();
        if (photos != null && photos.size() > 0) {
            photoList.addAll(photos);
        }
        notifyDataSetChanged();
    }

    private void clearClickFlags() {
        for (PhotoItemBean bean : photoList) {
            if (bean.isCurrentClick) {
                bean.isCurrentClick = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public class EvidenceViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        public EvidenceViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo_no);
        }
    }

    /**
     * Moves tap handling onto the main looper. Only what == 111 is handled, with the bean taken
     * from obj.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                final PhotoItemBean bean = (PhotoItemBean) msg.obj;
                onPhotoClicked(bean);
            }
        }
    };

    /**
     * Ids equal positions, so an item's id changes when setPhotos reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
