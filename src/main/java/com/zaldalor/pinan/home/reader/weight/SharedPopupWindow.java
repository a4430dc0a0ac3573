/*
 * A full-screen share popup that plays a slide-up animation on its inner panel and reports which
 * of two share icons was tapped. Tapping the backdrop closes the popup. Tapping an icon calls the
 * listener with false or true and then closes it. The listener must be set through setListener
 * before either icon is tapped.
 */
package com.zaldalor.pinan.home.reader.weight;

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

public class SharedPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * 分享弹窗
	 */
	private Context context;
	/**
	 * The inflated content view, kept so that findView can look up its children.
	 */
	private View mRootView = null;
	/**
	 * Receives the share choice; it stays null until setListener is called.
	 */
	private OnSharedListener ol;
	/**
	 * The full-screen backdrop, whose click listener dismisses the popup.
	 */
	private RelativeLayout mRoot;
	private LinearLayout mPopupwindow;
	private ImageView mSharedWechat;
	private ImageView mSharedWechatFc;
	private ImageView mQrcode;

	public SharedPopupWindow(Context context) {
		// Inflates with a null parent because the popup hosts the layout. The MATCH_PARENT width
		// and height set below make the backdrop cover the whole window.
		View view = LayoutInflater.from(context).inflate(R.layout.reader_popupwindow_shared, null);
        super.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.context = context;
		this.mRootView = view;
		this.setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the window on older
		// platform versions; an empty BitmapDrawable meets that need without drawing anything.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);

		findView();
		initView();
	}

	public void setListener(OnSharedListener ol){
	    this.ol = ol;
    }

	private void findView() {
		mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
		mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
		mSharedWechat = (ImageView) mRootView.findViewById(R.id.iv_shared_wechat);
		mSharedWechatFc = (ImageView) mRootView.findViewById(R.id.iv_shared_wechat_fc);
		mSharedWechat.setOnClickListener(this);
		mSharedWechatFc.setOnClickListener(this);
	}

	private void initView() {
		// 弹出时从下往上的动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.from_down_to_up);
		// Starts the animation during construction, so the panel's slide-in begins as soon as the
		// popup is built.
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

				// Reports false for the iv_shared_wechat icon. The listener must be non-null at
				// this point.
				ol.onResult(false);
				dismiss();
				break;
			case R.id.iv_shared_wechat_fc:

				ol.onResult(true);
				dismiss();
				break;

		}
	}

	/**
	 * Receives true when iv_shared_wechat_fc is tapped and false when iv_shared_wechat is tapped.
	 */
	public interface OnSharedListener {
		void onResult(boolean isFriendsc);
	}

}
