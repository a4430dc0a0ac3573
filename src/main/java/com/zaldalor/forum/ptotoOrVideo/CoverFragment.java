/*
 * Lets the user pick a video cover from frames taken out of the video, whose path arrives in the
 * "path2" argument. initView asks TrimVideoUtil.extractVideoFrames for frames and hands the
 * bitmaps to the chooser view on the UI thread. Each bitmap the chooser reports is shown in the
 * zoomable PhotoView. The hosting activity later reads the chosen frame through getPlanChooser.
 */
package com.zaldalor.forum.ptotoOrVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.forum.R;
import com.zaldalor.forum.ptotoOrVideo.listener.ResultCallback;
import com.zaldalor.forum.ptotoOrVideo.util.TrimVideoUtil;
import com.zaldalor.forum.ptotoOrVideo.util.UiThreadExecutor;
import com.zaldalor.forum.ptotoOrVideo.widget.CoverPlanChooseView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Desc        ：选择视频封面
 */

public class CoverFragment extends BaseFragment implements CoverPlanChooseView.OnBitmapSelectedListener {

    private Context context;
    private CoverPlanChooseView planChooser;
    private Uri videoUri;
    private PhotoView coverImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Filled here so that initView can start frame extraction with a ready context and URI.
        videoUri = Uri.parse(getArguments().getString("path2"));
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        planChooser = (CoverPlanChooseView) view.findViewById(R.id.my_love);
        coverImage = (PhotoView) view.findViewById(R.id.cover_image);
        planChooser.setListener(this);
        TrimVideoUtil.extractVideoFrames(2, context, videoUri, new ResultCallback<ArrayList<Bitmap>, Integer>() {
            @Override
            public void onResult(final ArrayList<Bitmap> bitmaps, Integer seconds) {
                // The chooser's data is set through UiThreadExecutor with delay 0, so the view is
                // updated from the UI thread. The log line prints which thread runs it.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        Logger.t("ykz").d(Thread.currentThread().getName());
                        planChooser.setData(bitmaps);
                    }
                }, 0);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutView() {
        return R.layout.forum_fragment_cover;
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap) {
        coverImage.setImageBitmap(bitmap);
    }

    /**
     * TrimmerActivity calls getCurrentBitmap on this view when it saves the cover, so the view
     * must already be bound by initView.
     */
    public CoverPlanChooseView getPlanChooser() {
        return planChooser;
    }
}
