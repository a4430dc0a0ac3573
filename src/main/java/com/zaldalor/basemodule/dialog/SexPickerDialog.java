/*
 * Shows a bottom picker over a list of SexDialogBean items, tracks the chosen row as selectedIndex
 * and reports the chosen item's id and name when confirm is pressed. setData stores the items and
 * listener and picks the start index by name; setupPicker then fills the NumberPicker, and
 * updateSelectedText copies the name into a label. The picker's tag holds the current name, so
 * updateSelectedTag must run before updateSelectedText. On confirm the label text, not the index,
 * is matched back to the items.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.SexDialogBean;
import com.zaldalor.basemodule.view.NumberPicker;

import java.util.List;

/**
 * 性别选择dialog
 */

public class SexPickerDialog extends Dialog {

    private Window window;

    private NumberPicker numberPicker;
    private TextView selectedText;
    protected Context context;

    private int selectedIndex;
    private List<SexDialogBean> items = null;
    private OnSexSelectListener listener;

    public SexPickerDialog(@NonNull Context context,List<SexDialogBean> items,
                           String selectedName,OnSexSelectListener listener) {
        super(context, R.style.Base_Dialog);

        this.context = context;

        // The layout is set in the constructor so initViews can find its views at once; setData
        // must come after, since setupPicker needs items.
        setContentView(R.layout.base_sex_dialog_picker);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        initViews();
        setData(items,selectedName, listener);
    }

    private void initViews(){
        numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        selectedText = (TextView) findViewById(R.id.tv_selected);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectStr = selectedText.getText().toString().trim();
                // Matches the trimmed label against each item's name, so a name with leading or
                // trailing spaces never matches, and duplicate names call the listener once per
                // match. With no match the dialog just closes.
                for(int i = 0;i <items.size();i++){
                    if(items.get(i).getName().equals(selectStr)&&listener!=null){
                        listener.onSelected(items.get(i).getId(),selectStr);
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * 设置选项、选中项的name和监听
     *
     * @param items
     * @param selectedName
     * @param listener
     * @return
     */
    public SexPickerDialog setData(List<SexDialogBean> items,String selectedName,
                                   OnSexSelectListener listener) {
        this.listener = listener;
        this.items = items;
        // If names repeat, the last match wins. If none matches, selectedIndex keeps its earlier
        // value while it is still within the list, else 0; it is 0 on the first call.
        if(this.selectedIndex >= this.items.size()){
            this.selectedIndex = 0;
        }
        for(int i = 0;i< this.items.size();i++){
            if(this.items.get(i).getName().equals(selectedName)){
                this.selectedIndex = i;
            }
        }

        setupPicker();
        updateSelectedText();
        return this;
    }

    @Override
    public void show() {
        super.show();

        // Set after super.show; a MATCH_PARENT width with the decor view padding cleared lets the
        // picker span the full window width at the bottom.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    private void setupPicker() {
        numberPicker.setMinValue(0);
        // An empty list gives a max value of -1, below the min of 0, and updateSelectedTag then
        // throws IndexOutOfBoundsException on items.get(0).
        numberPicker.setMaxValue(items.size() - 1);
        numberPicker.setValue(selectedIndex);
        numberPicker.setDisplayedValues(getDisplayedValues());
        updateSelectedTag();

        // Wrapping is off, so scrolling stops at the first and last items instead of cycling.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setFocusableInTouchMode(true);
        numberPicker.setFocusable(true);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                updateSelectedTag();
                updateSelectedText();
            }
        });
    }

    private void updateSelectedTag() {
        numberPicker.setTag(items.get(selectedIndex).getName());
    }

    private void updateSelectedText() {
        // Reads the tag that updateSelectedTag set; if that tag were still null, this toString
        // call would throw.
        selectedText.setText(numberPicker.getTag().toString());
    }

    private String[] getDisplayedValues() {
        String[] values = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = items.get(i).getName();
        }
        return values;
    }

    public interface OnSexSelectListener{
        void onSelected(long id,String name);
    }
}
