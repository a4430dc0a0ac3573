/*
 * Backs a picture-picker grid whose first cell is a camera tile; the remaining cells show the
 * pictures list shifted down by one. The selection lives in selectedPictures, is matched by file
 * path and is capped at 9. Each selected bean carries a 1-based position, shown as its badge
 * number, and an index, which is the adapter position to redraw. Tapping a picture toggles it,
 * renumbers the badges and reports through OnPictureActionListener, which also receives camera
 * taps and picture clicks. setSelectedPictures replaces the selection and pushes it to the
 * listener.
 */
package com.zaldalor.forum.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.forum.R;
import com.zaldalor.forum.bean.ImageBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.util.ArrayList;
import java.util.List;

public class ChoosePictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageBean> pictures = new ArrayList<>();//所有图片
    private List<ImageBean> selectedPictures = new ArrayList<>();//选中图片的集合
    private Context context;
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private OnPictureActionListener listener;
    /**
     * Index in pictures of the last tapped picture. It starts at 0, so the first picture is
     * reported to the listener when it is bound, even before any tap.
     */
    private int clickedPosition = 0;

    public ChoosePictureAdapter(Context context) {
        this.context = context;
    }

    public void setPictures(List<ImageBean> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    /**
     * Copies the list so later changes to the caller's list do not alter the selection; the beans
     * themselves are shared. It then renumbers them 1..n and notifies the listener.
     */
    public void setSelectedPictures(List<ImageBean> selectedPictures) {
        List<ImageBean> newSelected = new ArrayList<>();
        for (ImageBean bean : selectedPictures) {
            newSelected.add(bean);
        }
        this.selectedPictures = newSelected;
        refreshSelectionIndexes();
        if(listener!=null){
            listener.onSelectionChanged(this.selectedPictures);
        }
    }

    /**
     * Never returns null: a null selection is replaced with an empty list first.
     */
    public List<ImageBean> getSelectedPictures() {
        if (selectedPictures == null) {
            return selectedPictures = new ArrayList<>();
        }
        return selectedPictures;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(context).inflate(R.layout.forum_item_picture_camera, viewGroup, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.forum_item_choose_picture, viewGroup, false);
            return new PictureViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final int type = getItemViewType(position);

        if (type == TYPE_CAMERA) {
            final CameraViewHolder cameraHolder = (CameraViewHolder) viewHolder;
            setCameraClickListener(cameraHolder);
        } else {
            final PictureViewHolder pictureHolder = (PictureViewHolder) viewHolder;
            if(pictures == null){
                return;
            }
            // Position 0 is the camera tile, so each picture sits one place later. For example,
            // adapter position 3 shows pictures.get(2).
            int index = position - 1;
            final ImageBean bean = pictures.get(index);
            // Stores the adapter position in the bean so refreshSelectionIndexes can later call
            // notifyItemChanged for it.
            bean.setIndex(position);
            final String absolutePath = bean.getPath();
            // The badge number comes from the selected bean with the same path, which may be a
            // different object. Copying this cell's index back into that selected bean keeps its
            // redraw target current.
            updateSelectIndex(pictureHolder, bean);
            setItemSelected(pictureHolder, containsPicture(bean));
            // If this cell is the last one tapped, binding it reports its bean to the listener
            // again.
            notifyPictureClick(index,bean);
            loadImage(pictureHolder, absolutePath);
            pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection(pictureHolder, bean);
                    clickedPosition = index;
                    listener.onPictureClick(bean, index);
                }
            });
        }
    }

    /**
     * Compares by path rather than by identity, so a bean from a reloaded list still counts as
     * selected.
     */
    public boolean containsPicture(ImageBean bean) {
        for (ImageBean picture : selectedPictures) {
            if (picture.getPath().equals(bean.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The badge view's selected state serves as the cell's current selection state. Adding is
     * refused with a toast once 9 pictures are chosen; removing always works.
     */
    private void toggleSelection(PictureViewHolder holder, ImageBean bean) {
        boolean isSelected = holder.selectCountView.isSelected();
        if (selectedPictures.size() >= 9 && !isSelected) {
            ToastUtils.showToast(context, "最多只能选择9张图片");
            return;
        }
        if (isSelected) {
            for (ImageBean picture : selectedPictures) {
                if (picture.getPath().equals(bean.getPath())) {
                    // Removes the first bean with the same path and stops the loop at once,
                    // because the list was just changed. The rest are renumbered, so removing #2
                    // of 3 turns the old #3 into #2.
                    selectedPictures.remove(picture);
                    refreshSelectionIndexes();
                    break;
                }
            }
        } else {
            selectedPictures.add(bean);
            // The new bean takes the next number; with 4 already selected it becomes 5.
            bean.setPosition(selectedPictures.size());

        }
        setItemSelected(holder, !isSelected);
        notifyItemChanged(holder.getAdapterPosition());
        if(listener!=null){
            listener.onSelectionChanged(selectedPictures);
        }
    }

    /**
     * Gives the selected beans the numbers 1..n in the order they were selected. It also redraws
     * each bean at its stored adapter position so its badge updates.
     */
    private void refreshSelectionIndexes() {
        int lastPosition = 0;
        for (ImageBean picture : selectedPictures) {
            picture.setPosition(++lastPosition);
            notifyItemChanged(picture.getIndex());
        }
    }

    /**
     * Empties the selection in place, keeping the same list object, then redraws every cell.
     */
    public void clearSelectedPictures() {
        List<ImageBean> elements = new ArrayList<>();
        if (selectedPictures != null) {
            elements.addAll(selectedPictures);
            for (ImageBean element : elements) {
                selectedPictures.remove(element);
            }
            notifyDataSetChanged();
        }
    }

    private void notifyPictureClick(int index, ImageBean bean) {
        if (clickedPosition == index) {
            listener.onPictureClick(bean, index);
        }
    }


    private void setCameraClickListener(CameraViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCameraClick();
                }
            }
        });

    }

    /**
     * Clears the badge first because a recycled holder may still show the number from a previously
     * selected cell.
     */
    private void updateSelectIndex(PictureViewHolder holder, ImageBean bean) {
        holder.selectCountView.setText("");
        for (ImageBean picture : selectedPictures) {
            if (picture.getPath().equals(bean.getPath())) {
                bean.setPosition(picture.getPosition());
                picture.setIndex(bean.getIndex());
                holder.selectCountView.setText(String.valueOf(bean.getPosition()));
            }
        }
    }

    /**
     * A selected cell shows its badge and a translucent white tint over the image. An unselected
     * cell sets the badge to INVISIBLE, which keeps its space, and removes the tint.
     */
    private void setItemSelected(PictureViewHolder holder, boolean isSelected) {
        holder.selectCountView.setSelected(isSelected);
        if (isSelected) {
            holder.selectCountView.setVisibility(View.VISIBLE);
            holder.pictureView.setColorFilter(ContextCompat.getColor(context, R.color.base_color_66ffffff));
        } else {
            holder.selectCountView.setVisibility(View.INVISIBLE);
            holder.pictureView.setColorFilter(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    private void loadImage(PictureViewHolder holder, String absolutePath) {
        GlideBuilder    builder = new GlideBuilder(context);
        //20M 缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 20));
        Glide.with(context).load(absolutePath).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.pictureView);
    }

    //  获得数量时 需要+1,因为有相机
    @Override
    public int getItemCount() {
        // Returns 0 when pictures is null, so there is no camera tile either. An empty list still
        // returns 1, for the camera tile alone.
        return pictures != null ? pictures.size() + 1 : 0;
    }

    public void setListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }


    public class CameraViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        CameraViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView pictureView;
        TextView selectCountView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.pictureView = (ImageView) itemView.findViewById(R.id.iv_item_picture);
            this.selectCountView = (TextView) itemView.findViewById(R.id.tv_pick_album);
        }
    }

    /**
     * Callbacks for the camera tile, for a picture tap with its index in pictures, and for the
     * selection list after each change.
     */
    public interface OnPictureActionListener {
        void onCameraClick();
        void onPictureClick(ImageBean bean, int position);
        void onSelectionChanged(List<ImageBean> selectedPictures);
    }
}
