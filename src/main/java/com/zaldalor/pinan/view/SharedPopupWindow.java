/*
 * Shows a full-screen popup with two share targets and reports the chosen one through
 * OnSharedListener. The constructor inflates the layout, binds the views and plays a slide-up
 * animation on the inner panel. Tapping the backdrop closes the popup without a callback; tapping
 * either target calls the listener and then closes.
 */
package com.zaldalor.pinan.view;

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

public class SharedPopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * 分享监听事件
	 */
	private OnSharedListener ol;
	/**
	 * 上下文环境对象
	 */
	private Context context;
	/**
	 * 根布局
	 */
	private RelativeLayout mRoot;
	/**
	 * 弹出布局
	 */
	private LinearLayout mPopupwindow;
	/**
	 * 微信好友
	 */
	private TextView mSharedWechat;
	/**
	 * 微信朋友圈
	 */
	private TextView mSharedWechatFc;
	/**
	 * 二维码
	 */
	private ImageView mQrcode;
	/**
	 * 本页面根视图
	 */
	private View mRootView = null;
	/*　创建分享自选框 　*/
	public SharedPopupWindow(Context context) {
		// The view is inflated without a parent, so the popup's MATCH_PARENT size governs the
		// layout.
		View pv = LayoutInflater.from(context).inflate(R.layout.popupwindow_shared, null);
		super.setContentView(pv);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.context =context;
		mRootView = pv;
		setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		// findView must come first, because initView uses the views it binds.
		findView();
		initView();
	}

	/*　设置事件监听器 　*/
	public  void setListener(OnSharedListener l){
		// Set this before the popup can be tapped; onClick calls the listener without a null
		// check.
		this.ol = l;
	}

	/*　找对控件id　*/
	private void findView() {
		mRoot = (RelativeLayout)mRootView.findViewById(R.id.root);
		mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
		mSharedWechat = (TextView) mRootView.findViewById(R.id.iv_shared_wechat);
		mSharedWechatFc = (TextView) mRootView.findViewById(R.id.iv_shared_wechat_fc);
		
		mSharedWechat.setOnClickListener(this);
		mSharedWechatFc.setOnClickListener(this);
	}

	/*　初始化view数据　*/
	private void initView(){
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.from_down_to_up);
		mPopupwindow.startAnimation(animation);
		mRoot.setOnClickListener(this);
	}
	
	/*　设置监听事件　*/
	public interface OnSharedListener { 
		 /* 	
		 *     分享之后调用
		 *	   @param isWechatFc 是否分享到微信朋友圈
		 */ 
        void onResult(boolean isWechatFc); 
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the root outside the panel just closes the popup.
		case R.id.root:// 根布局
			dismiss();
			break;
		case R.id.iv_shared_wechat://微信好友
			// false selects a friend share and true the moments feed, per OnSharedListener.
			ol.onResult(false);
			dismiss();
			break;
		case R.id.iv_shared_wechat_fc://微信朋友圈
			ol.onResult(true);
			dismiss();
			break;
		default:
			break;
		}
	}
}
