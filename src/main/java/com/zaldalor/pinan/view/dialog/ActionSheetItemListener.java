package com.zaldalor.pinan.view.dialog;

import android.widget.AdapterView;
import android.view.View;

/**
 * Item callback of {@link ActionSheetDialog}.
 */
public class ActionSheetItemListener {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
