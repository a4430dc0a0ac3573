/*
 * Shows a full-screen popup that slides a panel up from the bottom and offers a report action and
 * a cancel action. The constructor inflates the layout and configures the window. findView then
 * wires the two text buttons, and initView starts the slide-in animation and makes the backdrop
 * clickable; both read mRootView, so it is set first. Every click lands in onClick: the backdrop
 * or cancel only dismisses, while report first passes 1 to the listener given to setListener and
 * then dismisses.
 */
package com.zaldalor.pinan.activity.bbs;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;

public class MoreThanPopupWindow extends PopupWindow implements View.OnClickListener{
	private ImageView mQrcode;
	private View mRootView = null;
	private Context context;
	private OnSharedListener ol;
	private RelativeLayout mRoot;
	private LinearLayout mPopupwindow;
	private TextView mReportTv;
	private TextView mCancelTv;
	
	public void setListener(OnSharedListener ol){
		this.ol=ol;
	}
	
	public MoreThanPopupWindow(Context context){
		View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_morethan, null);
		setContentView(rootView);	
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		this.context=context;
		mRootView = rootView;
		setOutsideTouchable(true) ;
		// An empty background drawable is set so that touches outside the popup and the back key
		// can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());	
		setFocusable(true);		
		findView();
		initView();
	}
	private void findView(){
		mRoot=(RelativeLayout) mRootView.findViewById(R.id.root);
		mPopupwindow=(LinearLayout) mRootView.findViewById(R.id.popupwindow);
		mReportTv=(TextView) mRootView.findViewById(R.id.tv_report);
		mCancelTv=(TextView) mRootView.findViewById(R.id.tv_cancel);
		mReportTv.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
	}
	private void initView(){
		Animation animation =AnimationUtils.loadAnimation(context, R.anim.from_down_to_up);
		mPopupwindow.startAnimation(animation);
		mRoot.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root:
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_report:
			// The caller learns of a report choice only as the code 1.
			ol.onResult(1);
			dismiss();
			break;
		}
	}
	
	public interface OnSharedListener{
		public void onResult(int reason);
	}	
}
