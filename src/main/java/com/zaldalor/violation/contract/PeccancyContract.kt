/*
 * View2 declares what a peccancy-report view renders: the selected type index, an image list for
 * an index, a device location and a nullable list of types.
 */
package com.zaldalor.violation.contract

import com.zaldalor.commonlibrary.presenter.MvpContract
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.basemodule.bean.device.DeviceLocation
import com.zaldalor.violation.bean.PeccancyType

class PeccancyContract {
    interface View2 : MvpContract.MvpView{
        fun showSelectedType(index:Int)
        fun showImages(index:Int,images:List<ImageBean>)
        fun showLocation(location:DeviceLocation)
        fun showPeccancyTypes(types:ArrayList<PeccancyType>?)
    }
}
