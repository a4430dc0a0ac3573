/*
 * Shows a strip of photo slots: one slot is current, and each of the rest shows either a gray icon
 * or a taken photo with a check mark. Binding picks the icon by position, capped at 4 for type 0
 * and at 7 for type 1, and the current slot writes its position into the host activity's
 * indexCurrent. Taps go through a Handler to clickItemOption. There an empty slot becomes current
 * and refreshes the host's tip, while a slot that has a photo opens the album route. The context
 * must be AccidentOneCameraActivity for type 0 and AccidentMoreCameraActivity otherwise, since
 * both paths cast it.
 */
package com.zaldalor.accident.adapter;

import android.content.Context;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.R;
import com.zaldalor.accident.api.AccidentConstant;
import com.zaldalor.accident.bean.PhotoItemBean;
import com.zaldalor.accident.morecar.AccidentMoreCameraActivity;
import com.zaldalor.accident.onecar.AccidentOneCameraActivity;

import java.util.List;

public class AccidentPhotoItemAdapter extends RecyclerView.Adapter<AccidentPhotoItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<PhotoItemBean> mItems;
    /**
     * Besides choosing the host activity, any value other than 0 or 1 skips icon binding in
     * onBindViewHolder, while clicks still treat it like 1.
     */
    private int mType;

    /**
     * 用来标识当前类型 0,1 0表示单车 1表示多车
     */
    public AccidentPhotoItemAdapter(Context context, List<PhotoItemBean> list, int type) {
        mContext = context;
        mType = type;
        mItems = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.accid_recyclerview_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemLayout);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final PhotoItemBean ps = mItems.get(position);

        // The last argument caps the icon index: for type 0, position 6 shows
        // insurancePhotoEvidenceOneItems[4] or its gray twin.
        if (mType == 1) {
//            多车图片
            updateAdapterData(holder, position, ps, 7);
        } else if (mType == 0) {
//            单车图片
            updateAdapterData(holder, position, ps, 4);
        }

        holder.mDescribe.setText(ps.photoDescribe);

        holder.mIvPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is handed to the Handler as message 111 carrying the item and its
                // position, so clickItemOption runs on a later pass of the looper rather than
                // inside the click.
                Message mes = new Message();
                mes.what = 111;
                mes.obj = ps;
                mes.arg1 = position;
                handler.sendMessage(mes);
            }
        });


    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * adapter; only message 111 is acted on.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                PhotoItemBean ps = (PhotoItemBean) msg.obj;
                int position = msg.arg1;
                clickItemOption(ps, position);
            }
        }
    };

    /**
     * Keeps one clicked item: all click marks are cleared before the tapped one is set.
     */
    private void clickItemOption(PhotoItemBean ps, int position) {
        clearCurrentClick();
        ps.isCurrentClick = true;
        if (TextUtils.isEmpty(ps.image)) {

            if (mType == 0) {
                // Positions up to the cap get a tip for that slot, and beyond it the tip is
                // hidden; for example, type 0 at position 5 calls hideTipUI.
                if (position <= 4) {
                    ((AccidentOneCameraActivity) mContext).updateTipUI(ps, position);
                } else {
                    ((AccidentOneCameraActivity) mContext).hideTipUI();
                }
            } else {
                if (position <= 7) {
                    ((AccidentMoreCameraActivity) mContext).updateTipUI(ps, position);
                } else {
                    ((AccidentMoreCameraActivity) mContext).hideTipUI();
                }
            }

            // Only one item stays current, and the full refresh below redraws the old current row
            // gray.
            clearCurrentChoose();
            ps.isCurrent = true;
            // isClickLast is only ever set true in this adapter, never cleared.
            if (position == mItems.size() - 1) {
                ps.isClickLast = true;
            }
            notifyDataSetChanged();
        } else {
            // A slot that already has a photo opens the album route with the type instead, leaving
            // its current state and the rows unchanged.
            ARouter.getInstance().build("/accid/AccidentPhotoAlbumActivity").withInt("accidentType", mType).navigation();
        }
    }

    /**
     * Draws one row in the current or the non-current style; the colored and gray icon arrays are
     * indexed by min(position, indexValue).
     */
    private void updateAdapterData(MyViewHolder holder, int position, PhotoItemBean ps, int indexValue) {
        if (ps.isCurrent) {
            if (position > indexValue) {
                if (indexValue == 7) {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceMoreItems[indexValue]);
                } else {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceOneItems[indexValue]);
                }
            } else {
                if (indexValue == 7) {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceMoreItems[position]);
                } else {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceOneItems[position]);
                }
            }
            if (position == mItems.size() - 1) {
                ps.isClickLast = true;
            }
            // The current row gets a blue background and fresh params holding only the old size
            // plus a 20 px top margin, against 25 px for other rows; any rules or other margins on
            // the old params are dropped.
            holder.mIvPhotoImg.setBackgroundResource(R.color.base_bg_blue);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams lll = new RelativeLayout.LayoutParams(ll.width, ll.height);
            lll.setMargins(0, 20, 0, 0);
            holder.mIvPhotoImg.setLayoutParams(lll);

            holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            // Binding the current row has a side effect: the host activity's indexCurrent becomes
            // this position.
            if (mType == 0) {
                ((AccidentOneCameraActivity) mContext).indexCurrent = position;
                holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.base_white));
            } else {
                ((AccidentMoreCameraActivity) mContext).indexCurrent = position;
                holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.base_white));
            }

        } else {
            if (position > indexValue) {
                if (indexValue == 7) {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceMoreGrayItems[indexValue]);
                } else {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceOneGrayItems[indexValue]);
                }
            } else {
                if (indexValue == 7) {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceMoreGrayItems[position]);
                } else {
                    holder.mIvPhotoImg.setImageResource(AccidentConstant.insurancePhotoEvidenceOneGrayItems[position]);
                }
            }

            holder.mIvPhotoImg.setBackgroundResource(R.color.base_black);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.mIvPhotoImg.getLayoutParams();
            RelativeLayout.LayoutParams lll = new RelativeLayout.LayoutParams(ll.width, ll.height);
            lll.setMargins(0, 25, 0, 0);
            holder.mIvPhotoImg.setLayoutParams(lll);
            // A slot with no photo keeps its gray icon and shows no check mark.
            if (TextUtils.isEmpty(ps.image)) {

                holder.mIvPhotoImgChecked.setVisibility(View.GONE);
            } else {
                // A taken photo in the last slot gets a blue background; in every slot with a
                // photo, the gray icon is then replaced by the photo URI and the check mark is
                // shown.
                if (position == mItems.size() - 1) {
                    holder.mIvPhotoImg.setBackgroundResource(R.color.base_bg_blue);
                    if (mType == 0) {
                        holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.base_ink_black));
                    } else {
                        holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.base_ink_black));

                    }
                } else {
                    holder.mIvPhotoImg.setBackgroundResource(R.color.base_black);
                }
                holder.mIvPhotoImg.setImageURI(Uri.parse(ps.image));
                holder.mIvPhotoImgChecked.setVisibility(View.VISIBLE);
            }
            // Every non-current row ends with ink-black text, which resets a recycled view that
            // showed white text as the current row.
            if (mType == 0) {
                holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.base_ink_black));
            } else {
                holder.mDescribe.setTextColor(mContext.getResources().getColor(R.color.base_ink_black));
            }


        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next bind; Items must not be null, because getItemCount calls size on it.
     */
    public void setData(List<PhotoItemBean> Items, int type) {
        mItems = Items;
        mType = type;
        if (Items != null && Items.size() > 0) {
            for (PhotoItemBean bean : mItems) {
            }
        }
        notifyDataSetChanged();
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

    private void clearCurrentChoose() {
        for (PhotoItemBean item : mItems) {
            if (item.isCurrent) {
                item.isCurrent = false;
            }

        }
    }

    private void clearCurrentClick() {
        for (PhotoItemBean item : mItems) {
            if (item.isCurrentClick) {
                item.isCurrentClick = false;
            }

        }
    }
}
