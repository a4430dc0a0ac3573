/*
 * Supplies SsqCity.city.District entries to a wheel, showing each entry's name field as its item
 * text.
 */
package com.zaldalor.pinan.view.wheelview;

import android.content.Context;

import com.zaldalor.pinan.bean.market.SsqCity;

import java.util.List;

public class AreaWheelAdapter extends BaseWheelAdapter<SsqCity.city.District> {
    public AreaWheelAdapter(Context context, List<SsqCity.city.District> district) {
        super(context, district);
    }

    @Override
    protected CharSequence getItemText(int index) {
        SsqCity.city.District item = getItemData(index);
        // getItemData returns null for an index outside the list, so the text is null there too.
        return item != null ? item.name : null;
    }
}
