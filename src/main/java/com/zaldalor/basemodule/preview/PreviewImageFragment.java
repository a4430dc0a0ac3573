/*
 * Shows one zoomable image from the "url" argument and lets the user save it. initView loads the
 * image with Glide into the PhotoView, opens a confirmation dialog on long press, and finishes the
 * host activity on a tap on the photo. Confirming the dialog runs saveImage, which downloads the
 * image through ImageManager under a file name taken from the url and reports the outcome as a
 * toast.
 */
package com.zaldalor.basemodule.preview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.R2;
import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.callback.StatusListener;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageFragment extends BaseMvpFragment {
    @BindView(R2.id.image_zoom)
    PhotoView mIvZoomImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.base_img_preview_item;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        // Shows the placeholder while loading, and first shows a copy at a tenth of the full size;
        // dontAnimate skips the transition animation.
        Glide.with(this)
                .load(url)
                .dontAnimate()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_default_global_square)
                .into(mIvZoomImage);

        mIvZoomImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // may still see it.
                return false;
            }
        });

        mIvZoomImage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo closes the whole preview screen, not just this page.
                getActivity().finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The dialog can't be dismissed by back or by an outside touch; only its confirm and cancel
     * buttons close it, and confirm closes it before saving starts.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("确定保存图片?");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveImage();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void saveImage() {

        String url = getArguments().getString("url");
        Logger.i("nanTag", url);
        String name = "";
        // The name is the part after the last slash, so "a/b/c.jpg" gives "c.jpg"; an empty url,
        // or one with no slash, keeps the name empty.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/")) {
                name = url.substring(url.lastIndexOf("/") + 1, url.length());

            }
        }
        // On success the toast shows the path passed to onStatus; on failure it shows the error
        // message.
        ImageManager.Companion.getInstance().downloadImage(getActivity(), url, name, new StatusListener() {
            @Override
            public void onError(@NonNull String msg) {
                showToast(msg);

            }

            @Override
            public void onStatus(@NonNull String path) {
                showToast("保存位置:" + path);
            }
        });
    }
}
