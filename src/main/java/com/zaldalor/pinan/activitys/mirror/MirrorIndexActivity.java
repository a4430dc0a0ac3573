/*
 * Shows the latest picture from the bound rear-view mirror device and lets the user trigger a
 * remote capture or send it a text message. The activity is the view side of
 * MirrorControllPresenterImpl: initData reads the car from ApiCarDb and asks the presenter for the
 * recent picture. The capture and send buttons both request the device status first, and the
 * presenter answers through the onMirrorStatusAt... callbacks. The mIsSend flag, set before that
 * request, decides whether an online or dormant status sends mMsgContent or takes a picture.
 * Connection progress goes through a DeviceConnectDialog that is built once and then reused.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorControlContract;
import com.zaldalor.pinan.activitys.mirror.presenter.MirrorControllPresenterImpl;
import com.zaldalor.pinan.bean.mirror.CaptureMirror;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.dialog.DeviceConnectDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

import java.util.Date;

/**
 * 后视镜远程操作页面
 */
@Route(path = "/main/MirrorIndexActivity",name = "抓拍页面")
public class MirrorIndexActivity extends BaseActivity implements	MirrorControlContract.IMirrorControlView,DeviceConnectDialog.onMirrorConnectClickListener {

	@BindView(R.id.root)
	LinearLayout mRoot;
	@BindView(R.id.tv_title)
	public TextView mTitle;
	@BindView(R.id.iv_mirror_get_picture_show)
	public ImageView mIvMirrorPic;
	@BindView(R.id.rl_mirror_center)
	public RelativeLayout mRlCenter;
	@BindView(R.id.tv_mirror_time_text)
	public TextView mTvTime;
	@BindView(R.id.tv_mirror_location_text)
	public TextView mTvLocation;
	@BindView(R.id.sk_mirror_loading)
	public SpinKitView spinKitView;
	@BindView(R.id.tv_mirror_loading_text)
	public TextView mMirrorLoadingText;// spinKit加载提示文字
	@BindView(R.id.iv_mirror_capture_picture)
	ImageView mCapturePicture; // 手动抓拍
	@BindView(R.id.et_message_content)
	EditText mEtMirrorContent; // 发送消息框
	@BindView(R.id.tv_send_message)
	TextView mTvSendMessage; // 发送消息按钮

	/**
	 * Stays null until initData finds a car with a non-zero deviceCode; deviceStatus treats a null
	 * presenter the same as an unbound device.
	 */
	private MirrorControllPresenterImpl mPresenter;
	private MirrorIndexActivity mContext = this;
	public static int RESULT_CODE = 101;
	private DeviceConnectDialog mConnectDialog;
	private boolean isLoading = false;
	private boolean isAwaken = false;
	private Car mCar;
	private int flag = 0;
	private LayoutInflater mInflater;
	private AlertDialog mBaseDialog;
	private Dialog mDialog;
	private String mMsgContent;
	private boolean mIsSend = false;// 判断是发送消息还是拍照
	/**
	 * Set by enterAlbum and cleared on the next onResume, so only the first resume after opening
	 * the album skips the reload.
	 */
	private boolean mIsEnterAlbum = false;// 是否刚从这里进入了相册
	private static final String TAG ="后视镜远程操作";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_mirror_index);
		ButterKnife.bind(this);
		isLoading = getIntent().getBooleanExtra("isLoading", false);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the screen as active; onDestroy sets the same flag to 1.
		Constant.MirrorIndexActivity_ISDESRTOY=0;
		// 从相册返回时不重新加载最近图片
		if (!mIsEnterAlbum) {
			// onResume also follows onCreate on first launch, so the recent picture is requested
			// both there and here.
			initData();
		}
		// Reset on every resume, so later returns from other screens reload the picture again.
		mIsEnterAlbum = false;
	}

	private void initView() {
		mTitle.setText("后视镜远程操控");
		mTvLocation.setText(getString(R.string.mirror_location,""));
		mTvTime.setText(getString(R.string.mirror_time,""));
		// Picks the spinner animation by its position in the Style enum.
		Style style = Style.values()[9];
		Sprite drawable = SpriteFactory.create(style);
		spinKitView.setIndeterminateDrawable(drawable);
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Re-reads the car on every call so a newly bound device is picked up. With no car or
	 * deviceCode 0 it returns before creating the presenter, which leaves the placeholders from
	 * initView in place.
	 */
	private void initData() {
		mCar = ApiCarDb.getCar(mContext);
		if (mCar == null || mCar.deviceCode == 0) {
			return;
		}

		// Keeps one presenter across resumes instead of building a new one on each call.
		if(mPresenter == null){
			mPresenter = new MirrorControllPresenterImpl(this);
		}

		mPresenter.getMirrorRecentPicture(mContext, mCar.deviceCode);
	}

	@OnClick(R.id.iv_mirror_capture_picture)
	public void takeCapturePicture() {
		// Cleared so the later online or dormant status callback takes a picture rather than
		// sending a message.
		mIsSend = false;
		deviceStatus();
	}

	/**
	 * 检查设备状态
	 */
	public void deviceStatus() {
		// Any one of these three conditions shows the bind-device dialog instead of querying the
		// status.
		if (mCar == null || mCar.deviceCode == 0 || mPresenter == null) {
			mDialog = PermissionDialogs.showBindDeviceDialog(mContext);
			return;
		}
		mPresenter.getMirrorStatus(mContext, mCar.deviceCode);
	}


	@OnClick(R.id.iv_back)
	public void back() {
		finish();
	}

	@OnClick(R.id.iv_mirror_enter_album)
	public void enterAlbum() {
		// Uses the mCar cached by the last initData; only deviceType 1 opens the album, and any
		// other type or a missing car gets the bind dialog.
		if (mCar != null && mCar.deviceType == 1) {
			Intent intentDriverLicense = new Intent(mContext,MIrrorGridAlbumActivity.class);
			startActivity(intentDriverLicense);
			mIsEnterAlbum = true;
		} else {
			mDialog = PermissionDialogs.showBindDeviceDialog(mContext);
		}
	}

	@OnClick(R.id.tv_send_message)
	public void sendMsg(View view) {
		// Trimming means text made only of spaces counts as empty.
		mMsgContent = mEtMirrorContent.getText().toString().trim();
		// 判断消息框消息类型
		if (TextUtils.isEmpty(mMsgContent)) {
			Utils.toast(this, "消息内容不能为空");
		} else {
			// Re-reads the car here. deviceType 2 is refused just like deviceCode 0, and a null
			// car does nothing at all. The status callback later sends the mMsgContent stored
			// above.
			mCar = ApiCarDb.getCar(mContext);
			if (mCar != null) {
				if (mCar.deviceCode != 0 && mCar.deviceType != 2) {
					mIsSend = true;
					mPresenter.getMirrorStatus(mContext, mCar.deviceCode);
				} else {
					mDialog = PermissionDialogs.showBindDeviceDialog(mContext);
					// The keyboard is hidden only in this refusal branch.
					hintInputMethod(view);// 隐藏软件盘
				}
			}
		}
	}


	@Override
	public void showLoading(String msg) {
		showCustomNoticeDialog(msg);
	}

	@Override
	public void hideLoading() {
		// Closes both the spinner overlay and the notice dialog.
		hideSpinLoading();
		dismissCustomNoticeDialog();
	}


	/**
	 * Collapses the centre overlay that the online and dormant callbacks make visible before a
	 * capture.
	 */
	private void hideSpinLoading(){
		mMirrorLoadingText.setText("");
		mRlCenter.setVisibility(View.GONE);
	}

	@Override
	public void onNetError(String netError) {
		Log.d(TAG,"onNetError"+netError);
		ToastUtils.showToast(mContext,netError);
	}

	@Override
	public void onError(String error) {
		Log.d(TAG,"onError"+error);
		ToastUtils.showToast(mContext,error);
	}

	@Override
	public void onMirrorRecentPictureSuccess(MirrorAlbumMap.MirrorAlbumItem album) {
		Glide.with(mContext).load(album.url)
				.placeholder(R.drawable.ic_mirror_get_img_default)
				.error(R.drawable.ic_mirror_get_img_default)
				.into(mIvMirrorPic);
		// Shows the location only when isLocation is 1; otherwise it shows fixed text.
		mTvLocation.setText(getString(R.string.mirror_location,album.isLocation==1?album.location:"暂无位置信息"));
		// Turns alarmTime into an elapsed-time string through getPassedTime.
		mTvTime.setText(getString(R.string.mirror_time,getPassedTime(album.alarmTime)));
	}

	@Override
	public void onMirrorRecentPictureFail() {
		Log.d("MirrorIndexActivity","获取最近图片失败...");
	}

	@Override
	public void onMirrorStatusAtNoBindDevice() {
		Log.d(TAG,"onMirrorStatusAtNoBindDevice 没有绑定设备");
		mDialog = PermissionDialogs.showBindDeviceDialog(mContext);
	}

	@Override
	public void onShowMirrorConnectDialog() {
		// On later calls the existing dialog is reset to the connecting image. The isShowing check
		// keeps it from being shown twice.
		if(mConnectDialog == null){
			mConnectDialog = new DeviceConnectDialog(mContext);
			mConnectDialog.setListener(this);
		}else {
			mConnectDialog.setImageResource(R.drawable.ic_mirror_connecting,0);
		}
		if(!mConnectDialog.isShowing()){
			mConnectDialog.show();
		}
	}

	@Override
	public void onMirrorStatusAtOnline() {
		Log.d(TAG,"onMirrorStatusAtOnline 设备在线");
		// Online and dormant take the same path. For a capture, the overlay is shown first and is
		// hidden again by the Glide listener in onMirrorCapturePictureSuccess or by hideLoading.
		if (mIsSend) {
			mPresenter.sendMessageToMirror(mContext, mCar.deviceCode,mMsgContent);
		}else {
			mRlCenter.setVisibility(View.VISIBLE);
			mPresenter.getMirrorCapturePicture(mContext, mCar.deviceCode);
		}

	}

	@Override
	public void onMirrorStatusAtOffline() {
		Log.d(TAG,"onMirrorStatusAtOffline 设备离线");
	}

	@Override
	public void onMirrorStatusAtDormant() {
		Log.d(TAG,"onMirrorStatusAtDormant 设备休眠");
		// Same branch as onMirrorStatusAtOnline: a dormant device is still asked to send or
		// capture.
		if (mIsSend) {
			mPresenter.sendMessageToMirror(mContext, mCar.deviceCode, mMsgContent);
		}else {
			mRlCenter.setVisibility(View.VISIBLE);
			mPresenter.getMirrorCapturePicture(mContext, mCar.deviceCode);
		}
	}

	@Override
	public void onMirrorStatusAtTimeout(String error){
		Log.d(TAG,"onMirrorStatusAtTimeout 链接超时");
	}

	@Override
	public void onMirrorStatusAtNetError(String error) {
		Log.d(TAG,"onMirrorStatusAtNetError 网络超时:");
	}

	@Override
	public void OnMirrorCapturePictureIsLoading() {
		Log.d(TAG,"OnMirrorCapturePictureIsLoading 正在抓拍图片");
		// Updates the text in the overlay made visible before the capture request.
		mMirrorLoadingText.setText("正在抓拍图片...");
	}

	@Override
	public void onMirrorCapturePictureSuccess(CaptureMirror captureMirror) {
		Log.d(TAG,"onMirrorCapturePictureSuccess  "+captureMirror.toString());
		// The overlay stays up with this text while the first URL in captureMirror.list loads.
		mMirrorLoadingText.setText("正在上传图像 \n 请稍等...");
		Glide.with(mContext)
				.load(captureMirror.list.get(0))
				.error(R.drawable.ic_mirror_get_img_default)
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
						// Both outcomes hide the overlay and re-enable the capture button.
						// Returning false leaves Glide to apply its own error drawable or the
						// loaded image.
						hideSpinLoading();
						mCapturePicture.setEnabled(true);
						Utils.toast(mContext, getString(R.string.image_load_error));
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
						hideSpinLoading();
						mCapturePicture.setEnabled(true);
						return false;
					}
				})
				.into(mIvMirrorPic);

		mTvLocation.setText(getString(R.string.mirror_location,captureMirror.isLocation==1?captureMirror.location:"暂无位置信息"));
		// The capture result carries its timestamp in time, whereas the recent-picture item uses
		// alarmTime.
		mTvTime.setText(getString(R.string.mirror_time,getPassedTime(captureMirror.time)));
	}

	@Override
	public void onMirrorCapturePictureFail() {
		Log.d(TAG,"onMirrorCapturePictureFail 图片抓拍失败");
		ToastUtils.showToast(mContext,"图片获取失败");
	}

	@Override
	public void onMirrorCapturePictureFail(String errorMsg) {
		Log.d(TAG,"onMirrorCapturePictureFail   "+errorMsg);
		ToastUtils.showToast(mContext,errorMsg);
	}

	@Override
	public void onMirrorStatusAtCannotAwaken() {
			Log.d(TAG,"onMirrorStatusAtCannotAwaken 设备无法唤醒");
	}

	@Override
	public void onMirrorStatusAtCanAwaken(){
		Log.d(TAG,"onMirrorStatusAtCanAwaken 设备唤醒中");
	}

	@Override
	public void onMirrorCaptureNetError(String error){
		Log.d(TAG,"onMirrorCaptureNetError 网络连接异常");
	}


	@Override
	public void onMirrorCaptureTimeOut(String error) {
		Log.d(TAG,"onMirrorCaptureTimeOut 抓拍执行超时");
	}

	@Override
	public void onSendMessaonoMirrorSuccess() {
		Log.d(TAG,"onSendMessaonoMirrorSuccess");
		// Clears the input and resets mIsSend, so the next status callback defaults to a capture.
		mEtMirrorContent.setText("");
		mEtMirrorContent.setHint("发送消息给设备...");
		ToastUtils.showToast(mContext,"        消息发送成功        ");
		mIsSend = false;
	}

	@Override
	public void onSendMessaonoMirrorFail(String msg) {
		Log.d(TAG,"onSendMessaonoMirrorFail");
		ToastUtils.showToast(mContext, msg);
		mIsSend = false;
	}

	@Override
	public void setCaptureButtonEnable(boolean enable) {
		// Enables or disables the capture and send buttons together.
		mCapturePicture.setEnabled(enable);
		mTvSendMessage.setEnabled(enable);
	}

	@Override
	public void showDeviceConnectNetWorkTimeout() {
		Log.d(TAG,"showDeviceConnectNetWorkTimeout");
		// Requires onShowMirrorConnectDialog to have created mConnectDialog first; this and the
		// other showDevice... methods do not check for null.
		mConnectDialog.showDeviceConnectTimeout();
	}

	@Override
	public void showDeviceConnectFail() {
		Log.d(TAG,"showDeviceConnectFail");
		mConnectDialog.showDeviceConnectFail();
	}

	@Override
	public void showDeviceConnectSuccess() {
		Log.d(TAG,"showDeviceConnectSuccess");
		mConnectDialog.showDeviceConnectSuccess();
	}

	@Override
	public void showDeviceNetWorkError() {
		Log.d(TAG,"showDeviceNetWorkError");
		mConnectDialog.showNetWorkError();
	}

	@Override
	public void showDeviceConnectStarting() {
		Log.d(TAG,"showDeviceConnectStarting");
		mConnectDialog.showDeviceStarting();
	}

	@Override
	public void showDeviceConnectOffLine() {
		Log.d(TAG,"showDeviceConnectOffLine");
		mConnectDialog.showDeviceOffLine();
	}

	@Override
	public void showDeviceConnectOnLine() {
		Log.d(TAG,"showDeviceConnectOnLine");
		mConnectDialog.showDeviceOnLine();
	}

	private String getPassedTime(String createTime) {
		// Expects createTime in "yyyy-MM-dd HH:mm:ss" form and passes the parsed millisecond value
		// to DateFormatUtils.getPassedTime.
		Date time = DateFormatUtils.parse(createTime, "yyyy-MM-dd HH:mm:ss");
		return DateFormatUtils.getPassedTime(mContext,time.getTime());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when initData never created a presenter.
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		hideSpinLoading();
		hideLoading();
		Constant.MirrorIndexActivity_ISDESRTOY=1;

		// Dismissed here so the dialog does not outlive its activity window.
		if(mConnectDialog != null && mConnectDialog.isShowing()){
			mConnectDialog.dismiss();
		}
	}

	private void hintInputMethod(View view) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the clicked view to close the soft keyboard.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onMirrorConnectClick(View view, int type) {
		// Only type 2 is handled: it re-runs deviceStatus, which keeps whatever mIsSend value is
		// currently set.
		switch (type){
			case 2: // 重新检查设备状态
				deviceStatus();
				break;
		}
	}
}
