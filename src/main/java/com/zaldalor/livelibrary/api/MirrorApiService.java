package com.zaldalor.livelibrary.api;

import com.zaldalor.livelibrary.bean.FileInfoBean;
import com.zaldalor.livelibrary.bean.Imeibean;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

import io.reactivex.Observable;

import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The mirror's HTTP API on its Wi-Fi address (http://<gateway>:8999/).
 */
public interface MirrorApiService {

    /** The device's IMEI; answers only when the phone is on the mirror's Wi-Fi. */
    @GET("api/DeviceInfo.json")
    Observable<BaseResponse<Imeibean>> getImei();

    /** The device's files of one camera (category 1 front, 2 back). */
    @GET("api/GetMedias.json")
    Observable<BaseResponse<List<FileInfoBean>>> getFileList(@Query("category") int category);

    /** Deletes one file or a JSON array of files. */
    @GET("api/DeleteFile.json")
    Observable<BaseResponse<String>> deleteFile(@Query("path") String path);

    @GET("api/DeleteFile.json")
    Observable<BaseResponse<String>> deleteFiles(@Query("path") String path);

    /** Converts a non-.mp4 recording to .mp4; answers the new path. */
    @GET("api/VideoConvert.json")
    Observable<BaseResponse<String>> videoConvert(@Query("path") String path);

    /** A frame every interval seconds; answers the frames' paths. */
    @GET("api/ExtractFrame.json")
    Observable<BaseResponse<List<String>>> extractFrames(@Query("path") String path, @Query("interval") int interval);

    /** Cuts startTime..endTime (seconds) out of a recording; answers the clip's path. */
    @GET("api/ClipVideo.json")
    Observable<BaseResponse<String>> cutVideo(@Query("path") String path, @Query("startTime") String startTime,
                                              @Query("endTime") String endTime);

    /** The live stream of the user's device (app server). */
    @GET("live/info")
    Observable<BaseResponse<LiveBean>> getLiveInfo(@Query("userId") int userId);

    /** Asks the user's device to stream live over 4G; answers the stream. */
    @GET("live/detail")
    Observable<BaseResponse<LiveBean>> getLiveDetail(@Query("liveId") int liveId);

    /** Which of the device's cameras stream live. */
    @GET("live/state")
    Observable<BaseResponse<LiveStateBean>> getLiveState(@Query("userId") long userId, @Query("recordingState") boolean recordingState);

    @GET("live/state")
    Observable<BaseResponse<LiveStateBean>> getLiveStateWithUserInfo(@Query("userId") long userId, @Query("recordingState") boolean recordingState,
                                                                     @Query("flow") boolean requestingFlow);

    /** The device's online status. */
    @GET("live/status")
    Observable<BaseResponse<Integer>> getLiveStatus(@Query("orgId") long orgId, @Query("owner") boolean ownerOrDirector);
}
