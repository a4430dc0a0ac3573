/*
 * Collects the endpoint paths used by MirrorServices, two mirror side codes and a mutable base
 * address string.
 */
package com.zaldalor.livelibrary.mirror.constant;

public class MirrorConstant {
    public static final String URL_IMEI_URL = "/api/DeviceInfo.json";
    public static final String URL_GET_MEDIAS = "/api/GetMedias.json";
    public static final String URL_DELETE_FILE = "/api/DeleteFile.json";
    public static final String URL_CLIP_VIDEO = "/api/ClipVideo.json";
    public static final String URL_VIDEO_CONVERT = "/api/VideoConvert.json";
    public static final String URL_GET_EXTRACT_FRAME_LIST= "/api/ExtractFrame.json";
    /**
     * Unlike the other paths, this one has no leading slash and ends in an open path= query, ready
     * for a value to be appended.
     */
    public static final String URL_VIDEO_COVER = "api/VideoCover.json?path=";

    public static final int MIRROR_FRONT = 1;
    public static final int MIRROR_BACK = 2;

    /**
     * Not final, so other code can replace it at run time; it starts empty.
     */
    public static String S_BASE_IP = "";
}
