/*
 * Supplies wheel item labels from a list of SsqCity entries, leaving item lookup and view building
 * to AbstractWheelTextAdapter.
 */
package com.zaldalor.shopmodule.weight.wheelview;

import android.content.Context;

import com.zaldalor.shopmodule.bean.SsqCity;

import java.util.List;

/**
 * 地址(省份/城市/地区)通知适配器.
 */
public class SsqCityWheelAdapter extends AbstractWheelTextAdapter<SsqCity> {

    /**
     * 用给定的内容构造新的适配器。
     * @param context the current context
     * @param items the items
     */
    public SsqCityWheelAdapter(Context context, List<SsqCity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        SsqCity ssqCity = getItem(index);
        // A null item gives a null label instead of a NullPointerException.
        return ssqCity != null ? ssqCity.name : null;
    }
}
