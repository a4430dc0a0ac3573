/*
 * Bundles a category, two lists of post details and a list of topic types into one serializable
 * object.
 */
package com.zaldalor.basemodule.bean.bbs

import java.io.Serializable

class PostMainBean : Serializable {

    var category: PostCategoryBean? = null
    var post: List<PostDetailBean>? = null
    var read: List<PostDetailBean>? = null
    var topic: List<PostTypeBean>? = null
}
