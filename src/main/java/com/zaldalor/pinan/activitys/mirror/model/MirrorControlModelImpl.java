/*
 * Remote control of a rear-view mirror device for one screen: each public method sends one
 * asynchronous request through HttpRequestController and turns the response's return code into
 * calls on the listener given to the constructor. That listener receives both state callbacks and
 * UI hints such as connection dialogs and the capture button's enabled state. getMirrorStatus
 * chains its steps: a car list refresh, then a read of the locally stored car, then a connection
 * query only for a bound device. In every request method here, a return code of -4 leads to
 * onNetError. getPicData picks the picture for the album request, and checkURL is a separate
 * blocking helper.
 */
package com.zaldalor.pinan.activitys.mirror.model;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorControlContract;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.bean.mirror.CaptureMirror;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiOBDLocation;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.device.ApiSendTextToDevice;
import com.zaldalor.pinan.net.api.forum.ApiCaptureMirror;
import com.zaldalor.pinan.net.api.forum.ApiGetMirrorAlbum;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Description:后视镜远程控制的实现类
 */
public class MirrorControlModelImpl implements MirrorControlContract.IMirrorControlModel {
    private static final String TAG = "抓拍model";
    /**
     * Car read from the local store; it is overwritten by every getMirrorStatus response, after
     * the car list refresh.
     */
    private Car mCar;
    /**
     * Receives every outcome; the callbacks call it without a null check, so a non-null listener
     * is required.
     */
    MirrorControlContract.IOnMirrorControlListener mListener;

    public MirrorControlModelImpl(MirrorControlContract.IOnMirrorControlListener listener) {
        mListener = listener;
    }

    /**
     * 获取最近相册最新的图
     *
     * @param context
     * @param deviceCode
     */
    @Override
    public void getMirrorRecentPicture(Context context, long deviceCode) {
        String date = "";
        int groupType = 1;
        // Asynchronous; each response produces exactly one callback: success with an item, fail
        // when the album map is null, empty or yields no item, onNetError for -4, and onError for
        // any other non-zero code.
        HttpRequestController.getMirrorAlbum(context, 207, deviceCode,
                date, groupType, new HttpResponseListener<ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse>() {
                    @Override
                    public void onResult(ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse response) {
                        if (response.getRetCode() == 0) {
                            if (response.mirrorAlbums != null && response.mirrorAlbums.size() > 0) {
                                // Null when every group is empty or starts with a null item.
                                MirrorAlbumMap.MirrorAlbumItem albumItem = getPicData(response.mirrorAlbums);
                                if (albumItem != null) {
                                    mListener.getMirrorRecentPictureSuccess(albumItem);
                                } else {
                                    mListener.getMirrorRecentPictureFail();
                                }
                            } else {
                                mListener.getMirrorRecentPictureFail();
                            }
                        } else if (response.getRetCode() == -4) {
                            // Concatenating with an empty string turns a null retInfo into the
                            // text "null" instead of passing null on.
                            mListener.onNetError("" + response.getRetInfo());
                        } else {
                            mListener.onError("" + response.getRetInfo());
                        }
                    }
                });
    }

    @Override
    public void getMirrorStatus(Context context, long deviceCode) {
        HttpRequestController.carList(context, new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                // Runs whatever the car list call returned; the stored car is read with the
                // application context, not the context argument.
                mCar = ApiCarDb.getCar(PinanApplication.mContext);
                // With no stored car, the listener gets no callback at all.
                if (null != mCar) {
                    // Only a non-zero device code whose type is not 2 goes on to the connection
                    // check; a zero code or type 2 reports no bound device.
                    if (mCar.deviceCode != 0 &&
                            mCar.deviceType != 2) {
                        // The button stays disabled while the query runs; the offline, -4 and
                        // other-error branches re-enable it, while the online and dormant branches
                        // leave it disabled.
                        mListener.setCaptureButtonEnable(false);
                        mListener.showMirrorConnectDialog();
                        // Queries with the deviceCode argument, not mCar.deviceCode.
                        HttpRequestController.getOBDLocation(context, deviceCode,
                                new HttpResponseListener<ApiOBDLocation.ApiOBDLocationResponse>() {
                                    @Override
                                    public void onResult(ApiOBDLocation.ApiOBDLocationResponse response) {
                                        if (response.getRetCode() == 0 && (response.location != null)) {
                                            Location location = response.location;
                                            // connected values 1, 0 and 2 map to online, offline
                                            // and dormant; any other value makes no callback.
                                            if (location.connected == 1) {
                                                mListener.getMirrorStatusAtOnline();
                                                mListener.showDeviceConnectOnLine();
                                            } else if (location.connected == 0) {
                                                mListener.getMirrorStatusAtOffline();
                                                mListener.showDeviceConnectOffLine();
                                                mListener.setCaptureButtonEnable(true);
                                            } else if (location.connected == 2) {
                                                mListener.getMirrorStatusAtDormant();
                                                mListener.showDeviceConnectStarting();
                                            }
                                        } else if (response.getRetCode() == -4) {
                                            mListener.getMirrorStatusAtNetError("" + response.getRetInfo());
                                            mListener.onNetError("" + response.getRetInfo());
                                            mListener.showDeviceNetWorkError();
                                            mListener.setCaptureButtonEnable(true);
                                        } else {
                                            mListener.getMirrorStatusAtTimeout("" + response.getRetInfo());
                                            mListener.onError("" + response.getRetInfo());
                                            mListener.showDeviceConnectNetWorkTimeout();
                                            mListener.setCaptureButtonEnable(true);
                                        }
                                    }
                                });
                    } else {
                        mListener.getMirrorStatusAtNoBindDevice();
                    }
                }
            }
        });
    }

    /**
     * 远程抓拍图片
     *
     * @param context
     * @param deviceCode
     */
    @Override
    public void getMirrorCapturePicture(Context context, long deviceCode) {
        // Loading is signalled before the request is sent, so the listener sees it before any
        // response arrives.
        mListener.getMirrorCapturePictureIsLoading();
        HttpRequestController.captrueMirror(context, deviceCode,
                new HttpResponseListener<ApiCaptureMirror.ApiCaptureMirrorResponse>() {
                    @Override
                    public void onResult(ApiCaptureMirror.ApiCaptureMirrorResponse response) {
                        // A null context passed in suppresses every callback for this response.
                        if (context != null) {
                            if (response.getRetCode() == 0) {
                                mListener.setCaptureButtonEnable(true);
                                mListener.showDeviceConnectSuccess();
                                // The button and connection hint already show success at this
                                // point, so an empty or null picture list still reports fail after
                                // them.
                                if (null != response.mirrorPic.list && response.mirrorPic.list.size() > 0) {
                                    CaptureMirror mirrorPic = response.mirrorPic;
                                    mListener.getMirrorCapturePictureSuccess(mirrorPic);
                                } else {
                                    mListener.getMirrorCapturePictureFail();
                                }
                            } else if (response.getRetCode() == 30) {
                                mListener.setCaptureButtonEnable(true);
                                mListener.getMirrorStatusAtCannotAwaken();
                                mListener.showDeviceConnectFail();
                            } else if (response.getRetCode() == 31) {
                                mListener.getMirrorStatusAtCanAwaken();
                            } else if (response.getRetCode() == -10) {
                                mListener.setCaptureButtonEnable(true);
                                mListener.getMirrorCapturePictureFail("" + response.getRetInfo());
                                mListener.showDeviceConnectSuccess();
                            } else if (response.getRetCode() == -4) {
                                mListener.setCaptureButtonEnable(true);
                                mListener.getMirrorCaptureNetError("" + response.getRetInfo());
                                mListener.onNetError("" + response.getRetInfo());
                                mListener.showDeviceNetWorkError();
                            } else {
                                mListener.setCaptureButtonEnable(true);
                                mListener.onError("" + response.getRetInfo());
                                mListener.showDeviceConnectNetWorkTimeout();
                            }
                        }
                    }
                });
    }

    /**
     * 发送消息到后视镜
     *
     * @param context
     * @param deviceCode
     * @param msg
     */
    @Override
    public void sendMessageToMirror(Context context, long deviceCode, String msg) {
        // Same return-code mapping as getMirrorCapturePicture, except there is no -10 branch, so
        // -10 falls to the last branch, and that branch reports a send failure instead of onError.
        HttpRequestController.sendTextToDevice(context, deviceCode, msg,
                new HttpResponseListener<ApiSendTextToDevice.ApiSendTextToDeviceResponse>() {
                    @Override
                    public void onResult(ApiSendTextToDevice.ApiSendTextToDeviceResponse response) {
                        if (response.getRetCode() == 0) {
                            mListener.setCaptureButtonEnable(true);
                            mListener.getSendMessageToMirrorSuccess();
                            mListener.showDeviceConnectSuccess();
                        } else if (response.getRetCode() == 30) {
                            mListener.setCaptureButtonEnable(true);
                            mListener.getMirrorStatusAtCannotAwaken();
                            mListener.showDeviceConnectFail();
                        } else if (response.getRetCode() == 31) {
                            // As with capture, 31 leaves the button state and connection hint
                            // untouched.
                            mListener.getMirrorStatusAtCanAwaken();
                        } else if (response.getRetCode() == -4) {
                            mListener.setCaptureButtonEnable(true);
                            mListener.onNetError("" + response.getRetInfo());
                            mListener.showDeviceNetWorkError();
                        } else {
                            mListener.setCaptureButtonEnable(true);
                            mListener.showDeviceConnectNetWorkTimeout();
                            mListener.getSendMessageToMirrorFail("" + response.getRetInfo());
                        }
                    }
                });
    }

    /**
     * 请求url，判断是否返回200
     * @param urlstr
     * @return
     */
    public static boolean checkURL(String urlstr) {
        // Blocking network call, so Android requires it to run off the main thread. Returns true
        // only for HTTP status 200; any other status, a malformed URL or an IOException yields
        // false, e.g. a 404 gives false.
        URL url = null;
        HttpURLConnection conn = null;
        int code = 0;
        boolean b = false;
        try {
            url = new URL(urlstr);
            conn = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and reads the status line; a connection failure
            // throws IOException, which is caught below.
            code = conn.getResponseCode();
            Log.d("zsh", "code:" + code);
            // getContentLength returns -1 when the length is unknown.
            Log.d("zsh", "conn.getContentLength():" + conn.getContentLength());
            if (code == 200) {
            b =  true;
            } else {
              b = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection after success and after either exception; conn stays null
            // only if parsing or opening the URL failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return b;
    }

    /**
     * 取第一个非空分组里的第一张图
     *
     * @param mirrorAlbums
     * @return
     */
    private MirrorAlbumMap.MirrorAlbumItem getPicData(Map<String, List<MirrorAlbumMap.MirrorAlbumItem>> mirrorAlbums) {
        MirrorAlbumMap.MirrorAlbumItem albumItem = null;
        // Order follows the map's keySet iteration, so which group counts as first depends on the
        // map implementation the response uses.
        for (String key : mirrorAlbums.keySet()) {
            List<MirrorAlbumMap.MirrorAlbumItem> itemList = mirrorAlbums.get(key);
            if (itemList.size() <= 0) {
                continue;
            }
            albumItem = itemList.get(0);
            // A null first item does not stop the search: for groups A=[], B=[null, x], C=[y], A
            // is skipped, B gives null so the loop continues, and C returns y; only first items
            // are ever checked.
            if (albumItem != null) {
                break;
            }
        }
        return albumItem;
    }

}
