package com.zaldalor.pinan.device.capture.contract.view

import com.zaldalor.commonlibrary.presenter.MvpContract
import com.zaldalor.pinan.device.capture.bean.CaptureBean
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean

/**
 * The remote-capture screen: last device picture, the mirror's online state, capture and message results.
 */
interface CaptureView : MvpContract.MvpView {

    fun showDeviceFile(deviceFile: DeviceFileBean)

    fun showOnline()

    fun showConnecting()

    fun showOffline()

    fun showConnectTimeout()

    fun showConnectFail()

    fun showCaptureResult(captureBean: CaptureBean)

    fun hideOverlayShowTimeout()

    fun showSendSuccess(msg: String)

    fun hideOverlayShowFail()
}
