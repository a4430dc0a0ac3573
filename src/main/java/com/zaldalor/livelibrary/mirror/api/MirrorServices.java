/*
 * Declares the Retrofit interface for the GET endpoints whose paths are kept in MirrorConstant:
 * reading device info, listing media by category, and deleting, clipping, converting or extracting
 * frames from a file named by its path. Each method wraps its payload in BaseResponse and returns
 * an RxJava Observable. Every argument is sent as a URL-encoded query parameter.
 */
package com.zaldalor.livelibrary.mirror.api;

import com.zaldalor.livelibrary.mirror.bean.FileInfoBean;
import com.zaldalor.livelibrary.mirror.bean.Imeibean;
import com.zaldalor.livelibrary.mirror.constant.MirrorConstant;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MirrorServices {
    /**
     * /api/DeviceInfo.json
     *
     * @return Imeibean
     */
    @GET(MirrorConstant.URL_IMEI_URL)
    Observable<BaseResponse<Imeibean>> getImei();

    /**
     * GET /api/GetMedias.json?category={category}
     *
     * @return BaseResponse<List<FileInfoBean>>
     */
    @GET(MirrorConstant.URL_GET_MEDIAS)
    Observable<BaseResponse<List<FileInfoBean>>> getMedias(@Query("category") int category);

    /**
     * GET /api/DeleteFile.json?path={path}
     *
     * @return BaseResponse<String>
     */
    @GET(MirrorConstant.URL_DELETE_FILE)
    Observable<BaseResponse<String>> getDeleteFile(@Query("path") String path);

    /**
     * GET /api/ClipVideo.json?path={path}&startTime={startTime}&endTime={endTime}
     *
     * @return BaseResponse<String>
     */
    @GET(MirrorConstant.URL_CLIP_VIDEO)
    Observable<BaseResponse<String>> getClipVideo(@Query("path") String path,
                                                  @Query("startTime") String startTime,
                                                  @Query("endTime") String endTime);

    /**
     * GET /api/VideoConvert.json?path={path}
     *
     * @return BaseResponse<String>
     */
    @GET(MirrorConstant.URL_VIDEO_CONVERT)
    Observable<BaseResponse<String>> getConvertVideo(@Query("path") String path);

    /**
     * GET /api/ExtractFrame.json?path={path}&interval={interval}
     *
     * @return BaseResponse<List<String>>
     */
    @GET(MirrorConstant.URL_GET_EXTRACT_FRAME_LIST)
    Observable<BaseResponse<List<String>>> getExtractFrameList(@Query("path") String path, @Query("interval") int interval);

}
