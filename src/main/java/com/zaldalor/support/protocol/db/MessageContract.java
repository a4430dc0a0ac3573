/*
 * Names the one message table and its columns, shared by MessageDBHelper to create the table and
 * MessageDAO to query it; the _ID column comes from BaseColumns.
 */
package com.zaldalor.support.protocol.db;

import android.provider.BaseColumns;

public interface MessageContract {
    interface Message extends BaseColumns {
        String TABLE_NAME = "support_message";

        String MSG_ID = "msg_id";                        // 任务消息的id
        String DEVICE_ID = "device_id";                  // 设备id
        String SEQ_ID = "seq_id";                        // 消息流水号(设备消息和用户消息分别维护)
        String FULL_PACK = "full_pack";                  // 消息体字节流
        String IS_RECEIVE = "is_receive";                // 发送还是接收
        String STATUS = "status";                        // 是否处理
    }
}
