/*
 * Shows a strip of video frames for choosing a cover and previews the chosen frame in a zoomable
 * image. onCreate reads the video URI from the "path2" argument. initView finds the views,
 * registers this fragment as the chooser's bitmap listener and starts background thumbnail
 * extraction. The extraction callback passes the bitmap list to the UI thread, where it is set
 * into the chooser. Each bitmapChange from the chooser then replaces the preview image.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.trimvideoSection;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.SingleCallback;
import com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.TrimVideoUtil;
import com.zaldalor.pinan.view.CoverPlanChooseView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class CoverFragment extends BaseFragment implements CoverPlanChooseView.BitmapChangeListener {
    private CoverPlanChooseView mView1;
    private Uri mUri;
    private Context mContext;
    private PhotoView cover_image;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getContext();
        // The arguments must hold a "path2" string, since mUri has to be set before initView
        // passes it to the thumbnail extraction.
        mUri = Uri.parse(getArguments().getString("path2"));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_cover;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mView1 = (CoverPlanChooseView) view.findViewById(R.id.my_love);
        cover_image= (PhotoView) view.findViewById(R.id.cover_image);
        // Registered before the thumbnails arrive, so the first selection the chooser reports
        // already reaches the preview image.
        mView1.setListener(this);
        TrimVideoUtil.backgroundShootVideoThumb(2, mContext, mUri, new SingleCallback() {
            @Override
            public void onSingleCallback(Object bitmap, Object interval) {
                // The callback's values are untyped, so they are cast here to a bitmap list and an
                // Integer; values of any other type throw ClassCastException.
                postBitmaps((ArrayList<Bitmap>) bitmap, (Integer) interval);
            }

            public void postBitmaps(final ArrayList<Bitmap> bitmaps, final Integer interval) {
                // The view is updated through the UI-thread executor with a delay of 0, because
                // the callback comes from the background extraction.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ykz", Thread.currentThread().getName());
                        mView1.setData(bitmaps);
                    }
                }, 0l);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bitmapChange(Bitmap bitmap) {
        cover_image.setImageBitmap(bitmap);
    }

    /**
     * Lets the hosting screen reach the chooser.
     */
    public CoverPlanChooseView getCoverPlanChooseView(){
        return mView1;
    }
}
