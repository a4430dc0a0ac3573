/*
 * Wires the buttons of an InterfaceTestActivity layout to the activity's handler methods, and
 * later removes that wiring. The constructor looks up each of sixty required views by resource id
 * under a root view and keeps it in its own field. It then attaches a DebouncingOnClickListener
 * that forwards the click to one method of the target. unbind undoes this in the same order: it
 * clears the target, detaches every listener and drops every view reference. Construct it once on
 * the UI thread after the activity's layout exists, and call unbind at most once, since a second
 * call throws IllegalStateException.
 */
package com.zaldalor.pinan.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the bindings through
 * that interface without knowing the activity type. Each view field below exists only so unbind
 * can reach the same view that received a listener.
 */
public class InterfaceTestActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose methods the listeners call. It is non-null from construction until unbind,
   * and its null value is what marks the bindings as cleared, which is why unbind checks it before
   * doing anything else.
   */
  private InterfaceTestActivity target;

  /**
   * One field per bound button, named after the layout id rather than after the handler. Each is
   * set once in the constructor and nulled once in unbind, and it is kept only so its listener can
   * be detached there.
   */
  private View getWxPrePayOrderView;
  private View getFlowOrderRecordView;
  private View getFlowPkgListView;
  private View getHomeFunctionView;
  private View deleteNotificationView;
  private View getMirrorPicView;
  private View deleteMirrorPicView;
  private View captruePicView;
  private View deleteRouteView;
  private View getDeleteRouteRecordView;
  private View confirmReceiveGoodView;
  private View cancelOrderView;
  private View orderDetailsView;
  private View wxPayView;
  private View getWechatPrepayView;
  private View getPointRuleView;
  private View getOrderListView;
  private View orderView;
  private View receiversView;
  private View updateReceiverView;
  private View deleteReceiverView;
  private View addReceiverView;
  private View getGoodDetailView;
  private View goodListView;
  private View adView;
  private View districtView;
  private View takeMoneyRecordView;
  private View takeMoneyView;
  private View receiveAwardView;
  private View getMoreThanNoticeView;
  private View getNewNotificationView;
  private View getTraceAndAlarmView;
  private View reportBbsView;
  private View getPraiseListView;
  private View praiseByClickView;
  private View queryCommentsView;
  private View deleteCommentView;
  private View releaseCommentView;
  private View getBbsDetailsView;
  private View deleteBBsView;
  private View releaseBBsView;
  private View getBbsByTopicView;
  private View getMineBbsByTopicView;
  private View getPeccanyTypesView;
  private View getUserInfoView;
  private View getUserPointRecordView;
  private View getDriverLicenseView;
  private View updateUserInfoView;
  private View submitDriverLicenseView;
  private View getVocationListView;
  private View getAccidentStatusView;
  private View smsVerifView;
  private View oneCarReportView;
  private View cancelPoliceDealView;
  private View submitPoliceDealView;
  private View createAccidentHandOrderView;
  private View takePictureEvidenceView;
  private View cancelCaseView;
  private View versionUpdateView;
  private View testApiGetCurTraceView;

  /**
   * Binds against the activity's whole window, because the decor view is the root of the hierarchy
   * and every id in the content layout lies below it. The layout must already be set, or the first
   * required lookup throws.
   */
  @UiThread
  public InterfaceTestActivity_ViewBinding(InterfaceTestActivity target) {
    // Delegates to the two-argument constructor, so both entry points share the single set of
    // lookups and listeners below.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, so callers can search a subtree other than the window. All sixty
   * ids must be present under source, because every lookup is required rather than optional. It
   * must run on the UI thread, as annotated, since it sets listeners on live views.
   */
  @UiThread
  public InterfaceTestActivity_ViewBinding(final InterfaceTestActivity target, View source) {
    // Stored before any lookup so unbind can tell a live binding from a cleared one. The listeners
    // do not read this field; each captures the final parameter instead.
    this.target = target;

    // Scratch reference reused for each lookup in turn; only the per-button fields keep the views
    // after the constructor returns.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the handler method in that error. Update the string if the handler is renamed,
    // or the message will point at a method that no longer exists.
    view = Utils.findRequiredView(source, R.id.getWxPrePayOrder, "method 'getWxPrePayOrder'");
    getWxPrePayOrderView = view;
    // The debouncing listener ignores a click that arrives before the re-enable it posts to the
    // main thread has run. That flag is shared among all such listeners, so when two buttons are
    // tapped within the same frame, only the first handler fires.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls into the activity with no arguments. The clicked view arriving as p0 is discarded
        // here, as in every handler except the last one.
        target.getWxPrePayOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.getFlowOrderRecord, "method 'getFlowOrderRecord'");
    getFlowOrderRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFlowOrderRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.getFlowPkgList, "method 'getFlowPkgList'");
    getFlowPkgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFlowPkgList();
      }
    });
    view = Utils.findRequiredView(source, R.id.getHomeFunction, "method 'getHomeFunction'");
    getHomeFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHomeFunction();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteNotification, "method 'deleteNotification'");
    deleteNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.getMirrorPic, "method 'getMirrorPic'");
    getMirrorPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMirrorPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteMirrorPic, "method 'deleteMirrorPic'");
    deleteMirrorPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMirrorPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.captruePic, "method 'captruePic'");
    captruePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captruePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteRoute, "method 'deleteRoute'");
    deleteRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.getDeleteRouteRecord, "method 'getDeleteRouteRecord'");
    getDeleteRouteRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDeleteRouteRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmReceiveGood, "method 'confirmReceiveGood'");
    confirmReceiveGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmReceiveGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelOrder, "method 'cancelOrder'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    // From here on some ids and handler names differ: the field follows the id orderDetails, while
    // the method called is getOrderDetails. Searching for the method name therefore will not find
    // this field.
    view = Utils.findRequiredView(source, R.id.orderDetails, "method 'getOrderDetails'");
    orderDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOrderDetails();
      }
    });
    // The id wxPay maps to the method wxpay, which differs only in case. Java names are case
    // sensitive, so the activity method must keep exactly this spelling.
    view = Utils.findRequiredView(source, R.id.wxPay, "method 'wxpay'");
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.getWechatPrepay, "method 'getWechatPrepay'");
    getWechatPrepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWechatPrepay();
      }
    });
    view = Utils.findRequiredView(source, R.id.getPointRule, "method 'getPointRule'");
    getPointRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPointRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.getOrderList, "method 'getOrderList'");
    getOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'order'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    // The id receivers binds to getReceivers. The description string quotes the method, not the
    // id, so the method name is what appears if this lookup fails.
    view = Utils.findRequiredView(source, R.id.receivers, "method 'getReceivers'");
    receiversView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getReceivers();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateReceiver, "method 'updateReceiver'");
    updateReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateReceiver();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteReceiver, "method 'deleteReceiver'");
    deleteReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteReceiver();
      }
    });
    view = Utils.findRequiredView(source, R.id.addReceiver, "method 'addReceiver'");
    addReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReceiver();
      }
    });
    // Here the pattern reverses: the id getGoodDetail carries the get prefix, while the called
    // method goodDetail lacks it.
    view = Utils.findRequiredView(source, R.id.getGoodDetail, "method 'goodDetail'");
    getGoodDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodDetail();
      }
    });
    // Layout ids with underscores, such as good_list, take_money_record, take_money and
    // version_update, keep them in R.id. The fields and handlers use camel case instead, and here
    // the handler is named goods.
    view = Utils.findRequiredView(source, R.id.good_list, "method 'goods'");
    goodListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods();
      }
    });
    view = Utils.findRequiredView(source, R.id.ad, "method 'ad'");
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ad();
      }
    });
    // The id district calls getDistrict, so the field districtView and the handler name differ by
    // the prefix.
    view = Utils.findRequiredView(source, R.id.district, "method 'getDistrict'");
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDistrict();
      }
    });
    // The ids take_money_record and take_money are distinct buttons with distinct handlers.
    // Swapping the two R.id references would silently cross their actions, since both lookups
    // would still succeed.
    view = Utils.findRequiredView(source, R.id.take_money_record, "method 'takeMoneyRecord'");
    takeMoneyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeMoneyRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_money, "method 'takeMoney'");
    takeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiveAward, "method 'receiveAward'");
    receiveAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveAward();
      }
    });
    view = Utils.findRequiredView(source, R.id.getMoreThanNotice, "method 'getMoreThanNotice'");
    getMoreThanNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMoreThanNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.getNewNotification, "method 'getNewNotification'");
    getNewNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNewNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.getTraceAndAlarm, "method 'getTraceAndAlarm'");
    getTraceAndAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTraceAndAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportBbs, "method 'reportBbs'");
    reportBbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportBbs();
      }
    });
    view = Utils.findRequiredView(source, R.id.getPraiseList, "method 'getPraiseList'");
    getPraiseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPraiseList();
      }
    });
    view = Utils.findRequiredView(source, R.id.praiseByClick, "method 'praiseByClick'");
    praiseByClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.queryComments, "method 'queryComments'");
    queryCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryComments();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteComment, "method 'deleteComment'");
    deleteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseComment, "method 'releaseComment'");
    releaseCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.getBbsDetails, "method 'getBbsDetails'");
    getBbsDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBbsDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBBs, "method 'deleteBBs'");
    deleteBBsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteBBs();
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseBBs, "method 'releaseBBs'");
    releaseBBsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseBBs();
      }
    });
    view = Utils.findRequiredView(source, R.id.getBbsByTopic, "method 'getBbsByTopic'");
    getBbsByTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBbsByTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.getMineBbsByTopic, "method 'getMineBbsByTopic'");
    getMineBbsByTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMineBbsByTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.getPeccanyTypes, "method 'getPeccanyTypes'");
    getPeccanyTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPeccanyTypes();
      }
    });
    view = Utils.findRequiredView(source, R.id.getUserInfo, "method 'getUserInfo'");
    getUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.getUserPointRecord, "method 'getUserPointRecord'");
    getUserPointRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUserPointRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.getDriverLicense, "method 'getDriverLicense'");
    getDriverLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDriverLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateUserInfo, "method 'updateUserInfo'");
    updateUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitDriverLicense, "method 'submitDriverLicense'");
    submitDriverLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitDriverLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.getVocationList, "method 'getVocationList'");
    getVocationListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVocationList();
      }
    });
    view = Utils.findRequiredView(source, R.id.getAccidentStatus, "method 'getAccidentStatus'");
    getAccidentStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAccidentStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.smsVerif, "method 'smsVerif'");
    smsVerifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsVerif();
      }
    });
    view = Utils.findRequiredView(source, R.id.oneCarReport, "method 'oneCarReport'");
    oneCarReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneCarReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelPoliceDeal, "method 'cancelPoliceDeal'");
    cancelPoliceDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPoliceDeal();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitPoliceDeal, "method 'submitPoliceDeal'");
    submitPoliceDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPoliceDeal();
      }
    });
    view = Utils.findRequiredView(source, R.id.createAccidentHandOrder, "method 'createAccidentHandOrder'");
    createAccidentHandOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccidentHandOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.takePictureEvidence, "method 'takePictureEvidence'");
    takePictureEvidenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureEvidence();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelCase, "method 'cancelCase'");
    cancelCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelCase();
      }
    });
    // The version_update button calls getNewVersion, the one handler whose name shares no word
    // with its id. The field versionUpdateView follows the id.
    view = Utils.findRequiredView(source, R.id.version_update, "method 'getNewVersion'");
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNewVersion();
      }
    });
    // This is the last binding and the only one whose handler takes a parameter. The clicked view
    // is forwarded, so testApiGetCurTrace must accept a View, and changing its signature means
    // changing this call too.
    view = Utils.findRequiredView(source, R.id.testApiGetCurTrace, "method 'testApiGetCurTrace'");
    testApiGetCurTraceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testApiGetCurTrace(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Subclasses that override it must call this
   * version, as CallSuper marks, or these sixty listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second call. Without this check, repeating unbind would hit the view fields
    // already set to null and fail with a NullPointerException partway through, instead of this
    // clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field alone does not stop clicks, because each listener holds its own captured
    // reference to the activity. The detach steps below are what cut that link.
    target = null;

    // Each view first loses its listener, which drops the anonymous object keeping the activity
    // reachable, and then its field is cleared so this binding no longer holds the view. Within
    // each pair the order matters, because the field is the only way to reach the view.
    getWxPrePayOrderView.setOnClickListener(null);
    getWxPrePayOrderView = null;
    getFlowOrderRecordView.setOnClickListener(null);
    getFlowOrderRecordView = null;
    getFlowPkgListView.setOnClickListener(null);
    getFlowPkgListView = null;
    getHomeFunctionView.setOnClickListener(null);
    getHomeFunctionView = null;
    deleteNotificationView.setOnClickListener(null);
    deleteNotificationView = null;
    getMirrorPicView.setOnClickListener(null);
    getMirrorPicView = null;
    deleteMirrorPicView.setOnClickListener(null);
    deleteMirrorPicView = null;
    captruePicView.setOnClickListener(null);
    captruePicView = null;
    deleteRouteView.setOnClickListener(null);
    deleteRouteView = null;
    getDeleteRouteRecordView.setOnClickListener(null);
    getDeleteRouteRecordView = null;
    confirmReceiveGoodView.setOnClickListener(null);
    confirmReceiveGoodView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    orderDetailsView.setOnClickListener(null);
    orderDetailsView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    getWechatPrepayView.setOnClickListener(null);
    getWechatPrepayView = null;
    getPointRuleView.setOnClickListener(null);
    getPointRuleView = null;
    getOrderListView.setOnClickListener(null);
    getOrderListView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    receiversView.setOnClickListener(null);
    receiversView = null;
    updateReceiverView.setOnClickListener(null);
    updateReceiverView = null;
    deleteReceiverView.setOnClickListener(null);
    deleteReceiverView = null;
    addReceiverView.setOnClickListener(null);
    addReceiverView = null;
    getGoodDetailView.setOnClickListener(null);
    getGoodDetailView = null;
    goodListView.setOnClickListener(null);
    goodListView = null;
    adView.setOnClickListener(null);
    adView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    takeMoneyRecordView.setOnClickListener(null);
    takeMoneyRecordView = null;
    takeMoneyView.setOnClickListener(null);
    takeMoneyView = null;
    receiveAwardView.setOnClickListener(null);
    receiveAwardView = null;
    getMoreThanNoticeView.setOnClickListener(null);
    getMoreThanNoticeView = null;
    getNewNotificationView.setOnClickListener(null);
    getNewNotificationView = null;
    getTraceAndAlarmView.setOnClickListener(null);
    getTraceAndAlarmView = null;
    reportBbsView.setOnClickListener(null);
    reportBbsView = null;
    getPraiseListView.setOnClickListener(null);
    getPraiseListView = null;
    praiseByClickView.setOnClickListener(null);
    praiseByClickView = null;
    queryCommentsView.setOnClickListener(null);
    queryCommentsView = null;
    deleteCommentView.setOnClickListener(null);
    deleteCommentView = null;
    releaseCommentView.setOnClickListener(null);
    releaseCommentView = null;
    getBbsDetailsView.setOnClickListener(null);
    getBbsDetailsView = null;
    deleteBBsView.setOnClickListener(null);
    deleteBBsView = null;
    releaseBBsView.setOnClickListener(null);
    releaseBBsView = null;
    getBbsByTopicView.setOnClickListener(null);
    getBbsByTopicView = null;
    getMineBbsByTopicView.setOnClickListener(null);
    getMineBbsByTopicView = null;
    getPeccanyTypesView.setOnClickListener(null);
    getPeccanyTypesView = null;
    getUserInfoView.setOnClickListener(null);
    getUserInfoView = null;
    getUserPointRecordView.setOnClickListener(null);
    getUserPointRecordView = null;
    getDriverLicenseView.setOnClickListener(null);
    getDriverLicenseView = null;
    updateUserInfoView.setOnClickListener(null);
    updateUserInfoView = null;
    submitDriverLicenseView.setOnClickListener(null);
    submitDriverLicenseView = null;
    getVocationListView.setOnClickListener(null);
    getVocationListView = null;
    getAccidentStatusView.setOnClickListener(null);
    getAccidentStatusView = null;
    smsVerifView.setOnClickListener(null);
    smsVerifView = null;
    oneCarReportView.setOnClickListener(null);
    oneCarReportView = null;
    cancelPoliceDealView.setOnClickListener(null);
    cancelPoliceDealView = null;
    submitPoliceDealView.setOnClickListener(null);
    submitPoliceDealView = null;
    createAccidentHandOrderView.setOnClickListener(null);
    createAccidentHandOrderView = null;
    takePictureEvidenceView.setOnClickListener(null);
    takePictureEvidenceView = null;
    cancelCaseView.setOnClickListener(null);
    cancelCaseView = null;
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    // The last pair mirrors the last binding in the constructor. A button added or removed above
    // needs a matching field, lookup and pair here, or its listener stays attached after unbind.
    testApiGetCurTraceView.setOnClickListener(null);
    testApiGetCurTraceView = null;
  }
}
