package com.zaldalor.imagelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.zaldalor.commonlibrary.base.CommonApplication;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.callback.OnImageDownloadCallBack;
import com.zaldalor.imagelibrary.callback.OnImageUploadCallBack;
import com.zaldalor.imagelibrary.manager.DownloadTask;
import com.zaldalor.imagelibrary.manager.ImageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AppFixtures;
import server.Server;

/**
 * Uploading pictures (UpLoadImageDialog's path, manager/ImageManager) needs a signed-in user; the
 * upload itself runs through the app's HttpManager interceptors (BaseApplication) and the OSS
 * stand-in (OssClientTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class ImageManagerUploadTest {
    private final List<Object> outcome = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private void upload(List<String> files) throws InterruptedException {
        ImageManager.getInstance().upLoadFile(context, files, false, new OnImageUploadCallBack() {
            @Override
            public void onSuccess(List<ImageBean> imageBeans) {
                outcome.add(imageBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                outcome.add(errorMsg);
            }

            @Override
            public void onProgress(int totalCount, long currentSize, long total) {
            }
        });
        for (int i = 0; i < 1000 && outcome.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void noUserIsRefused() throws Exception {
        PreferencesUtil.putInt(context, "user_uid", 0);
        upload(Collections.singletonList("/nowhere.jpg"));
        assertEquals("用户登录异常", outcome.get(0));
    }

    @Test
    public void uploadLeavesTheMainThreadFree() throws Exception {
        Server.start();
        PreferencesUtil.putInt(context, "user_uid", 7);
        PreferencesUtil.putString(context, "oss_end_point", "oss-cn-beijing.aliyuncs.com");
        PreferencesUtil.putString(context, "oss_bucket", "res01");
        File picture = AppFixtures.jpeg(new File(context.getCacheDir(), "a.jpg"));
        ImageManager.getInstance().upLoadFile(context, Collections.singletonList(picture.getPath()), false, new OnImageUploadCallBack() {
            @Override
            public void onSuccess(List<ImageBean> imageBeans) {
                outcome.add(imageBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                outcome.add(errorMsg);
            }

            @Override
            public void onProgress(int totalCount, long currentSize, long total) {
            }
        });
        // the call returns while the picture is still being sent: nothing waits on the main looper yet
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        AppFixtures.waitFor(() -> !outcome.isEmpty());
        assertEquals(1, ((List<?>) outcome.get(0)).size());
    }

    @Test
    public void downloadTaskGivesTheBitmap() throws Exception {
        File picture = AppFixtures.jpeg(new File(context.getCacheDir(), "b.jpg"));
        DownloadTask<Bitmap> task = new DownloadTask<>(context, picture.getPath());
        task.execute();
        AppFixtures.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNotNull(task.get());
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        ImageManager.getInstance().downloadImage(context, new File(context.getCacheDir(), "none.jpg").getPath(), "none.jpg", new OnImageDownloadCallBack() {
            @Override
            public void onSuccess(String fileUrl) {
                outcome.add(fileUrl);
            }

            @Override
            public void onFail(String msg) {
                outcome.add(msg);
            }

            @Override
            public void onProgress(int totalCount, long currentSize, long total) {
            }
        });
        AppFixtures.waitFor(() -> !outcome.isEmpty());
        assertEquals("图片下载失败", outcome.get(0));
    }

    @Test
    public void failedUploadIsNoSuccess() throws Exception {
        PreferencesUtil.putInt(context, "user_uid", 7);
        PreferencesUtil.putString(context, "oss_end_point", "oss-cn-beijing.aliyuncs.com");
        PreferencesUtil.putString(context, "oss_bucket", "res01");
        upload(Collections.singletonList("/nowhere.jpg"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("网络异常"), outcome);
    }
}
