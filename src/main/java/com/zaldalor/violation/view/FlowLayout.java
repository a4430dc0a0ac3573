package com.zaldalor.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its visible children out left to right and starts a new row when one does not fit; the
 * spacings are in pixels.
 */
public class FlowLayout extends ViewGroup {
    private int childSpacing;
    private int childSpacingForLastRow;
    private float rowSpacing;
    private final List<Integer> rowEnds = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        requestLayout();
    }

    public void setChildSpacingForLastRow(int childSpacingForLastRow) {
        this.childSpacingForLastRow = childSpacingForLastRow;
        requestLayout();
    }

    public void setRowSpacing(float rowSpacing) {
        this.rowSpacing = rowSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        rowEnds.clear();
        rowHeights.clear();
        int rowWidth = 0, rowHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (rowWidth > 0 && rowWidth + childSpacing + w > maxWidth) {
                rowEnds.add(i);
                rowHeights.add(rowHeight);
                height += rowHeight + (int) rowSpacing;
                usedWidth = Math.max(usedWidth, rowWidth);
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? childSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        rowEnds.add(getChildCount());
        rowHeights.add(rowHeight);
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        usedWidth = Math.max(usedWidth, rowWidth) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int start = 0;
        for (int row = 0; row < rowEnds.size(); row++) {
            int spacing = row == rowEnds.size() - 1 ? childSpacingForLastRow : childSpacing;
            int left = getPaddingLeft();
            for (int i = start; i < rowEnds.get(row); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + spacing;
            }
            top += rowHeights.get(row) + (int) rowSpacing;
            start = rowEnds.get(row);
        }
    }
}
