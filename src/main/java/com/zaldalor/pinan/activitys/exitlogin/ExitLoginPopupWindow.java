/*
 * Shows a full-screen logout popup whose panel slides up from the bottom when the popup is built.
 * Tapping the logout option calls the registered listener and closes the popup. Tapping cancel or
 * the surrounding root area only closes it.
 */
package com.zaldalor.pinan.activitys.exitlogin;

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

import com.zaldalor.pinan.R;

/**
 * 退出登录弹窗
 */
public class ExitLoginPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private Context context;
	private View contentView = null;

	private RelativeLayout rootLayout;
	private LinearLayout popupLayout;
	private TextView exitLoginText;
	private TextView cancelText;

	/**
	 * Called when logout is chosen; it must be set before that option is tapped, because onClick
	 * calls it without a null check.
	 */
	private ExitLoginListener listener;

	public interface ExitLoginListener {
		void onExitLogin();
	}

	public void setListener(ExitLoginListener listener) {
		this.listener = listener;
	}

	public ExitLoginPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_exit_login, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        this.context = context;
		this.contentView = view;
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		initViews();
		showEnterAnimation();
	}

	private void initViews() {
		// The root id comes from another module's R, and onClick compares against that same id, so
		// both places must keep using it.
		rootLayout = contentView.findViewById(com.zaldalor.accident.R.id.root);
		popupLayout = contentView.findViewById(R.id.popupwindow);
		exitLoginText = contentView.findViewById(R.id.tv_exit_login);
		cancelText = contentView.findViewById(R.id.tv_cancel);

		exitLoginText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}

	private void showEnterAnimation() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.from_down_to_up);
		popupLayout.startAnimation(animation);
		// The root listener is set here, so a tap on the area around the panel dismisses the
		// popup.
		rootLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zaldalor.accident.R.id.root:
			dismiss();
			break;
		case R.id.tv_exit_login:
			listener.onExitLogin();
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		}
	}
}
