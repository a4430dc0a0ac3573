/*
 * Describes one image upload as a status int plus original, thumbnail and result file paths and a
 * local file name, all public and mutable.
 */
package com.zaldalor.accident.bean;

import java.io.Serializable;

public class ImgUploadResult implements Serializable {

    public int status;

    public String originFilePath;

    public String thumbFilePath;

    public String filePath;

    public String localFileName;

    @Override
    public String toString() {
        // originFilePath is printed under the label original.
        return "ImgUploadResult = { " +
                "status = " + status +
                ", original = " + originFilePath +
                ", thumbFilePath = " + thumbFilePath +
                ", filePath = " + filePath +
                ", localFileName " + localFileName +
                "}";
    }
}
