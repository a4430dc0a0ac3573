/*
 * Callback with two hooks, each handed the View whose add step finished.
 */
package com.zaldalor.pinan.mine;

import android.view.View;

public interface AddViewListener {
    public void addComplete(View view);
    public void addSecondComplete(View view);
}
