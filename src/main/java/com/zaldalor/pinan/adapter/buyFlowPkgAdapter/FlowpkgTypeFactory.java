/*
 * Contract between BuyFlowPkgAdapter and its holder factory: the value returned by getType comes
 * back as the type passed to createViewHolder.
 */
package com.zaldalor.pinan.adapter.buyFlowPkgAdapter;

import android.content.Context;
import android.view.View;

import com.zaldalor.pinan.bean.Line;
import com.zaldalor.pinan.sensor.interfaces.PayListener;

public interface FlowpkgTypeFactory {

    int getType(Line line);
    FlowPkgBaseHolder createViewHolder(int type, View view,Context context,PayListener payLIstener);
}
