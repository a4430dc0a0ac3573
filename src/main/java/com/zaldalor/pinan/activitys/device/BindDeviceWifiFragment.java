/*
 * Connects the phone to a device over Wi-Fi and hands the result to BindDeviceActivity. When the
 * "type" argument is true, each resume checks Wi-Fi. With no connection it shows a notice;
 * otherwise it starts a ConnectionDeviceManager that reports back through mHandler while a
 * 15-second timeout message races it. mHasFail is a one-shot latch, so only the first of success,
 * failure or timeout dismisses the loading dialog and acts. When "type" is false, the button only
 * opens Wi-Fi settings, and returning from them finishes the host activity.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.bean.BindInfoBean;
import com.zaldalor.pinan.mine.BaseFragment;
import com.zaldalor.pinan.utils.Utils;

public class BindDeviceWifiFragment extends BaseFragment {
    @BindView(R.id.btn_wifi_choose)
    Button mBtnWifiChoose;
    @BindView(R.id.iv_bg_img)
    ImageView mIvBgImg;
    /**
     * Read once in onCreate. True means this fragment runs the connection attempt; false means it
     * only sends the user to Wi-Fi settings.
     */
    private boolean mType;
    /**
     * Latch: false while an attempt is open, set true by whichever outcome is handled first.
     */
    private boolean mHasFail = false;
    /**
     * Used both for a failure reported by the manager and for the timeout message.
     */
    public static final int CONNECTION_FAIL = 0;
    public static final int CONNECTION_SUCCESS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing "type" reads as false.
        mType = getArguments().getBoolean("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.wifi_device_bind_fragment, container, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The attempt ends with the view: its timeout goes, and a late answer finds the latch closed.
        mHandler.removeCallbacksAndMessages(null);
        mHasFail = true;
    }

    /**
     * Set once the settings screen is launched. In the false mode, the next resume then finishes
     * the activity instead of doing nothing.
     */
    boolean isChooseWifi = false;

    @OnClick(R.id.btn_wifi_choose)
    public void onClick() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        isChooseWifi = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after returning from Wi-Fi settings, so in connect mode each return
        // repeats the check and may start a fresh attempt.
        if (mType) {
            if (!Utils.getWIFIConnectStatus(getContext())) {
                showNoticeDialog();
            } else {
                searchData();
            }
        } else {
            if(isChooseWifi){
                getActivity().finish();
            }
        }
    }

    /**
     * Built without a looper argument, so it delivers on the looper of the thread that constructs
     * the fragment. The host activity must be a BaseMvpActivity, and for success a
     * BindDeviceActivity; a success message must carry a BindInfoBean in obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECTION_FAIL://失败了
                    // Example: a success at 3 seconds sets the latch, so the timeout message
                    // arriving at 15 seconds finds it set and is ignored.
                    if (!mHasFail) {
                        mHasFail = true;
                        ((BaseMvpActivity) getActivity()).dismissLoadingDialog();
                        showNoticeDialog();
                    }
                    break;
                case CONNECTION_SUCCESS://连接成功
                    if (!mHasFail) {
                        mHasFail = true;
                        ((BaseMvpActivity) getActivity()).dismissLoadingDialog();
                        ((BindDeviceActivity) getActivity()).showComfirePager((BindInfoBean) msg.obj);
                    }
                    break;
            }
        }
    };

    private void searchData() {
        // Reopens the latch for this attempt.
        mHasFail = false;
        ((BaseMvpActivity) getActivity()).showLoadingDialog("正在连接设备...");
        // Drops a timeout left over from an earlier attempt so it cannot end this one early, then
        // schedules a new timeout 15000 ms out.
        mHandler.removeMessages(CONNECTION_FAIL);
        mHandler.sendEmptyMessageDelayed(CONNECTION_FAIL, 15000l);
        // The manager gets this handler, so its outcome messages pass through the same latch as
        // the timeout.
        ConnectionDeviceManager manager = new ConnectionDeviceManager(getContext(),mHandler);
        manager.connectionDevice();
    }

    /**
     * Shown both when Wi-Fi is off on resume and when an attempt fails or times out.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("连接设备失败，请确保已连接设备WIFI");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
