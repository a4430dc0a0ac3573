/*
 * Shows one remote image in a zoomable PhotoView, taking its url from the imageUrl intent extra
 * and closing when the photo or the back icon is tapped.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewBigImageActivity extends BaseMvpActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.image_zoom)
    PhotoView mImageZoom;
    private PreviewBigImageActivity activity = this;

    private String imageUrl;//预览图片url

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_preview_big_image;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageUrl = getIntent().getStringExtra("imageUrl");
        Log.d("zsh", "预览大图url:" + imageUrl);
        mTvTitle.setText("图片");
        // A copy at one tenth of the size is shown first, the placeholder covers the load, and
        // dontAnimate skips the crossfade into the PhotoView.
        Glide.with(this).load(imageUrl).dontAnimate().thumbnail(0.1f).placeholder(R.drawable.default_home_function_icon).into(mImageZoom);
        // Tapping the photo itself closes the preview, the same as the back icon.
        mImageZoom.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            public void onOutsidePhotoTap() {
            }
        });

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.image_zoom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
        }
    }
}
