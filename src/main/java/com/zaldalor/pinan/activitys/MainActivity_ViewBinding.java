/*
 * Wires MainActivity to its layout with ButterKnife. The constructor looks up each required id in
 * the source view tree, casts it and stores it in a field of the target. For clickable ids it also
 * installs a debouncing click listener that calls a method on the target. Each view that gets a
 * listener is also kept in a field here, so that unbind can detach its listener. unbind nulls
 * every target field, clears those listeners and drops the target, so it can run only once. The
 * constructor must run on the UI thread before MainActivity reads any bound field.
 */
package com.zaldalor.pinan.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.ProgressText3;

/**
 * T is MainActivity or a subclass. Its bound fields and click methods must be reachable from this
 * package, because they are assigned and called directly here.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind. unbind sets it to null and uses that null to
   * reject a second call.
   */
  protected T target;

  /**
   * This and the following 28 fields keep each view that got a click listener. Three of them (real
   * time and the open and close sensor buttons) have no field on the target, so these fields are
   * the only references unbind can use to clear their listeners.
   */
  private View hexToStrView;

  private View sendRouteStartView;

  private View sendLocationDataView;

  private View sendRouteStopView;

  private View navigationView;

  private View activeDialogView;

  private View loginView;

  private View btnNavi1View;

  private View btnNavi2View;

  private View btnNavi3View;

  private View btnGaodeView;

  private View viewToBmpView;

  private View wxShareView;

  private View openPushView;

  private View closePushView;

  private View awardView;

  private View btnPoliceView;

  private View btnNoticeView;

  private View btnShowDialogView;

  private View btnSignView;

  private View downloadFileView;

  private View updateNoticeView;

  private View notifyDownView;

  private View showDialogView;

  private View imageBlurView;

  private View btFlowPkgView;

  private View btnRealTimeView;

  private View btnOpenSensorView;

  private View btnCloseSensorView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every id that needs both a field and a listener, so the same view found once is
    // both cast and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or is not a Button, so a
    // layout that lacks any bound id fails here rather than later with a null field. The quoted
    // text only feeds that exception's message.
    target.mBtnTestMirrorPic = Utils.findRequiredViewAsType(source, R.id.btn_test_mirror_pic, "field 'mBtnTestMirrorPic'", Button.class);
    // Two-step form for views that also get a listener: findRequiredView fails on a missing id,
    // then castView checks the type, and the same view is stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.hex_to_str, "field 'mHexToStr' and method 'hex_to_str'");
    target.mHexToStr = Utils.castView(view, R.id.hex_to_str, "field 'mHexToStr'", Button.class);
    hexToStrView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, so a fast double tap calls hex_to_str once. That guard is shared by all debouncing
    // listeners, so near-simultaneous taps on two different bound buttons also collapse to one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hex_to_str();
      }
    });
    // The three route buttons (start, location data, stop) follow the same pattern, each calling
    // the target method of the same name.
    view = Utils.findRequiredView(source, R.id.sendRouteStart, "field 'mSendRouteStart' and method 'sendRouteStart'");
    target.mSendRouteStart = Utils.castView(view, R.id.sendRouteStart, "field 'mSendRouteStart'", Button.class);
    sendRouteStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendRouteStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendLocationData, "field 'mSendLocationData' and method 'sendLocationData'");
    target.mSendLocationData = Utils.castView(view, R.id.sendLocationData, "field 'mSendLocationData'", Button.class);
    sendLocationDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendLocationData();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendRouteStop, "field 'mSendRouteStop' and method 'sendRouteStop'");
    target.mSendRouteStop = Utils.castView(view, R.id.sendRouteStop, "field 'mSendRouteStop'", Button.class);
    sendRouteStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendRouteStop();
      }
    });
    // Field-only bindings: these buttons get no listener here, so any click handling for them has
    // to be set up by MainActivity itself, and unbind only nulls their fields.
    target.mNearGasstation = Utils.findRequiredViewAsType(source, R.id.nearGasstation, "field 'mNearGasstation'", Button.class);
    target.mNearPark = Utils.findRequiredViewAsType(source, R.id.nearPark, "field 'mNearPark'", Button.class);
    target.mGsonTest = Utils.findRequiredViewAsType(source, R.id.gsonTest, "field 'mGsonTest'", Button.class);
    view = Utils.findRequiredView(source, R.id.navigation, "field 'mNavigation' and method 'navigation'");
    target.mNavigation = Utils.castView(view, R.id.navigation, "field 'mNavigation'", Button.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.navigation();
      }
    });
    // The XML id active_dialog maps to the method activeDialog; the id and method names differ in
    // form, so a rename on either side must be matched here.
    view = Utils.findRequiredView(source, R.id.active_dialog, "field 'mActiveDialog' and method 'activeDialog'");
    target.mActiveDialog = Utils.castView(view, R.id.active_dialog, "field 'mActiveDialog'", Button.class);
    activeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.activeDialog();
      }
    });
    // The id login_btn calls target.login(), not a method named after the id.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'login'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.login();
      }
    });
    target.mYmdTestBtn = Utils.findRequiredViewAsType(source, R.id.ymd_test_btn, "field 'mYmdTestBtn'", Button.class);
    // The btn_navi1 to btn_navi3 buttons call three separate target methods with the same names as
    // the ids, not one shared handler.
    view = Utils.findRequiredView(source, R.id.btn_navi1, "field 'mBtnNavi1' and method 'btn_navi1'");
    target.mBtnNavi1 = Utils.castView(view, R.id.btn_navi1, "field 'mBtnNavi1'", Button.class);
    btnNavi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_navi1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navi2, "field 'mBtnNavi2' and method 'btn_navi2'");
    target.mBtnNavi2 = Utils.castView(view, R.id.btn_navi2, "field 'mBtnNavi2'", Button.class);
    btnNavi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_navi2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navi3, "field 'mBtnNavi3' and method 'btn_navi3'");
    target.mBtnNavi3 = Utils.castView(view, R.id.btn_navi3, "field 'mBtnNavi3'", Button.class);
    btnNavi3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_navi3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gaode, "field 'mBtnGaode' and method 'btn_gaode'");
    target.mBtnGaode = Utils.castView(view, R.id.btn_gaode, "field 'mBtnGaode'", Button.class);
    btnGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_gaode();
      }
    });
    // Six more plain Button fields with no listener; a wrong widget type in the layout throws
    // here.
    target.mUserDb = Utils.findRequiredViewAsType(source, R.id.user_db, "field 'mUserDb'", Button.class);
    target.mPeccancy = Utils.findRequiredViewAsType(source, R.id.peccancy, "field 'mPeccancy'", Button.class);
    target.mGridviewTest = Utils.findRequiredViewAsType(source, R.id.gridview_test, "field 'mGridviewTest'", Button.class);
    target.mListviewTest = Utils.findRequiredViewAsType(source, R.id.listview_test, "field 'mListviewTest'", Button.class);
    target.mNear = Utils.findRequiredViewAsType(source, R.id.near, "field 'mNear'", Button.class);
    target.mBbsDetails = Utils.findRequiredViewAsType(source, R.id.bbs_details, "field 'mBbsDetails'", Button.class);
    // The id viewtobmp calls saveBmp and wx_share calls wxShared, so the called method cannot be
    // found by searching for the id.
    view = Utils.findRequiredView(source, R.id.viewtobmp, "field 'mViewtobmp' and method 'saveBmp'");
    target.mViewtobmp = Utils.castView(view, R.id.viewtobmp, "field 'mViewtobmp'", Button.class);
    viewToBmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveBmp();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share, "field 'mWxShare' and method 'wxShared'");
    target.mWxShare = Utils.castView(view, R.id.wx_share, "field 'mWxShare'", Button.class);
    wxShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.wxShared();
      }
    });
    target.mSubmitOrder = Utils.findRequiredViewAsType(source, R.id.submit_order, "field 'mSubmitOrder'", Button.class);
    // Open and close push are two separate buttons with separate listeners, and neither knows the
    // other's state.
    view = Utils.findRequiredView(source, R.id.openpush, "field 'mOpenpush' and method 'openpush'");
    target.mOpenpush = Utils.castView(view, R.id.openpush, "field 'mOpenpush'", Button.class);
    openPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openpush();
      }
    });
    view = Utils.findRequiredView(source, R.id.closepush, "field 'mClosepush' and method 'closepush'");
    target.mClosepush = Utils.castView(view, R.id.closepush, "field 'mClosepush'", Button.class);
    closePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closepush();
      }
    });
    view = Utils.findRequiredView(source, R.id.award, "field 'mAward' and method 'award'");
    target.mAward = Utils.castView(view, R.id.award, "field 'mAward'", Button.class);
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.award();
      }
    });
    // The id btn_police calls policeHelp and btn_notice calls noticeDialog.
    view = Utils.findRequiredView(source, R.id.btn_police, "field 'mBtnPolice' and method 'policeHelp'");
    target.mBtnPolice = Utils.castView(view, R.id.btn_police, "field 'mBtnPolice'", Button.class);
    btnPoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.policeHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'mBtnNotice' and method 'noticeDialog'");
    target.mBtnNotice = Utils.castView(view, R.id.btn_notice, "field 'mBtnNotice'", Button.class);
    btnNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.noticeDialog();
      }
    });
    // The id btn_show_dialog calls actionSheetDialogNoTitle.
    view = Utils.findRequiredView(source, R.id.btn_show_dialog, "field 'mBtnShowDialog' and method 'actionSheetDialogNoTitle'");
    target.mBtnShowDialog = Utils.castView(view, R.id.btn_show_dialog, "field 'mBtnShowDialog'", Button.class);
    btnShowDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionSheetDialogNoTitle();
      }
    });
    // Two more field-only Buttons, bound between listener blocks; the order of lookups has no
    // effect because each is independent.
    target.mBtnGoodsDetail = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail, "field 'mBtnGoodsDetail'", Button.class);
    target.mBtnCityThree = Utils.findRequiredViewAsType(source, R.id.btn_city_three, "field 'mBtnCityThree'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'btn_sign'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", Button.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_sign();
      }
    });
    // The id download_file calls download, update_notice calls notice, and notify_down calls
    // notifyDown.
    view = Utils.findRequiredView(source, R.id.download_file, "field 'mDownloadFile' and method 'download'");
    target.mDownloadFile = Utils.castView(view, R.id.download_file, "field 'mDownloadFile'", Button.class);
    downloadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_notice, "field 'mUpdateNotice' and method 'notice'");
    target.mUpdateNotice = Utils.castView(view, R.id.update_notice, "field 'mUpdateNotice'", Button.class);
    updateNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.notice();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_down, "field 'mNotifyDown' and method 'notifyDown'");
    target.mNotifyDown = Utils.castView(view, R.id.notify_down, "field 'mNotifyDown'", Button.class);
    notifyDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.notifyDown();
      }
    });
    // The id showdialog calls showCustomNoticeDialogs, which is a different view from
    // btn_show_dialog above.
    view = Utils.findRequiredView(source, R.id.showdialog, "field 'mShowdialog' and method 'showCustomNoticeDialogs'");
    target.mShowdialog = Utils.castView(view, R.id.showdialog, "field 'mShowdialog'", Button.class);
    showDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showCustomNoticeDialogs();
      }
    });
    // These ids must be a ListView, a RecyclerView and a TextView exactly as named, or the type
    // check throws.
    target.mSl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'mSl'", ListView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTextView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageBlur, "field 'mImageBlur' and method 'imageBlur'");
    target.mImageBlur = Utils.castView(view, R.id.imageBlur, "field 'mImageBlur'", Button.class);
    imageBlurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.imageBlur();
      }
    });
    // The id bt_flow_pkg calls a no-argument target.onClick(), so MainActivity must declare
    // onClick() with no View parameter for this call to compile.
    view = Utils.findRequiredView(source, R.id.bt_flow_pkg, "field 'mBtFlowPkg' and method 'onClick'");
    target.mBtFlowPkg = Utils.castView(view, R.id.bt_flow_pkg, "field 'mBtFlowPkg'", Button.class);
    btFlowPkgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.ivSignName = Utils.findRequiredViewAsType(source, R.id.iv_sign_name, "field 'ivSignName'", ImageView.class);
    // progressbar must be the custom ProgressText3 widget, not a plain ProgressBar, or the cast
    // check fails.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressText3.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // The field mAddCar is bound to the id iv_blur; the view found is whatever the layout declares
    // under iv_blur.
    target.mAddCar = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mAddCar'", ImageView.class);
    // Method-only binding: no target field is set, so btnRealTimeView alone holds this view for
    // unbind. The open and close sensor buttons below work the same way.
    view = Utils.findRequiredView(source, R.id.btn_real_time, "method 'realTime'");
    btnRealTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.realTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_sensor, "method 'openSensor'");
    btnOpenSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openSensor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_sensor, "method 'closeSensor'");
    btnCloseSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeSensor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local so the null check and all the clearing below act on one snapshot of the
    // field.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all bound target fields, field-only ones included, so the activity stops referring to
    // its views after unbind.
    target.mBtnTestMirrorPic = null;
    target.mHexToStr = null;
    target.mSendRouteStart = null;
    target.mSendLocationData = null;
    target.mSendRouteStop = null;
    target.mNearGasstation = null;
    target.mNearPark = null;
    target.mGsonTest = null;
    target.mNavigation = null;
    target.mActiveDialog = null;
    target.mLoginBtn = null;
    target.mYmdTestBtn = null;
    target.mBtnNavi1 = null;
    target.mBtnNavi2 = null;
    target.mBtnNavi3 = null;
    target.mBtnGaode = null;
    target.mUserDb = null;
    target.mPeccancy = null;
    target.mGridviewTest = null;
    target.mListviewTest = null;
    target.mNear = null;
    target.mBbsDetails = null;
    target.mViewtobmp = null;
    target.mWxShare = null;
    target.mSubmitOrder = null;
    target.mOpenpush = null;
    target.mClosepush = null;
    target.mAward = null;
    target.mBtnPolice = null;
    target.mBtnNotice = null;
    target.mBtnShowDialog = null;
    target.mBtnGoodsDetail = null;
    target.mBtnCityThree = null;
    target.mBtnSign = null;
    target.mDownloadFile = null;
    target.mUpdateNotice = null;
    target.mNotifyDown = null;
    target.mShowdialog = null;
    target.mSl = null;
    target.mRecyclerview = null;
    target.mTextView1 = null;
    target.mImageBlur = null;
    target.mBtFlowPkg = null;
    target.ivSignName = null;
    target.progressbar = null;
    target.mWebView = null;
    target.mAddCar = null;

    // Clears each kept view's listener before dropping it; the anonymous listeners capture target,
    // so a view that outlives the activity would otherwise keep it reachable.
    hexToStrView.setOnClickListener(null);
    hexToStrView = null;
    sendRouteStartView.setOnClickListener(null);
    sendRouteStartView = null;
    sendLocationDataView.setOnClickListener(null);
    sendLocationDataView = null;
    sendRouteStopView.setOnClickListener(null);
    sendRouteStopView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    activeDialogView.setOnClickListener(null);
    activeDialogView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    btnNavi1View.setOnClickListener(null);
    btnNavi1View = null;
    btnNavi2View.setOnClickListener(null);
    btnNavi2View = null;
    btnNavi3View.setOnClickListener(null);
    btnNavi3View = null;
    btnGaodeView.setOnClickListener(null);
    btnGaodeView = null;
    viewToBmpView.setOnClickListener(null);
    viewToBmpView = null;
    wxShareView.setOnClickListener(null);
    wxShareView = null;
    openPushView.setOnClickListener(null);
    openPushView = null;
    closePushView.setOnClickListener(null);
    closePushView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    btnPoliceView.setOnClickListener(null);
    btnPoliceView = null;
    btnNoticeView.setOnClickListener(null);
    btnNoticeView = null;
    btnShowDialogView.setOnClickListener(null);
    btnShowDialogView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    downloadFileView.setOnClickListener(null);
    downloadFileView = null;
    updateNoticeView.setOnClickListener(null);
    updateNoticeView = null;
    notifyDownView.setOnClickListener(null);
    notifyDownView = null;
    showDialogView.setOnClickListener(null);
    showDialogView = null;
    imageBlurView.setOnClickListener(null);
    imageBlurView = null;
    btFlowPkgView.setOnClickListener(null);
    btFlowPkgView = null;
    btnRealTimeView.setOnClickListener(null);
    btnRealTimeView = null;
    btnOpenSensorView.setOnClickListener(null);
    btnOpenSensorView = null;
    btnCloseSensorView.setOnClickListener(null);
    btnCloseSensorView = null;

    // Clearing the target last is what makes a repeat unbind throw at the check above.
    this.target = null;
  }
}
