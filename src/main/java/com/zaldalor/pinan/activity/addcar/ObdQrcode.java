/*
 * Dialog that shows the OBD QR-code layout with the custom loading-dialog style.
 */
package com.zaldalor.pinan.activity.addcar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zaldalor.pinan.R;

public class ObdQrcode extends Dialog {

	public ObdQrcode(Context context) {
		super(context, R.style.CustomLoadingDialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_obd_qrcode);
	}
	
}
