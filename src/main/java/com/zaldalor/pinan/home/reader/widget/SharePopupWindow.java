/*
 * A full-screen popup that offers two WeChat share targets. On construction it inflates the
 * layout, wires the clicks and slides the panel up. Tapping the root background dismisses it, and
 * each share button reports its choice to the ShareListener before dismissing, so setListener must
 * be called before a button can be tapped.
 */
package com.zaldalor.pinan.home.reader.widget;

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

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private LinearLayout popupLayout;
	private RelativeLayout rootLayout;
    private ShareListener listener;
	private ImageView wechatButton;
	private ImageView wechatMomentsButton;
	private View contentView = null;
	public SharePopupWindow(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.reader_popupwindow_shared, null);
		super.setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		this.context = context;
		this.contentView = view;
		this.setOutsideTouchable(true);
		// A non-null background lets the popup react to outside touches and the back key.
		setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);

		initViews();
		showAnimation();
	}

	public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    private void initViews() {

		// The root id comes from a different module's R class, and onClick compares against that
		// same id.
		rootLayout = (RelativeLayout) contentView.findViewById(com.zaldalor.accident.R.id.root);
        popupLayout = (LinearLayout) contentView.findViewById(R.id.popupwindow);
        //分享按钮
		wechatButton = (ImageView) contentView.findViewById(R.id.iv_shared_wechat);
		wechatMomentsButton = (ImageView) contentView.findViewById(R.id.iv_shared_wechat_fc);

		wechatButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
	}

	private void showAnimation() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.from_down_to_up);
		popupLayout.startAnimation(animation);
		rootLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The root is checked before the switch, so a tap on the background dismisses without
		// notifying the listener.
		if (id == com.zaldalor.accident.R.id.root) {
			dismiss();
			return;
		}
		switch (id) {
			case R.id.iv_shared_wechat:
                // The chat button passes false and the moments button passes true; ReaderPresenter
                // treats true as a timeline share.
                listener.onShare(false);
                dismiss();
                break;
			case R.id.iv_shared_wechat_fc:
                listener.onShare(true);
                dismiss();
                break;
			default:
				break;
		}
	}

    public interface ShareListener {
        void onShare(boolean isWechatFriend);
    }
}
