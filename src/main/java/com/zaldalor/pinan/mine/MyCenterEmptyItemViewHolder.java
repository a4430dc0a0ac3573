/*
 * Placeholder row shown when the user has no posts. Its inner layout is stretched to the full
 * screen width.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zaldalor.pinan.R;

public class MyCenterEmptyItemViewHolder extends MyCenterBaseViewHolder {

    private View mRootView;

    public MyCenterEmptyItemViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        LinearLayout emptyItem = (LinearLayout) itemView.findViewById(R.id.ll_empty_item);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyItem.getLayoutParams();
        WindowManager wm = (WindowManager)itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, used as the row's width whatever the parent
        // measures.
        int width = wm.getDefaultDisplay().getWidth();
        layoutParams.width = width;
        emptyItem.setLayoutParams(layoutParams);
    }
}
