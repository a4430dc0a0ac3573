/*
 * Supplies a ViewPager with one page per image item, loading each item's local path into the
 * page's ImageView through Glide, with a default rectangle shown while loading or on error. The
 * list is shared by reference: setItems keeps the caller's list, getItems returns that same list,
 * and removeItem edits it in place. Each change calls notifyDataSetChanged, and because
 * getItemPosition answers POSITION_NONE the pager rebuilds every page.
 */
package com.zaldalor.survey.home.scene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.basemodule.bean.ImageItemBean;
import com.zaldalor.survey.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SceneImagePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setItems or getItems runs; getCount treats null as zero pages.
     */
    private List<ImageItemBean> items;

    public SceneImagePagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ImageItemBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * 移除图片项
     */
    public void removeItem(int index){
        // Removal happens only for an index in 0..size-1; with three items, index 3 matches no i,
        // so nothing is removed but the refresh still runs.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (index == i) {
                    items.remove(index);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取图片项
     */
    public List<ImageItemBean> getItems(){
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is attached by the explicit addView call below,
        // which a PagerAdapter must do itself.
        View itemView = inflater.inflate(R.layout.survey_viewpager_scene_image_item_layout, container, false);
        ImageView iv_image = itemView.findViewById(R.id.iv_image);
        Glide.with(context).load(items.get(position).getLocalPath())
                .error(R.mipmap.ic_default_global_rectangle).placeholder(R.mipmap.ic_default_global_rectangle)
                .into(iv_image);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object){
        // POSITION_NONE makes the pager drop and re-create each page after notifyDataSetChanged,
        // so a removed image leaves no stale page behind.
        return POSITION_NONE;
    }
}
