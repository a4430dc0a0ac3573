/*
 * Shows photo albums in a BaseQuickAdapter list, one row per AlbumBean, with its cover thumbnail,
 * image count and name. convert hands each row to bindItem, which is protected so that a subclass
 * can change how a row is bound.
 */
package com.zaldalor.forum.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.forum.R;
import com.zaldalor.forum.bean.AlbumBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AlbumListAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder viewHolder, AlbumBean album) {
        bindItem( viewHolder,album );
    }

    public AlbumListAdapter(@Nullable List<AlbumBean> data) {
        super( R.layout.forum_item_album_choose, data );
    }

    protected void bindItem(BaseViewHolder viewHolder,AlbumBean album){
        // The cover is decoded as a bitmap resized to a 40dp square converted to pixels. It is
        // cached on disk in every form, and a placeholder drawable shows until it loads.
        Glide.with(mContext).load(album.coverPath).asBitmap().override( DensityUtils.dpToPx( mContext,40.0F ),DensityUtils.dpToPx( mContext,40.0F ) ).diskCacheStrategy( DiskCacheStrategy.ALL ).placeholder( mContext.getResources().getDrawable( R.drawable.base_tj ) ).into((ImageView) viewHolder.getView(R.id.iv_first_picture));
        // Prefixing an empty string turns the numeric count into text for setText.
        viewHolder.setText( R.id.tv_album_one_value,""+album.imageCount );
        viewHolder.setText( R.id.album_name,album.name );
    }
}
