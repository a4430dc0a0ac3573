/*
 * Builds the live image directory by appending a fixed subfolder name to the shared base storage
 * directory.
 */
package com.zaldalor.livelibrary.live.files;

import com.zaldalor.livelibrary.config.StoragePaths;

public class FilePaths {
    /**
     * 直播图片文件目录
     */
    public final static String streamImageDir = StoragePaths.baseDir +
            "/live_streaimg_file";
}
