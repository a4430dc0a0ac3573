/*
 * PostListener with an empty onError; onSendAuthSuccess passes it to likePost.
 */
package com.zaldalor.forum.presenter

import com.zaldalor.basemodule.bbs.PostListener

class ShareErrorCallback : PostListener() {
    override fun onError(msg: String) {
    }

}
