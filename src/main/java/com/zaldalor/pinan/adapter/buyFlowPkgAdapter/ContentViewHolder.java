/*
 * Fills one grid row with a tile for each FlowPkg in the Line, sizing each tile to a third of the
 * usable screen width. Each tile shows the package's flow with an M suffix and its price with 分 or
 * 元, chosen by isIntegre, and calls the PayListener with the package id when tapped.
 */
package com.zaldalor.pinan.adapter.buyFlowPkgAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Line;
import com.zaldalor.pinan.bean.flowmanage.FlowPkg;
import com.zaldalor.pinan.sensor.interfaces.PayListener;

public class ContentViewHolder extends FlowPkgBaseHolder {


    private LinearLayout mLlContent;
    private PayListener mPayListener;

    public ContentViewHolder(View contentView, Context context, PayListener payListener) {
        super(contentView, context);
        mLlContent = (LinearLayout) getView(R.id.ll_content_item);
        mPayListener =  payListener;
    }

    @Override
    public void setDataView(Line line, int position, BuyFlowPkgAdapter adapter) {
        // Rows are recycled, so the old tiles are removed first; without this a reused row would
        // stack tiles from the Line it showed before.
        if (mLlContent.getChildCount() != 0) {
            mLlContent.removeAllViews();
        }
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        // Usable width is the screen width minus dip2px(30).
        toCompeleLayout(line,width-dip2px(30));
    }

    private void toCompeleLayout(Line data, final int conent_width) {
        for (final FlowPkg flowPkg : data.mFlowPkg) {
            LinearLayout comboView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.recycleview_line_item,mLlContent,false);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) comboView.getLayoutParams();
            int px5 = dip2px(5);
            params.setMargins(px5,px5,px5,px5);
            // Example: if the screen is 1080 px and dip2px(30) and dip2px(10) give 90 and 30, each
            // tile is 990/3 - 30 = 300 px wide, leaving room for its margins.
            params.width = conent_width/3 - dip2px(10);
            params.height = dip2px(65);
            comboView.setLayoutParams(params);

            TextView tv_line_amount = (TextView) comboView.findViewById(R.id.tv_line_amount);
            TextView tv_line_price = (TextView) comboView.findViewById(R.id.tv_line_price);

            tv_line_amount.setText(String.format("%sM",String.valueOf(flowPkg.flow)));
            // Only the suffix changes with isIntegre; the price value is printed as stored in both
            // cases.
            if (!data.isIntegre) {
                tv_line_price.setText(String.format("%s分",String.valueOf(flowPkg.price)));
            } else {
                tv_line_price.setText(String.format("%s元",String.valueOf(flowPkg.price)));
            }
            comboView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each loop pass captures its own final flowPkg, so every tile pays for its
                    // own package id.
                    mPayListener.toPay(flowPkg.id);
                }
            });
            mLlContent.addView(comboView);
        }
    }
}
