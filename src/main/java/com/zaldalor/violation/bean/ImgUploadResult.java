/*
 * Holds one uploaded file's result as Gson builds it from the upload reply's data array: a status
 * code (0 waiting, 1 uploading, 2 failed, 3 done) and the original, thumbnail, server and local
 * file names; it is Serializable.
 */
package com.zaldalor.violation.bean;

import java.io.Serializable;

/**
 * 图片上传返回的结果实体类
 */
public class ImgUploadResult implements Serializable {

    /**
     * 状态：0:等待上传 1:正在上传：2:上传失败 3:上传成功
     */
    public int status;
    public String originFilePath;
    public String thumbFilePath;
    public String filePath;
    public String localFileName;

    @Override
    public String toString() {
        return "ImgUploadResult = { status = " + status + ", original = " + originFilePath
                + ", thumbFilePath = " + thumbFilePath + ", filePath = " + filePath
                + ", localFileName " + localFileName + "}";
    }



}
