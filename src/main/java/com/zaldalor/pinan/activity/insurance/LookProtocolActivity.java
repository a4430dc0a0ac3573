/*
 * Displays an agreement image, given by the imageurl extra, in a zoomable PhotoView and lets the
 * user save it. onCreate rewrites the URL and loads it with memory and disc caching turned off.
 * saveImage shows a wait dialog, sends the same URL to the server download call, and reports the
 * saved location or the error.
 */
package com.zaldalor.pinan.activity.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import uk.co.senab.photoview.PhotoView;

public class LookProtocolActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView title;
    private final String TAG = "LookProtocolActivity";// Activitytag
    private LookProtocolActivity context = this;
    @BindView(R.id.image_zoom)
    public PhotoView image;
    @BindView(R.id.download_image)
    public ImageView download_image;
    private String url;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_look_protocol);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("imageurl");
        mImageLoader = ImageLoader.getInstance();
        // With both caches off, the image is fetched again each time the screen opens.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .build();
        title.setText("交通事故快速处理协议书");
        if(!TextUtils.isEmpty(url)){
            url = url.replace("/large","/origin");
            url = "http://images.example/"+url;
        }
        mImageLoader.displayImage(url, image,mOptions);
    }
    @OnClick(R.id.download_image)
    public void saveImage() {
        showCustomNoticeDialog("正在保存,请稍等...");
        HttpRequestController.downloadProtocol(context, url, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                // The wait dialog is closed before the result is checked, so it goes away on both
                // success and failure.
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    // On success, the response content is shown as the save location.
                    Toast.makeText(context, "保存位置:"+response.getContent(), Toast.LENGTH_LONG).show();
                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }
    /**
     * Overridden only so the back icon can be bound to it; it adds nothing to the base finish.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
