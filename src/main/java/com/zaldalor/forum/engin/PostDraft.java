/*
 * Keeps one post draft in process-wide static state. save creates the holder on first use and
 * overwrites every field on each call. release drops the holder, and after that each getter throws
 * PostSaveHandlerException until save runs again. Calling a getter before any save also throws.
 */
package com.zaldalor.forum.engin;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * Desc        ：帖子保存
 */

public class PostDraft {

    /**
     * Null before the first save and after release, and every getter checks it before reading.
     */
    private static PostDraft instance;
    private String title;
    private String content;
    /* 媒体类型 */
    private int type;
    /* 封面 */
    private String picture;
    private double latitude;
    private double longitude;
    /**
     * Holds the caller's list itself, because save assigns the reference, so later changes to that
     * list show up in getImages.
     */
    private ArrayList<String> images;
    /* 状态 */
    private int status;
    private String topic;
    private long timestamp;

    private PostDraft() {

    }

    private static void ensureInstance() {
        if (instance == null) {
            synchronized (PostDraft.class) {
                if (instance == null) {
                    instance = new PostDraft();
                }
            }
        }
    }

    /**
     * Each call replaces all ten fields, so nothing from an earlier call survives a later one.
     * images is annotated NonNull.
     */
    public static void save(int type, double latitude, double longitude, String title, String content,
                            @NonNull ArrayList<String> images, String picture, int status, String topic, long timestamp) {
        ensureInstance();
        instance.title = title;
        instance.type = type;
        instance.picture = picture;
        instance.latitude = latitude;
        instance.longitude = longitude;
        instance.content = content;
        instance.images = images;
        instance.status = status;
        instance.topic = topic;
        instance.timestamp = timestamp;
    }

    /**
     * Only clears the static reference. A list already returned by getImages stays usable by
     * whoever holds it.
     */
    public static void release() {
        if (instance == null)
            return;
        instance = null;
    }

    /**
     * The same null check guards every getter, so values can only be read between save and
     * release.
     */
    public static int getType() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.type;
    }

    public static double getLatitude() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.latitude;
    }

    public static double getLongitude() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.longitude;
    }

    public static String getTitle() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.title;
    }

    public static String getContent() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.content;
    }

    public static ArrayList<String> getImages() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.images;
    }

    public static String getPicture() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.picture;
    }

    public static int getStatus() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.status;
    }

    public static String getTopic() {
        if (instance == null) {
            throw new PostSaveHandlerException("Instance had Destroy");
        }
        return instance.topic;
    }

}
