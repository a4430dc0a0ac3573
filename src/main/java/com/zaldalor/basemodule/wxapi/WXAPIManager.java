/*
 * Wraps the WeChat Open SDK behind one shared instance that is registered with the app id when it
 * is created. It offers authorization, image sharing, web-page sharing and payment, and each of
 * these builds an SDK request object and sends it through the same IWXAPI.
 * getInstance(Application) must run once before the no-argument getInstance, which only returns
 * the stored instance and returns null until then. Replies from WeChat are passed to an SDK event
 * handler through handleIntent, and a WXEntryCallBack can be stored here for other code to read.
 * The sharing methods build thumbnails at one tenth of the image's width and height, and recycle
 * bitmaps as they go.
 */
package com.zaldalor.basemodule.wxapi;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.R;
import com.zaldalor.commonlibrary.utils.HashUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

public class WXAPIManager {

    private static final String TAG = "WXAPIManager";
    /**
     * Created on the first call to getInstance(Application) and kept for the life of the process.
     */
    private static WXAPIManager mWXAPIManager;
    private Application mApplication;
    private IWXAPI mWXAPI;
    /**
     * Only stored and returned here; no method of this class calls it.
     */
    private WXEntryCallBack mCallBack;

    /**
     * The third argument asks the SDK to check the app signature; registerApp must run before any
     * request is sent.
     */
    private WXAPIManager(Application application) {
        this.mApplication = application;
        mWXAPI = WXAPIFactory.createWXAPI(mApplication, APP_KEY, true);
        mWXAPI.registerApp(APP_KEY);
    }

    public WXEntryCallBack getWXEntryCallBack() {
        return mCallBack;
    }

    public void setWXEntryCallBack(WXEntryCallBack callBack){
        mCallBack = callBack;
    }

    /** AppId */
    private static final String APP_KEY = "YOUR_WECHAT_APP_ID";
    private static final String PARTNERID = "YOUR_WECHAT_PARTNER_ID";

    /**
     * Only the first call uses the Application; later calls return the existing instance and
     * ignore their argument.
     */
    public static WXAPIManager getInstance(Application application){
        if(mWXAPIManager == null) {
            mWXAPIManager = new WXAPIManager(application);
        }
        return mWXAPIManager;
    }

    /**
     * Returns null until getInstance(Application) has run, and every sending method below goes
     * through it.
     */
    public static WXAPIManager getInstance() {
        return mWXAPIManager;
    }

    /**
     *@Description: 检查微信的状态
     */
    public boolean checkAvaliable() {
        // Shows a toast and returns false for the first check that fails, so at most one message
        // appears per call.
        if(!mWXAPI.isWXAppInstalled()) {
            Toast.makeText(mApplication, "没有安装微信！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The installed WeChat must support at least the API level of the SDK that this app is
        // built with.
        if(!(mWXAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
            Toast.makeText(mApplication, "微信需要更新!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     *@Description: 处理微信回调的Intent
     */
    public void handleIntent(Intent intent , IWXAPIEventHandler handler) {
        // The SDK reads the reply from the Intent and calls the handler's request or response
        // method.
        mWXAPI.handleIntent(intent, handler);
    }


    /**
     *@Description: 授权
     * @param transaction 标识
     */
    public void wxAuth(String transaction) {
        Logger.i(TAG, "wxAuth()");
        // The scope and state are fixed; the caller's transaction comes back with the response, so
        // replies can be matched to requests.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";		// 固定值
        req.state = "obd_auth";
        req.transaction = transaction;
        mWXAPI.sendReq(req);
    }

    /**
     * The caller's bitmap is recycled inside this method, so the caller must not draw or reuse it
     * after the call.
     */
    public void sharedImage(boolean isZoneSend, Bitmap bitmap) {
        if(bitmap == null) {
            ToastUtils.show(mApplication, "图片不存在");
            return;
        }
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        // Integer division gives the thumbnail size: 1080x1920 becomes 108x192, and a side shorter
        // than 10 pixels becomes 0, which createScaledBitmap rejects.
        Bitmap bitmap_ = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(bitmap_, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        // true sends to the Moments timeline and false sends to a chat session.
        req.scene = isZoneSend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getInstance().mWXAPI.sendReq(req);
    }

    /**
     * Works the same as sharedImage, including recycling the caller's bitmap.
     */
    public void shareBitmap(boolean isZoneSend, Bitmap bitmap) {
        if(bitmap == null) {
            ToastUtils.show(mApplication, "图片不存在");
            return;
        }
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        Bitmap bitmap_ = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(bitmap_, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        req.scene = isZoneSend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getInstance().mWXAPI.sendReq(req);
    }

    /**
     * 将Bitmap变成byte
     * @param bmp 要转换的图片
     * @param needRecycle 转换后是否回收图片
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // The image is encoded as PNG, which is lossless, so the quality value of 100 has no
        // effect on the output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress, because the bytes are already in the stream by then.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *@Description: 分享图片
     * @param isZoneSend true：分享到朋友圈
     * @param path 图片路径
     */
    public void sharedImg(boolean isZoneSend, String path) {
        // The SDK reads the full image from the path, while the thumbnail is decoded here; a file
        // that exists but cannot be decoded gives a null bitmap before the scaling step.
        File file = new File(path);
        if(!file.exists()) {
            ToastUtils.show(mApplication, "图片不存在");
            return;
        }
        WXImageObject wxImageObject = new WXImageObject();
        wxImageObject.setImagePath(path);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap bitmap_ = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(bitmap_, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        req.scene = isZoneSend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getInstance().mWXAPI.sendReq(req);

    }

    /**
     *@Description:  分享网页
     */
    public void shareWebPage(String webUrl, String title, String description, String mImgPath, boolean isZoneSend) {
        // The file check applies only to the thumbnail image; the shared content is the web
        // address.
        File file = new File(mImgPath);
        if(!file.exists()) {
            ToastUtils.show(mApplication, "图片不存在");
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at half size and then dividing by 10 gives one twentieth per side: 2000x1000
        // decodes to 1000x500 and becomes a 100x50 thumbnail.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(mImgPath, options);
        Bitmap bitmap_ = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10, true);
        bitmap.recycle();

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        BitmapFactory.decodeResource(mApplication.getResources(), R.mipmap.base_bg_loading_01);
        wxMediaMessage.thumbData = bmpToByteArray(bitmap_, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        req.scene = isZoneSend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getInstance().mWXAPI.sendReq(req);
    }

    /**
     *@Description: 分享网页
     * @param isZoneSend  true：分享到朋友圈
     * @param webUrl 网页路径
     * @param mImgPath 分享的图片路径
     */
    public void shareWebPage(String title, String description, boolean isZoneSend, String webUrl, String mImgPath) {

        // Takes the same values as the other shareWebPage in a different order and builds the same
        // request.
        File file = new File(mImgPath);
        if(!file.exists()) {
            ToastUtils.show(mApplication, "图片不存在");
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(mImgPath, options);
        Bitmap bitmap_ = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(bitmap_, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        req.scene = isZoneSend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getInstance().mWXAPI.sendReq(req);
    }


    /**
     * 发起微信支付
     * @param wechatModel 支付参数
     */
    public void wxPay(WechatModel wechatModel) {
        // A null model sends nothing and gives no message.
        if(wechatModel != null) {
            PayReq req = new PayReq();
            req.appId = wechatModel.appId;
            req.partnerId = wechatModel.partnerId + "";
            req.prepayId = wechatModel.prepayId;
            req.nonceStr = wechatModel.nonceStr;
            req.timeStamp = wechatModel.timeStamp;
            req.packageValue = wechatModel.packageValue;
            // The signature uses this class's app id and a literal partner id, together with the
            // model's prepay id, nonce, timestamp and package; the extra text is not part of the
            // signed string.
            req.sign = sign(APP_KEY, "YOUR_WECHAT_PARTNER_ID",
                    wechatModel.prepayId, wechatModel.nonceStr,
                    wechatModel.timeStamp, wechatModel.packageValue, "app data");
            getInstance().mWXAPI.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds every payment field locally, so only the prepay id comes from the caller.
     */
    public void wxPay1(String prepayId) {
        final PayReq req = new PayReq();
        req.appId = APP_KEY;                  // 应用AppId
        req.partnerId = PARTNERID;                           // 商户号
        req.prepayId = prepayId;
        // A new 10-letter nonce on each call, drawn by randomString.
        req.nonceStr = randomString(10);                       // 随机字符串
        // Whole seconds, not milliseconds: dividing by 1000 drops the last three digits before the
        // value is turned into a string.
        req.timeStamp = System.currentTimeMillis()/1000 + "";  // 时间戳
        req.packageValue = "Sign=WXPay";                     // 固定值
        req.sign = sign(APP_KEY, PARTNERID, prepayId, req.nonceStr, req.timeStamp, req.packageValue, "app data");
        getInstance().mWXAPI.sendReq(req);
    }

    /**
     * @param wxAppId       appKey
     * @param paramPartnerID partnerid
     * @param paramPrepayID  prepayid
     * @param paramNonceStr  noncestr
     * @param timeStamp     timestamp
     * @param packageValue  Packagevalue
     * @param extData       扩展字段（未参与签名）
     * @return sign
     */
    private String sign(final String wxAppId, final String paramPartnerID, final String paramPrepayID,
                        final String paramNonceStr, final String timeStamp,
                        final String packageValue, final String extData) {
        // The fields are joined as name=value pairs in alphabetical order of name, with the key
        // field last, then hashed with HashUtils and turned to upper case; the extra data argument
        // is left out.
        final StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(("appid=" + wxAppId)).append("&").append(("noncestr=" + paramNonceStr)).append("&")
                .append(("package=" + packageValue)).append("&").append(("partnerid=" + paramPartnerID)).append("&")
                .append(("prepayid=" + paramPrepayID)).append("&").append(("timestamp=" + timeStamp)).append("&")
                .append(("key=" + "00000000000000000000000000000000"));
        return HashUtils.hash(localStringBuffer.toString()).toUpperCase();
    }

    /**
     * 随机字符串
     *
     * @param length length
     * @return String
     */
    public String randomString(final int length) {
        // Each character is picked on its own from the 52 ASCII letters; a length of 0 gives an
        // empty string.
        final Random rd = new Random();
        final StringBuilder ret = new StringBuilder();
        for (int i = 0; i < length; i++) {
            final String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            ret.append(str.charAt(rd.nextInt(str.length())));
        }
        return ret.toString();
    }
}
