package com.zaldalor.shopmodule.weight.wheelview;

import android.content.Context;

import com.zaldalor.shopmodule.bean.SsqCity;

import java.util.List;

/**
 * 城市滚轮适配器: shows each entry's name.
 */
public class CityWheelAdapter extends AbstractWheelTextAdapter<SsqCity.city> {

    public CityWheelAdapter(Context context, List<SsqCity.city> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        SsqCity.city item = getItem(index);
        return item != null ? item.name : null;
    }
}
