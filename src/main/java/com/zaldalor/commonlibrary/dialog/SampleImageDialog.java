/*
 * Dialog that shows one image resource, given at construction, in a single ImageView.
 */
package com.zaldalor.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldalor.commonlibrary.R;

public class SampleImageDialog extends Dialog {
	private ImageView mIvSampleImage;
	/**
	 * Drawable resource id; it is public, so it can be changed until onCreate reads it on first
	 * show.
	 */
	public int mImageView;
	public SampleImageDialog(Context context, int imageView) {
		super(context, R.style.CommonLoadingDialog);
		mImageView = imageView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_sample_dialog_layout);
		mIvSampleImage = (ImageView) findViewById(R.id.iv_sample_image);
		mIvSampleImage.setImageResource(mImageView);
	}
}
