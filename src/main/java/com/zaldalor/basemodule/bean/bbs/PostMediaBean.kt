/*
 * Describes one media item attached to a post and resolves its url and cover into usable paths
 * each time they are read, while the fields keep their raw values.
 */
package com.zaldalor.basemodule.bean.bbs

import android.text.TextUtils
import java.io.Serializable

class PostMediaBean : Serializable {

    var id: Long = 0
    var postId: Long = 0
    var type: Int = 0   //视频类型
    var url: String? = ""
        get() {
            return (when {
                TextUtils.isEmpty(field) -> ""
                field!!.startsWith("http") -> field
                field!!.startsWith("/storage") -> field
                else -> "http://res.example/" + field
            })
        }

    var createTime: String? = null
    var desc: String? = null
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()

    var cover: String? = ""
        get() {
            return (when {
                TextUtils.isEmpty(field) -> ""
                field!!.startsWith("http") -> field
                field!!.startsWith("/storage") -> field
                else -> "http://res.example/" + field
            })
        }

    /**
     * Reads through the getters, so the printed url and cover are the resolved paths.
     */
    override fun toString(): String {
        return "PostMediaBean(id=$id, postId=$postId, type=$type, url=$url, createTime=$createTime, desc=$desc, latitude=$latitude, longitude=$longitude, cover=$cover)"
    }


}
