package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.pinan.net.api.device.ApiSendLocationInfo;
import com.zaldalor.pinan.net.api.device.ApiSendTextToDevice;
import com.zaldalor.pinan.net.api.forum.ApiCaptureMirror;
import com.zaldalor.pinan.net.api.forum.ApiDeleteMirrorAlbum;
import com.zaldalor.pinan.net.api.forum.ApiGetMirrorAlbum;
import com.zaldalor.pinan.net.api.home.ApiGetActive;
import com.zaldalor.pinan.net.api.home.ApiHomeFunction;
import com.zaldalor.pinan.net.api.market.ApiCancelOrder;
import com.zaldalor.pinan.net.api.market.ApiConfirmReceiveGoodOrder;
import com.zaldalor.pinan.net.api.market.ApiOrderDetails;
import com.zaldalor.pinan.net.api.market.ApiPointRule;
import com.zaldalor.pinan.net.api.market.ApiSsqCity;
import com.zaldalor.pinan.net.api.market.ApiWechatOrder;
import com.zaldalor.pinan.net.api.message.ApiNotificationDelete;
import com.zaldalor.pinan.net.api.route.ApiDeleteRoute;
import com.zaldalor.pinan.net.api.route.ApiDeleteRouteRecord;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

// Request methods that run API calls on a background pool and post results back to a handler.
public class HttpRequestController {
	/**
	 * A cached pool starts a new thread whenever none is idle and never queues. The polling loops
	 * in captrueMirror and sendTextToDevice can each hold a thread for many seconds, so concurrent
	 * calls add threads.
	 */
	private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	/**
	 * Every request method calls checkHandler before submitting work, and results are posted
	 * through this handler rather than delivered on the worker thread.
	 */
	private static Handler mHandler = null;

	public static void getPointRule(final Context context,final HttpResponseListener<ApiPointRule.ApiPointRuleResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The token is read inside the worker, so it is the value stored at run time, not
				// at call time. An empty string is passed when no token is saved.
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiPointRule pointRule = new ApiPointRule(context,token);
				final ApiPointRule.ApiPointRuleResponse pointRuleResponse = pointRule.pointRuleResponse();
				// The response is passed as returned, including null, and the listener runs on the
				// handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(pointRuleResponse);
					}
				});
			}
		});
	}

	public static void getDistrict(final Context context,final HttpResponseListener<ApiSsqCity.ApiSsqCityResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiSsqCity pointRule = new ApiSsqCity(context,token);
				final ApiSsqCity.ApiSsqCityResponse pointRuleResponse = pointRule.ssqCityResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(pointRuleResponse);
					}
				});
			}
		});
	}

	public static void getWechatPrepay(final Context context,final String orderNo,final HttpResponseListener<ApiWechatOrder.ApiWechatOrderResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiWechatOrder pointRule = new ApiWechatOrder(context,token,orderNo);
				final ApiWechatOrder.ApiWechatOrderResponse pointRuleResponse = pointRule.wechatOrderResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(pointRuleResponse);
					}
				});
			}
		});
	}

	public static void getOrderDetail(final Context context,final String orderId,final String billNo,final HttpResponseListener<ApiOrderDetails.ApiOrderDetailsResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiOrderDetails apiOrderDetails = new ApiOrderDetails(context,token,orderId,billNo);
				final ApiOrderDetails.ApiOrderDetailsResponse response = apiOrderDetails.orderDetailsResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void cancelOrder(final Context context,final String orderId,final String billNo,final HttpResponseListener<ApiCancelOrder.ApiCancelOrderResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiCancelOrder apiOrderDetails = new ApiCancelOrder(context,token,orderId,billNo);
				final ApiCancelOrder.ApiCancelOrderResponse response = apiOrderDetails.cancelOrderResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void confirmReceiveGood(final Context context,final String orderId,final String billNo,final HttpResponseListener<ApiConfirmReceiveGoodOrder.ApiConfirmReceiveGoodOrderResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiConfirmReceiveGoodOrder apiOrderDetails = new ApiConfirmReceiveGoodOrder(context,token,orderId,billNo);
				final ApiConfirmReceiveGoodOrder.ApiConfirmReceiveGoodOrderResponse response = apiOrderDetails.confirmReceiveGoodOrderResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	/**
	 * ID and bdstarTermID are forwarded unchanged; the response, or null, is posted to the
	 * listener.
	 */
	public static void deleteRoute(final Context context,final long ID,final long bdstarTermID,final HttpResponseListener<ApiDeleteRoute.ApiDeleteRouteResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiDeleteRoute apiDeleteRoute = new ApiDeleteRoute(context,token,ID,bdstarTermID);
				final ApiDeleteRoute.ApiDeleteRouteResponse response = apiDeleteRoute.deleteRouteResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void getDeleteRouteRecord(final Context context,final long bdstarTermID,final HttpResponseListener<ApiDeleteRouteRecord.ApiDeleteRouteRecordResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiDeleteRouteRecord apiDeleteRoute = new ApiDeleteRouteRecord(context,token,bdstarTermID);
				final ApiDeleteRouteRecord.ApiDeleteRouteRecordResponse response = apiDeleteRoute.getDeleteRouteRecord();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	/**
	 * time and pageSize are passed straight to the request object, and the result comes from its
	 * getBbsByTopic call.
	 */
	public static void getMirrorAlbum(final Context context,final int alarmId,final long bdstarTermID,final String time ,final int pageSize,final HttpResponseListener<ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiGetMirrorAlbum acd = new ApiGetMirrorAlbum(context,token,alarmId,bdstarTermID,time,pageSize);
				final ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse response = acd.getBbsByTopic();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}
	public static void deleteMirrorAlbum(final Context context,final long bdstarTermID,final long id,final HttpResponseListener<ApiDeleteMirrorAlbum.ApiDeleteMirrorAlbumResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiDeleteMirrorAlbum acd = new ApiDeleteMirrorAlbum(context,token,bdstarTermID,id);
				final ApiDeleteMirrorAlbum.ApiDeleteMirrorAlbumResponse response = acd.deleteMirrorAlbum();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	/**
	 * 拍照
	 */
	public static void captrueMirror(final Context context,final long terminalId,final HttpResponseListener<ApiCaptureMirror.ApiCaptureMirrorResponse> listener){

		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiCaptureMirror acd = new ApiCaptureMirror(context,token,terminalId);
				// The loop runs only while the destroy flag differs from 1. If the flag is already
				// 1 when this task starts, no request is sent and the listener is never called.
				// The loop only repeats on code 31; every other code returns after one delivery.
				while(Constant.MirrorIndexActivity_ISDESRTOY!=1) {
					final ApiCaptureMirror.ApiCaptureMirrorResponse response = acd.getCaptureMirror();
					if (response != null && response.mirrorPic !=null && response.mirrorPic.list.size() > 0) {
						Log.d("HttpRequestController", "图片地址:::::" + response.mirrorPic.list.get(0));
					}
					// Code 30 means the device cannot be woken. It is delivered once and the task
					// ends without retrying.
					if(response.getRetCode() == 30){//设备无法响应
						Log.d("抓拍接口", "captrueMirror-----设备状态-----无法唤醒 停止唤醒" + response.getRetCode());
						ApiCaptureMirror.ApiCaptureMirrorResponse finalResponse1 = response;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// context is a captured final parameter and cannot change, so this
								// only suppresses delivery when the caller passed a null context.
								if (context != null) {
									listener.onResult(finalResponse1);
								}
							}
						});
						return;
					}else if(response.getRetCode() == 31){
						Log.d("抓拍接口", "captrueMirror-----设备状态-----唤醒中 继续唤醒" + response.getRetCode());
						ApiCaptureMirror.ApiCaptureMirrorResponse finalResponse1 = response;
						// On code 31 the interim response is posted each round, so the listener
						// can be called several times before the final result. Listeners must
						// treat 31 as "still waking", not as an end state.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse1);
								}
							}
						});
						// An interrupt is only logged here. The loop still goes on to the next
						// request, so interrupting this pool thread does not stop the polling.
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}else if(response.getRetCode() == 0){//正常

						Log.d("抓拍接口", "captrueMirror-----设备状态-----抓拍成功" + response.getRetCode());
						final ApiCaptureMirror.ApiCaptureMirrorResponse finalResponse = response;
						if (finalResponse.mirrorPic != null && finalResponse.mirrorPic.list != null && finalResponse.mirrorPic.list.size() > 0) {
							// Poll until the uploaded picture can be loaded, giving up after 20 tries
							int i;
							// A returned picture URL may not be reachable at once, so it is
							// checked up to 20 times with 1500 ms between failed checks. The wait
							// also follows the last failed check, so a picture that never appears
							// holds this thread for about 20 × 1.5 s = 30 s, plus connection time.
							for (i = 0; i != 20; i++) {
								Log.d("抓拍接口", "-----抓拍图片-----图片获取次数" + i + "---设备状态:" + response.getRetCode());
								String img = finalResponse.mirrorPic.list.get(0);
								if (checkURL(img)) {
									Log.d("抓拍接口", "-----抓拍图片--- 图片可以被加载了");
									break;
								} else {
									try {
										Thread.sleep(1500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									continue;
								}
							}
							// The counter reaches 20 only when no check succeeded, because a
							// successful check leaves the loop through break with i below 20.
							if (i == 20) {
								// A success code whose picture could not be loaded is turned into
								// -10 before delivery. An empty or missing picture list gets the
								// same code below, so the listener sees one failure code for both
								// cases.
								finalResponse.setRetCode(-10);
								finalResponse.setRetInfo("图片上传失败");
								Log.d("抓拍接口", "-----抓拍图片-----图片获取失败" + response.getRetCode());
							}
						}else{
							Log.d("抓拍接口", "else "+"图片上传失败");
							finalResponse.setRetCode(-10);
							finalResponse.setRetInfo("图片上传失败");
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse);
								}
							}
						});
					}else{
						Log.d("抓拍接口", "captrueMirror-----设备状态-----其他异常" + response.getRetCode());
						final ApiCaptureMirror.ApiCaptureMirrorResponse finalResponse = response;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse);
								}
							}
						});
					}

					// Reached after code 0 or any code other than 30 and 31. Each of these is
					// delivered once and ends the task.
					return;
				}
				// Logged only when the loop stopped because the destroy flag became 1, either
				// before the first request or between wake-up retries.
				Log.d("抓拍接口", "获取抓拍页面销毁" + Constant.MirrorIndexActivity_ISDESRTOY);
			}
		});

	}

	/**
	 * Sends a request to the given URL and reports only whether the response code is exactly 200.
	 * Any other code, a malformed URL or an I/O error all yield false, so callers cannot tell a
	 * missing picture from a network failure.
	 */
	public static boolean checkURL(String pPath) {
		// 定义请求结果
		boolean reqResult = false;
		try {
			// 获取连接
			HttpURLConnection conn = (HttpURLConnection) new URL(pPath).openConnection();
			// 取得response的返回码
			int resCode = conn.getResponseCode();
			Log.d("zsh","code:"+resCode);
			Log.d("zsh","conn.getContentLength():"+conn.getContentLength());
			if (resCode == 200) {
				reqResult = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return reqResult;
	}


	public static void sendLocationToDevice(final Context context,
			final long terminalId,final double lat ,final double lon,final HttpResponseListener<ApiSendLocationInfo.ApiSendLocationInfoResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiSendLocationInfo acd = new ApiSendLocationInfo(context,token,terminalId,lat,lon);
				final ApiSendLocationInfo.ApiSendLocationInfoResponse response = acd.sendLocationInfoResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void sendTextToDevice(final Context context,
									final long terminalId,final String text,final HttpResponseListener<ApiSendTextToDevice.ApiSendTextToDeviceResponse> listener){

		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiSendTextToDevice acd = new ApiSendTextToDevice(context,token,terminalId,text);
				// Same wake-up protocol as captrueMirror: 30 stops, 31 posts an interim result and
				// retries after 2 s, anything else is delivered once. If the flag is already 1,
				// nothing is sent and no result is posted.
				while(Constant.MirrorIndexActivity_ISDESRTOY!=1) {
					final ApiSendTextToDevice.ApiSendTextToDeviceResponse response = acd.sendTextToDeviceResponse();
					if(response.getRetCode() == 30){//设备无法响应
						Log.d("发送消息", "发送消息-----设备状态-----无法唤醒 停止唤醒" + response.getRetCode());
						ApiSendTextToDevice.ApiSendTextToDeviceResponse finalResponse1 = response;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse1);
								}
							}
						});
						return;
					}else if(response.getRetCode() == 31){
						Log.d("发送消息", "发送消息-----设备状态-----唤醒中 继续唤醒" + response.getRetCode());
						ApiSendTextToDevice.ApiSendTextToDeviceResponse finalResponse1 = response;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse1);
								}
							}
						});
						// As in captrueMirror, an interrupt is only logged and the retry still
						// happens.
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}else if(response.getRetCode() == 0){//正常
						ApiSendTextToDevice.ApiSendTextToDeviceResponse finalResponse = response;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse);
								}
							}
						});
					}else{
						ApiSendTextToDevice.ApiSendTextToDeviceResponse finalResponse = response;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(finalResponse);
								}
							}
						});
					}
					return;
				}
				// Logged only when the destroy flag ended the loop.
				Log.d("发送消息", "发送消息" + Constant.MirrorIndexActivity_ISDESRTOY);
			}
		});
	}
	public static void deleteNotification(final Context context,final int id,final HttpResponseListener<ApiNotificationDelete.ApiNotificationDeleteResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiNotificationDelete apiNotificationDelete = new ApiNotificationDelete(context,token,id);
				final ApiNotificationDelete.ApiNotificationDeleteResponse response = apiNotificationDelete.deleteNotification();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void getHomeFunction(final Context context,final HttpResponseListener<ApiHomeFunction.ApiHomeFunctionResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiHomeFunction apiNotificationDelete = new ApiHomeFunction(context,token);
				final ApiHomeFunction.ApiHomeFunctionResponse response = apiNotificationDelete.getHomeFunction();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void getHomeActive(final Context context,final HttpResponseListener<ApiGetActive.ApiHomeFunctionResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiGetActive apiGetActive = new ApiGetActive(context,token);
				final ApiGetActive.ApiHomeFunctionResponse response = apiGetActive.getActive();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}
}
