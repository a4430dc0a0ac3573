/*
 * Fetches the insurance company list with a GET request that carries only the caller's token, and
 * turns the reply's data field into InsuranceCompany objects with Gson. The constructor fills the
 * query map once. getInsuranceCompanys sends that map, copies the helper's code and message into a
 * new response, and parses only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**获取保险公司列表**/
public class ApiInsuranceCompany {
    private Context mContext;
    private Map<String, Object> map;

    /**
     * 参数:
     * token:token
     */
    public ApiInsuranceCompany(Context context, String token) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
    }

    public ApiInsuranceCompanyResponse getInsuranceCompanys() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/accident/insurance_company.json", map, 5000);
        ApiInsuranceCompanyResponse response = new ApiInsuranceCompanyResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Any nonzero code skips parsing and leaves list null.
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds InsuranceCompany items instead of plain maps.
                Type listType = new TypeToken<List<InsuranceCompany>>(){}.getType();
                response.list = gson.fromJson(json.get("data").toString(), listType);
            } catch (Exception e) {
                e.printStackTrace();
                // Missing data, bad JSON and a type mismatch all end here and become code -1 with
                // the localized parse-error text.
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiInsuranceCompanyResponse extends BaseResponse{
        public List<InsuranceCompany> list;

    }
}
