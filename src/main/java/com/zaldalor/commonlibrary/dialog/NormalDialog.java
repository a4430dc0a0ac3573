/*
 * Confirm-style dialog with a title, a message, and cancel and confirm text buttons, all built
 * from one layout in initView. Its setters return the dialog itself so calls can be chained before
 * showing, and click handling is left entirely to listeners the caller supplies.
 */
package com.zaldalor.commonlibrary.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

public class NormalDialog extends CommonDialog {
	private TextView mTvTitle;
	private TextView mTvMessage;
	private TextView mTvCancel;
	private TextView mTvConfirm;

	public NormalDialog(@NonNull Context context) {
		super(context);
	}

	/**
	 * Called from the CommonDialog constructors, before this class's constructor body; the view
	 * fields have no initializers, so the references assigned here survive.
	 */
	@Override
	protected void initView(Context context) {
		super.initView(context);
		setContentView(R.layout.common_hint_normal_dialog_layout);

		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvMessage = (TextView) findViewById(R.id.tv_message);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

		mTvMessage.setTextIsSelectable(true);
		// Back presses and outside touches do not close it, so the caller's listeners must dismiss
		// it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	public NormalDialog setSureListener(View.OnClickListener listener){
		mTvConfirm.setOnClickListener(listener);
		return this;
	}

	public NormalDialog setCancelListener(View.OnClickListener listener){
		mTvCancel.setOnClickListener(listener);
		return this;
	}

	public TextView getTvTitle() {
		return mTvTitle;
	}

	public NormalDialog setTitle(String title) {
		mTvTitle.setText(title);
		return this;
	}
	public NormalDialog setTitleVisibility(boolean isVisibility) {
		if (isVisibility) {
			mTvTitle.setVisibility(View.VISIBLE);
		}else {
			// GONE, unlike INVISIBLE, frees the title's layout space.
			mTvTitle.setVisibility(View.GONE);
		}
		return this;
	}

	public TextView getTvMessage() {
		return mTvMessage;
	}

	public NormalDialog setMessage(String message) {
		mTvMessage.setText(message);
		return this;
	}

	/**
	 * Takes a string resource id, not a number to display.
	 */
	public NormalDialog setMessage(int message) {
		mTvMessage.setText(message);
		return this;
	}

	public TextView getTvCancel() {
		return mTvCancel;
	}

	public NormalDialog setCancel(String str) {
		mTvCancel.setText(str);
		return this;
	}

	public TextView getTvConfirm() {
		return mTvConfirm;
	}

	public NormalDialog setConfirm(String str) {
		mTvConfirm.setText(str);
		return this;
	}
}
