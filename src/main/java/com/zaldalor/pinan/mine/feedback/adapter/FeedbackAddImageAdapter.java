/*
 * Backs a grid of picked photos that ends in an "add" slot, shown for at most three items. An
 * empty string at the end of mList marks the add slot. addData inserts each new url just before
 * it, and getData returns only the non-empty entries. Clicking the add slot is reported to the
 * listener, while clicking an image's delete icon removes it directly.
 */
package com.zaldalor.pinan.mine.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：上传照片的适配器
 */

public class FeedbackAddImageAdapter extends RecyclerView.Adapter<FeedbackAddImageAdapter.ImageViewHolder> {

    /**
     * The last element is always the empty placeholder, because deleteData is only wired to image
     * slots.
     */
    private List<String> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public void setItemClickLinsenter(onItemClickLinsenter linsenter) {
        mLinsenter = linsenter;
    }

    private onItemClickLinsenter mLinsenter;

    public FeedbackAddImageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
        mList.add("");
    }

    public void addData(String url) {
        // Inserting at size-1 keeps the placeholder last. For example, [""] becomes ["a",""], and
        // then ["a","b",""].
        mList.add(mList.size() - 1, url);
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // Only the upper bound is checked, so the position must be non-negative.
        if (position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * The result is a new list without the placeholder, so later changes to it do not affect the
     * adapter.
     */
    public List<String> getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.isEmpty(mList.get(i))) {
                list.add(mList.get(i));
            }
        }

        return list;
    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.base_add_image_layout, parent, false);
        ImageViewHolder holder = new ImageViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        String item = mList.get(position);

        // An empty string marks the add slot, so the delete icon is hidden and the add indicator
        // is shown.
        if (TextUtils.isEmpty(item)) {//添加图片
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvAdd.setImageResource(R.mipmap.base_ic_add_image_indicator);
            holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported here equals the number of images already picked,
                    // because the placeholder is last.
                    if (mLinsenter != null)
                        mLinsenter.onItemImageClick(v, position);
                }
            });
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            // Holders are recycled, so the add-slot click listener must be cleared before the view
            // shows an image.
            holder.mIvAdd.setOnClickListener(null);
            Glide.with(mContext).load(item)
                    .into(holder.mIvAdd);
            holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time. notifyDataSetChanged in deleteData
                    // rebinds every row, so the captured positions stay current.
                    deleteData(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at three. With ["a","b","c",""], only the three images show and the
        // add slot disappears until one is deleted.
        return mList.size()<3?mList.size():3;
    }

    /**
     * 自定义接口，用于回调按钮点击事件到Activity
     */
    public interface onItemClickLinsenter {
        void onItemImageClick(View view, int position);
        void onItemDelete(View view, int position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvAdd, mIvDelete;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

    }

}
