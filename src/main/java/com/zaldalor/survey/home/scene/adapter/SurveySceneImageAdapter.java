/*
 * Binds scene photo items in a BaseQuickAdapter list, loading each item's local path through Glide
 * with a default square drawable while loading or on error, and registering each item's root view
 * for child-click callbacks.
 */
package com.zaldalor.survey.home.scene.adapter;

import android.widget.ImageView;

import com.zaldalor.basemodule.bean.ImageItemBean;
import com.zaldalor.survey.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 现场照片
 */
public class SurveySceneImageAdapter extends BaseQuickAdapter {

    public SurveySceneImageAdapter(){
        super(R.layout.survey_accident_scene_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to ImageItemBean, so the data list must hold only that type.
        bindImage(helper, (ImageItemBean) item);
    }

    protected void bindImage(final BaseViewHolder helper, ImageItemBean imageItemInfo){
        ImageView iv_scene_image = helper.getView(R.id.iv_scene_image);

        Glide.with(mContext).load(imageItemInfo.getLocalPath()).
                error(R.mipmap.ic_default_global_square).placeholder(R.mipmap.ic_default_global_square).
                into(iv_scene_image);

        helper.addOnClickListener(R.id.item_root);
    }
}
