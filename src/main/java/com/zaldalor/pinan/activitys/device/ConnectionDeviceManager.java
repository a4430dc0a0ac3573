package com.zaldalor.pinan.activitys.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaldalor.pinan.activitys.device.bean.BindInfoBean;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：连接设备的管理类
 */

public class ConnectionDeviceManager {
    private final String TAG = ConnectionDeviceManager.class.getSimpleName();

    /**
     * Port on which the multicast socket listens for the device's announcement.
     */
    public final int BROADCAST_PORT = 8127;//广播端口

    public ConnectionDeviceManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    private Context mContext;
    private Handler mHandler;
    private final int INFO_PORT = 8081; //端口号
    /**
     * Overwritten with the sender of the first datagram each time connectionDevice runs.
     */
    private String mTargetIP;   //设备的ip地址
    private String uri = "ws://";


    /**
     * 连接设备
     */
    public void connectionDevice() {
        new Thread() {
            public void run() {
                MulticastSocket socket = null;
                try {
                    socket = new MulticastSocket(BROADCAST_PORT);
                    // The payload is never read; only the sender's address matters. Datagrams
                    // longer than 1024 bytes are cut off by DatagramPacket.
                    byte[] bytes = new byte[1024];
                    InetAddress inetAddress = InetAddress.getByName("224.0.0.1");
                    socket.joinGroup(inetAddress);
                    DatagramPacket dp = new DatagramPacket(bytes, bytes.length);
                    // receive blocks the thread until a datagram arrives, since no timeout is set
                    // on the socket.
                    socket.receive(dp);
                    InetAddress address = dp.getAddress();
                    mTargetIP = address.getHostAddress();
                    try {
                        BindWebSocket bindWebSocket = new BindWebSocket(new URI(uri + mTargetIP + ":" + INFO_PORT));
                        // In Java-WebSocket, connect() returns without waiting for the handshake
                        // and runs the connection on the client's own thread, so closing the
                        // multicast socket in finally does not affect the WebSocket.
                        bindWebSocket.connect();
                    }catch (Exception e){
                        e.printStackTrace();
                        // Errors from building the URI or starting the client are logged here.
                        // IOExceptions from the multicast socket are caught by the outer handler.
                        Log.d(TAG, "run() called");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();
    }

    /**
     * 绑定连接设备的服务(通过WEBSocket连接)
     */
    class BindWebSocket extends WebSocketClient {

        public BindWebSocket(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e(TAG, "onOpen() called with: handshakedata = [" + handshakedata + "]");
            // 请求设备的通用信息：{"f":"get","what":["generic"]}
            try {
                JSONObject jso = new JSONObject();
                jso.put("f", "get");
                JSONArray items = new JSONArray();
                items.put("generic");
                jso.put("what", items);
                send(jso.toString());
                Log.e("ykz",jso.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }


        @Override
        public void onMessage(String message) {
            Log.e(TAG, "onMessage() called with: message = [" + message + "]");
            // 含有cpu_abi字段的才是通用信息的应答
            if (message.contains("cpu_abi")) {
                Gson gson = new Gson();
                BindInfoBean bindInfoBean = gson.fromJson(message, BindInfoBean.class);
                // The message is delivered on the Handler's own looper thread, so the receiver can
                // update the UI from there even though this callback runs on the WebSocket thread.
                Message msg = Message.obtain();
                msg.obj = bindInfoBean;
                msg.what = 2;
                mHandler.sendMessage(msg);
                // Replies without "cpu_abi" are only logged, and the connection stays open until a
                // matching reply arrives.
                close();
            }

        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.e(TAG, "onClose() called with: code = [" + code + "], reason = [" + reason + "], remote = [" + remote + "]");
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "onError() called with: ex = [" + ex + "]");
        }

    }
}
