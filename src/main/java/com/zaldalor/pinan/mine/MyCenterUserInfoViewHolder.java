/*
 * Holder for the user info row; MyCenterUserInfoView is bound by the presenter, so setData changes
 * nothing.
 */
package com.zaldalor.pinan.mine;

import android.view.View;

import java.util.List;

public class MyCenterUserInfoViewHolder extends MyCenterBaseViewHolder {
    public MyCenterUserInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int position, List datas) {

    }
}
