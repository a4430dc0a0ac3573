/*
 * Base holder for the personal centre list; setData does nothing here, and subclasses override it
 * to fill themselves from the position and the adapter's list.
 */
package com.zaldalor.pinan.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class MyCenterBaseViewHolder extends RecyclerView.ViewHolder {
    public MyCenterBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(int position, List datas) {

    }


}
