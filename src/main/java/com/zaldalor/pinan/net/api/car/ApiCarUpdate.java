/*
 * Updates a car's registration details (plate, registration, frame number, engine number, type id)
 * for the user and returns the Car carried in the reply. ApiCarUpdateParams holds the seven values
 * and turns them into request pairs. The constructor wraps them in an HttpRequest whose path is
 * given as a relative path. getHttpResponse fetches the reply through HttpApiBase.getHttpContent
 * and parses "data" into a Car only when the code is 0. A parse failure sets code -1 with the
 * localized parse error message, and the car is logged in every case.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiCarUpdate extends HttpApiBase {
    private static final String TAG = "ApiCarUpdate";
    
    public ApiCarUpdate(Context context, ApiCarUpdateParams params) {
    	super(context);
		// Stores the path and params in the inherited mHttpRequest field, which getHttpResponse
		// reaches through getHttpContent.
		mHttpRequest = new HttpResponseListener.HttpRequest("v1/car/update.json", 2, params);
    }
    
    public ApiCarUpdateResponse getHttpResponse() {
    	BaseResponse baseResponse = getHttpContent();
    	ApiCarUpdateResponse response = new ApiCarUpdateResponse();
    	response.setRetCode(baseResponse.getRetCode());
    	response.setRetInfo(baseResponse.getRetInfo());
    	if (response.getRetCode() == 0) {
    		try {
				JSONObject json = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// A missing "data" key makes get throw JSONException, which the catch below turns
				// into code -1.
				Car car = gson.fromJson(json.get("data").toString(), new TypeToken<Car>(){}.getType());
				response.car = car;
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
    	}
    	// Runs for every reply, so a failed or non-zero reply logs a null car.
    	Logger.d("response.car = "+response.car);
    	return response;
    }
    
    public static class ApiCarUpdateParams extends BaseRequestParams {
		private String token;
		private String licensePlate;
		private String registration;
		private String framenumber;
		private String engineNO;
		/**
		 * Sent to the server under the key "typeId", not under its own name.
		 */
		private long ctid;
		private long cid;

		/**
		 * Strings are stored as given; a null value is put into its pair unchanged.
		 */
		public ApiCarUpdateParams(String token, String licensePlate,
								  String registration, String framenumber, String engineNO,
								  long ctid, long cid) {
			this.token = token;
			this.licensePlate = licensePlate;
			this.registration = registration;
			this.framenumber = framenumber;
			this.engineNO = engineNO;
			this.ctid = ctid;
			this.cid = cid;
		}

		@Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("token", token));
            list.add(new BasicNameValuePair("licensePlate", licensePlate));
            list.add(new BasicNameValuePair("registration", registration));
            list.add(new BasicNameValuePair("framenumber", framenumber));
            list.add(new BasicNameValuePair("engineNO", engineNO));
			// The request key differs from the field name, and the long becomes decimal text, so a
			// ctid of 3 is sent as typeId "3".
			list.add(new BasicNameValuePair("typeId", ctid + ""));
			// The car id is sent as decimal text under "cid".
			list.add(new BasicNameValuePair("cid", cid + ""));
            return list;
        }
    }
    
    public static class ApiCarUpdateResponse extends BaseResponse {
        /**
         * Null unless the code is 0 and parsing succeeded.
         */
        public Car car;
    }
}
