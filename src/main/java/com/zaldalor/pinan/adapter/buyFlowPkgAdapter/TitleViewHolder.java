/*
 * Shows a Line's mTitle in a TextView. Each bind gives the view fresh wrap-content params with a
 * margin of dip2px(8) on every side.
 */
package com.zaldalor.pinan.adapter.buyFlowPkgAdapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Line;

public class TitleViewHolder extends FlowPkgBaseHolder {
    TextView mTextView;

    public TitleViewHolder(View titleView, Context context) {
        super(titleView,context);
        mTextView = (TextView)getView(R.id.tv_title_item);
    }

    @Override
    public void setDataView(Line line, int position, BuyFlowPkgAdapter adapter) {
        mTextView.setText(line.mTitle);
        // New params are built on each bind rather than edited, so a recycled title row never
        // keeps layout values it was given elsewhere.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int px_8 = dip2px(8);
        params.setMargins(px_8, px_8, px_8,px_8);
        mTextView.setLayoutParams(params);
    }
}
