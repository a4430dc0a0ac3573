/*
 * Records one image upload: the original, thumbnail and stored paths, a status code and the local
 * file name, in a Serializable form.
 */
package com.zaldalor.pinan.bean;

import java.io.Serializable;

public class ImgUploadResult implements Serializable {

    public String originFilePath;
    public String thumbFilePath;
    public String filePath;
    /**
     * 上传状态
     */
    public int status;
    public String localFileName;

    @Override
    public String toString() {
        // Prints status first and does not quote the paths, so a null path prints as the bare word
        // null.
        return "ImgUploadResult = { status = " + status + ", original = " + originFilePath +
                ", thumbFilePath = " + thumbFilePath + ", filePath = " + filePath +
                ", localFileName " + localFileName +"}";
    }

}
