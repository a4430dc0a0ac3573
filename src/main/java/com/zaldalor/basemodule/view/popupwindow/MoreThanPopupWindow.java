/*
 * Full-screen bottom action sheet with one action entry and a cancel entry. The caller passes a
 * type, which picks the action label, and a position, and the action tap hands both back unchanged
 * to the listener, so the caller can tell which item and which action the sheet was opened for.
 * Cancel and the backdrop only close the sheet.
 */
package com.zaldalor.basemodule.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.R;

public class MoreThanPopupWindow extends PopupWindow implements View.OnClickListener {
	private View mRootView = null;
	private Context mContext;
	private OnSharedListener listener;
	public interface OnSharedListener{
		public void onResult(int type,int position);
	}
	public void setListener(OnSharedListener listener){
		this.listener = listener;
	}
	private LinearLayout mPopupwindow;
	private RelativeLayout mRoot;
	private  ImageView mQrcode;
	private TextView mReportTv;
	private TextView mCancelTv;
	/**
	 * Action type: 1 and 2 each set their own fixed label in findView; any other value keeps the
	 * layout's own text.
	 */
	private int mType;
	private int mPosition;
	public MoreThanPopupWindow(Context context, int type, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.base_popupwindow_morethan, null);
		super.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		mContext = context;
		mRootView = view;
		this.setOutsideTouchable(true);
		BitmapDrawable dw = new BitmapDrawable();
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		// mType and mPosition must be stored before findView runs, because findView reads mType to
		// choose the label.
		mType = type;
		this.mPosition = position;
		findView();
		initView();
	}

	private void findView() {
		mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
		mPopupwindow = (LinearLayout)mRootView.findViewById(R.id.popupwindow);
		mReportTv = (TextView) mRootView.findViewById(R.id.tv_report);
		switch (mType){
			case 1:
				mReportTv.setText("举报");
				break;
			case 2:
				mReportTv.setText("删除");
				break;
		}
		mCancelTv = (TextView) mRootView.findViewById(R.id.tv_cancel);
		mReportTv.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
	}

	private void initView() {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.base_from_down_to_up);
		mPopupwindow.startAnimation(animation);
		mRoot.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_report) {
			// The listener is called without a null check, so setListener must be called before
			// the sheet can be tapped.
			listener.onResult(mType, mPosition);
			this.dismiss();
		} else if (view.getId() == R.id.tv_cancel) {
			this.dismiss();
		}else if(view.getId() ==  R.id.root){
			dismiss();
		}
	}

}
