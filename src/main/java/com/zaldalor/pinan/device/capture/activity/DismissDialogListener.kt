/*
 * A click listener that only dismisses the dialog it was constructed with.
 */
package com.zaldalor.pinan.device.capture.activity

import android.app.Dialog
import android.view.View

internal class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
