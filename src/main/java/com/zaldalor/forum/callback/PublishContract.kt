/*
 * Publish screen callbacks that show a BDLocation, a cover path, the media list with a total size,
 * and the clearing of media.
 */
package com.zaldalor.forum.callback

import com.baidu.location.BDLocation
import com.zaldalor.basemodule.bean.bbs.PostMediaBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class PublishContract {
    interface PublishView : MvpContract.MvpView {

        fun showLocation(location: BDLocation)

        fun showCoverPath(path: String)

        fun showMediaList(postMediaList: ArrayList<PostMediaBean>, totalSize: Int)

        fun showMediaCleared()
    }
}
