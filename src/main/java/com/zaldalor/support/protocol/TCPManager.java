/*
 * Runs the device's message protocol over the shared TCPConnector with three worker threads and a
 * heartbeat timer. On each connection it sends an auth message synchronously, and only on a zero
 * status does it reload stored messages into the supplement queue and restart the receiver and
 * supplementer. The supplementer rewrites those stored packets and, once its queue is empty,
 * starts the sender, so resent packets go out before newly queued ones. sendMessage saves each
 * packet to the database and queues it; the receiver deletes the stored copy and calls the waiting
 * listener when a CommonResponse carrying the matching sequence id arrives.
 */
package com.zaldalor.support.protocol;

import android.content.Context;
import android.util.Log;

import com.zaldalor.support.protocol.db.dao.MessageDAO;
import com.zaldalor.support.protocol.db.model.MessageModel;
import com.zaldalor.support.protocol.exception.ConnectException;
import com.zaldalor.support.protocol.exception.IllegalMessageException;
import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.message.MessageBuilder;
import com.zaldalor.support.protocol.message.body.Auth;
import com.zaldalor.support.protocol.message.body.CommonResponse;
import com.zaldalor.support.protocol.message.body.Heartbeat;
import com.zaldalor.support.protocol.util.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * TCP连接管理器.
 */
public class TCPManager implements TCPConnector.OnConnectStatusChangeListener {

    private static final String TAG = "{TCPManager}";
    private static final String HOST = "message-gateway.example";
    private static final int PORT = 13535;
    /**
     * If the 200-slot queue stays full for this long, offer gives up and the message is not
     * queued, although it has already been saved.
     */
    private static final int OFFER_BLOCKING_QUEUE_TIMEOUT = 100; // 放入阻塞队列超时时间,单位毫秒
    /**
     * Serves both as the timer period and as the idle threshold for sending a heartbeat.
     */
    private static final int HEARTBEAT_PERIOD = 20 * 1000; // 心跳包发送间隔
    private static byte[] sendBuffer = new byte[4096]; // 发送字符串缓冲
    private static byte[] receiveBuffer = new byte[4096]; // 接收字符串缓存
    /**
     * Used only by sendQuickMessage, which is called from onConnected.
     */
    private static byte[] quickBuffer = new byte[4096];
    /**
     * Shared by every thread that calls sendMessage, so it is only packed into while holding its
     * own monitor.
     */
    private static byte[] transBuffer = new byte[4096];
    private static TCPManager tcpManager;
    private Context context;
    private TCPConnector tcpConnector;
    private MessageSenderThread messageSender;
    private MessageReceiverThread messageReceiver;
    private MessageSupplementerThread messageSupplementer;
    private static final BlockingQueue<Message> blockingQueue = new LinkedBlockingQueue<>(200);
    /**
     * Maps a request sequence id to the listener waiting for its CommonResponse; each entry is
     * removed once its response arrives.
     */
    private static final Map<Integer, MessageReceiveListener> waittingMap = new ConcurrentHashMap<>();
    /**
     * This list is not thread-safe: it is filled in onConnected before the supplementer is
     * restarted and is then drained only by the supplementer.
     */
    private static final Queue<MessageModel> supplementCommand = new LinkedList<>();
    private int reqSequenceId; // [1-(2^17)-1]
    private long deviceId;
    private MessageDAO messageDAO;
    private Timer timer;
    /**
     * Counts the bytes of an incomplete packet carried over to the start of receiveBuffer; the
     * next read appends after them.
     */
    private int receiveOffset = 0; // 接收缓存偏移量

    private TCPManager(Context ctx) throws IllegalMessageException {
        this.context = ctx;
        init();
    }

    private void init() throws IllegalMessageException {
        deviceId = PreferenceUtils.getLong(context, "support_sp_key_device_id", 0);
        // Fails before any thread starts if no device id was stored.
        if (deviceId == 0) {
            throw new IllegalMessageException("support_sp_key_device_id为0，请确保启动服务时Intent中携带support_sp_key_device_id");
        }
        messageDAO = MessageDAO.getInstance(context);
        // Numbering continues from the highest sequence id stored for this device, so ids keep
        // rising across restarts until they wrap.
        reqSequenceId = messageDAO.getMaxSeqId(deviceId);
        tcpConnector = TCPConnector.getInstance(HOST, PORT, this);
        // Only the connector thread is started here; the worker threads are created but first run
        // from onConnected.
        tcpConnector.start();
        messageSender = new MessageSenderThread("tcp-message-sender");
        messageReceiver = new MessageReceiverThread("tcp-message-receiver");
        messageSupplementer = new MessageSupplementerThread("tcp-message-supplementer");
    }

    @Override
    public void onConnected() {
        System.out.println(TAG + "1.TCP连接成功,开始发送鉴权消息");
        // Re-read on every connection, so a value saved after init is used.
        deviceId = PreferenceUtils.getLong(context, "support_sp_key_device_id", 0);
        Log.i("{TCPManager}","deviceId = " +deviceId );
        try {
            Auth authMessageBody = new Auth(0L, "1.12");
            Message authMessage = MessageBuilder.build(258, authMessageBody);
            // The auth round trip runs on the connector thread before the receiver is restarted
            // below; a null reply or a nonzero status leaves every worker parked.
            authMessage = sendQuickMessage(authMessage);
            if (authMessage != null && authMessage.getStatus() == 0) {
                System.out.println(TAG + "4.鉴权成功，开始启动消息接收和补发线程");
                // Filled before the supplementer restarts, because that thread reads the same
                // unsynchronized list.
                inflateSupplementQueue();
                messageReceiver.restart();
                messageSupplementer.restart();
                // The timer is null on the first connection and after each onDisconnected, so only
                // one heartbeat schedule exists at a time; it fires now and then every 20 s.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new HeartbeatTimerTask(), new Date(), HEARTBEAT_PERIOD);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        System.out.println(TAG + "9.TCP连接断开，停止消息发送、接收、补发线程、心跳包发送任务");
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and recreated on the
            // next connection. The worker loops end by themselves once isConnected() turns false.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 生成消息补发队列
     */
    private void inflateSupplementQueue() {
        Message message = blockingQueue.peek();
        long maxId = messageDAO.getMaxId(deviceId);
        if (message != null) {
            // Example: if the head of the send queue has id 42, the bound is 42 whatever the
            // database maximum is; with an empty queue the database maximum is used.
            maxId = message.getId();
        }
        System.out.println(TAG + "5.获取补传消息的最大ID = " + maxId);
        // Anything left from an earlier connection is discarded, and the list is rebuilt from the
        // database.
        supplementCommand.clear();
        supplementCommand.addAll(messageDAO.getUnhandledMessagesBefore(deviceId, maxId));
    }

    public static TCPManager getInstance(Context context) throws IllegalMessageException {
        if (tcpManager == null) {
            tcpManager = new TCPManager(context);
        }
        return tcpManager;
    }

    public static TCPManager getInstance() throws Exception {
        if (tcpManager == null) {
            throw new Exception("该方法只能在getInstance(Context context)之后调用");
        }
        return tcpManager;
    }

    /**
     * 发送实时消息,不经过消息队列
     *
     * @param message 消息对象
     */
    private Message sendQuickMessage(Message message) {
        Message resp = null;
        try {
            System.out.println(TAG + "2.将需要立即发送的消息写入TCP通道" + message);
            // Stamped with the current device id and a fresh sequence id before packing.
            message.getHeader().setDeviceId(deviceId);
            message.getHeader().setSeqId(getSeqId());
            int len = message.pack(quickBuffer);
            tcpConnector.write(quickBuffer, 0, len);
            // Only the bytes returned by this one read are unescaped and unpacked as the reply.
            len = tcpConnector.read(quickBuffer, 0);

            if (len > 0) {
                len = Message.unescape(quickBuffer, 0, len);
                resp = Message.unpack(quickBuffer, 0, len);
            }
            System.out.println(TAG + "3.从TCP通道读取消息" + resp);
        } catch (IllegalMessageException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        }
        // Any failure is printed and yields null, which onConnected treats as a failed auth.
        return resp;
    }

    /**
     * Synchronized because the heartbeat timer, onConnected and sendMessage callers take ids from
     * different threads.
     */
    private synchronized int getSeqId() {
        // 2^17 - 1 = 131071, so ids run from 1 to 131071: 131070 returns 131071, and the next call
        // resets to 0 and returns 1.
        int maxSeqId = (int) Math.pow(2, 17) - 1;
        if (reqSequenceId >= maxSeqId) {
            reqSequenceId = 0;
        }
        return ++reqSequenceId;
    }

    /**
     * 将消息加入消息队列,等待发送
     *
     * @param message 消息对象
     * @return 始终返回false
     */
    public boolean sendMessage(Message message, MessageReceiveListener listener)
            throws IllegalMessageException, UnsupportedEncodingException, InterruptedException {
        message.getHeader().setSeqId(getSeqId());
        byte[] fullPack;
        synchronized (transBuffer) {
            // The message is packed into the shared buffer and copied out at its exact length
            // while the lock is held, so the stored bytes cannot mix with another caller's.
            int len = message.pack(transBuffer);
            fullPack = new byte[len];
            System.arraycopy(transBuffer, 0, fullPack, 0, fullPack.length);
        }

        MessageModel messageModel = new MessageModel(message.getHeader().getId(),
                message.getHeader().getDeviceId(), message.getHeader().getSeqId(),
                fullPack, 0, 0);

        // Saved before queueing so the packet outlives a failed write; a row id below 1 aborts
        // before queueing or registering a listener.
        long rowId = messageDAO.saveMessage(messageModel);
        if (rowId < 1) {
            throw new IllegalMessageException("消息保存失败");
        }

        message.setId(rowId);
        if (listener != null) {
            // Keyed by the sequence id that the matching CommonResponse carries back.
            waittingMap.put(message.getHeader().getSeqId(), listener);
        }
        blockingQueue.offer(message, OFFER_BLOCKING_QUEUE_TIMEOUT, TimeUnit.MILLISECONDS);
        return false;
    }

    /**
     * 心跳包定时任务
     */
    private class HeartbeatTimerTask extends TimerTask {
        @Override
        public void run() {
            // Idle time since the last successful read or write; for example, a write 5 s ago
            // makes this tick skip the heartbeat.
            long elapse = System.currentTimeMillis() - tcpConnector.getLastCommTime();
            if (elapse > HEARTBEAT_PERIOD) {
                System.out.println("{HeartbeatTimerTask}====1.发送心跳包====");
                try {
                    Heartbeat heartbeatMessageBody = new Heartbeat((byte) 0);
                    Message heartbeatMessage = MessageBuilder.build(2,
                            heartbeatMessageBody);
                    // Goes through sendMessage, so heartbeats are also stored and wait in the send
                    // queue behind other messages.
                    sendMessage(heartbeatMessage, null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IllegalMessageException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 消息发送线程
     */
    private class MessageSenderThread extends RestartableThread {

        public MessageSenderThread(String name) {
            setName(name);
        }

        @Override
        public void execute() {
            System.out.println("{MessageSender}====1.启动消息发送线程====");
            // Sends queued messages one at a time while connected; a ConnectException from write
            // is printed, and the taken message stays only in the database.
            while (tcpConnector.isConnected()) {
                try {
                    // take() blocks while the queue is empty, so the connection flag is checked
                    // again only after each message.
                    Message message = blockingQueue.take();
                    System.out.println("{MessageSender}====2.将消息写入TCP通道====" + message);
                    int len = message.pack(sendBuffer);
                    tcpConnector.write(sendBuffer, 0, len);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IllegalMessageException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 消息接收线程.
     */
    private class MessageReceiverThread extends RestartableThread {

        public MessageReceiverThread(String name) {
            setName(name);
        }

        @Override
        public void execute() {
            System.out.println("{MessageReceiver}====1.启动消息接收线程====");
            while (tcpConnector.isConnected()) {
                System.out.println("{MessageReceiver}====2.开始从TCP通道读取消息====");
                try {
                    // Appends after any carried-over bytes; only the newly read bytes are
                    // unescaped, and len becomes their unescaped count.
                    int len = tcpConnector.read(receiveBuffer, receiveOffset);
                    len = Message.unescape(receiveBuffer, receiveOffset, len);
                    System.out.println("====3.将数据读入接收缓冲====");
                    // Example: with no carried bytes and 96 unescaped bytes, a 40-byte message
                    // moves pos to 40; if the rest unpacks with a nonzero status, its 56 bytes
                    // move to the front and receiveOffset becomes 56.
                    int pos = 0;
                    boolean cont = true;
                    while (cont) {
                        // Every byte was consumed exactly, so nothing is carried over.
                        if (receiveOffset + len == pos) {
                            cont = false;
                            receiveOffset = 0;
                            break;
                        }
                        try {
                            Message message = unpackMessage(pos, receiveOffset + len - pos);
                            System.out.println("{MessageReceiver}====4.解包====" + message);
                            // A nonzero status is treated as an incomplete trailing packet and
                            // kept for the next read.
                            if (message.getStatus() == 0) {
                                pos += message.getSize();
                            } else {
                                cont = false;
                                compactReceiveBuffer(pos, receiveOffset + len - pos);
                            }
                        } catch (IllegalMessageException e) {
                            e.printStackTrace();
                            // For a malformed packet, parsing resumes just after the next byte
                            // equal to 126; if no such byte remains, all buffered bytes are
                            // dropped and receiveOffset is reset.
                            pos = findFrameEnd(pos, receiveOffset + len - pos);
                            if (pos != -1 && pos != receiveOffset + len) {
                                pos++;
                            } else {
                                cont = false;
                                receiveOffset = 0;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ConnectException e) {
                    e.printStackTrace();
                }
            }
        }

        private Message unpackMessage(int offset, int len)
                throws IllegalMessageException, UnsupportedEncodingException {
            // Only a zero-status CommonResponse is acted on: its echoed sequence id finds and
            // deletes the stored request, and the listener waiting on that id runs on this
            // receiver thread, then is removed so it fires once.
            Message message = Message.unpack(receiveBuffer, offset, len);
            if (message.getStatus() == 0) {
                if (message.getBody() instanceof CommonResponse) {
                    int id = ((CommonResponse) message.getBody()).getSeqId();
                    MessageModel condition = new MessageModel(message.getHeader().getDeviceId(), id);
                    condition = messageDAO.getMessageBySeqId(condition);
                    if (condition != null) {
                        messageDAO.deleteMessage(condition);
                        System.out.println("{MessageReceiver}将_ID小于[" + id + "]的已处理消息从数据库中删除");
                    }
                    MessageReceiveListener listener = waittingMap.get(id);
                    if (listener != null) {
                        listener.onReceive(message);
                        waittingMap.remove(id);
                    }
                }
            }

            return message;
        }

        /**
         * 处理粘包
         *
         * @param offset 整包的偏移量
         * @param left   剩余字节数
         */
        private void compactReceiveBuffer(int offset, int left) {
            System.out.println("{MessageReceiver}====6.整理接收缓冲区====offset:" + offset + ",length:" + left);
            // Moves the unparsed tail to index 0 so that the next read appends right after it.
            System.arraycopy(receiveBuffer, offset, receiveBuffer, 0, left);
            receiveOffset = left;
        }

        /**
         * 处理脏数据
         *
         * @param offset 需要处理数据的偏移量
         * @param len    需要处理数据长度
         * @return 整包结尾字节的索引位置，没有找到返回-1
         */
        private int findFrameEnd(int offset, int len) {
            System.out.println("{MessageReceiver}====7.处理脏数据====offset:" + offset + ",length:" + len);
            // Returns the index of the first byte equal to 126 inside the given range.
            for (int i = offset; i < offset + len; i++) {
                if (receiveBuffer[i] == 126) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * 失败消息补发线程
     */
    private class MessageSupplementerThread extends RestartableThread {

        public MessageSupplementerThread(String name) {
            setName(name);
        }

        @Override
        public void execute() {
            System.out.println("{MessageSupplementer}====1.启动消息补发线程====");
            while (tcpConnector.isConnected()) {
                // Each stored packet is written exactly as saved; on a failed write it leaves this
                // queue but is loaded again on the next connection if still stored.
                MessageModel model = supplementCommand.poll();
                if (model != null) {
                    System.out.println("{MessageSupplementer}====2.从补发队列中获取消息====" + model);
                    try {
                        tcpConnector.write(model.getFullPack(), 0, model.getFullPack().length);
                    } catch (ConnectException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 需要暂停线程
                    messageSender.restart();
                    shutdown();
                    break;
                }
            }
        }
    }

    /**
     * Called on the receiver thread with the CommonResponse for a request sent with that listener.
     */
    public interface MessageReceiveListener {

        void onReceive(Message message);
    }
}
