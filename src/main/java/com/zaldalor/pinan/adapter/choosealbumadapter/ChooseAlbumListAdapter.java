/*
 * Shows one row per AlbumChoose entry, with its first picture as a 40dp thumbnail, its picture
 * count and its name. Tapping a row hands that entry's albumFilePath to the presenter, which does
 * the album switch.
 */
package com.zaldalor.pinan.adapter.choosealbumadapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.ChoosePhotosContract;
import com.zaldalor.pinan.bean.AlbumChoose;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ChooseAlbumListAdapter extends RecyclerView.Adapter<ChooseAlbumListAdapter.ChooseAlbumListHolder> {

    private Context mContext;
    public ArrayList<AlbumChoose> mData;
    private ChoosePhotosContract.Presenter mPresenter;

    public ChooseAlbumListAdapter(Context context, ArrayList<AlbumChoose> albumChooses, ChoosePhotosContract.Presenter presenter) {
        this.mContext = context;
        // Keeps the caller's list reference rather than a copy, so changes to that list, or to the
        // public mData, reach the rows once the adapter is notified.
        this.mData = albumChooses;
        this.mPresenter = presenter;
    }

    @Override
    public ChooseAlbumListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChooseAlbumListHolder holder = new ChooseAlbumListHolder(View.inflate(mContext, R.layout.item_album_choose, null));

        return holder;
    }

    @Override
    public void onBindViewHolder(final ChooseAlbumListHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list shows no rows.
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once per inflated item so that binding only fills them in.
     */
    public class ChooseAlbumListHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private ImageView mFirstPicture;
        private TextView mPicktureNum;
        private TextView mAlbumName;

        public ChooseAlbumListHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mFirstPicture = (ImageView) mRoot.findViewById(R.id.iv_first_picture);
            mAlbumName = (TextView) mRoot.findViewById(R.id.album_name);
            mPicktureNum = (TextView) mRoot.findViewById(R.id.tv_album_one_value);
        }

        public void setData(final int position) {
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //根据路径切换相册，具体在Presenter层里处理
                    String albumFilePath = mData.get(position).albumFilePath;
                    mPresenter.changeAlbum(albumFilePath);
                }
            });

            AlbumChoose data = mData.get(position);
            // The thumbnail is decoded at a fixed 40dp square whatever the source size, and both
            // the source and the resized image are disk-cached.
            Glide
                    .with(mContext)
                    .load(data.firstPicPath)
                    .asBitmap()
                    .override((int) Utils.convertDpToPixel(mContext, 40), (int) Utils.convertDpToPixel(mContext, 40))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.tj))
                    .into(mFirstPicture);

            // Concatenating with an empty string makes setText receive text; an int passed
            // directly would be taken as a string resource id.
            mPicktureNum.setText(data.pictureNum + "");
            mAlbumName.setText(data.albumName);

        }

        private void executeAnimtion(View root){
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(root, "TranslationY", -Utils.convertDpToPixel(mContext, 55), 0);
            objectAnimator.setDuration(200).start();
        }

    }
}
