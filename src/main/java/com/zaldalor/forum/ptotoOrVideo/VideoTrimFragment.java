/*
 * Shows the trimming view for the video in the "path" argument and reports a trimmed file to its
 * listener. The allowed length depends on the signed-in user's role, which is read through
 * UserStore using the uid stored in preferences: 20 for role 0 and 300 otherwise. The view calls
 * back through OnTrimVideoListener, and a non-null trim result is forwarded to
 * OnTrimListener.onTrimmed.
 */
package com.zaldalor.forum.ptotoOrVideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.forum.R;
import com.zaldalor.forum.ptotoOrVideo.listener.OnTrimVideoListener;
import com.zaldalor.forum.ptotoOrVideo.util.TrimVideoUtil;
import com.zaldalor.forum.ptotoOrVideo.widget.VideoTrimmerView;

/**
 * Desc        ：裁剪页面
 */

public class VideoTrimFragment extends Fragment implements OnTrimVideoListener {

    public interface OnTrimListener {
        void onTrimmed(String path);
    }

    VideoTrimmerView trimmerView;
    String videoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_fragment_trim, container, false);
        trimmerView = (VideoTrimmerView) view.findViewById(R.id.trimmer_view);

        //初始化裁剪布局页面
        String path;
        long uid = PreferenceUtils2.getLong("user_uid");
        int role = new UserStore().getUserById(uid).role;
        path = getArguments().getString("path");

        // The limit reaches the view through the static TrimVideoUtil.maxShootDuration, which is
        // read right after the setter is called on this new instance.
        TrimVideoUtil videoTrimmerConfigBean = new TrimVideoUtil();
        if (trimmerView != null) {
            if (role == 0) {
                videoTrimmerConfigBean.setMaxShootDuration(20);
                trimmerView.setMaxDuration(TrimVideoUtil.maxShootDuration);
            } else {
                videoTrimmerConfigBean.setMaxShootDuration(300);
                trimmerView.setMaxDuration(TrimVideoUtil.maxShootDuration);
            }
            trimmerView.setOnTrimVideoListener(this);
            trimmerView.setVideoURI(path); //设置了视频路径
        }


        return view;
    }

    /**
     * Must be set before a trim result arrives, because onTrimResult calls it without a null
     * check. TrimmerActivity sets it when the bind button is clicked.
     */
    public OnTrimListener listener;

    public VideoTrimmerView getTrimmerView() {
        return trimmerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        trimmerView.pauseVideo();
        trimmerView.setRestoreState(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is also released in onCancel.
        trimmerView.release();
    }

    @Override
    public void onCancel() {
        trimmerView.release();
    }

    @Override
    public void onTrimResult(String uri) {
        Logger.t("88888888888888888888888").d("getResult: uri = " + uri);
        // videoPath keeps the last reported uri even when it is null; only non-null values go to
        // the listener.
        videoPath = uri;
        if (uri != null) {
            listener.onTrimmed(uri);
        }

    }

    public void setListener(OnTrimListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReset() {

    }


}
