/*
 * Closes the given HintNormalDialog on click, doing nothing if it is not currently showing.
 */
package com.zaldalor.survey.home.scene

import android.view.View
import com.zaldalor.commonlibrary.dialog.HintNormalDialog

internal class DismissDialogClickListener(private val mDialog: HintNormalDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }
}
