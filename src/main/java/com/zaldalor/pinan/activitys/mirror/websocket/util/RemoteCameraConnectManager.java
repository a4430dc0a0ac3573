package com.zaldalor.pinan.activitys.mirror.websocket.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaldalor.livelibrary.mirror.engine.FileInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The WiFi dashcam's file lists: the device is found by its UDP announcement (224.0.0.1:8127, as
 * ConnectionDeviceManager finds it), each folder is listed by its cgi-bin
 * (Config.cgi?action=dir&property=path&value=folder, a JSON array of name, size and modification
 * time), kept per folder and handed to the listeners on the main thread.
 */
public class RemoteCameraConnectManager {
    private static final String TAG = "RemoteCameraConnect";
    private static final int BROADCAST_PORT = 8127;
    private static final RemoteCameraConnectManager INSTANCE = new RemoteCameraConnectManager();
    private static volatile String sServerAddress;

    private final Map<String, List<FileInfo>> mFileLists = new HashMap<>();
    private final List<OnRemoteFileListChange> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnConnectMirrorListener mConnectMirrorListener;

    public interface OnRemoteFileListChange {
        void onRemoteFileListChange(String filePath, List<FileInfo> list);
    }

    /** Told on the main thread once the dashcam has been found (showServerDialog). */
    public interface OnConnectMirrorListener {
        void connectSuccess();
    }

    public static RemoteCameraConnectManager instance() {
        return INSTANCE;
    }

    /**
     * The dashcam's address, once its announcement has been heard (null before).
     */
    public static String getHTTPServerAddress() {
        return sServerAddress;
    }

    /**
     * Whether the dashcam has been found, so that its cgi-bin and ws preview can be reached.
     */
    public static boolean supportWebsocket() {
        return sServerAddress != null;
    }

    /** The host of the dashcam's ws preview (ws://address/webcam_preview), null before it is found. */
    public static String getMediaWebSocketAddress() {
        return sServerAddress;
    }

    /** The dashcam connected to, null before it is found. */
    public static String getCurrentServerInfo() {
        return sServerAddress;
    }

    public void setOnConnectMirrorListener(OnConnectMirrorListener listener) {
        mConnectMirrorListener = listener;
    }

    public void showServerDialog() {
        showServerDialog(1);
    }

    /**
     * Connects to the dashcam: waits in the background for its announcement when it has not been
     * heard yet, then tells the connect listener.
     */
    public void showServerDialog(int type) {
        new Thread() {
            public void run() {
                try {
                    if (sServerAddress == null) {
                        sServerAddress = findDevice();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "no dashcam found", e);
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnectMirrorListener != null) {
                            mConnectMirrorListener.connectSuccess();
                        }
                    }
                });
            }
        }.start();
    }

    public void addOnRemoteFileListChange(OnRemoteFileListChange listener) {
        mListeners.add(listener);
    }

    public void removeOnRemoteFileListChange(OnRemoteFileListChange listener) {
        mListeners.remove(listener);
    }

    /**
     * The files of the folder as last listed, empty before its first listing.
     */
    public List<FileInfo> getRemoteFileList(String path) {
        synchronized (mFileLists) {
            List<FileInfo> list = mFileLists.get(path);
            return list == null ? new ArrayList<FileInfo>() : new ArrayList<>(list);
        }
    }

    /**
     * Lists the folder on the device in the background, then tells the listeners.
     */
    public void refreshRemoteFileList(final String path) {
        new Thread() {
            public void run() {
                final List<FileInfo> list = new ArrayList<>();
                try {
                    if (sServerAddress == null) {
                        sServerAddress = findDevice();
                    }
                    String folder = path.endsWith("/") ? path : path + "/";
                    JSONArray files = new JSONArray(get("http://" + sServerAddress
                            + "/cgi-bin/Config.cgi?action=dir&property=path&value=" + URLEncoder.encode(path, "UTF-8")));
                    for (int i = 0; i < files.length(); i++) {
                        JSONObject file = files.getJSONObject(i);
                        FileInfo info = new FileInfo(file.getString("name"), false);
                        info.path = folder;
                        info.lsize = file.optLong("size");
                        info.modifytime = file.optLong("time");
                        info.url = "http://" + sServerAddress + "/cgi-bin/Config.cgi?action=download&property=path&value="
                                + URLEncoder.encode(folder + info.name, "UTF-8");
                        list.add(info);
                    }
                    // Only a whole listing replaces the folder's last one; a failed one is still
                    // handed to the listeners, which count one answer per request.
                    synchronized (mFileLists) {
                        mFileLists.put(path, list);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "listing " + path + " failed", e);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnRemoteFileListChange listener : mListeners) {
                            listener.onRemoteFileListChange(path, new ArrayList<>(list));
                        }
                    }
                });
            }
        }.start();
    }

    private static String findDevice() throws Exception {
        MulticastSocket socket = new MulticastSocket(BROADCAST_PORT);
        try {
            socket.joinGroup(InetAddress.getByName("224.0.0.1"));
            DatagramPacket dp = new DatagramPacket(new byte[1024], 1024);
            socket.receive(dp);
            return dp.getAddress().getHostAddress();
        } finally {
            socket.close();
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
