/*
 * Keeps one process-wide snapshot of the publish form in a lazily created static instance.
 * updataSaveInfo creates the instance if needed and overwrites all ten fields at once, the static
 * getters read them back, and destroyInstance drops the snapshot. Reading works only between a
 * save and the next destroy; outside that window every getter throws
 * TopicInfoSaveHandlerException.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.support.annotation.NonNull;

public class TopicInfoSaveHandler {
    /**
     * Null before the first updataSaveInfo and after destroyInstance; every getter tests it.
     */
    private static TopicInfoSaveHandler mInstance;

    private String mAddress;
    private String mContent;
    private int mTopicId;
    private String mTopicTitle;
    private String mFilePath;
    private int mediaType;
    private String videoPath;
    private double mLat;
    private double mLong;
    private int mIsLocation;


    private TopicInfoSaveHandler() {


    }

    /**
     * Creates the instance under the class lock when none exists; it returns nothing, so callers
     * reach the instance through mInstance.
     */
    private static void getInstance() {
        if (mInstance == null) {
            synchronized (TopicInfoSaveHandler.class){
                if (mInstance==null) {
                    mInstance = new TopicInfoSaveHandler();
                }
            }
        }
    }

    /**
     * Every call replaces all fields and merges nothing: saving a null address over a stored
     * address leaves null.
     */
    public static void updataSaveInfo(int isLocation, double lat, double Lon, String address, @NonNull String filePath, String content, @NonNull int topicId, String topicTitle, int mediaType, String videoPath) {
        getInstance();

        mInstance.mAddress = address;
        mInstance.mIsLocation = isLocation;
        mInstance.mContent = content;
        mInstance.mLat = lat;
        mInstance.mLong = Lon;
        mInstance.mFilePath = filePath;
        mInstance.mTopicId = topicId;
        mInstance.mTopicTitle = topicTitle;
        mInstance.mediaType = mediaType;
        mInstance.videoPath = videoPath;
    }

    /**
     * 清空存储信息。
     */
    public static void destroyInstance() {

        // After this, every getter throws until updataSaveInfo runs again.
        if (mInstance!= null) {
            mInstance = null;
        }
    }

    /**
     * Like each getter below, this throws instead of returning a default when no snapshot exists;
     * for example, destroyInstance followed by getLat throws.
     */
    public static int isLocation() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mIsLocation;
    }

    public static double getLat() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mLat;
    }

    public static double getLong() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mLong;
    }

    public static String getAddress() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mAddress;
    }

    public  static String getFilePath() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mFilePath;
    }

    public static String getContent() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mContent;
    }

    public static int getTopicId() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mTopicId;
    }

    public static String getTopicTitle() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mTopicTitle;
    }

    public static int getMediaType() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.mediaType;
    }

    public static String getVideoPath() {
        if (mInstance == null) {
            throw new TopicInfoSaveHandlerException("Instance had Destroy");
        }
        return mInstance.videoPath;
    }
}
