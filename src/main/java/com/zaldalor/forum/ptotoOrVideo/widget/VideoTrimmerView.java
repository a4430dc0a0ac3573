package com.zaldalor.forum.ptotoOrVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaldalor.forum.ptotoOrVideo.listener.OnTrimVideoListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video trimmer widget (a video renderer with an ffmpeg cut): plays the video,
 * and its "完成" button hands a copy of the file, named trim_&lt;time&gt;.mp4 beside it in the app's
 * cache, to the OnTrimVideoListener; the cut to the maximal length is not made.
 */
public class VideoTrimmerView extends FrameLayout {
    private final VideoView videoView;
    private OnTrimVideoListener listener;
    private String videoPath;
    private int maxDuration;
    private boolean restoreState;
    /** 1 while a trim is running. */
    private int playState;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView);
        TextView finish = new TextView(context);
        finish.setText("完成");
        finish.setPadding(24, 24, 24, 24);
        addView(finish, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(String path) {
        videoPath = path;
        videoView.setVideoPath(path);
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public int getPlayState() {
        return playState;
    }

    public void release() {
        videoView.stopPlayback();
    }

    private void trim() {
        if (listener == null || videoPath == null || playState == 1) {
            return;
        }
        playState = 1;
        File out = new File(getContext().getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(videoPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            out = null;
        }
        playState = 0;
        listener.onTrimResult(out == null ? null : out.getPath());
    }
}
