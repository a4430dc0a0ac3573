/*
 * Reads and writes the message table through one SQLiteDatabase handle, opened via MessageDBHelper
 * when the first getInstance call builds the singleton. Each method first checks that the handle
 * is still open, and otherwise returns its default (0, false or null) without touching the table.
 * Rows are always filtered by device id. getMaxId, deleteMessage and getUnhandledMessagesBefore
 * compare the _id that SQLite assigns on insert to pick out older rows. Cursor rows become
 * MessageModel objects by looking up each column by name.
 */
package com.zaldalor.support.protocol.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalor.support.protocol.db.MessageContract;
import com.zaldalor.support.protocol.db.MessageDBHelper;
import com.zaldalor.support.protocol.db.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessageDAO {

    /**
     * Built once from the first Context passed to getInstance; contexts passed in later calls are
     * ignored.
     */
    private static MessageDAO messageDAO;
    private SQLiteDatabase db;

    /**
     * The read methods look up columns by name, so the order of this array does not matter.
     */
    private static final String[] SELECT_MAPPING = {MessageContract.Message._ID, MessageContract.Message.MSG_ID,
            MessageContract.Message.DEVICE_ID, MessageContract.Message.SEQ_ID, MessageContract.Message.FULL_PACK,
            MessageContract.Message.IS_RECEIVE, MessageContract.Message.STATUS};

    private MessageDAO(Context context) {
        MessageDBHelper dbHelper = new MessageDBHelper(context);
        db = dbHelper.getReadableDatabase();
    }

    public static MessageDAO getInstance(Context context) {
        if (messageDAO == null) {
            messageDAO = new MessageDAO(context);
        }

        return messageDAO;
    }

    /**
     * After this call the cached instance still holds the closed handle, and getInstance will not
     * reopen it because messageDAO stays non-null. From then on every method returns its default.
     */
    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Returns the largest _id stored for the device, narrowed to int. It returns 0 when the handle
     * is closed or the cursor has no row.
     */
    public int getMaxId(long deviceId) {
        int id = 0;

        if (db.isOpen()) {
            Cursor c = db.rawQuery("SELECT MAX(_id) FROM " + MessageContract.Message.TABLE_NAME
                            + " WHERE " + MessageContract.Message.DEVICE_ID + "=?",
                    new String[]{deviceId + ""});
            if (c != null) {
                if (c.moveToFirst()) {
                    id = c.getInt(0);
                }
                c.close();
            }
        }

        return id;
    }

    /**
     * Takes the maximum across both sent and received rows, because is_receive is not part of the
     * filter.
     */
    public int getMaxSeqId(long deviceId) {
        int seqId = 0;
        if (db.isOpen()) {
            Cursor c = db.rawQuery("SELECT MAX(" + MessageContract.Message.SEQ_ID + ") FROM "
                            + MessageContract.Message.TABLE_NAME + " WHERE "
                            + MessageContract.Message.DEVICE_ID + "=?",
                    new String[]{deviceId + ""});
            if (c != null) {
                if (c.moveToFirst()) {
                    seqId = c.getInt(0);
                }
                c.close();
            }
        }

        return seqId;
    }

    /**
     * Writes every field except _id, which SQLite assigns. It returns the new row id, or -1 if
     * SQLiteDatabase.insert fails, or 0 if the handle is closed. The model's own id field is left
     * unchanged.
     */
    public long saveMessage(MessageModel message) {
        long id = 0;

        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(MessageContract.Message.MSG_ID, message.getMsgId());
            values.put(MessageContract.Message.DEVICE_ID, message.getDeviceId());
            values.put(MessageContract.Message.SEQ_ID, message.getSeqId());
            values.put(MessageContract.Message.FULL_PACK, message.getFullPack());
            values.put(MessageContract.Message.IS_RECEIVE, message.getIsReceive());
            values.put(MessageContract.Message.STATUS, message.getStatus());

            id = db.insert(MessageContract.Message.TABLE_NAME, null, values);
        }

        return id;
    }

    /**
     * Only the argument's deviceId and seqId are used, so a MessageModel(deviceId, seqId) is
     * enough. The method returns the first matching row, with every field filled in, or null if
     * none matches. No sort order is given, so if several rows share a seq_id, which one comes
     * first is not defined.
     */
    public MessageModel getMessageBySeqId(MessageModel message) {
        MessageModel bean = null;
        if (db.isOpen()) {
            Cursor c = db.query(MessageContract.Message.TABLE_NAME, SELECT_MAPPING,
                    MessageContract.Message.DEVICE_ID + "=?" + " AND " + MessageContract.Message.SEQ_ID + "=?",
                    new String[]{message.getDeviceId() + "", message.getSeqId() + ""}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    bean = new MessageModel();
                    bean.setId(c.getLong(c.getColumnIndex(MessageContract.Message._ID)));
                    bean.setMsgId(c.getLong(c.getColumnIndex(MessageContract.Message.MSG_ID)));
                    bean.setDeviceId(c.getLong(c.getColumnIndex(MessageContract.Message.DEVICE_ID)));
                    bean.setSeqId(c.getInt(c.getColumnIndex(MessageContract.Message.SEQ_ID)));
                    bean.setFullPack(c.getBlob(c.getColumnIndex(MessageContract.Message.FULL_PACK)));
                    bean.setIsReceive(c.getInt(c.getColumnIndex(MessageContract.Message.IS_RECEIVE)));
                    bean.setStatus(c.getInt(c.getColumnIndex(MessageContract.Message.STATUS)));
                }

                c.close();
            }
        }
        return bean;
    }

    /**
     * Deletes that device's rows whose _id is strictly less than message.getId(), and keeps the
     * row itself. For example, id 10 removes rows 1 to 9 for that device. It returns true only if
     * at least one row was deleted.
     */
    public boolean deleteMessage(MessageModel message) {
        if (db.isOpen()) {
            if (db.delete(MessageContract.Message.TABLE_NAME,
                    MessageContract.Message._ID + "<?" + " AND " + MessageContract.Message.DEVICE_ID + "=?",
                    new String[]{message.getId() + "", message.getDeviceId() + ""}) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects that device's rows with status 0 and _id below the given id, sorted by ascending
     * _id. It returns an empty list when nothing matches, and null when the handle is closed.
     */
    public List<MessageModel> getUnhandledMessagesBefore(long deviceId, long id) {
        if (db.isOpen()) {
            Cursor c = db.query(MessageContract.Message.TABLE_NAME, SELECT_MAPPING,
                    MessageContract.Message.STATUS + "=?" + " AND " + MessageContract.Message.DEVICE_ID + "=?"
                            + " AND " + MessageContract.Message._ID + "<?", new String[]{0 + "", deviceId + "", id + ""},
                    null, null, MessageContract.Message._ID);
            if (c != null) {
                List<MessageModel> beans = new ArrayList<>();
                // The cursor starts before the first row, so moveToNext visits each row exactly
                // once.
                while (c.moveToNext()) {
                    MessageModel bean = new MessageModel();
                    bean.setId(c.getLong(c.getColumnIndex(MessageContract.Message._ID)));
                    bean.setMsgId(c.getLong(c.getColumnIndex(MessageContract.Message.MSG_ID)));
                    bean.setDeviceId(c.getLong(c.getColumnIndex(MessageContract.Message.DEVICE_ID)));
                    bean.setSeqId(c.getInt(c.getColumnIndex(MessageContract.Message.SEQ_ID)));
                    bean.setFullPack(c.getBlob(c.getColumnIndex(MessageContract.Message.FULL_PACK)));
                    bean.setIsReceive(c.getInt(c.getColumnIndex(MessageContract.Message.IS_RECEIVE)));
                    bean.setStatus(c.getInt(c.getColumnIndex(MessageContract.Message.STATUS)));

                    beans.add(bean);
                }

                c.close();

                return beans;
            }
        }

        return null;
    }

}
