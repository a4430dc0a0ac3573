/*
 * Holds an image result in public fields; toString labels originFilePath as original and prints
 * localFileName without an equals sign.
 */
package com.zaldalor.accident.bean;

public class ImageResultBean {
    public int status;
    public String originFilePath;
    public String thumbFilePath;

    public String filePath;
    public String localFileName;

    @Override
    public String toString() {
        return "ImageResultBean = { status = "+ status + ", original = "+originFilePath + ", thumbFilePath = "+thumbFilePath + ", filePath = " +filePath + ", localFileName " + localFileName +"}";
    }
}
