/*
 * Full-screen popup with a post image, two share targets and a close button. A tap on either share
 * target logs an analytics event, tells the share listener which target was chosen and closes the
 * popup. A tap on the post image goes to an optional click listener and then closes the popup;
 * setImageResouse loads that image from a URL with Glide. Construction inflates the layout, looks
 * up the views, then slides the inner ll_root panel up.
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

import com.zaldalor.basemodule.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;

public class PublishSuccessPopupWindow extends PopupWindow implements View.OnClickListener {
	private View mRootView = null;
	private Context mContext;
	private OnSharedListener listener;
	public interface OnSharedListener{
		/**
		 * sharedFc is true for the iv_shared_wechat_fc target and false for iv_shared_wechat.
		 */
		public void onResult(boolean sharedFc);
	}
	public void setListener(OnSharedListener listener){
		this.listener = listener;
	}
	private LinearLayout mPopupwindow;
	private RelativeLayout mRoot;
	private  ImageView mQrcode;
	private ImageView mSharedWechat;
	private ImageView mSharedWechatFc;
	private ImageView mClosd;
	private LinearLayout mLlRoot;
	private ImageView mPublishHead;
	public PublishSuccessPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.base_topic_publish_success_popupwindow, null);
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
		findView();
		initView();
	}
	public interface OnSharedHeadClickListener{
		public void onClick(View v);
	}
	/**
	 * Optional; when null, a tap on the post image still dismisses the popup.
	 */
	private OnSharedHeadClickListener mClickListener;
	public void setClickListener(OnSharedHeadClickListener clickListener){
		mClickListener = clickListener;
	}
	private void findView() {
		mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
		mPublishHead = (ImageView) mRootView.findViewById(R.id.iv_publish_head);
		mClosd = (ImageView) mRootView.findViewById(R.id.iv_closd);
		mPopupwindow = (LinearLayout)mRootView.findViewById(R.id.popupwindow);
		mLlRoot = (LinearLayout) mRootView.findViewById(R.id.ll_root);
		mSharedWechat = (ImageView) mRootView.findViewById(R.id.iv_shared_wechat);
		mSharedWechatFc = (ImageView) mRootView.findViewById(R.id.iv_shared_wechat_fc);
		mPublishHead.setOnClickListener(this);
		mSharedWechat.setOnClickListener(this);
		mSharedWechatFc.setOnClickListener(this);
		mClosd.setOnClickListener(this);
	}

	private void initView() {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.base_from_down_to_up);
		mLlRoot.startAnimation(animation);
		mRoot.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		int resId  = view.getId();
		if (resId == R.id.iv_shared_wechat) {//分享给微信好友
			// The event is logged before the listener runs; the listener is called without a
			// check, so setListener must come first.
			MobclickAgent.onEvent(mContext, "1_4_3_9");
			listener.onResult(false);
			dismiss();
		} else if(resId ==  R.id.iv_shared_wechat_fc){//分享到朋友圈
			MobclickAgent.onEvent(mContext, "1_4_3_8");
			listener.onResult(true);
			dismiss();
		}else if(resId ==  R.id.iv_publish_head){//帖子头部点击事件
			if(mClickListener != null){
				mClickListener.onClick(view);
			}
			// Dismisses whether or not a click listener is set.
			dismiss();
		}else if(resId == R.id.iv_closd){//关闭
			dismiss();
		}
	}

	/**
	 * 设置帖子图片
	 */
	public void setImageResouse(Context context,String optUrl){
		if(mPublishHead != null){
			// thumbnail(0.3f) first shows the image at 30% of full size while the full one loads;
			// both callbacks return false, so Glide still puts the result or error on the view
			// itself.
			Glide.with(context).load(optUrl).thumbnail(0.3f).listener(new RequestListener<String, GlideDrawable>() {
				@Override public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					return false;
				}

				@Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					return false;
				}
			}).into(mPublishHead);
		}
	}
}
