/*
 * Discovers servers on the network and hands their addresses to a caller-supplied callback.
 * Construction starts a NetworkListener whose callback filters each notification and posts a
 * message to a Handler. The Handler either turns the found servers into http URLs on port 8999 and
 * passes them on, or reports a failed connection. Repeated failures are reported only once, until
 * a success resets the count.
 */
package com.zaldalor.livelibrary.mirror.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ScanDevicesTool {

    private static final int MSG_UPDATE_SERVER_LIST = 1;
    private static final int STATUS_FAIL = 0;
    private static final int STATUS_SUCCESS = 1;
    private NetworkListener networkListener;
    private OnDataCallBack mOnDataCallBack;
    private Context mContext;
    /**
     * Counts consecutive failed notifications; a successful one resets it to 0.
     */
    private int looperIndex = 0;
    /**
     * Server addresses in the form http://&lt;ip&gt;:8999
     */
    private List<String> mIpList = new ArrayList<>();
    private List<NetworkListener.ServerInfo> mServerList = new ArrayList<>();
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the callbacks
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("nanTag", "msg.arg1-->" + msg.arg1);
            int status = msg.arg1;
            switch (msg.what) {
                case MSG_UPDATE_SERVER_LIST:
                    if (status == STATUS_SUCCESS) {
                        ArrayList<NetworkListener.ServerInfo> list = (ArrayList<NetworkListener
                                .ServerInfo>) msg.obj;
                        Log.d("nanTag", "监听的IP list:" + list);
                        // Both lists are cleared before refilling, so each success replaces the
                        // previous result rather than appending to it.
                        mServerList.clear();
                        mIpList.clear();
                        mServerList.addAll(list);
                        for (NetworkListener.ServerInfo s : mServerList) {
                            if (!TextUtils.isEmpty(s.ipAddr)) {
                                String pre = "http://";
                                String last = ":8999";
                                mIpList.add(pre + s.ipAddr + last);
                            }
                        }
                        mOnDataCallBack.onDataListener(mIpList);
                    }
                    break;

                // Failure messages are posted with what set to STATUS_FAIL (0), and this case
                // matches them.
                case STATUS_FAIL:
                    mOnDataCallBack.onWifiConnectListener(false);
                    break;
                default:
                    break;

            }
        }
    };
    private NetworkListener.ServerFoundCallBack mServerFoundCallBack = new NetworkListener
            .ServerFoundCallBack() {
        @Override
        public void serverNotify(ArrayList<NetworkListener.ServerInfo> servers, boolean ret) {
            if (servers != null) {
                if (ret) {
                    looperIndex = 0;
                } else {
                    looperIndex++;
                }

                // For a run of failures, the first raises the index to 1 and is posted, while the
                // later ones (2, 3, …) are dropped. A success always gives 0 and is posted.
                if ((looperIndex == 1) || (looperIndex == 0)) {
                    Message msg = mHandler.obtainMessage(ret ? MSG_UPDATE_SERVER_LIST : STATUS_FAIL, servers);
                    Log.i("nanTag", "looperIndex = " + looperIndex);
                    msg.arg1 = ret ? STATUS_SUCCESS : STATUS_FAIL;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    public ScanDevicesTool(Context context) {
        this.mContext = context;
        scanDevices();
    }

    /**
     * Must be set before the first message is handled, because the handler calls mOnDataCallBack
     * without a null check.
     */
    public void setOnDataCallBack(OnDataCallBack onDataCallBack) {
        this.mOnDataCallBack = onDataCallBack;
    }

    private void scanDevices() {
        networkListener = new NetworkListener();
        networkListener.init(mContext, mServerFoundCallBack);
    }

    public void onDestory() {
        networkListener.deinit();
    }

    public interface OnDataCallBack {
        void onDataListener(List<String> mIpList);

        void onWifiConnectListener(boolean isConnected);
    }
}
