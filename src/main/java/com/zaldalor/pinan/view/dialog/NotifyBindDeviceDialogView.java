/*
 * Inflates the bind-device prompt with close, bind and buy controls and reacts to their clicks.
 * Its listener is meant to be passed to a NotifyBindDeviceDialog. Once that dialog receives
 * getRootView() through setContentView(View, LayoutParams), setViewcomplete reads the dialog from
 * the view's tag into mDialog. Every click handler dismisses mDialog before it acts.
 */
package com.zaldalor.pinan.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.home.MarketActivity;
import com.zaldalor.pinan.utils.StatusBarUtils;

public class NotifyBindDeviceDialogView implements View.OnClickListener {
    private BaseActivity mContext;
    private View mRoot;
    private Dialog mDialog;
    private ImageView mIvClose;
    private Button mBtnBindDevice;
    private Button mBtnBuyDevice;
    private NotifyBindDeviceDialogLisener mLisener;

    public NotifyBindDeviceDialogView(BaseActivity context) {
        this.mContext = context;
        initView();
        initLisener();
    }

    private void initLisener() {
        mLisener = new NotifyBindDeviceDialogLisener() {
            @Override
            public void setViewcomplete() {
                mDialog = (Dialog) mRoot.getTag();
            }
        };

    }

    private void initView() {
        mRoot = View.inflate(mContext, R.layout.dialog_notify_bind_device, null);
        mIvClose = (ImageView) mRoot.findViewById(R.id.iv_dialog_close);
        mBtnBindDevice = (Button) mRoot.findViewById(R.id.btn_bind_device);
        mBtnBuyDevice = (Button) mRoot.findViewById(R.id.btn_buy_device);
        mBtnBuyDevice.setOnClickListener(this);
        mBtnBindDevice.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    /**
     * The constructor sets both mRoot and mLisener, so this getter and getLisener return the same
     * instances on each call.
     */
    public View getRootView() {
        if (mRoot == null) {
            initView();
        }
        return mRoot;
    }

    public NotifyBindDeviceDialogLisener getLisener() {
        if (mLisener == null) {
            initLisener();
        }
        return mLisener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close also calls StatusBarUtils.setToShowStatusBar on the activity; the bind and buy
            // paths do not make that call.
            case R.id.iv_dialog_close:
                mDialog.dismiss();
                StatusBarUtils.setToShowStatusBar(mContext);
                break;
            case R.id.btn_bind_device:
                mDialog.dismiss();
                // Opens BindDeviceActivity with both isTempBind and hintSkip set to true.
                Intent intent = new Intent(mContext, BindDeviceActivity.class);
                //设置临时绑定标记
                intent.putExtra("isTempBind", true);
                intent.putExtra("hintSkip", true);
                mContext.startActivity(intent);
                break;
            case R.id.btn_buy_device:
                mDialog.dismiss();
                Intent marketIntent = new Intent(mContext, MarketActivity.class);
                mContext.startActivity(marketIntent);
                break;
        }
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface NotifyBindDeviceDialogLisener {
        public void setViewcomplete();
    }
}
