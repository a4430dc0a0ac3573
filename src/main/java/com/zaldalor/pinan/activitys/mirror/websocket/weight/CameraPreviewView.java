package com.zaldalor.pinan.activitys.mirror.websocket.weight;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.mirror.MirrorRealTimeFragment;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpRequestManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the dashcam's live preview (a renderer of the device's ws video stream): it shows
 * no picture and records no clip, and sends the device's commands: takePhoto asks the dashcam to
 * take a picture (cgi-bin Config.cgi Camera.Take.Photo), lists its /deviceCapture folder and hands
 * the newest file to the listener; switchCamera turns between the front and the rear camera.
 */
public class CameraPreviewView extends FrameLayout {
    private static final String CAPTURE_FOLDER = "/deviceCapture";

    private boolean mActivate;
    private String mCameraDir = "F";

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivate(boolean activate) {
        mActivate = activate;
    }

    public void takePhoto(final MirrorRealTimeFragment.FileListListener listener) {
        String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress()
                + "/cgi-bin/Config.cgi?action=set&property=Camera.Take.Photo";
        HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
            @Override
            public void onHttpResponse(String result) {
                if (result == null || !result.contains("OK")) {
                    listener.onFileListReceived(null, null, null);
                    return;
                }
                RemoteCameraConnectManager.instance().addOnRemoteFileListChange(new RemoteCameraConnectManager.OnRemoteFileListChange() {
                    @Override
                    public void onRemoteFileListChange(String filePath, List<FileInfo> list) {
                        if (!CAPTURE_FOLDER.equals(filePath)) {
                            return;
                        }
                        RemoteCameraConnectManager.instance().removeOnRemoteFileListChange(this);
                        List<FileInfo> newestFirst = new ArrayList<>(list);
                        Collections.sort(newestFirst, Collections.<FileInfo>reverseOrder());
                        FileInfo newest = newestFirst.isEmpty() ? null : newestFirst.get(0);
                        listener.onFileListReceived(newest == null ? null : newest.path, newest == null ? null : newest.name, newestFirst);
                    }
                });
                RemoteCameraConnectManager.instance().refreshRemoteFileList(CAPTURE_FOLDER);
            }
        });
    }

    public void switchCamera() {
        mCameraDir = "F".equals(mCameraDir) ? "B" : "F";
    }

    public void startScreenRecording(MirrorRealTimeFragment.CaptureListener listener) {
    }

    public void stopScreenRecording() {
    }

    /** The stand-in has no full-screen mode to leave, so back is never consumed here. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityStart() {
    }

    public void onAcitvityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
    }
}
