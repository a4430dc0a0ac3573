/*
 * Shows an image from the "imageUrl" extra in a zoomable PhotoView loaded through Glide. A tap on
 * the photo or on the back button closes the screen without setting a result. When "routeType" is
 * nonzero, an option button appears that asks for confirmation of deleting the policy photo.
 * Confirming finishes with RESULT_OK, which is the only way this screen returns that result.
 */
package com.zaldalor.pinan.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/****
 *
 *
 * 大图预览页面
 *
 */
public class PreviewBigImageActivity extends BaseMvpActivity {

    @BindView(R.id.image_zoom)
    PhotoView mImageZoom;
    @BindView(R.id.iv_back)
    ImageView mIvBack;//退出
    @BindView(R.id.tv_title)
    TextView mTvTitle;//标题
    @BindView(R.id.tv_option)
    TextView mTvOption;//选项
    private String imagePath;
    private int routeType;

    /**
     * Serves as the dialog's context in onClick.
     */
    private PreviewBigImageActivity self = this;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_preview_big_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra("imageUrl");
        routeType = getIntent().getIntExtra("routeType", 0);
        // The option button is only ever made visible here, so with routeType 0 it stays as the
        // layout defines it.
        if (routeType != 0){
            mTvOption.setVisibility(View.VISIBLE);
        }

        Logger.d("previewLog", "预览大图url:" + imagePath);
        mTvTitle.setText("图片");
        // Shows a 10% thumbnail and a placeholder while the full image loads, and disables the
        // fade animation.
        Glide.with(this)
                .load(imagePath)
                .dontAnimate()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_default_global_rectangle)
                .into(mImageZoom);
        // A tap on the photo itself closes the screen. onOutsidePhotoTap does nothing.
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
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.image_zoom, R.id.iv_back, R.id.tv_option})
    public void onClick(View view) {
        // image_zoom is registered for clicks but has no case in this switch, so clicks on it
        // reach here and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_option:
                new AlertDialog.Builder(self)
                    .setMessage("确认删除保单照片?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No data is attached; the caller only receives the result code.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    })
                    .show();
                break;
        }
    }
}
