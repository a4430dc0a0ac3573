package com.zaldalor.shopmodule.weight.wheelview;

import android.content.Context;

import com.zaldalor.shopmodule.bean.SsqCity;

import java.util.List;

/**
 * 地区滚轮适配器: shows each entry's name.
 */
public class DistrictWheelAdapter extends AbstractWheelTextAdapter<SsqCity.city.District> {

    public DistrictWheelAdapter(Context context, List<SsqCity.city.District> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        SsqCity.city.District item = getItem(index);
        return item != null ? item.name : null;
    }
}
