/*
 * Full-screen popup with three action rows and a cancel row. Each action reports a fixed index (0,
 * 1 or 2) to the registered OnItemClickListener, then dismisses the popup. Cancel, or a tap on the
 * root area outside the panel, just dismisses it. The panel's slide-up animation is started in the
 * constructor, when views are found and listeners wired.
 */
package com.zaldalor.basemodule.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.R;

/**
 *
 * =======================
 * 定位上传
 * =======================
 */
public class SendLocationPopupWindow extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private TextView mTvSendLocation;
	private TextView mTvToBaidu;
	private TextView mTvToGaode;
	private TextView mCancelTv;
	private OnItemClickListener mListener;
	private LinearLayout mPopupwindow;
	private RelativeLayout mRoot;
	private View mRootView = null;

	public SendLocationPopupWindow(Context context) {
		super();
		View rootView = LayoutInflater.from(context).inflate(R.layout.base_popupwindow_fun, null);
		super.setContentView(rootView); // 设置视图
		// 设置弹窗的宽度和高度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true); // 设置弹窗可聚焦
		this.setOutsideTouchable(true); // 设置弹窗外可点击
		this.update(); // 刷新状态
		mContext = context;
		mRootView = rootView;
		setOutsideTouchable(true);
		// 设置弹窗的背景
		setBackgroundDrawable(new BitmapDrawable());
		// 设置弹窗可聚焦
		this.setFocusable(true);
		// findView must run before initView, because initView uses mPopupwindow and mRoot, which
		// findView assigns.
		findView();
		initView();
	}

	public void setListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	private void findView() {
		mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
		mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
		mTvSendLocation = (TextView) mRootView.findViewById(R.id.tv_send_location);
		mTvToBaidu = (TextView) mRootView.findViewById(R.id.tv_to_baidu);
		mTvToGaode = (TextView) mRootView.findViewById(R.id.tv_to_gaode);
		mCancelTv = (TextView) mRootView.findViewById(R.id.tv_cancel);
		mTvSendLocation.setOnClickListener(this);
		mTvToBaidu.setOnClickListener(this);
		mTvToGaode.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
	}

	private void initView() {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.base_from_down_to_up);
		// The animation starts at construction, not when the popup is shown.
		mPopupwindow.startAnimation(animation);
		mRoot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 判读id
		if (v.getId() == R.id.tv_send_location) {
			// No null check is made on the listener, so setListener must be called before any
			// action row can be tapped.
			mListener.OnItemClick(0);
			dismiss();
		} else if (v.getId() == R.id.tv_to_baidu) {
			mListener.OnItemClick(1);
			dismiss();
		} else if (v.getId() == R.id.tv_to_gaode) {
			mListener.OnItemClick(2);
			dismiss();
		} else if (v.getId() == R.id.tv_cancel) {
			dismiss();
		}else if (v.getId() == R.id.root) {
			dismiss();
		}
	}

	public interface OnItemClickListener {
		void OnItemClick(int position);
	}
}
