/*
 * Shows a protocol image full screen with zoom and lets the user save it. onCreate binds the
 * views, takes the image URL and title from the Intent, rewrites the URL, and loads it with Glide
 * into the PhotoView. The save button shows a waiting dialog and asks HttpRequestController to
 * download that same URL. On success it shows the saved location; on failure it shows the server
 * message.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

public class LookProtocolActivity extends BaseActivity {
    private final String TAG = LookProtocolActivity.class.getSimpleName();

    private LookProtocolActivity mContext = this;

    private String url;
    /**
     * Overwritten in onCreate by the "title" extra.
     */
    private String mTitle = "交通事故快速处理协议书";

    /**
     * 图片
     */
    @BindView(R.id.image_zoom)
    public PhotoView image;
    /**
     * 保存图片按钮
     */
    @BindView(R.id.download_image)
    public ImageView download_image;
    @BindView(R.id.tv_title)
    public TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the content view is set, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_look_protocol);
        // Binding needs the content view in place, so it follows setContentView.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("imageurl");
        mTitle = getIntent().getStringExtra("title");
        title.setText(mTitle);

        if (!TextUtils.isEmpty(url)) {
            // A path without an http prefix gets the fixed host in front; for example
            // "a/large/b.jpg" becomes host + "a/origin/b.jpg" after the next line. A null or empty
            // URL skips both steps and reaches Glide unchanged.
            if (!url.startsWith("http")) {
                url = "http://static.example/" + url;
            }
            url = url.replace("/large", "/origin");
        }
        Glide.with(mContext).load(url).into(image);
    }

    @OnClick(R.id.download_image)
    public void saveImage() {
        // The callback dismisses this dialog on both outcomes.
        showCustomNoticeDialog("正在保存,请稍等...");
        HttpRequestController.downloadProtocol(mContext, url, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse httpResponse) {
                dismissCustomNoticeDialog();
                if (httpResponse.getRetCode() == 0) {
                    // On success, the response content is shown as the save location.
                    Toast.makeText(mContext, "保存位置:" + httpResponse.getContent(), Toast.LENGTH_LONG).show();
                }else {
                    Utils.toast(mContext, httpResponse.getRetInfo() + "");
                }
            }
        });
    }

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
