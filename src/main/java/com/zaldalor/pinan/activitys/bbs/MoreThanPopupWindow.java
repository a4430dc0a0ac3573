/*
 * Shows a full-screen popup with one action and a cancel option. The constructor inflates its
 * layout, labels the action from the type code and slides the inner panel in with an animation.
 * Tapping the backdrop or cancel only dismisses the popup. Tapping the action calls the listener
 * and then dismisses it, so setListener must be called before that tap, because onClick has no
 * null check.
 */
package com.zaldalor.pinan.activitys.bbs;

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

import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.pinan.R;

public class MoreThanPopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout mRoot;
    private LinearLayout mPopupwindow;
    private TextView mReportTv;
    private TextView mCancelTv;

    private View mRootView = null;//加载的根布局
    private Context mContext;
    private OnSharedListener sharedListener;//分享监听
    private ImageView mQrcode;//二维码
    private int mType;
    private int mPosition;
    public MoreThanPopupWindow(Context contex,int type,int position) {
        // Inflated with a null parent, so the layout's root parameters are dropped. The
        // match-parent width and height below make the window cover the screen, which lets its
        // root view act as a tap-to-close backdrop.
        View popupView = LayoutInflater.from(contex).inflate(R.layout.popupwindow_morethan, null);
        super.setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        this.mContext = contex;
        mRootView = popupView;
        // 设置点击外部可关闭
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        mType = type;
        mPosition = position;
        findView();
        initView();

    }

    public void setListener(OnSharedListener sharedListener) {
        this.sharedListener = sharedListener;
    }

    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
        mReportTv = (TextView) mRootView.findViewById(R.id.tv_report);
        // Type 1 labels the action as report and type 2 as delete; any other value keeps the
        // layout's own text.
        switch (mType){
            case 1://举报
                mReportTv.setText("举报");
                break;
            case 2://删除
                mReportTv.setText("删除");
                break;

        }

        mCancelTv = (TextView) mRootView.findViewById(R.id.tv_cancel);
        mReportTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    private void initView() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.from_down_to_up);
        mPopupwindow.startAnimation(anim);
        mRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                dismiss();
                break;
            case R.id.tv_report://举报
                // The listener gets the type passed to the constructor, so one callback can tell
                // report from delete.
                sharedListener.onResult(mType,Constant.position);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the action item; type is the code the popup was built with.
     */
    public interface OnSharedListener {
        public void onResult(int type,int position);
    }
}
