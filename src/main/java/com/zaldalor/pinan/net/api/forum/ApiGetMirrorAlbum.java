/*
 * Fetches a page of album files for one alarm and device and returns them grouped by key, newest
 * key first. The constructor fills the query map once. getBbsByTopic sends it as a GET through the
 * shared HttpUtils instance and copies the transport code and info. Only when that code is 0 does
 * it parse the body's "data" object with Gson into lists of MirrorAlbumItem. Any failure while
 * reading the body turns the code into -1.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后视镜相册
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiGetMirrorAlbum
 */
public class ApiGetMirrorAlbum {
    private Context mContext;
    /**
     * Query parameters sent unchanged with each call; every key except the token carries the
     * "alarmFile." prefix.
     */
    private Map<String, Object> map;

    public ApiGetMirrorAlbum(Context context, String token, int alarmId, long deviceCode, String alarmDay, int pageSize) {
        mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("alarmFile.alarmId", alarmId);
        map.put("alarmFile.deviceCode", deviceCode);
        map.put("alarmFile.alarmDay", alarmDay);
        map.put("alarmFile.pageSize", pageSize);
    }

    public ApiGetMirrorAlbumResponse getBbsByTopic() {
        String url = "https://api.forum-service.example/v1/device/alarm_file.json";
        // Passes 25000 as the last argument, where the other forum calls here pass 5000.
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 25000);
        ApiGetMirrorAlbumResponse response = new ApiGetMirrorAlbumResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Log.d("ApiGetMirrorAlbum", json.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, List<MirrorAlbumMap.MirrorAlbumItem>>>() {}.getType();
                // This local map hides the query-parameter field for the rest of the try block. A
                // missing "data" makes get throw, which the catch turns into code -1. A JSON null
                // "data" makes Gson return null, and then the loop below throws instead.
                Map<String, List<MirrorAlbumMap.MirrorAlbumItem>> map = gson.fromJson(json.get("data").toString(), type);
                // 按日期键倒序排列
                TreeMap<String, List<MirrorAlbumMap.MirrorAlbumItem>> hashMap = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return rhs.compareTo(lhs);
                    }
                });
                for (Map.Entry<String, List<MirrorAlbumMap.MirrorAlbumItem>> mentry : map.entrySet()) {
                    System.out.println("key= " + mentry.getKey() + " and value= " + String.valueOf(mentry.getValue()));

                    hashMap.put(mentry.getKey(), mentry.getValue());
                }
                response.mirrorAlbums = hashMap;
            } catch (Exception e) {
                // If the body was not JSON, json is still null and retInfo keeps the HttpUtils
                // message; otherwise the raw "data" text replaces it.
                response.setRetCode(-1);
                if (json != null) {
                    try {
                        response.setRetInfo(json.get("data").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }


    public static class ApiGetMirrorAlbumResponse extends BaseResponse {
        public Map<String, List<MirrorAlbumMap.MirrorAlbumItem>> mirrorAlbums;
    }
}
