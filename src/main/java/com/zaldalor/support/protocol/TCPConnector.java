/*
 * Keeps one TCP socket to a fixed host and port on its own restartable thread: execute() retries
 * connecting every three seconds until it succeeds and then reports onConnected. Other threads
 * call read() and write() on the shared socket, and any I/O failure there calls reConnect(), which
 * closes the socket, reports onDisconnected and wakes this thread to connect again. The volatile
 * connected flag gates both I/O methods and the retry loop.
 */
package com.zaldalor.support.protocol;

import com.zaldalor.support.protocol.exception.ConnectException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

/**
 * TCP连接器.
 */
public class TCPConnector extends RestartableThread {

    private static final String TAG = "{TCPConnector}";
    private static TCPConnector tcpConnector;
    private Socket socket;
    private String host;
    private int port;
    private volatile boolean connected;
    private OnConnectStatusChangeListener connectListener;
    /**
     * Set only after a successful read or write, in epoch milliseconds.
     */
    private long lastCommTime; // 最近通讯时间
    /**
     * Waited before every attempt, including the first.
     */
    private static final int SOCKET_RECONNECT_DELAY_TIME = 3 * 1000;
    /**
     * Connect timeout in milliseconds for each attempt.
     */
    private static final int SOCKET_TIME_OUT = 5 * 1000;

    /**
     * Creates one shared instance on first use, so the host, port and listener passed to any later
     * call are ignored.
     */
    public static TCPConnector getInstance(String host, int port, OnConnectStatusChangeListener connectListener) {
        if (tcpConnector == null) {
            tcpConnector = new TCPConnector(host, port, connectListener);
            tcpConnector.setName("tcp-connector");
        }
        return tcpConnector;
    }

    private TCPConnector(String host, int port, OnConnectStatusChangeListener connectListener) {
        this.host = host;
        this.port = port;
        this.connectListener = connectListener;
    }

    public boolean isConnected() {
        return connected;
    }

    public long getLastCommTime() {
        return lastCommTime;
    }

    @Override
    public void execute() {
        // Each failure is printed and the loop tries again; because the sleep comes first, even
        // the first connection starts three seconds after the thread does.
        while (!connected) {
            try {
                Thread.sleep(SOCKET_RECONNECT_DELAY_TIME);
                System.out.println(TAG + "1.连接服务器" + host + ":" + port);
                InetAddress address = InetAddress.getByName(host);
                SocketAddress socketAddress = new InetSocketAddress(address, port);
                socket = new Socket();
                socket.connect(socketAddress, SOCKET_TIME_OUT);
                if (socket.isConnected()) {
                    connected = true;
                    if (connectListener != null) {
                        // The listener runs on this connector thread, so execute() does not return
                        // until it finishes.
                        connectListener.onConnected();
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新连接
     */
    public void reConnect() {
        // Cleared first so that read() and write() on other threads fail fast and execute() will
        // loop again once restarted.
        connected = false;
        if (socket != null) {
            try {
                // Closing also makes a read blocked on this socket in another thread end with an
                // exception.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connectListener != null) {
            System.out.println(TAG + "3.通知客户端连接断开");
            connectListener.onDisconnected();
        }
        // Wakes the parked connector thread, which reruns execute() with connected now false.
        restart();
        System.out.println(TAG + "4.重新建立TCP连接");
    }

    /**
     * 将字节数组写入TCP通道
     *
     * @param bytes  消息字节数组
     * @param offset 偏移量
     * @param len    长度
     */
    public void write(byte[] bytes, int offset, int len) throws ConnectException {
        // Throws when disconnected. An IOException during the write is printed, triggers
        // reConnect, and is reported to the caller as a ConnectException.
        if (!connected) {
            throw new ConnectException("连接已断开");
        }
        try {
            OutputStream os = socket.getOutputStream();
            os.write(bytes, offset, len);
            lastCommTime = System.currentTimeMillis();
        } catch (IOException e) {
            System.out.println(TAG + "2.1.TCP通道写数据异常,重新建立连接");
            e.printStackTrace();
            reConnect();
            throw new ConnectException("连接已断开");
        }
    }

    /**
     * 从TCP通道读数据
     *
     * @param bytes  接收字节数组
     * @param offset 偏移量
     * @return 读取字节长度
     */
    public int read(byte[] bytes, int offset) throws ConnectException {
        if (!connected) {
            throw new ConnectException("连接已断开");
        }
        try {
            InputStream is = socket.getInputStream();
            // Reads at most the space left after offset; the count from InputStream.read,
            // including -1 at end of stream, is returned unchanged.
            int len = is.read(bytes, offset, bytes.length - offset);
            lastCommTime = System.currentTimeMillis();
            return len;
        } catch (IOException e) {
            System.out.println(TAG + "2.2.TCP通道读数据异常,重新建立连接");
            e.printStackTrace();
            reConnect();
        }
        // Reached only after an I/O failure, once reconnection has already begun.
        throw new ConnectException("连接已断开");
    }

    /**
     * TCP连接状态变更监听器
     */
    public interface OnConnectStatusChangeListener {

        /**
         * TCP连接后,通过该回调通知客户端
         */
        void onConnected();

        /**
         * TCP断开连接后,通过该回调通知客户端
         */
        void onDisconnected();
    }
}
