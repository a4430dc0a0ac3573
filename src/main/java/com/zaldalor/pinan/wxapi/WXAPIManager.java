/*
 * Wraps the WeChat SDK in a lazily created singleton. The first getInstance(Application) call
 * creates and registers the SDK handle, which later calls use for availability checks, login
 * requests, intent dispatch and shares. Share methods first check that the image file exists. They
 * then build a media message with a thumbnail at one tenth of each side and send it to a chat or
 * the timeline. getInstance() without arguments only returns the instance made earlier, so the
 * Application overload must run first.
 */
package com.zaldalor.pinan.wxapi;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.zaldalor.pinan.model.bbs.BBsDetails;
import com.zaldalor.pinan.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class WXAPIManager {
    private static final String TAG = "WXAPIManager";

    private static final String APP_KEY ="YOUR_WECHAT_APP_ID";
    /**
     * Set only by the first getInstance(Application) call, with no synchronization.
     */
    private static WXAPIManager mWXAPIManager;
    private Application mApplication;
    /**
     * The SDK handle is static and is created in the constructor; the share methods reach it
     * through getInstance().
     */
    private static IWXAPI mWXAPI;

    private WXAPIManager(Application application) {
        mApplication = application;
        mWXAPI = WXAPIFactory.createWXAPI(application, APP_KEY, true);
        mWXAPI.registerApp(APP_KEY);
    }

    public static WXAPIManager getInstance(Application application) {
        // Later calls ignore their argument and return the first instance.
        if (mWXAPIManager == null) {
            mWXAPIManager = new WXAPIManager(application);
        }
        return mWXAPIManager;
    }

    /**
     * Returns null until getInstance(Application) has been called.
     */
    public static WXAPIManager getInstance() {
        return mWXAPIManager;
    }

    /**
     * Returns true only when the app is installed and supports the SDK API; otherwise it shows a
     * short toast naming the problem and returns false.
     */
    public boolean checkAvaliable(){
        boolean isAvailable;
        if(!mWXAPI.isWXAppInstalled()){
            isAvailable = false;
            Toast.makeText(mApplication, "没有安装微信！", Toast.LENGTH_SHORT).show();
        } else if(!mWXAPI.isWXAppSupportAPI()){
            isAvailable = false;
            Toast.makeText(mApplication, "微信需要更新!", Toast.LENGTH_SHORT).show();
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler wxapiEventHandler){
        // The SDK decodes the intent and calls back the given handler with the request or response
        // it carries.
        mWXAPI.handleIntent(intent, wxapiEventHandler);
    }

    /**
     * 微信验证
     * @param transaction 请求的事务标识
     */
    public void wxAuth(String transaction) {
        Log.i(TAG, "wxAuth()");
        // Asks for the user-info scope; the caller's transaction tag comes back with the response,
        // so the result can be matched to this request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "obd_auth";
        req.transaction = transaction;
        mWXAPI.sendReq(req);
    }

    /**
     * 分享图片到微信
     * @param isFrind  是否分享朋友圈
     * @param imgPath  图片存储路径
     */
    public void sharedImg(boolean isFrind, String imgPath) {
        final File file = new File(imgPath);
        // A missing file stops the share with a toast before any bitmap is decoded.
        if(!file.exists()){
            Utils.toast(mApplication, "图片不存在");
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgPath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        // Each side is cut to a tenth, so a 1080x1920 image gives a 108x192 thumbnail; the full
        // bitmap is then recycled because the image itself is sent by path.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth()/10, bmp.getHeight()/10, true);
        bmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Uses the timeline when isFrind is true, otherwise a one-to-one chat session.
        req.scene = isFrind ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXAPIManager.getInstance().mWXAPI.sendReq(req);
    }

    /**
     * 分享网页链接到微信
     * @param isFrind  是否分享朋友圈
     * @param shareUrl 需要分享链接地址
     * @param imgPath  分享的图片地址
     */
    public void shareWebPage(BBsDetails data ,boolean isFrind, String shareUrl, String imgPath) {
        final File file = new File(imgPath);
        if(!file.exists()){
            Utils.toast(mApplication, "图片不存在");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Title and description are filled in only when the post carries violation data; otherwise
        // the message has neither.
        if (data != null && data.illegal != null) { // 处理标题和描述文本
            // Type 1 with positive points gets the reward headline; every other case gets the
            // plain report headline.
            if (data.illegal.rewardType == 1 && data.illegal.points > 0) {
                msg.title = "举报成功，" + data.nickName + "获得了" + data.illegal.points + "元举报奖励，违章人将被罚款100元";
            } else {
                msg.title = data.nickName + "刚刚举报了一个违章行车";
            }
            msg.description = "#" + data.topic + "#" + data.content;
        }
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth()/10, bmp.getHeight()/10, true);
        bmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With data, the tag is "webpage;" plus the post id; without data, it is "webpage"
        // followed by a timestamp.
        req.transaction = data != null ? "webpage;" + data.id : buildTransaction("webpage");
        req.message = msg;
        req.scene = isFrind ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXAPIManager.getInstance().mWXAPI.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" becomes "img" followed by
        // the millisecond count; a null type yields just the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
