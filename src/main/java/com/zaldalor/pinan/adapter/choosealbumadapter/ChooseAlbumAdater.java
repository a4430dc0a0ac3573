/*
 * Backs a photo-picking grid in which row 0 is a live camera preview tile and each later row shows
 * one photo, with one photo chosen at a time. Paths passed in become PicturePick items in data, so
 * row n shows data[n - 1]. Binding the chosen row posts a HAS_CHOOSED_PICTURE event with its row
 * and path. Tapping another photo moves mUserPick and rebinds every row, so the event fires again
 * for the new choice. The adapter registers with the ChoosePhotosActivity held by ActivityManager,
 * which drives refrsh, and the camera tile's view is kept in a field so refrsh and reInitCamera
 * can reach it.
 */
package com.zaldalor.pinan.adapter.choosealbumadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity;
import com.zaldalor.pinan.activitys.newtopic.TopicInfoActivity;
import com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.ChoosePhotosActivity;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.bean.PicturePick;
import com.zaldalor.pinan.utils.ActivityManager;
import com.zaldalor.pinan.utils.EventBusUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.CameraSurfaceViewForAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/***
 * 相册选择适配器：
 * - 第一项是摄像头预览，点击进入拍照
 * - 之后是相册里的照片，单选
 */
public class ChooseAlbumAdater extends RecyclerView.Adapter<ChooseAlbumAdater.PictureBaseViewHolder> implements ChoosePhotosActivity.OnPhotoOrVideo {


    //摄像头选择占位
    private CameraSurfaceViewForAdapter mCamraView;
    /**
     * An Activity rather than a plain Context, because taps read its Intent and start screens from
     * it.
     */
    private Activity mContext;
    /**
     * Side length of each square tile in pixels, recomputed by every holder's constructor.
     */
    private int mWidth;
    public ArrayList<PicturePick> data = new ArrayList<>();
    /**
     * Index into data, not an adapter row, of the chosen photo; it starts at 0, so the first photo
     * is chosen by default.
     */
    public int mUserPick = 0;
    private View mRoot;
    ArrayList<String> filePath;

    /**
     * Event code posted when a photo becomes the chosen one.
     */
    public static final int HAS_CHOOSED_PICTURE = 10000;

    /**
     * Expects ActivityManager to hold the running ChoosePhotosActivity; the lookup result is cast
     * and used with no null check.
     */
    public ChooseAlbumAdater(ArrayList<String> filePath, Activity context) {
        ChoosePhotosActivity activity = (ChoosePhotosActivity) ActivityManager.getActivity("ChoosePhotosActivity");
        activity.setOnPathListener(this);

        initData(filePath);
        // Kept so the camera tile can tell whether the photo list is empty when it lays itself
        // out.
        this.filePath = filePath;
        this.mContext = context;
    }

    /**
     * Appends one PicturePick per path, in order, after any entries already in data; a null or
     * empty list adds nothing.
     */
    private void initData(ArrayList<String> filePath) {

        if (filePath != null && filePath.size() > 0) {
            for (String file : filePath) {
                PicturePick picturePick = new PicturePick(file);
                data.add(picturePick);
            }
        }
    }

    public void setData(ArrayList<String> filePaths) {
        initData(filePaths);
    }

    @Override
    public PictureBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PictureBaseViewHolder holder = null;
        // Because getItemViewType returns the position, only row 0 has view type 0 and becomes the
        // camera tile, and each photo row has its own type, so a holder is only reused for the
        // same row.
        if (viewType == 0) {
            LayoutInflater localinflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cameraView = localinflater.inflate(R.layout.item_picture_camera, null, false);
            holder = new PictureCameraHolder(cameraView);
        } else {
            View view = View.inflate(mContext, R.layout.item_ry_choose_picture, null);
            holder = new PictureListHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PictureBaseViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {

        // One extra row for the camera tile: no photos gives 1 row, three photos give 4.
        int size = data.size() == 0 ? 1 : data.size() + 1;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class PictureBaseViewHolder extends RecyclerView.ViewHolder {
        public PictureBaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(int position) {

        }
    }

    public class PictureCameraHolder extends PictureBaseViewHolder {

        public PictureCameraHolder(View itemView) {
            super(itemView);
            // Stores the tile's root in the adapter-wide mRoot, which the click listener set in
            // setData uses.
            mRoot = itemView;

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Four columns after a 16dp allowance: on a 1080 px wide screen where 16dp is 48 px,
            // each tile is (1080 - 48) / 4 = 258 px.
            mWidth = (int) (display.getWidth() - Utils.convertDpToPixel(mContext, 16)) / 4;

            mCamraView = (CameraSurfaceViewForAdapter) mRoot.findViewById(R.id.csv_prepare);
            int topMargin = (int) Utils.convertDpToPixel(mContext, 300);

            //没有照片时，摄像头预览向下偏移
            if (filePath != null && filePath.size() <= 0 && mCamraView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCamraView.getLayoutParams();
                layoutParams.width = mWidth;
                layoutParams.height = mWidth;

                layoutParams.setMargins(0, topMargin, 0, 0);
                mCamraView.setLayoutParams(layoutParams);
            } else {
                // A null path list also lands here, so only a non-null empty list gets the 300dp
                // offset.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCamraView.getLayoutParams();
                layoutParams.width = mWidth;
                layoutParams.height = mWidth;
                mCamraView.setLayoutParams(layoutParams);
            }
        }

        @Override
        void setData(int position) {

            //点击后释放相机，进入拍照页面
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mCamraView.mCamera != null) {
                        mCamraView.mCamera.release();
                    }

                    // Reuses the host activity's own Intent, so any extras it was started with
                    // travel on to the photo screen along with isshear and target.
                    Intent intent = mContext.getIntent();
                    intent.setClass(mContext, DriverLicenseTakePhotoActivity.class);
                    intent.putExtra("isshear", false);
                    intent.putExtra("target", TopicInfoActivity.class);

                    mContext.startActivity(intent);
                }
            });


        }
    }

    public class PictureListHolder extends PictureBaseViewHolder {
        private View mRoot;
        private ImageView mPickture;
        private ImageView mPick;

        public PictureListHolder(View itemView, int viewType) {
            super(itemView);
            mRoot = itemView;
            mPickture = (ImageView) itemView.findViewById(R.id.iv_item_picture);

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            mWidth = (int) (display.getWidth() - Utils.convertDpToPixel(mContext, 16)) / 4;
            Logger.d("" + mWidth);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPickture.getLayoutParams();
            layoutParams.height = mWidth;
            layoutParams.width = mWidth;
            mPickture.setLayoutParams(layoutParams);

            mPick = (ImageView) itemView.findViewById(R.id.iv_pick_album);

        }

        @Override
        public void setData(final int position) {


            if (position == 0) {
                mPick.setVisibility(View.INVISIBLE);
                mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //调用相机
                        Intent cameraIntent = mContext.getIntent();
                        cameraIntent.setClass(mContext, DriverLicenseTakePhotoActivity.class);
                        cameraIntent.putExtra("isshear", false);
                        cameraIntent.putExtra("target", TopicInfoActivity.class);
                        mContext.startActivity(cameraIntent);
                        mContext.finish();
                    }
                });
                Glide
                        .with(mContext)
                        .load("")
                        .asBitmap()
                        .override(mWidth, mWidth)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.tj))
                        .into(mPickture);

            } else {

                // Photo rows are offset by one for the camera tile, so row 3 shows data[2].
                final PicturePick picturePick = data.get(position - 1);
                if (mUserPick == position - 1) {
                    //如果是默认选中，就先提交一次做初始化操作
                    picturePick.isPick = true;
                    // The payload is another EventMessage holding the adapter row, not the data
                    // index, plus the path; choosing data[2] posts row 3.
                    EventBusUtils.post(new EventMessage(HAS_CHOOSED_PICTURE, new EventMessage(position, picturePick.filePath)));
                }

                mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //单选模式
                        if (!picturePick.isPick) {
                            // Clears the old choice before moving mUserPick. notifyDataSetChanged
                            // then rebinds all rows, and binding the new row sets its isPick and
                            // posts the event. Tapping the photo that is already chosen does
                            // nothing.
                            data.get(mUserPick).isPick = false;
                            mUserPick = position - 1;
                            notifyDataSetChanged();
                        }
                    }
                });

                GlideBuilder builder = new GlideBuilder(mContext);
                builder.setDiskCache(new InternalCacheDiskCacheFactory(mContext, 20 * 1024 * 1024));

                // Decodes the photo to an mWidth square and keeps both the source and the resized
                // image in the disk cache.
                Glide
                        .with(mContext)
                        .load(picturePick.filePath)
                        .asBitmap()
                        .override(mWidth, mWidth)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.default_home_function_icon))
                        .into(mPickture);


            }
        }

    }


    /**
     * Acts only on the camera view stored in mCamraView: index 0 shows it, and any other index
     * hides it while it keeps its space in the layout.
     */
    @Override
    public void refrsh(int index) {
        if (index == 0) {
            mCamraView.setVisibility(View.VISIBLE);
        } else {
            mCamraView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing until a camera tile has been created and has found its preview view.
     */
    public void reInitCamera() {
        if (mCamraView != null) {
            mCamraView.reInitCamera();
        }
    }
}
