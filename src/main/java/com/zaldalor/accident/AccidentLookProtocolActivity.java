/*
 * Shows an image passed through the launch extras in a zoomable view, under a title also taken
 * from the extras, and saves that image through the presenter when the download view is clicked.
 * initData rewrites the URL before loading it, and saving uses the same rewritten URL.
 */
package com.zaldalor.accident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.accident.contract.AccidentLookProtocolContract;
import com.zaldalor.accident.presenter.SignatureSavePresenter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看协议图片
 */

public class AccidentLookProtocolActivity extends BaseMvpActivity
        implements AccidentLookProtocolContract.AccidentLookProtocolView {
    @BindView(R2.id.image_zoom)
    PhotoView image;
    @BindView(R2.id.tv_title)
    TextView title;
    private String imageUrl;

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, which is why it
        // happens here, before the layout id is handed back.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.accid_activity_look_protocol;
    }

    protected SignatureSavePresenter createPresenter() {
        return new SignatureSavePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext is set here and is used later by Glide, the toast and the save call.
        mContext = this;
    }

    @Override
    protected void initData() {
        // imageUrl keeps the rewritten value, so saveImage later works with what is displayed.
        imageUrl = getIntent().getStringExtra("imageurl");
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        if (!TextUtils.isEmpty(imageUrl)) {
            // A relative path gets the fixed image host prepended; for example, "a/large/b.jpg"
            // becomes the host plus "a/large/b.jpg", and the next step turns that into the host
            // plus "a/origin/b.jpg".
            if (!imageUrl.startsWith("http")) {
                imageUrl = "http://images.example/" + imageUrl;
            }
            // replace swaps every "/large" in the URL for "/origin".
            if (imageUrl.contains("/large")) {
                imageUrl = imageUrl.replace("/large", "/origin");
            }
        }

        // The load runs whether or not the extra was present; the placeholder resource is shown
        // until an image arrives.
        Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.ic_default_global_square).into(image);
    }

    /**
     * Passes the rewritten imageUrl, which is null if no extra was given.
     */
    @OnClick(R2.id.download_image)
    public void saveImage() {
        ((SignatureSavePresenter) getPresenter()).saveSignature(mContext, imageUrl);
    }

    @OnClick(R2.id.iv_back)
    public void onClickBack() {
        // Closes the screen without any further cleanup here.
        super.finish();
    }

    @Override
    public void showSaveResult(String msg) {
        // Shows the message the presenter reports for the save as a toast.
        ToastUtils.showToast(mContext, msg);
    }
}
