/*
 * Gives RecyclerView items fixed spacing chosen through a Builder. The item at adapter position 0
 * gets its own left offset, every other item gets the common left offset, and all items get the
 * same top offset.
 */
package com.zaldalor.pinan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int right;
    private int left;
    private int top;
    private int bottom;
    private int firstLeft;

    public SpacingItemDecoration(Builder builder) {
        firstLeft = builder.firstLeft;
        right = builder.right;
        left = builder.left;
        top = builder.top;
        bottom = builder.bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starts from zero, so the right and bottom offsets are always 0 here.
        outRect.set(0, 0, 0, 0);
        int index = parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();
        // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer in the adapter, so
        // such a view takes the normal left offset.
        if (index == 0) {
            outRect.left = firstLeft;
        } else {
            outRect.left = left;
        }
        outRect.top = top;
    }


    /**
     * Each setter returns the builder so calls can chain before build(); fields left unset stay 0.
     */
    public static class Builder {

        private int firstLeft;
        private int right;
        private int left;
        private int top;
        private int bottom;

        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(this);
        }

        public Builder setFirstLeft(int left) {
            this.firstLeft = left;
            return this;
        }

        public Builder setRight(int right) {
            this.right = right;
            return this;
        }

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }
    }
}
