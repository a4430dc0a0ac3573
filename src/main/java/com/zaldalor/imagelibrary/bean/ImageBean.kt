/*
 * Holds one uploaded image's path and local file name. Both stay null until set, and toString
 * prints them quoted.
 */
package com.zaldalor.imagelibrary.bean

class ImageBean {
    var filePath: String? = null
    var localFileName: String? = null
    override fun toString(): String {
        return "ImageBean{" +
                "filePath='" + filePath + '\''.toString() +
                ", localFileName='" + localFileName + '\''.toString() +
                '}'.toString()
    }
}
