/*
 * Shows a bottom-anchored, full-width list dialog whose rows come from a BottomDialogAdapter. The
 * constructor inflates the layout and creates the adapter so setItems and setListener can be
 * chained before show. onCreate, which runs on the first show, attaches the view, sizes the window
 * and wires the list and the cancel text. Tapping a row reports its position to the listener and
 * then dismisses.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.adapter.BottomDialogAdapter;

/**
 * 底部的对话框实现
 */

public class BottomListDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private View contentView;
    private BottomDialogAdapter adapter;
    private OnItemSelectListener listener;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        // Must run here and not in onCreate, because setItems reaches the adapter before onCreate
        // runs; otherwise the null check in setItems would drop the item.
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);

        setCancelable(true);
        // The back key still cancels, since cancelable is true.
        setCanceledOnTouchOutside(false);//设置点击其他区域不能取消

        Window window = this.getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        ListView listView = (ListView) contentView.findViewById(R.id.lv_dialog);
        TextView dialogCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, null);
        adapter = new BottomDialogAdapter(context);
    }

    public BottomListDialog setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the adapter index of the tapped row, and the dialog closes whether or
        // not a listener is set.
        if (listener != null) {
            listener.onItemSelected(position);
        }
        dismiss();
    }

    public BottomListDialog setItems(String item) {
        if (adapter != null) {
            // Each call hands one string to the adapter through setSingleItem.
            adapter.setSingleItem(item);
        }
        return this;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
