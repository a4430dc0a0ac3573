/*
 * Fetches driving-licence categories with a GET request carrying the token, then maps the reply's
 * data array onto CarLicenseCategories objects. The response takes the helper's code and message
 * first. The list is parsed only when the code is 0, and any parse failure rewrites the response
 * to code -1 with the localized parse-error message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.CarLicenseCategories;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**获取驾驶证类别列表**/
public class ApiLicenseCategories {
    private Context mContext;
    private Map<String, Object> map;

    public ApiLicenseCategories(Context context, String token) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
    }

    public ApiLicenseCategoriesResponse getCarLicenseCategories() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/illegal/licenseCategories.json", map, 5000);
        ApiLicenseCategoriesResponse response = new ApiLicenseCategoriesResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // Gson fills an ArrayList here, which the List-typed routeDate field accepts; the
                // TypeToken keeps the element type at runtime.
                Type listType = new TypeToken<ArrayList<CarLicenseCategories>>(){}.getType();
                // routeDate stays null on a nonzero code or a failed parse, so callers must check
                // the code before reading it.
                response.routeDate = gson.fromJson(json.get("data").toString(), listType);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiLicenseCategoriesResponse extends BaseResponse{
        public List<CarLicenseCategories> routeDate;
    }
}
