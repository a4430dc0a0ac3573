/*
 * Keeps one shared in-memory map from topic title to topic id. It loads the map from two
 * preference strings when the single instance is created and writes it back only when
 * clearInstance runs. Callers add, remove and clear entries in between. Titles and ids are saved
 * as two parallel ";"-joined strings built in the same iteration order. On reload they are paired
 * by index.
 */
package com.zaldalor.pinan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.pinan.bean.topic.TopicTypeBean;

import java.util.HashMap;
import java.util.Map;

public class TopicHistoryHanlder {
    private String TAG = TopicHistoryHanlder.class.getSimpleName();
    private Context mContext;
    private static TopicHistoryHanlder mInstance;
    private Map<String, Integer> mHistoryMap;

    private TopicHistoryHanlder(Context context) {
        // The application context is kept because the instance outlives whatever screen first
        // asked for it.
        this.mContext = context.getApplicationContext();
        mHistoryMap = new HashMap<String, Integer>();
        selectHistoryTopic();
    }

    /**
     * The context is used only when the first instance is built; later calls ignore it and return
     * the existing map.
     */
    public static TopicHistoryHanlder getmInstance(Context context) {
        if (mInstance == null) {
            synchronized (TopicHistoryHanlder.class) {
                if (mInstance == null) {
                    mInstance = new TopicHistoryHanlder(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Saves the current map, then drops the instance so the next getmInstance reloads from
     * preferences. It always returns true.
     */
    public boolean clearInstance() {
        saveHistoryTopic();
        mInstance = null;
        return true;
    }

    private void saveHistoryTopic() {
        StringBuffer titles;
        StringBuffer ids;
        // An empty map stores empty strings, which selectHistoryTopic treats as no history.
        if (mHistoryMap.isEmpty()) {
            titles = new StringBuffer("");
            ids = new StringBuffer("");
        } else {
            titles = new StringBuffer();
            ids = new StringBuffer();
            for (String key : mHistoryMap.keySet()) {
                // An empty ids buffer marks the first entry, so no separator leads. For example,
                // {"a"→3, "b"→7} saves "a;b" and "3;7", in HashMap iteration order.
                if (ids.toString().equals("")) {
                    titles.append(key);
                    ids.append(mHistoryMap.get(key).toString());
                } else {
                    titles.append(";").append(key);
                    ids.append(";").append(mHistoryMap.get(key).toString());
                }
            }
        }
        PreferenceUtils.putString(mContext, "history_topic_publish", titles.toString());
        PreferenceUtils.putString(mContext, "history_topic_publish_id", ids.toString());
    }

    private void selectHistoryTopic() {
        String topicStr = PreferenceUtils.getString(mContext, "history_topic_publish", "");
        if (!TextUtils.isEmpty(topicStr)) {
            String[] titles = topicStr.split(";");
            String[] titleIds = PreferenceUtils.getString(mContext, "history_topic_publish_id", "").split(";");
            // When the title and id counts differ, the loop never runs and nothing loads. A
            // non-numeric id makes Integer.valueOf throw.
            for (int i = 0; titles.length == titleIds.length && i < titles.length; i++) {
                mHistoryMap.put(titles[i], Integer.valueOf(titleIds[i]));
            }
        }
    }

    public Map<String, Integer> getHistoryMap() {
        // Returns null instead of an empty map. Otherwise it returns the live map, so a caller's
        // edits are saved by clearInstance.
        return mHistoryMap.isEmpty() ? null : mHistoryMap;
    }

    public void addHistoryTopic(TopicTypeBean bean) {
        // Putting a title that is already present replaces its id.
        mHistoryMap.put(bean.title, bean.id);
    }

    public void addHistoryTopic(String topicTitle, Integer topicId) {
        mHistoryMap.put(topicTitle, topicId);
    }

    public void deleteHistoryTopic(TopicTypeBean bean) {
        if (!mHistoryMap.isEmpty()) {
            mHistoryMap.remove(bean.title);
        }
    }

    public void deleteHistoryTopic(String key) {
        if (!mHistoryMap.isEmpty()) {
            mHistoryMap.remove(key);
        }
    }

    public void clearHistoryTopic() {
        if (!mHistoryMap.isEmpty()) {
            mHistoryMap.clear();
        }
    }
}
