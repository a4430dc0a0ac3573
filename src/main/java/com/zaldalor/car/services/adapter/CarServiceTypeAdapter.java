/*
 * Lists service types, each with a name and an icon that switches between normal and pressed
 * artwork by the item's isSelected flag. selectItem keeps at most one item selected and redraws
 * the list, and bindServiceType reads the flag it set. Taps on the row root reach the adapter's
 * child-click listener.
 */
package com.zaldalor.car.services.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarServiceTypeAdapter extends BaseQuickAdapter<ServiceTypeBean,BaseViewHolder> {

    public CarServiceTypeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Toggles the item at position and clears all others, so tapping the selected item again
     * leaves none selected; a negative position clears every item, and a position past the end
     * changes nothing.
     */
    public void selectItem(int position) {
        List<ServiceTypeBean> data = getData();
        if (data != null && position < data.size()) {
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    ServiceTypeBean serviceTypeBean = data.get(i);
                    serviceTypeBean.isSelected = !serviceTypeBean.isSelected;
                } else {
                    data.get(i).isSelected = false;
                }
            }
        }
        // A full refresh is used because up to two rows change: the old and the new selection.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTypeBean item) {
        bindServiceType(helper,item);
    }

    protected void bindServiceType(BaseViewHolder holder,ServiceTypeBean bean) {
        holder.setText(R.id.tv_service_name,bean.name);
        ImageView iv = holder.getView(R.id.iv_service_icon);
        // The icon is chosen by exact match on the name text; a name matching none of the four
        // leaves the image view untouched.
        if(bean.name.equals("美容")){
            if(bean.isSelected){
                iv.setImageResource(R.mipmap.ic_carservice_cosmetology_press);
            }else{
                iv.setImageResource(R.mipmap.ic_carservice_cosmetology_normal);
            }
        }else if(bean.name.equals("保养")){
            if(bean.isSelected){
                iv.setImageResource(R.mipmap.ic_carservice_maintain_press);
            }else{
                iv.setImageResource(R.mipmap.ic_carservice_maintain_normal);
            }
        }else if(bean.name.equals("安装")){
            if(bean.isSelected){
                iv.setImageResource(R.mipmap.ic_carservice_install_press);
            }else{
                iv.setImageResource(R.mipmap.ic_carservice_install_normal);
            }
        }else if(bean.name.equals("维修")){
            if(bean.isSelected){
                iv.setImageResource(R.mipmap.ic_carservice_refit_press);
            }else{
                iv.setImageResource(R.mipmap.ic_carservice_refit_normal);
            }
        }

        // Registers the row root so taps reach the adapter's child-click listener, where
        // selectItem can be called.
        holder.addOnClickListener(R.id.ll_service_type_root);
    }
}
