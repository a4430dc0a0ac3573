package com.zaldalor.basemodule.bean.bbs

import java.io.Serializable

/**
 * One post as the lists (mine, headlines, home) show it: category, title, media and counters.
 */
class Post : Serializable {

    var id: Int = 0
    var categoryId: Int = 0
    var title: String? = null
    var mediaList: List<PostMediaBean>? = null
    var extend: PostExtendBean? = null
}
