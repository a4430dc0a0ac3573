/*
 * Feeds SsqCity.city entries to a wheel, labelling each item with that entry's name field.
 */
package com.zaldalor.pinan.view.wheelview;

import android.content.Context;

import com.zaldalor.pinan.bean.market.SsqCity;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<SsqCity.city> {
    public CityWheelAdapter(Context context, List<SsqCity.city> city) {
        super(context, city);
    }

    @Override
    protected CharSequence getItemText(int index) {
        SsqCity.city item = getItemData(index);
        // An out-of-range index gives null, since getItemData bounds-checks it.
        return item != null ? item.name : null;
    }
}
