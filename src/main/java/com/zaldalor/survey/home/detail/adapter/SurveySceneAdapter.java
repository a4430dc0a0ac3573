/*
 * Shows one image per scene photo. A tap on a row's root opens a full-screen viewer at that photo.
 * The adapter registers itself as its own child-click listener. On a tap it rebuilds the shared
 * image list held by SurveyManager from every bean and starts SurveyScenePhotoImageActivity. Only
 * the tapped position travels in the intent.
 */
package com.zaldalor.survey.home.detail.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.basemodule.bean.ImageItemBean;
import com.zaldalor.survey.R;
import com.zaldalor.survey.bean.SurveySceneBean;
import com.zaldalor.survey.home.scene.SurveyManager;
import com.zaldalor.survey.home.scene.SurveyScenePhotoImageActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SurveySceneAdapter extends BaseQuickAdapter<SurveySceneBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    public SurveySceneAdapter() {
        super(R.layout.survey_accident_scene_item_layout);
        // Without this registration, and the item_root registration in bindItem, onItemChildClick
        // would never run.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveySceneBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SurveySceneBean bean) {
        ImageView ivImage = helper.getView(R.id.iv_scene_image);
        Glide.with(mContext)
            .load(bean.getPic())
            .error(R.mipmap.ic_default_global_square)
            .placeholder(R.mipmap.ic_default_global_square)
            .into(ivImage);

        // Routes clicks on item_root to onItemChildClick with the row's adapter position.
        helper.addOnClickListener(R.id.item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<SurveySceneBean> data = getData();
        List<ImageItemBean> imageList = SurveyManager.getInstance().getImageItemList();
        // The list is cleared and refilled in adapter order, so index n in the shared list is the
        // photo at position n and the passed position lines up.
        imageList.clear();
        for (SurveySceneBean bean : data) {
            ImageItemBean item = new ImageItemBean();
            item.setLocalPath(bean.getPic());
            int type = bean.getPicType();
            String title;
            // Types 1, 2 and 3 map to their own titles. Any other value falls through to the
            // third-party title.
            if (type == 1) {
                title = "车架号";
            } else if (type == 2) {
                title = "碰撞部位";
            } else if (type == 3) {
                title = "全景照";
            } else {
                title = "三者照片";
            }
            item.setTitle(title);
            imageList.add(item);
        }
        // Only the position is placed in the intent. The images themselves reach the viewer
        // through the SurveyManager list filled above.
        Intent intent = new Intent(mContext, SurveyScenePhotoImageActivity.class);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }
}
