package com.zaldalor.livelibrary.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zaldalor.basemodule.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The phone's address on the Wi-Fi it is joined to (the mirror's hotspot).
 */
public class NetUtils {

    /** The Wi-Fi IPv4 address, or null when the phone is on no Wi-Fi. */
    public static Inet4Address getLocalInet4Address() {
        WifiManager wifi = (WifiManager) BaseApplication.mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        try {
            return (Inet4Address) InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
