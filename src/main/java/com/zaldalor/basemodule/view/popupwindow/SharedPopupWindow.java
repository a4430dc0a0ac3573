/*
 * Full-screen share sheet with two share choices; a tap on either one tells the listener which was
 * chosen and closes the sheet, and a tap on the backdrop closes it with no callback. The
 * constructor inflates the layout, sets window flags, looks up the views and then slides the inner
 * panel up from the bottom.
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

public class SharedPopupWindow extends PopupWindow implements View.OnClickListener {
	private View mRootView = null;
	private Context context;
	private OnSharedListener listener;
	public interface OnSharedListener{
		/**
		 * sharedFc is true for the iv_shared_wechat_fc choice and false for iv_shared_wechat.
		 */
		public void onResult(boolean sharedFc);
	}
	public void setListener(OnSharedListener listener){
		this.listener = listener;
	}
	private LinearLayout mPopupwindow;
	private RelativeLayout mRoot;
	private  ImageView mQrcode;
	/**
	 * Both share views are cast to TextView, so the layout must declare them as TextView or a
	 * subclass, or findView throws ClassCastException.
	 */
	private TextView mSharedWechat;
	private TextView mSharedWechatFc;

	public SharedPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.base_popupwindow_shared, null);
		super.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.context = context;
		mRootView = view;
		this.setOutsideTouchable(true);
		BitmapDrawable dw = new BitmapDrawable();
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		findView();
		initView();
	}

	private void findView() {
		mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
		mPopupwindow = (LinearLayout)mRootView.findViewById(R.id.popupwindow);
		mSharedWechat = (TextView) mRootView.findViewById(R.id.iv_shared_wechat);
		mSharedWechatFc = (TextView) mRootView.findViewById(R.id.iv_shared_wechat_fc);
		mSharedWechat.setOnClickListener(this);
		mSharedWechatFc.setOnClickListener(this);
	}

	private void initView() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.base_from_down_to_up);
		mPopupwindow.startAnimation(animation);
		mRoot.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_shared_wechat) {//分享给微信好友
			// The listener is called without a null check, so setListener must be called before
			// the sheet can be tapped.
			listener.onResult(false);
			dismiss();
		} else if(view.getId() ==  R.id.iv_shared_wechat_fc){//分享到朋友圈
			listener.onResult(true);
			dismiss();
		}else if(view.getId() ==  R.id.root){
			dismiss();
		}
	}

}
