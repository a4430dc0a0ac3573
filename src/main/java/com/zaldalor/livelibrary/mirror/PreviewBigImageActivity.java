/*
 * Shows one image from the mirror device full screen in a zoomable PhotoView. The image URL is
 * MirrorConfig.baseUrl plus the "path" intent extra, loaded with Glide. The same default drawable
 * is used while it loads and when it fails. The back icon closes the screen.
 */
package com.zaldalor.livelibrary.mirror;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.R2;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览大图
 */
public class PreviewBigImageActivity extends BaseMvpActivity {
    @BindView(R2.id.image_zoom)
    PhotoView mImageZoom;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    private String imagePath; //图片路径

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
        mTvTitle.setText("图片");
    }

    @Override
    protected void initData() {
        // If there is no intent or no "path" extra, imagePath stays null, and string concatenation
        // then appends the text null to the base URL.
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("path");
        }
        Logger.d("PBIActivity 预览大图url:"+imagePath);
        Glide.with(this).load(MirrorConfig.baseUrl+imagePath).placeholder(R.mipmap.ic_default_global_rectangle).error(R.mipmap.ic_default_global_rectangle).into(mImageZoom);
    }

    @OnClick(R2.id.iv_back)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
