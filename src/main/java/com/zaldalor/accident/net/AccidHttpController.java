/*
 * Runs file uploads off the calling thread and hands the combined result back through one shared
 * Handler. Each uploadFile overload first calls checkHandler, then queues a task on the static
 * cached pool. The task reads the token stored under "pref_token" and uploads the paths one at a
 * time through ApiUploadImage or ApiUploadImg. It stops at the first non-zero return code and
 * posts the last response, with every item gathered so far, to the listener.
 */
package com.zaldalor.accident.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.accident.bean.ImgUploadResult;
import com.zaldalor.accident.net.api.ApiUploadImage;
import com.zaldalor.accident.net.api.ApiUploadImg;
import com.zaldalor.basemodule.BaseApplication;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.commonlibrary.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * HTTP请求管理控制器
 */
public class AccidHttpController {
	/**
	 * 调试TAG
	 */
	private static final String TAG = "HttpRequestController";

	/**
	 * Created once and then kept. It posts to the Looper of whichever thread first called
	 * checkHandler, or to the main Looper if that thread had none.
	 */
	private static Handler mHandler = null;

	/**
	 * 线程调度池--使用缓存线程池
	 */
	private final static ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();

	private AccidHttpController() {
	}

	/**
	 * 检测hadler是否被初始化
	 */
	private static void checkHandler() {
		// new Handler() throws on a thread without a Looper, so the catch falls back to the main
		// Looper and callbacks still have a thread to run on.
		try {
			if (null == mHandler) {
				mHandler = new Handler();
			}
		} catch (Exception e) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		// Runs on every call, so HttpUtils always holds the same Handler that the listeners are
		// posted through.
		HttpUtils.getInstance().setHandler(mHandler);
	}

	public static void uploadFile(final Context context, final String[] filePath, final int timeout,
			final HttpResponseListener<ApiUploadImage.ApiUploadImageResponse> listener) {
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferencesUtil.getString(
						context, "pref_token", "");

				List<ImageResultBean> taglist = new ArrayList<>();
				taglist.clear();
				ApiUploadImage.ApiUploadImageResponse responseResult = null;
				ApiUploadImage apiUploadImage = null;
				// 逐个上传文件，遇到失败即停止
				for (int i = 0; i < filePath.length; i++) {
					// Each path is sent as its own request with maxCount 0. With two paths where
					// the second fails, the first one's items are kept, the loop breaks, and the
					// failing response is returned carrying those items.
					apiUploadImage = new ApiUploadImage(context,token, new String[]{filePath[i]}, timeout, 0);
					responseResult = apiUploadImage.uploadImg();
					if(responseResult.getRetCode()==0){
						for(ImageResultBean list : responseResult.list){
							taglist.add(list);
						}
					}else {
						break;
					}
				}
				// With an empty path array no request runs, responseResult stays null, and the
				// listener receives null.
				if (responseResult != null) {
					responseResult.list= taglist;
				}
				final ApiUploadImage.ApiUploadImageResponse responseResult2 = responseResult;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(responseResult2);
					}
				});
			}
		});
	}

	/**
	 * Same flow through ApiUploadImg, but it uses BaseApplication.mContext instead of a caller
	 * Context and passes type on to pick the endpoint.
	 */
	public static void uploadFile(final String[] filePath, final int timeout,final int type,
			final HttpResponseListener<ApiUploadImg.ApiUploadImgResponse> listener) {
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferencesUtil.getString(BaseApplication.mContext, "pref_token", "");
				// Only whether a token is stored reaches the log, never the token itself.
				Log.d(TAG,"用户token:"+(TextUtils.isEmpty(token) ? "" : "******"));
				List<ImgUploadResult> taglist = new ArrayList<>();
				taglist.clear();
				ApiUploadImg.ApiUploadImgResponse responseResult = null;
				ApiUploadImg apiUploadImg = null;
				Log.d("devlog", "上传图片的集合filePath:"+filePath.toString());
				for (int i = 0; i < filePath.length; i++) {
					Log.d("devlog", "上传图片的集合filePath"+filePath[i].toString());
				}
				// 逐个上传文件，遇到失败即停止
				for (int i = 0; i < filePath.length; i++) {
					apiUploadImg = new ApiUploadImg(BaseApplication.mContext,token, new String[]{filePath[i]},timeout, 0,type);
					responseResult = apiUploadImg.uploadImg();
					if(responseResult.getRetCode()==0){
						for(ImgUploadResult list : responseResult.list){
							taglist.add(list);
						}
					}else {
						break;
					}
				}
				if (responseResult != null) {
					responseResult.list= taglist;
				}
				 final ApiUploadImg.ApiUploadImgResponse responseResult2 = responseResult;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(responseResult2);
					}
				});
			}
		});
	}

}
