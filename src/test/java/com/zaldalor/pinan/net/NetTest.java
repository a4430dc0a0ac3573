package com.zaldalor.pinan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.home.ReadDetailBean;
import com.zaldalor.pinan.bean.violationquery.VehicleBean;
import com.zaldalor.pinan.utils.PinanApplication;

import android.os.Looper;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode.ApiGetVerifyCodeResponse;
import com.zaldalor.pinan.net.api.ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse;
import com.zaldalor.pinan.net.api.post.ApiPostList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void controllerAnswersOnTheCallersLooper() throws Exception {
        List<ApiGetVerifyCodeResponse> answers = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        HttpResponseListener<ApiGetVerifyCodeResponse> listener = r -> {
            answers.add(r);
            threads.add(Thread.currentThread());
        };
        HttpRequestController.getVerifyCode(RuntimeEnvironment.getApplication(), "13700000123", 1, 1, listener);
        HttpRequestController.getVerifyCode(RuntimeEnvironment.getApplication(), "123", 1, 1, listener);
        waitFor(() -> answers.size() == 2);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(1, Store.where("captchas", "phone", "13700000123").size());
        assertTrue(answers.get(0).getRetCode() != answers.get(1).getRetCode());
    }

    @Test
    public void dashcamFilesAreMergedByTimeAndGroupedByDay() throws Exception {
        Store.table("dashcam_files").clear(); // the dashcam's own three files again (other tests delete some)
        String[] paths = {"/deviceCapture", "/", "/lock"};
        List<String> listed = new ArrayList<>();
        RemoteCameraConnectManager.instance().addOnRemoteFileListChange((path, list) -> listed.add(path));
        for (String path : paths) RemoteCameraConnectManager.instance().refreshRemoteFileList(path);
        waitFor(() -> listed.size() == 3);
        List<ApiMirrorRemoteFileResponse> answer = new ArrayList<>();
        HttpRequestController.getMirrorFiles(RuntimeEnvironment.getApplication(), paths, answer::add);
        waitFor(() -> !answer.isEmpty());
        List<FileInfo> files = answer.get(0).mFiles;
        assertEquals(3, files.size());
        assertEquals("/lock/VID_0001.mp4", files.get(0).getFullPath());
        assertTrue(files.get(0).isLock);
        assertFalse(files.get(1).isLock);
        assertEquals("IMG_0002.jpg", files.get(2).name);
        assertEquals(1, files.get(0).section);
        assertEquals(2, files.get(1).section);
        assertEquals(2, files.get(2).section);
    }

    @Test
    public void relativePathsGoToTheAppsBaseUrl() throws Exception {
        List<ApiDeviceStatus.DeviceStatusResponse> answer = new ArrayList<>();
        HttpRequestController.getDeviceStatus(answer::add);
        waitFor(() -> !answer.isEmpty());
        // the server knew the user by the token parameter: this one has no device
        assertEquals("未绑定设备", answer.get(0).getRetInfo());
    }

    @Test
    public void olderStackReachesHttpsHosts() throws Exception {
        List<com.zaldalor.basemodule.net.BaseResponse> answer = new ArrayList<>();
        HttpRequestController.phoneLogin(RuntimeEnvironment.getApplication(), "13700000122", "wrong", answer::add);
        waitFor(() -> !answer.isEmpty());
        assertEquals("手机号或密码错误", answer.get(0).getRetInfo());
    }

    @Test
    public void postListHoldsTheCallersBeans() throws Exception {
        Store.insert("posts", Store.record("uid", uid, "categoryId", 30, "title", "路况早知道", "content", "今天不限行"));
        List<ApiPostList.ApiPostListResponse> answer = new ArrayList<>();
        HttpRequestController.getReadPostList(RuntimeEnvironment.getApplication(), 20, 0, 0, 30, 0, answer::add);
        waitFor(() -> !answer.isEmpty());
        assertEquals("路况早知道", ((ReadDetailBean) answer.get(0).postList.get(0)).title);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
