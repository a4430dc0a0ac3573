package com.zaldalor.pinan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.violationquery.VehicleBean;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;
import server.Store;
import server.ViolationFixtures;

/**
 * The app's ApiService calls through HttpUtils and its interceptors (header, token, signature) to the
 * stand-in server, which checks the signature and knows the user by the token that login stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class NetTest {

    private long uid;

    @Before
    public void signIn() throws Exception {
        Server.start();
        Map<String, Object> record = ViolationFixtures.signedIn("13700000122");
        uid = ((Number) record.get("id")).longValue();
        PreferenceUtils2.put("token", record.get("token"));
        PreferenceUtils2.put("pref_token", record.get("token"));
        if (Store.find("violation_vehicles", "uid", uid) == null) {
            Store.insert("violation_vehicles", Store.record("uid", uid, "city", "北京市", "licensePlate", "京Q12345",
                    "vin", "LSVAB2BM5FN123456", "engineNo", "123456", "autoQuery", 0));
        }
    }

    @Test
    public void signedCallAnswersForTheSignedInUser() {
        BaseResponse<VehicleBean> answer = HttpUtils.getInstance().create(ApiService.class).getVehicleViolationInfo().blockingFirst();
        assertTrue(answer.getMsg(), answer.isOk());
        assertEquals("京Q12345", answer.getData().licensePlate);
    }

    @Test
    public void aTokenThatLoginDidNotStoreIsRefused() {
        PreferenceUtils2.put("token", "not-a-login-token");
        BaseResponse<VehicleBean> answer = HttpUtils.getInstance().create(ApiService.class).getVehicleViolationInfo().blockingFirst();
        assertFalse(answer.isOk());
        assertEquals(100, answer.getCode());
    }
}
