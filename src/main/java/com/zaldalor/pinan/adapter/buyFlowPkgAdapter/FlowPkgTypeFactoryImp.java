/*
 * Maps a Line to a view type and a view type back to a holder class, using layout resource ids as
 * the type values so the adapter can inflate the type directly.
 */
package com.zaldalor.pinan.adapter.buyFlowPkgAdapter;

import android.content.Context;
import android.view.View;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Line;
import com.zaldalor.pinan.sensor.interfaces.PayListener;

public class FlowPkgTypeFactoryImp implements FlowpkgTypeFactory {

    private final int TYPE_ITEM_TITLE;

    private final int TYPE_ITEM_CONTENT;

    private final int TYPE_ITEM_BOTTEM;

    public FlowPkgTypeFactoryImp() {
        TYPE_ITEM_TITLE = R.layout.recycleview_title_item;
        TYPE_ITEM_CONTENT = R.layout.recycle_content_item;
        TYPE_ITEM_BOTTEM = R.layout.recycleview_bottem_item;
    }

    @Override
    public int getType(Line line) {
        // isBottem is checked before isTitlt, so a Line with both flags is a footer and a Line
        // with neither is content.
        return line.isBottem ? TYPE_ITEM_BOTTEM : line.isTitlt ? TYPE_ITEM_TITLE : TYPE_ITEM_CONTENT;
    }

    @Override
    public FlowPkgBaseHolder createViewHolder(int type, View view,Context context, PayListener payLIstener) {
        // A type that matches none of the three layouts gives null.
        return type == TYPE_ITEM_TITLE ? new TitleViewHolder(view,context) : type == TYPE_ITEM_CONTENT ?
                new ContentViewHolder(view,context,payLIstener) : type == TYPE_ITEM_BOTTEM ? new BottemViewHolder(view,context) : null;
    }
}
