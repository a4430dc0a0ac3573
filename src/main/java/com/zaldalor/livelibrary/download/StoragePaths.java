package com.zaldalor.livelibrary.download;

import com.zaldalor.basemodule.util.Constant;

/**
 * Where the live and mirror screens save files on external storage: ROOT_PATH holds the Camera,
 * accident and violation folders, basePath the mirror folder.
 */
public class StoragePaths {

    public static final String ROOT_PATH = Constant.INSTANCE.getBASE_FILE_PATH() + "live";

    public static final String basePath = ROOT_PATH;
}
