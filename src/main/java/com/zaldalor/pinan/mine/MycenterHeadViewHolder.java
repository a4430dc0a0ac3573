/*
 * Holder for the header row; MyCenterHeardView is bound by the presenter, so setData changes
 * nothing.
 */
package com.zaldalor.pinan.mine;

import android.view.View;

import java.util.List;

public class MycenterHeadViewHolder extends MyCenterBaseViewHolder {
    public MycenterHeadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int position, List datas) {

    }
}
