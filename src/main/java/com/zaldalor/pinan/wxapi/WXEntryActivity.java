/*
 * Receives WeChat SDK callbacks for login authorization and message sharing, shows a toast for the
 * outcome, and routes to another screen by the request's transaction value. onCreate and
 * onNewIntent both hand the incoming intent to the shared WXAPIManager with this activity as the
 * event handler, and results come back through onReq or onResp. onResp sorts by response type:
 * authorization results go to handleResponse or handleFailResponse, and share results go to
 * handleSendMessageResult. The activity is finished at the end of every onResp call. Transaction
 * values 1, 2 and 3 map to the login, bind-WeChat and profile routes.
 */
package com.zaldalor.pinan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.pinan.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信交互接口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Singleton from WXAPIManager, set in onCreate before handleIntent runs;
	 * handleSendMessageResult also reads its share callback.
	 */
	private WXAPIManager wxApiManager;
	private int requestFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApiManager = WXAPIManager.getInstance();
		handleIntent(getIntent());
		Logger.d("WXEntryActivity:onCreate");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent calls return this one rather
		// than the intent that first created the activity.
		setIntent(intent);
		handleIntent(intent);
		Logger.d("WXEntryActivity:onNewIntent");

	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("WXEntryActivity:onResp");
		if (resp instanceof SendAuth.Resp) {
			
			// Only authorization results reach this switch. ERR_OK routes on with the code.
			// Denied, cancelled and any other error code show a toast and reopen the originating
			// screen without a code.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.showToast(this, R.string.base_wx_req_denied);
				handleFailResponse(resp);
				break;
			
			case BaseResp.ErrCode.ERR_OK:
				handleResponse(resp);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showToast(this, R.string.base_wx_req_canceled);
				handleFailResponse(resp);
				break;
			default:
				ToastUtils.showToast(this, R.string.base_wx_req_failed);
				handleFailResponse(resp);
				break;
			}
		}else if(resp instanceof SendMessageToWX.Resp ){//分享回调
			handleSendMessageResult(resp);
			Logger.d("WXEntryActivity:resp instanceof SendMessageToWX.Resp:sendMessageToWX");
		}
		// Runs after either branch and for any other response type, so the activity is finished
		// after every response.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.d("WXEntryActivity:onReq");
		// Requests sent from WeChat to the app are not handled here; the activity just closes.
		finish();
	}

	/**
	 * 接受 Intent
	 */
	private void handleIntent(Intent intent) {
		Logger.d("WXEntryActivity:handleIntent");
		// The manager gets this activity as the IWXAPIEventHandler, so results come back through
		// onReq and onResp.
		wxApiManager.handleIntent(intent, this);
	}

	/**
	 * 处理微信请求成功的响应
	 * 
	 * @param resp
	 */
	private void handleResponse(BaseResp resp) {
		Logger.d("WXEntryActivity:handleResponse");
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp wxResp = (SendAuth.Resp) resp;
			// code标识
			String code = wxResp.code;
			// The transaction string set when the request was sent must parse as an int. For
			// example, "2" opens the bind page with the code as an extra, and any value outside 1
			// to 3 opens nothing.
			int transaction = Integer.valueOf(wxResp.transaction);
			switch (transaction) {
				case 1:
					// navigation() is given no context here, so the new-task flag lets the start
					// succeed outside an activity context. The target reads the authorization code
					// under the key "code".
					ARouter.getInstance().build("/login/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("code",code).navigation();
					break;
				case 2:
					Logger.d("WXEntryActivity:handleResponse \u7ed1\u5b9a\u5fae\u4fe1");
					ARouter.getInstance().build("/main/BindWechatActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("code", code).navigation();
					break;
				case 3:
					ARouter.getInstance().build("/main/MineInfoActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("code",code).navigation();
					break;
			}
		}else if(resp instanceof SendMessageToWX.Resp){
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				ToastUtils.showToast(this, "\u64cd\u4f5c\u6210\u529f");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showToast(this, "\u53d6\u6d88\u64cd\u4f5c");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.showToast(this, "\u62d2\u7edd\u5206\u4eab");
				break;

			default:
				break;
			}
			finish();
		}
	}

	/**
	 * 授权失败
	 *
	 * @param resp
	 */
	private void handleFailResponse(BaseResp resp) {
		Logger.d("WXEntryActivity:handleFailResponse");
		if (resp instanceof SendMessageToWX.Resp) {
			finish();
		} else if(resp instanceof SendAuth.Resp) {
			// Uses the same transaction mapping as handleResponse but passes no code extra, so the
			// target screen opens without authorization data.
			int transaction = Integer.valueOf(((SendAuth.Resp)resp).transaction);
			switch (transaction) {
				case 1:
					ARouter.getInstance().build("/login/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
					break;
				case 2:
					Logger.d("WXEntryActivity:handleFailResponse \u7ed1\u5b9a\u5fae\u4fe1");
					ARouter.getInstance().build("/main/BindWechatActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
					break;
				case 3:
					ARouter.getInstance().build("/main/MineInfoActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
					break;
			}
		}
	}


	private void handleSendMessageResult(BaseResp resp) {
		Logger.d("WXEntryActivity:sendMessageToWX");
		Logger.d("WXEntryActivity:sendMessageToWX:resp.errCode:"+resp.errCode);
		// ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED each call the manager's callback if one is
		// registered, then show a toast and finish. Any other code does nothing here, and onResp
		// still finishes afterwards.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Logger.d("WXEntryActivity:sendMessageToWX:\u5206\u4eab\u6210\u529f");
				if(wxApiManager.getWXEntryCallBack() != null){
					wxApiManager.getWXEntryCallBack().onSendAuthSuccess();
				}
				ToastUtils.showToast(this, "\u5206\u4eab\u6210\u529f");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if(wxApiManager.getWXEntryCallBack() != null){
					wxApiManager.getWXEntryCallBack().onSendAuthCancel();
				}
				ToastUtils.showToast(this, "\u53d6\u6d88\u64cd\u4f5c");
				int flagInt = 0;
				SendMessageToWX.Resp wxResp = (SendMessageToWX.Resp) resp;
				String flag = wxResp.transaction;
				// An empty transaction leaves flagInt at 0, which reaches the default branch and
				// only finishes. A transaction of "3" would open the profile route instead.
				if(!TextUtils.isEmpty(flag)){
					flagInt = Integer.valueOf(flag);
				}
				Log.d("WXEntryActivity","flagInt:"+flagInt);
				Logger.d("WXEntryActivity:sendMessageToWX:ERR_USER_CANCEL flagInt:"+flagInt);
				switch(flagInt){
					case 1:
						ARouter.getInstance().build("/login/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
						break;
					case 2:
						Logger.d("WXEntryActivity:sendMessageToWX \u7ed1\u5b9a\u5fae\u4fe1");
						ARouter.getInstance().build("/main/BindWechatActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
						break;
					case 3:
						ARouter.getInstance().build("/main/MineInfoActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
						break;
					// Values 5 to 7 only write a log line and open no screen.
					case 5:
						Logger.d("WXEntryActivity:\u8bdd\u9898\u5206\u4eab\u5931\u8d25\u56de\u8c03");
						break;
					case 6:
						Logger.d("WXEntryActivity:\u9605\u8bfb\u5206\u4eab\u5931\u8d25\u56de\u8c03");
						break;
					case 7:
						Logger.d("WXEntryActivity:\u8fdd\u7ae0\u5206\u4eab\u5931\u8d25\u56de\u8c03");
						break;
					default:
						finish();
						break;
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if(wxApiManager.getWXEntryCallBack() != null){
					wxApiManager.getWXEntryCallBack().onSendAuthFail();
				}
				ToastUtils.showToast(this, "\u62d2\u7edd\u5206\u4eab");
				finish();
				break;
			default:
				break;
			}
	}


}
