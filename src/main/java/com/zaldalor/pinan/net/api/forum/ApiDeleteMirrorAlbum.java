/*
 * Deletes one alarm file entry for a device: the constructor stores token, device code and entry
 * id as "alarmFile." parameters, and deleteMirrorAlbum sends them as a GET via HttpUtils.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除图集
 */
public class ApiDeleteMirrorAlbum {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiDeleteMirrorAlbum(Context context, String token, long deviceCode, long id) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("alarmFile.deviceCode", deviceCode);
        // Both longs are autoboxed to Long in the map.
        map.put("alarmFile.id", id);
    }

    /**
     * 发出GET请求
     */
    public ApiDeleteMirrorAlbumResponse deleteMirrorAlbum() {
        String url = "https://api.service.example/v1/device/delete_alarm_file.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        // Only the transport's retCode and retInfo are returned; the body is not read.
        ApiDeleteMirrorAlbumResponse response = new ApiDeleteMirrorAlbumResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        return response;
    }

    public static class ApiDeleteMirrorAlbumResponse extends BaseResponse {

    }
}
