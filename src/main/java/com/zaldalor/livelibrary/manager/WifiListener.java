package com.zaldalor.livelibrary.manager;

public interface WifiListener {
    /**
     * 获取Wi-Fi信号状态的回调
     */
     int WIFI_STATE_DISABLED = 1;     //wifi无效
     int WIFI_STATE_DISABLING = 0;              //正在无效化
     int WIFI_STATE_ENABLING = 2;              //正在生效化
     int WIFI_STATE_ENABLED = 3;                // Wi-Fi生效
    /**
     * @param state Wi-Fi当前状态值
     */
    void stateChanged(int state);
}
