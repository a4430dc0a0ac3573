/*
 * Wraps MediaMetadataRetriever to grab one frame from a video, given either a plain path or a Uri
 * string resolved through a Context, and to turn a video's duration into a scaled time value. A
 * time of 0 takes the retriever's default frame, and any other value takes the frame closest to
 * that many milliseconds. Every method creates its own retriever, swallows runtime failures and
 * releases the retriever in finally, so callers get null or 0 instead of an exception.
 */
package com.zaldalor.basemodule.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;

public class VideoThumbnails extends ThumbnailUtils {
    /**
     * 获取视频第一帧作为缩略图。
     *
     * @param path  视频的路径。
     * @param width 未使用。
     * @param height 未使用。
     * @return 视频缩略图，失败时为 null。
     */
    @TargetApi(14)
    public static Bitmap createThumbnail(String path, int width, int height) {
        // Same as createVideoThumbnail with timeMs 0.
        return createVideoThumbnail(path, width, height,0);
    }

    /**
     * 视频缩略图。
     *
     * @param context
     *            上下文对象
     * @param path
     *            视频Uri。
     */
    @TargetApi(14)
    public static Bitmap createThumbnailFromContext(Context context,String path) {
        return createVideoThumbnail(context,path,0);
    }

    /**
     * 视频缩略图。
     *
     * @param context
     *            上下文对象
     * @param path
     *            视频Uri。
     * @param timeMs
     *            取帧的时间（毫秒），为0时取第一帧。
     */
    @TargetApi(14)
    public static Bitmap createVideoThumbnail(Context context,String path,int timeMs){
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Parsing lets path be a content or file Uri string, which the retriever opens through
            // the context.
            Uri uri = Uri.parse(path);
            retriever.setDataSource(context, uri);
            if(timeMs == 0){
                bitmap = retriever.getFrameAtTime();
            }else{
                // Milliseconds become the microseconds getFrameAtTime expects, so 1500 ms asks for
                // 1,500,000 µs; OPTION_CLOSEST picks the nearest frame, not just a sync frame.
                bitmap = retriever.getFrameAtTime(timeMs * 1000,MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch (RuntimeException ex) {
        } finally {
            try {
                // Release failures are ignored so the bitmap from the try block is still returned.
                retriever.release();
            } catch (Exception ex){
            }
        }
        return bitmap;
    }
    /**
     * 从给定的视频文件创建视频缩略图。
     *
     * @param filePath 给定的视频文件路径。
     * @param width  未使用。
     * @param height 未使用。
     * @param timeMs 取帧的时间（毫秒），为0时取第一帧。
     * @return 视频缩略图，失败时为 null。
     */
    @TargetApi(14)
    public static Bitmap createVideoThumbnail(String filePath, int width, int height, int timeMs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 16 the header overload is used with an empty map, and older releases fall
            // back to the path-only call.
            if (Build.VERSION.SDK_INT >= 16) {
                retriever.setDataSource(filePath, new HashMap());
            } else {
                retriever.setDataSource(filePath);
            }
            if(timeMs == 0){
                bitmap = retriever.getFrameAtTime();
            }else{
                bitmap = retriever.getFrameAtTime(timeMs * 1000,MediaMetadataRetriever.OPTION_CLOSEST );
            }
        } catch(IllegalArgumentException e) {
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

    // 返回视频时长除以100的值，最小为200；失败时为0
    @TargetApi(14)
    public static int createVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int time = 0;
        try {
            // Same overload choice as above, but gated at API 14 instead of 16.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(path, new HashMap());
            } else {
                retriever.setDataSource(path);
            }
            // A missing duration yields null, which makes parseInt throw NumberFormatException; it
            // is caught as IllegalArgumentException and 0 is returned.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is in milliseconds: 60000 gives 600, while 10000 gives 100 and is raised to
            // 200.
            time = Integer.parseInt(duration) / 100;
            if (time < 200) {
                time = 200;
            }
        } catch(IllegalArgumentException e) {
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return time;
    }
}
