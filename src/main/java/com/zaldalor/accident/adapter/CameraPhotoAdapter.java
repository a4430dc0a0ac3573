/*
 * Shows a strip of photo slots from a list of PhotoItemBean for one of two camera screens:
 * cameraType 0 uses the one-car icon set and AccidentOneCameraActivity, and cameraType 1 uses the
 * more-car set and AccidentMoreCameraActivity. A tap is posted as message 111 to a main-looper
 * handler, which runs onPhotoClicked. A slot with no image becomes the single isCurrent item and
 * asks the host activity for a tip. A slot that has an image opens the photo album route instead.
 * The beans' isCurrent, isCurrentClick and isClickLast flags are state shared between clicks and
 * binds. On every bind, updateItemState reads them to style the row and writes the current
 * position back into the host activity, so the context must be the activity that matches
 * cameraType.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.morecar.AccidentMoreCameraActivity;
import com.zaldalor.accident.onecar.AccidentOneCameraActivity;
import com.zaldalor.accident.support.AccidentResources;

import java.util.List;

public class CameraPhotoAdapter extends RecyclerView.Adapter<CameraPhotoAdapter.PhotoViewHolder> {
    private List<PhotoItemBean> photoList;
    private Context context;
    private int cameraType;

    /**
     * Runs on the main looper. Message 111 carries the tapped bean in obj and its bound position
     * in arg1, both set by the click listener in onBindViewHolder.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                final PhotoItemBean bean = (PhotoItemBean) msg.obj;
                final int position = msg.arg1;
                onPhotoClicked(bean, position);
            }
        }
    };

    public CameraPhotoAdapter(Context context, List<PhotoItemBean> photoList, int cameraType) {
        this.context = context;
        this.cameraType = cameraType;
        this.photoList = photoList;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item root are not applied, and
        // RecyclerView gives the view its default layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_recyclerview_item, null);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        final PhotoItemBean photoItem = photoList.get(position);
        // The last argument is the highest icon index for the screen, and positions above it reuse
        // that icon. For example, with cameraType 0 and position 6 the row gets oneCarIcons[4].
        // Any cameraType other than 0 or 1 skips styling and sets only the text.
        if (cameraType == 1) {
            updateItemState(holder, position, photoItem, 7);
        } else if (cameraType == 0) {
            updateItemState(holder, position, photoItem, 4);
        }
        holder.describeView.setText(photoItem.photoDescribe);
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 111;
                msg.obj = photoItem;
                // The position is captured when the row is bound, so a row must be rebound before
                // its tap reports a new position.
                msg.arg1 = position;
                uiHandler.sendMessage(msg);
            }
        });
    }

    private void onPhotoClicked(PhotoItemBean bean, int position) {
        // Clearing every isCurrentClick first leaves the tapped bean as the only one marked.
        clearClickFlags();
        bean.isCurrentClick = true;
        if (TextUtils.isEmpty(bean.image)) {
            if (cameraType == 0) {
                // The thresholds match the icon counts in onBindViewHolder. With cameraType 0,
                // positions 0 to 4 get a per-item tip and later ones the final tip. With any other
                // cameraType, the cut-off is 7.
                if (position <= 4) {
                    ((AccidentOneCameraActivity) context).showTipForItem(bean, position);
                } else {
                    ((AccidentOneCameraActivity) context).showFinalTip();
                }
            } else {
                if (position <= 7) {
                    ((AccidentMoreCameraActivity) context).showPhotoTip(bean, position);
                } else {
                    ((AccidentMoreCameraActivity) context).showDefaultTip();
                }
            }
            // Clearing isCurrent on all beans before setting this one keeps exactly one current
            // slot. notifyDataSetChanged then rebinds every row, so the highlight moves to this
            // slot.
            clearCurrentFlags();
            bean.isCurrent = true;
            if (position == photoList.size() - 1) {
                bean.isClickLast = true;
            }
            notifyDataSetChanged();
        } else {
            // A slot that already holds a photo opens the album with cameraType passed as
            // accidentType. The flags and rows are left unchanged.
            ARouter.getInstance().build("/accid/AccidentPhotoAlbumActivity")
                    .withInt("accidentType", cameraType)
                    .navigation();
        }
    }

    /**
     * Styles one row. The current row gets the main icon, a blue background, a 20px top margin, no
     * check mark and white text, and its position is stored in the host activity. Any other row
     * gets the alt icon, a black background, a 25px margin and ink-black text. If that row already
     * has an image, the image and a check mark are shown as well.
     */
    private void updateItemState(final PhotoViewHolder holder, int position, PhotoItemBean bean, int count) {
        if (bean.isCurrent) {
            // Positions past count are clamped to count. For example, with count 7, position 9
            // shows moreCarIconsMain[7].
            if (position > count) {
                if (count == 7) {
                    holder.photo.setImageResource(AccidentResources.moreCarIconsMain[count]);
                } else {
                    holder.photo.setImageResource(AccidentResources.oneCarIcons[count]);
                }
            } else {
                if (count == 7) {
                    holder.photo.setImageResource(AccidentResources.moreCarIconsMain[position]);
                } else {
                    holder.photo.setImageResource(AccidentResources.oneCarIcons[position]);
                }
            }
            //判断是否为最后一个元素
            if (position == photoList.size() - 1) {
                bean.isClickLast = true;
            }
            holder.photo.setBackgroundResource(R.color.base_bg_blue);
            // New params are built from the old width and height so that only the top margin
            // differs between states. No other setting on the old params is carried over.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lp.width, lp.height);
            params.setMargins(0, 20, 0, 0);
            holder.photo.setLayoutParams(params);
            holder.checkedView.setVisibility(View.GONE);
            // The activity field tracks the current slot. It is rewritten each time the current
            // row is bound.
            if (cameraType == 0) {
                //记录当前拍照的position
                ((AccidentOneCameraActivity) context).photoIndex = position;
                holder.describeView.setTextColor(context.getResources().getColor(R.color.base_white));
            } else {
                ((AccidentMoreCameraActivity) context).currentPhotoIndex = position;
                holder.describeView.setTextColor(context.getResources().getColor(R.color.base_white));
            }
        } else {
            if (position > count) {
                if (count == 7) {
                    holder.photo.setImageResource(AccidentResources.moreCarIconsAlt[count]);
                } else {
                    holder.photo.setImageResource(AccidentResources.oneCarIconsAlt[count]);
                }
            } else {
                if (count == 7) {
                    holder.photo.setImageResource(AccidentResources.moreCarIconsAlt[position]);
                } else {
                    holder.photo.setImageResource(AccidentResources.oneCarIconsAlt[position]);
                }
            }
            holder.photo.setBackgroundResource(R.color.base_black);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lp.width, lp.height);
            params.setMargins(0, 25, 0, 0);
            holder.photo.setLayoutParams(params);
            // Without an image, the row keeps its alt icon and shows no check mark.
            if (TextUtils.isEmpty(bean.image)) {
                holder.checkedView.setVisibility(View.GONE);
            } else {
                //判断是否为最后一个元素
                if (position == photoList.size() - 1) {
                    holder.photo.setBackgroundResource(R.color.base_bg_blue);
                    if (cameraType == 0) {
                        holder.describeView.setTextColor(context.getResources().getColor(R.color.base_ink_black));
                    } else {
                        holder.describeView.setTextColor(context.getResources().getColor(R.color.base_ink_black));
                    }
                } else {
                    holder.photo.setBackgroundResource(R.color.base_black);
                }
                // Replaces the alt icon set above with the captured photo.
                holder.photo.setImageURI(Uri.parse(bean.image));
                holder.checkedView.setVisibility(View.VISIBLE);
            }
            // Sets ink black for every non-current row, including the filled last slot.
            if (cameraType == 0) {
                holder.describeView.setTextColor(context.getResources().getColor(R.color.base_ink_black));
            } else {
                holder.describeView.setTextColor(context.getResources().getColor(R.color.base_ink_black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Resets isCurrent on all beans, so that onPhotoClicked can mark exactly one.
     */
    private void clearCurrentFlags() {
        for (PhotoItemBean bean : photoList) {
            if (bean.isCurrent) {
                bean.isCurrent = false;
            }
        }
    }

    private void clearClickFlags() {
        for (PhotoItemBean bean : photoList) {
            if (bean.isCurrentClick) {
                bean.isCurrentClick = false;
            }
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo, checkedView;
        public TextView describeView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo_no);
            checkedView = (ImageView) itemView.findViewById(R.id.iv_photo_no_checked);
            describeView = (TextView) itemView.findViewById(R.id.tv_photo_describe);
        }
    }

    /**
     * Ids equal positions, so an item's id changes if it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
