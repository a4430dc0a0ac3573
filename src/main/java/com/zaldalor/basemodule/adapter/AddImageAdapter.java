/*
 * Backs a grid of up to three image slots from a list of image URL strings, where an empty string
 * marks a slot that shows the add icon instead of an image. Callers fill or change the list
 * through the set, add and delete methods, and each of these redraws every row. getData returns
 * only the non-empty URLs. Clicks are not handled here but passed to the registered listener with
 * the adapter position, and the add click is passed on only for empty slots.
 */
package com.zaldalor.basemodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.basemodule.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ImageViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Holds URLs by slot index. It may grow past three entries, but only the first three are
     * shown.
     */
    private List<String> mList = new ArrayList<>();
    private onItemClickLinsenter mLinsenter;

    public AddImageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemLinsenter(onItemClickLinsenter linsenter){
        mLinsenter = linsenter;
    }

    public void setData(List<String> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<String> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(String data){
        mList.add(data);
        notifyDataSetChanged();
    }

    /**
     * Position 2 overwrites the third slot in place, so the list needs at least three entries. Any
     * other position inserts just before the last entry, so a trailing empty add slot stays last;
     * for example, ["a", ""] with ("b", 1) becomes ["a", "b", ""]. That path needs at least one
     * entry, since size minus one is used as the index.
     */
    public void addDataWithPosition(String data, int position){
        if (position==2){
            mList.set(2, data);
        }else {
            mList.add(mList.size()-1, data);
        }
        notifyDataSetChanged();
    }

    public List<String> getData(){
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.isEmpty(mList.get(i))){
                data.add(mList.get(i));
            }
        }
        return data;
    }

    /**
     * Slot 2 is blanked rather than removed, so it turns back into an add slot. Slots 0 and 1 are
     * removed, which shifts later entries up. Any other position changes nothing but still
     * triggers a redraw.
     */
    public void deleteItem(int position){
        if (position==2){
            mList.set(2, "");
        }else {
            if (mList.size()>0&&position<2){
                mList.remove(position);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.base_add_image_layout, parent, false);
        return new ImageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Both click listeners below capture this bind-time position and URL.
        final String imageUrl = mList.get(position);
        if (TextUtils.isEmpty(imageUrl)){
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvAdd.setImageResource(R.mipmap.base_ic_add_image_indicator);
        }else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageUrl).into(holder.mIvAdd);
        }
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinsenter!=null){
                    mLinsenter.onItemDelete(v, position);
                }
            }
        });

        holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinsenter!=null&&TextUtils.isEmpty(imageUrl)){
                    mLinsenter.onItemImageClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at three whatever the list size, e.g. five entries still show
        // three slots.
        return mList.size()<=3?mList.size():3;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAdd;
        ImageView mIvDelete;
        public ImageViewHolder(View itemView) {
            super(itemView);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface onItemClickLinsenter{
        void onItemImageClick(View view, int position);
        void onItemDelete(View view, int position);
    }
}
