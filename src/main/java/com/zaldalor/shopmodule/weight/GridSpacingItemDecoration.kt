/*
 * Sets item offsets for a grid so that every gap between columns, and each outer edge, has the
 * same width.
 */
package com.zaldalor.shopmodule.weight

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingItemDecoration(private val spacing: Int, private val spanCount: Int): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent!!.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        // For example, with spacing 30 and spanCount 3, the columns get left/right offsets of
        // 30/10, 20/20 and 10/30. Each inner gap is then 10+20 = 30. This holds only when each
        // item spans one column.
        outRect?.left = spacing - column * spacing / spanCount
        outRect?.right = (column + 1) * spacing / spanCount
        // Only the first row gets top spacing, and the bottom spacing of each row supplies the
        // gaps below it.
        if (position < spanCount) {
            outRect?.top = spacing
        }
        outRect?.bottom = spacing
    }
}
