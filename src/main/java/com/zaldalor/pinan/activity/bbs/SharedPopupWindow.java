/*
 * Shows a full-screen popup that slides a panel up from the bottom with two share targets. The
 * constructor inflates the layout and configures the window. findView wires the two share icons,
 * and initView starts the slide-in animation and lets a tap on the backdrop dismiss. Picking the
 * first icon passes false to the listener from setListener, and picking the second passes true;
 * each choice is followed by dismissal.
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

import com.zaldalor.pinan.R;

public class SharedPopupWindow extends PopupWindow implements View.OnClickListener{
	private ImageView mSharedWechat;
	private ImageView mSharedWechatFc;
	private ImageView mQrcode;
	private View mRootView = null;
	private Context context;
	private OnSharedListener ol;
	private RelativeLayout mRoot;
	private LinearLayout mPopupwindow;
	
	public void setListener(OnSharedListener ol){
		this.ol=ol;
	}
	
	public SharedPopupWindow(Context context){
		View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_shared, null);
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
		// findView and initView read mRootView and context, so both are assigned before these
		// calls.
		findView();
		initView();
	}
	private void findView(){
		mRoot=(RelativeLayout) mRootView.findViewById(R.id.root);
		mPopupwindow=(LinearLayout) mRootView.findViewById(R.id.popupwindow);
		mSharedWechat=(ImageView) mRootView.findViewById(R.id.iv_shared_wechat);
		mSharedWechatFc=(ImageView) mRootView.findViewById(R.id.iv_shared_wechat_fc);
		mSharedWechat.setOnClickListener(this);
		mSharedWechatFc.setOnClickListener(this);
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
		case R.id.iv_shared_wechat:
			ol.onResult(false);
			dismiss();
			break;
		case R.id.iv_shared_wechat_fc:
			ol.onResult(true);
			dismiss();
			break;
		
		}
	}
	
	public interface OnSharedListener{
		public void onResult(boolean flag);
	}	
}
