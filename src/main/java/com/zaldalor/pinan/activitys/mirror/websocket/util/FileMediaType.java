package com.zaldalor.pinan.activitys.mirror.websocket.util;

import java.util.Locale;

/**
 * The kind of a dashcam file, read from its name's extension: 1 a picture, 2 a video, 0 anything
 * else.
 */
public class FileMediaType {

    public static int getMediaType(String name) {
        if (name == null) {
            return 0;
        }
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".bmp")) {
            return 1;
        }
        if (lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".avi") || lower.endsWith(".ts")
                || lower.endsWith(".3gp") || lower.endsWith(".mkv")) {
            return 2;
        }
        return 0;
    }
}
