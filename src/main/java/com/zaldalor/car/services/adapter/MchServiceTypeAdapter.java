/*
 * Shows merchant service types as icon and name tiles, at most one of them selected.
 * toggleSelection flips the tapped entry and clears all others, then rebinds every row so
 * bindService can swap each icon between its pressed and normal image. Taps on the tile root go to
 * the adapter's child click callback.
 */
package com.zaldalor.car.services.adapter;

import android.widget.ImageView;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MchServiceTypeAdapter extends BaseQuickAdapter<MchService,BaseViewHolder> {

    public MchServiceTypeAdapter(){
        super(R.layout.car_service_type_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MchService mchService) {
        bindService(baseViewHolder,mchService);
    }

    /**
     * Works as a single-choice toggle: with entry 1 selected, toggleSelection(1) leaves none
     * selected, while toggleSelection(2) selects 2 and clears 1. A position at or beyond the data
     * size changes nothing but still refreshes the list.
     */
    public void toggleSelection(int position) {
        List<MchService> datas = getData();
        if(position<datas.size()){
            for (int i = 0; i < datas.size(); i++) {
                MchService service = datas.get(i);
                if(i==position){
                    service.setSelected(!service.isSelected());
                }else{
                    service.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    protected void bindService(BaseViewHolder viewHolder,MchService service){
        viewHolder.setText(R.id.tv_service_name,service.getName());

        //按服务类型ID显示对应的图标
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_service_icon);
        // Ids 2, 3, 4 and 5 each map to a pressed and normal icon pair chosen by the selected
        // flag; other ids set no image here.
        if(service.getId() == 2){
            if(service.isSelected()) {
                ivIcon.setImageResource(R.mipmap.ic_carservice_beauty_press);
            }else{
                ivIcon.setImageResource(R.mipmap.ic_carservice_beauty_normal);
            }
        }else if(service.getId() == 3){
            if(service.isSelected()) {
                ivIcon.setImageResource(R.mipmap.ic_carservice_maintain_press);
            }else{
                ivIcon.setImageResource(R.mipmap.ic_carservice_maintain_normal);
            }
        }else if(service.getId() == 5){
            if(service.isSelected()) {
                ivIcon.setImageResource(R.mipmap.ic_carservice_install_press);
            }else{
                ivIcon.setImageResource(R.mipmap.ic_carservice_install_normal);
            }
        }else if(service.getId() == 4){
            if(service.isSelected()) {
                ivIcon.setImageResource(R.mipmap.ic_carservice_refit_press);
            }else{
                ivIcon.setImageResource(R.mipmap.ic_carservice_refit_normal);
            }
        }

        // Registers the tile root so taps reach the adapter's child click callback, where a caller
        // can pass the position to toggleSelection.
        viewHolder.addOnClickListener(R.id.ll_service_type_root);
    }
}
