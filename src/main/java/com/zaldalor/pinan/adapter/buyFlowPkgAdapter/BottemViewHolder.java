/*
 * Holder for the footer row of the flow package list; setDataView does nothing, so the row shows
 * its inflated layout unchanged.
 */
package com.zaldalor.pinan.adapter.buyFlowPkgAdapter;

import android.content.Context;
import android.view.View;

import com.zaldalor.pinan.bean.Line;

public class BottemViewHolder extends FlowPkgBaseHolder {

    public BottemViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataView(Line line, int position, BuyFlowPkgAdapter adapter) {}
}
