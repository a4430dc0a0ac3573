package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The video's frames side by side: one row view per adapter item.
 */
public class VideoThumbHorizontalListView extends LinearLayout {

    public VideoThumbHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(final ListAdapter adapter) {
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                fill(adapter);
            }
        });
        fill(adapter);
    }

    private void fill(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
