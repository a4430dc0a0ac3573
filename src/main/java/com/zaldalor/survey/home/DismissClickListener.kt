/*
 * Click handler that only dismisses the dialog it was built with, used as a dialog's cancel
 * action.
 */
package com.zaldalor.survey.home

import android.view.View

import com.zaldalor.commonlibrary.dialog.HintNormalDialog

internal class DismissClickListener(private val dialog:HintNormalDialog):View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
