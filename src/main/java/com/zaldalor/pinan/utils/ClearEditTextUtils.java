/*
 * Forces the text of a ClearEditText into upper case while the user types. The watcher rewrites
 * the field on every change and then puts the cursor back, so the user can keep typing in place.
 */
package com.zaldalor.pinan.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;

import com.zaldalor.basemodule.view.ClearEditText;

/**
 * 输入内容自动转为大写
 */
public class ClearEditTextUtils {

    public static void setClearEditText(final ClearEditText editText) {
        TextWatcher textWatcher = newTextWatcher(editText);
        editText.addTextChangedListener(textWatcher);
    }

    public static TextWatcher newTextWatcher(final ClearEditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputName = editText.getText().toString();
                // The listener is detached around setText because setText fires onTextChanged
                // again; without this the watcher would keep calling itself.
                editText.removeTextChangedListener(this);
                // The whole field is replaced from s, so a lowercase letter anywhere becomes upper
                // case, e.g. "ab1c" becomes "AB1C".
                editText.setText(s.toString().toUpperCase());
                editText.addTextChangedListener(this);
                CharSequence charSequence = editText.getText();
                // Only spannable text can carry a selection, so the cursor is set only in that
                // case.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Log.i("mush", editText.getSelectionEnd() + "--"
                            + editText.getSelectionStart());
                    // setText moves the cursor, so it is placed again here. If start is inside the
                    // new text, the cursor goes to start + count, otherwise to start. Example: typing
                    // at index 2 of "ABCD" leaves the cursor at 3.
                    if (start < editText.getText().toString().length()) {
                        Selection.setSelection(spanText, start + count);
                    } else {
                        Selection.setSelection(spanText, start);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
}
