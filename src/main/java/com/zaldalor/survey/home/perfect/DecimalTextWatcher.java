/*
 * Keeps an EditText's text a plain decimal with at most two fractional digits, rewriting the field
 * in onTextChanged and then passing the trimmed text to an optional ValueListener in
 * afterTextChanged. Each rewrite calls setText, which runs this watcher again on the new text, and
 * then moves the cursor to the end.
 */
package com.zaldalor.survey.home.perfect;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class DecimalTextWatcher implements TextWatcher {
    private EditText editText;
    private ValueListener listener;

    public DecimalTextWatcher(EditText editText, ValueListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String textStr = s.toString().trim();

        if (textStr.contains(".")) {
            if (textStr.startsWith(".")) {
                // A leading dot gets a zero in front: ".5" becomes "0.5".
                textStr = "0" + textStr;
                editText.setText(textStr);
                editText.setSelection(textStr.length());
            }

            int index = textStr.indexOf(".");
            int maxCount = 2;
            // Counts the digits after the dot; for "3.456" index is 1 and length is 5 - 1 - 1 = 3,
            // so the text is cut to "3.45".
            int length = textStr.length() - 1 - index;
            if (length > maxCount) {
                textStr = textStr.substring(0, index + maxCount + 1);
                editText.setText(textStr);
                editText.setSelection(textStr.length());
            }
        }
        if (textStr.startsWith("0") && textStr.length() > 1) {
            if (!textStr.substring(1).startsWith(".")) {
                // A leading zero not followed by a dot keeps only the zero: "05" becomes "0",
                // while "0.5" is left alone.
                textStr = textStr.substring(0, 1);
                editText.setText(textStr);
                editText.setSelection(textStr.length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != listener) {
            String value = editText.getText().toString().trim();
            Log.d("NumberTextWatcher", value);
            listener.onValueChanged(value);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public interface ValueListener {

        void onValueChanged(String value);
    }
}
