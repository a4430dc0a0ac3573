package com.zaldalor.pinan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageButton;

/**
 * Round floating button laid over a screen: over an attached list or grid it hides while the list
 * scrolls down and shows when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToListView(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirst;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (first > lastFirst) {
                    setVisibility(INVISIBLE);
                } else if (first < lastFirst) {
                    setVisibility(VISIBLE);
                }
                lastFirst = first;
            }
        });
    }
}
