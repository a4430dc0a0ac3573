package com.zaldalor.basemodule.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round floating button over a list: hides while the attached list scrolls down, shows when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    setVisibility(INVISIBLE);
                } else if (dy < 0) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }
}
