package com.zaldalor.pinan.device.capture.model

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpManager
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.api.DeviceApi
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean
import com.zaldalor.pinan.device.capture.bean.CaptureBean

import io.reactivex.Observable

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeoutException

/**
 * Model for capture requests; every call returns an Observable already switched to the io
 * schedulers.
 */
class CaptureModel : BaseModel() {

    /**
     * 图片轮询次数
     */
    private var retryCount = 0

    /**
     * 图片轮询最大次数
     */
    private val maxRetries = 20

    /**
     * 获取设备图片文件列表
     * @param fileType Int
     * @param deviceId Long
     * @param pageNum Int
     * @param pageSize Int
     * @param category Int
     * @param qtStart String
     * @param qtEnd String
     * @return Observable<BaseResponse<List<DeviceFileTypeBean>>>
     */
    fun fetchFileList(fileType: Int, deviceId: Long, pageNum: Int, pageSize: Int, category: Int, qtStart: String, qtEnd: String): Observable<BaseResponse<List<DeviceFileTypeBean>>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getDeviceFiles(fileType, deviceId, pageNum, pageSize, category, qtStart, qtEnd)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 查询截图在线状态
     * @param deviceId Long
     * @param online Boolean
     * @return Observable<BaseResponse<Int>>
     */
    fun queryCaptureStatus(deviceId: Long, online: Boolean): Observable<BaseResponse<Int>> {
        return HttpManager.instance.create(ApiService::class.java)
                .getOnlineStatus(deviceId,online)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 发起截图
     * @param deviceId Long
     * @return Observable<BaseResponse<CaptureBean?>>
     */
    fun fetchCapture(deviceId: Long): Observable<BaseResponse<CaptureBean?>> {
        return HttpManager.instance.create(DeviceApi::class.java).getCapture(deviceId)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 上报截图内容
     * @param deviceId Long
     * @param content String
     * @return Observable<BaseResponse<String?>>
     */
    fun uploadCaptureContent(deviceId: Long, content: String): Observable<BaseResponse<String?>> {
        return HttpManager.instance.create(DeviceApi::class.java)
                .sendText(deviceId, content)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 图片上传轮询
     * @param captureBean BaseResponse<CaptureBean?>
     * @return Observable<BaseResponse<CaptureBean?>>
     */
    fun waitForImageLoad(captureBean: BaseResponse<CaptureBean?>): Observable<BaseResponse<CaptureBean?>> {
        // Reset on every call so each polling run gets the full maxRetries attempts.
        retryCount = 0
        return Observable.create<BaseResponse<CaptureBean?>> { emitter ->
            while (retryCount < maxRetries) {
                // Requires captureBean.data to be non-null with at least one list entry; only the
                // first URL is polled.
                if (isUrlReachable(captureBean.data!!.list[0])) {
                    emitter.onNext(captureBean)
                    emitter.onComplete()
                    break
                }
                // Worst case is 20 tries × 1.5 s, about 30 s plus connection time, blocking the io
                // thread running this loop.
                Thread.sleep(1500)
                retryCount++
            }
            // After a successful break retryCount is still below maxRetries, so no error follows
            // onComplete.
            if (retryCount >= maxRetries) {
                emitter.onError(TimeoutException("图片加载超时"))
            }
        }.compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 图片URL是否可访问
     * @param urlString String
     * @return Boolean
     */
    private fun isUrlReachable(urlString: String): Boolean {
        // Only HTTP 200 counts as reachable; any other status, a malformed URL or an I/O failure
        // returns false and polling continues.
        return try {
            val url = URL(urlString)
            val huc = url.openConnection() as HttpURLConnection
            val responseCode = huc.responseCode
            responseCode == HttpURLConnection.HTTP_OK
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

}
