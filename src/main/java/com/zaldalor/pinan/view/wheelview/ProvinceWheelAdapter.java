/*
 * Feeds SsqCity entries to a wheel, using each entry's name field as its label.
 */
package com.zaldalor.pinan.view.wheelview;

import android.content.Context;

import com.zaldalor.pinan.bean.market.SsqCity;

import java.util.List;

public class ProvinceWheelAdapter extends BaseWheelAdapter<SsqCity> {
    public ProvinceWheelAdapter(Context context, List<SsqCity> province) {
        super(context, province);
    }

    @Override
    protected CharSequence getItemText(int index) {
        SsqCity item = getItemData(index);
        // getItemData checks the index against the list size, so an index past either end yields
        // null instead of throwing.
        return item != null ? item.name : null;
    }
}
