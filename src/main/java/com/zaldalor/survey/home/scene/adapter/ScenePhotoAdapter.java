/*
 * Shows photo slots in a BaseQuickAdapter list, each with a title, its own resource drawable until
 * a photo path is set, and a check mark once a path exists. Callers add slots, write a captured
 * path into a slot by index, and mark one slot as selected; each of these changes the data and
 * refreshes the whole list. Taps on the photo view are registered as child clicks.
 */
package com.zaldalor.survey.home.scene.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.ImageItemBean;
import com.zaldalor.survey.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScenePhotoAdapter extends BaseQuickAdapter {
    public ScenePhotoAdapter(){
        super(R.layout.survey_scene_photo_camera_item_layout);
    }

    /**
     * 添加图片
     */
    public void addItem(ImageItemBean item){
        getData().add(item);
        notifyDataSetChanged();
    }

    /**
     * 设置拍摄图片路径
     */
    public void updateLocalPath(ImageItemBean item,int index){
        ((ImageItemBean)getData().get(index)).setLocalPath(item.getLocalPath());
        // Only the path is copied from item into the slot at index, so the slot keeps its own
        // title and resource; the refresh makes it rebind with the photo and check mark.
        notifyDataSetChanged();
    }

    /**
     * 设置选中状态
     */
    public void selectItem(int index){
        List<ImageItemBean> dataList = getData();
        // An index past the end leaves every flag as it was; a negative index passes this check
        // and clears all selections, since no i equals it.
        if (index > dataList.size()-1) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ImageItemBean photoBean = dataList.get(i);
            if (i == index) {
                photoBean.setSelect(true);
            } else {
                photoBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPhoto(helper, (ImageItemBean)item);
    }

    protected void bindPhoto(final BaseViewHolder helper, ImageItemBean imageItemInfo){
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageView iv_photo_checked = helper.getView(R.id.iv_photo_checked);
        TextView tv_title = helper.getView(R.id.tv_title);

        if (imageItemInfo.isSelect()) {
            iv_photo.setBackgroundResource(R.color.base_bg_blue);
        } else {
            iv_photo.setBackgroundResource(R.color.base_black);
        }

        // With no path, the slot's resource is shown directly and the check mark hidden; with a
        // path, that same resource serves as Glide's placeholder and error image.
        if (TextUtils.isEmpty(imageItemInfo.getLocalPath())) {
            iv_photo.setImageResource(imageItemInfo.getResource());
            iv_photo_checked.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(imageItemInfo.getLocalPath()).placeholder(imageItemInfo
                    .getResource()).error(imageItemInfo.getResource()).into(iv_photo);
            iv_photo_checked.setVisibility(View.VISIBLE);
        }

        tv_title.setText(imageItemInfo.getTitle());

        helper.addOnClickListener(R.id.iv_photo);
    }
}
