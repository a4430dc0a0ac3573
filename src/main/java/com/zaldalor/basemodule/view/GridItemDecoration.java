package com.zaldalor.basemodule.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距: 每一项右边留 horizontal, 下边留 vertical (像素)
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontal;
    private int vertical;

    public GridItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontal, vertical);
    }
}
