/*
 * Shows one local image file full screen in a zoomable PhotoView and closes when the photo is
 * tapped. The file path comes from the "picture" intent extra. Glide loads the file as a bitmap
 * and shows a placeholder until the bitmap is ready.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.os.Bundle;
import android.view.View;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看图片详情
 */
public class PreviewBigPictureActivity extends BaseMvpActivity {

    private PhotoView photoView;

    @Override
    protected int getLayoutView(Bundle saveInstanceState) {
        return R.layout.activity_preview_big_picture;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // This screen needs no presenter, so it returns null.
        return null;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        photoView = (PhotoView) findViewById(R.id.iv_big_picture);
    }

    @Override
    protected void initData() {
        // If the "picture" extra is absent, picture is null and the File constructor throws
        // NullPointerException.
        String picture = getIntent().getStringExtra("picture");
        File file = new File(picture);
        Glide.with(this)
                .load(file)
                .asBitmap().placeholder(R.drawable.default_home_function_icon)
                .into(photoView);

        // A tap on the photo itself finishes the activity. A tap outside it is ignored.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            public void onOutsidePhotoTap() {
            }
        });
    }
}
