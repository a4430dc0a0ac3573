/*
 * Runs the entry screen for reporting an accident with one car or with more cars. Each report
 * button goes through a location check, then a presenter lookup of open accidents when no id is
 * known, then a province and yearly-quota check, and finally a route to the evidence screen or a
 * follow-up screen. Shared state lives in fields: latitude and longitude from the location
 * callback, accidentId from the launch extras or an EventBus event, and reportType from the last
 * pressed button. Presenter answers come back through onAccidentsLoaded and onLimitChecked, which
 * either show a dialog or continue to openReportPage. Extras injection and EventBus registration
 * happen in getLayoutView and are undone in onDestroy.
 */
package com.zaldalor.accident;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.accident.bean.EventAccident;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.AccidentHomeContract;
import com.zaldalor.accident.dialog.UnDealReportCaseNoticeDialog;
import com.zaldalor.accident.presenter.AccidentManagePresenter;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.maplibrary.location.LocationManagerImpl;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path; callers reach the screen through ARouter and may pass the
 * accidentId and isHideRecord extras.
 */
@Route(path = "/accid/AccidentHomeActivity")
public class AccidentHomeActivity extends AbsMvpActivity implements
        AccidentHomeContract.AccidentHomeView, LocationManagerImpl.LocationResultListener {
    /**
     * Used as the logger tag when the work-time check throws.
     */
    public static final String TAG = AccidentHomeActivity.class.getSimpleName();
    private Unbinder unbinder;
    /**
     * Refers to this activity, so it can serve as the Context inside anonymous classes, where this
     * would mean the inner object.
     */
    private AccidentHomeActivity activity = this;
    /**
     * A non-zero value lets startReport skip the accident lookup and open the report page at once;
     * it is set from the launch extra or from an EventAccident event.
     */
    @Autowired
    long accidentId;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_option)
    ImageView mIvOption;
    /**
     * When true, the record shortcut in the title bar is hidden.
     */
    @Autowired(name = "isHideRecord")
    boolean hideRecord;// 是否隐藏了“记录”按钮
    /**
     * 0 after the one-car button and 1 after the two-car button; openReportPage and the evidence
     * route in navigateByReportStep read it, so it must be set before a report starts.
     */
    private int reportType = 0;
    /**
     * Both coordinates stay 0 until a location fix arrives, and checkLocation treats 0 in either
     * one as no location.
     */
    private double latitude;
    private double longitude;
    private LocationManagerImpl locationHelper;
    /**
     * Built on the first multi-car report and reused for every later one.
     */
    private Dialog reportModeDialog;

    @NonNull
    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Extras are injected here, so from this point on accidentId and hideRecord hold the
        // values passed at launch.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy; while the activity is registered, events can
        // replace accidentId.
        EventBusUtils.register(this);
        return R.layout.accid_activity_accident_home;
    }

    @NonNull
    protected AccidentManagePresenter createPresenter() {
        return new AccidentManagePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("事故快处");
        mIvOption.setVisibility(View.VISIBLE);
        mIvOption.setBackgroundResource(R.mipmap.accid_record);
        // The icon is made visible first and then hidden when hideRecord is set, so the extra
        // decides the final state.
        if (hideRecord) {
            mIvOption.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The loading dialog is closed by onLocation or onFailure, whichever one the location
        // helper calls back.
        showLoading("获取定位信息...");
        // This activity is passed as the listener, so fixes arrive in onLocation and errors arrive
        // in onFailure; the helper is released in onDestroy.
        locationHelper = new LocationManagerImpl(activity, this);
        locationHelper.start();
    }

    /**
     * Runs on the main thread; an accident id posted through EventBus replaces the current one, so
     * the next report opens the report page directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventAccident accident) {
        this.accidentId = accident.accidentId;
    }

    /**
     * One handler serves four views and picks its branch by view id. Both report buttons store
     * reportType before starting, so later callbacks know which flow was chosen.
     */
    @OnClick({R2.id.iv_back, R2.id.iv_option, R2.id.btn_one_car, R2.id.btn_two_car})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_option) {
            // Opens the accident record list.
            ARouter.getInstance().build("/accid/AccidentRecordActivity").navigation();
        } else if (view.getId() == R.id.btn_one_car) {
            reportType = 0;
            startReport(reportType);
        } else if (view.getId() == R.id.btn_two_car) {
            reportType = 1;
            startReport(reportType);
        }
    }

    /**
     * Returns early when checkLocation has shown its error dialog. With a known accidentId the
     * report page opens at once; otherwise the presenter lookup answers through onAccidentsLoaded.
     * The parameter shadows the field, but both hold the same value because the click handler sets
     * the field first.
     */
    private void startReport(int reportType) {
        if (checkLocation()) {
            return;
        }
        // 如果缓存了事故ID，则跳转到事故拍照页面,否则要发起获取事故列表
        if (accidentId != 0) {
            // 有缓存，直接调到拍照页面
            openReportPage();
        } else {
            ((AccidentManagePresenter) getPresenter()).loadAccidentsByType(reportType);
        }
    }

    /**
     * 显示如果有没有报完的案
     */
    private void showUnDealNotice(final AccidentBean accidentBean) {
        // Offers the unfinished accident with two choices: closing asks the user to confirm
        // cancelling it (action 0), and continuing routes by its report step.
        UnDealReportCaseNoticeDialog noticeDialog = new UnDealReportCaseNoticeDialog(
                this, R.drawable.continue_report_case_notice, accidentBean);
        noticeDialog
                .setListener(new UnDealReportCaseNoticeDialog.OnNoticeActionListener() {
                    @Override
                    public void onClose(AccidentBean accidentBean) {
                        // Confirming calls cancelAccident, and its success is reported back
                        // through onCancelReportSucceed.
                        showConfirmDialog(accidentBean.getId(), "确定取消上次报案？", "", 0);
                    }

                    @Override
                    public void onContinueReport(AccidentBean accidentBean) {
                        navigateByReportStep(accidentBean);
                    }
                });
        noticeDialog.show();
    }

    /**
     * 通过报案状态跳转相应页面
     */
    private void navigateByReportStep(AccidentBean accidentBean) {
        ARouter router = ARouter.getInstance();
        // reportStep picks the screen, and every route carries the accident id; a step not listed
        // below falls to default and opens nothing. Example: step 0 with type 0 opens
        // OneCarPerfectInfoActivity, and step 0 with any other type opens
        // MoreCarPerfectInfoActivity.
        switch (accidentBean.getReportStep()) {
            // The evidence screen gets this screen's current reportType, not the accident's own
            // type.
            case 101:
                // 取证页
                router.build("/accid/AccidentSubmitEvidenceActivity")
                        .withInt("type", reportType)
                        .withLong("accidentId", accidentBean.getId())
                        .navigation();
                break;
            case 0:
                // 完善信息页
                if (accidentBean.getType() == 0) {
                    router.build("/accid/OneCarPerfectInfoActivity")
                            .withLong("accidentId", accidentBean.getId())
                            .navigation();
                } else {
                    router.build("/accid/MoreCarPerfectInfoActivity")
                            .withLong("accidentId", accidentBean.getId())
                            .navigation();
                }
                break;
            case 1:
                // 把事故发送给交警
                if (TextUtils.isEmpty(accidentBean.getAssistanceStartTime())) {
                    // A blank time is filled from the device clock in the same pattern that
                    // normalizeTime parses below, so the police-help page always receives two
                    // values; the bean itself is changed as well.
                    accidentBean.setAssistanceStartTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (TextUtils.isEmpty(accidentBean.getServerTime())) {
                    accidentBean.setServerTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                }
                router.build("/accid/AccidentPoliceHelpActivity")
                        .withLong("accidentId", accidentBean.getId())
                        .withLong("assistanceStartTime", DateUtils.normalizeTime(accidentBean.getAssistanceStartTime(), "yyyy-MM-dd HH:mm:ss"))
                        .withLong("serverTime", DateUtils.normalizeTime(accidentBean.getServerTime(), "yyyy-MM-dd HH:mm:ss"))
                        .navigation();
                break;
            case 2:
                // 进入交警建议页面
                router.build("/accid/AccidentPoliceAdviceActivity")
                        .withLong("accidentId", accidentBean.getId())
                        .navigation();
                break;
            // Steps 3, 5, 7 and 8, and also step 6 below, all open the detail page.
            case 3:
            case 5:
            case 7:
            case 8:
                //进入事故详情页
                router.build("/accid/AccidentDetailActivity")
                        .withLong("accidentId", accidentBean.getId())
                        .navigation();
                break;
            // The duty page is opened with canUpdate true, so it is editable.
            case 4:
                // 责任确认页
                router.build("/accid/AccidentDutyInfoActivity")
                        .withLong("accidentId", accidentBean.getId())
                        .withBoolean("canUpdate", true)
                        .navigation();
                break;
            case 6:
                //进入事故详情页
                router.build("/accid/AccidentDetailActivity")
                        .withLong("accidentId", accidentBean.getId())
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Action 0 cancels accidentId on confirm and action 2 opens the dialer with 122. Any other
     * action only dismisses the dialog. Only action 0 reads accidentId, which is why the others pass 0.
     * An empty confirmText falls back to "确定". The dialog is not cancelable, so one of its two
     * buttons must be pressed.
     */
    private void showConfirmDialog(final long accidentId, String msg, String confirmText, final int action) {
        final String buttonText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (action == 0) {//取消事故
                    ((AccidentManagePresenter) getPresenter()).cancelAccident(accidentId);
                } else if (action == 2) {
                    // ACTION_DIAL opens the dialer with 122 filled in; it does not place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:122")));
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 跳转到对应的报案拍照页面
     */
    private void openReportPage() {
        // A one-car report goes straight to evidence with type 0; any other reportType first shows
        // the dialog that chooses the multi-car flow.
        if (reportType == 0) {
            ARouter.getInstance().build("/accid/AccidentSubmitEvidenceActivity")
                    .withLong("accidentId", accidentId)
                    .withInt("type", 0)
                    .navigation();
        } else {
            /**
             * 多车会弹出一个自选弹窗，选择走什么流程
             */
            AccidentCache.getInstance().reset();
            // The listeners read the accidentId field at click time, not when the dialog was
            // built, so the reused dialog still passes the current id.
            if (reportModeDialog == null) {
                reportModeDialog = new Dialog(activity, R.style.AccidCustomLoadingDialog);
                reportModeDialog.setContentView(R.layout.accid_dialog_choose_report_mode);
                reportModeDialog.findViewById(R.id.btn_police).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before navigating, so it is no longer open when the
                        // user comes back to this screen.
                        reportModeDialog.dismiss();
                        // 警保联动
                        ARouter.getInstance().build("/accid/AccidentSubmitEvidenceActivity")
                                .withLong("accidentId", accidentId)
                                .withInt("type", 1)
                                .withInt("policeAssistance", 1)//1表示警保联动
                                .navigation();
                    }
                });
                reportModeDialog.findViewById(R.id.btn_free).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportModeDialog.dismiss();
                        // 自由流程
                        ARouter.getInstance().build("/accid/AccidentSubmitEvidenceActivity")
                                .withLong("accidentId", accidentId)
                                .withInt("type", 1)
                                .withInt("policeAssistance", 0)//0表示不走警保联动
                                .navigation();
                    }
                });
            }
            // The isShowing check stops a repeated tap from showing the same dialog twice.
            if (!reportModeDialog.isShowing()) reportModeDialog.show();
        }
    }

    @Override
    public void onCancelReportSucceed() {
        showToast("取消报案成功");
        // After a successful cancel the accident cache is cleared.
        AccidentCache.getInstance().reset();
    }

    @Override
    public void onLimitChecked(AccidentLimitBean bean) {
        // A null result means the current province has no quick-handling service; action 1 only
        // closes the dialog.
        if (bean == null) {
            // 是否存在该省
            showConfirmDialog(0, "当前省市暂未开通事故快处", "", 1);
        } else {
            // 3次限制
            if (bean.getReportCount() >= 3) {
                // Example: with reportCount 3 the dialog offers to call 122, and the return means
                // openReportPage is never reached.
                showConfirmDialog(0, "每年可以通过快速处理完成3次\n报案请拨打122报警处理", "拨打122", 2);
                return;
            }

            // The work-time check runs only when a work time is present; otherwise control goes
            // straight to openReportPage.
            if (!TextUtils.isEmpty(bean.getWorkTime())) {
                try {
                    // A work time such as "08:00-18:00" is split into {"08:00", "18:00"}, and the
                    // server time is cut to HH:mm so both sides use the same pattern.
                    boolean valid = DateUtils.isWithinWorkTime(bean.getWorkTime().split("-"), DateUtils.convertTime(bean.getServiceTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"), "HH:mm");
                    if (!valid) {
                        showConfirmDialog(0, "客服在线时间为：" + bean.getWorkTime(), "", 1);
                        return;
                    }
                } catch (Exception ex) {
                    // A parsing failure is only logged, and the flow still continues to
                    // openReportPage.
                    com.orhanobut.logger.Logger.t(TAG).d("e --->" + ex.toString());
                }
            }

            // 跳转到拍照页面
            openReportPage();
        }
    }

    /**
     * The presenter's list decides the path: an empty list leads to the quota check, and a
     * non-empty list offers only its first entry for continuing.
     */
    @Override
    public void onAccidentsLoaded(List<AccidentBean> data) {
        // 是否有正在处理中的事故
        if (data == null || data.isEmpty()) {
            // Checked again because the quota lookup below sends the stored coordinates.
            if (checkLocation()) {
                return;
            }
            //查询该省是否开通了事故快处
            ((AccidentManagePresenter) getPresenter()).loadAccidentLimit(latitude, longitude);
        } else {
            // 继续报案弹窗
            showUnDealNotice(data.get(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup step is guarded, so teardown also works if initData or initView never
        // assigned these fields.
        if (locationHelper != null) {
            locationHelper.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public void onLocation(@NonNull BDLocation location) {
        dismissLoadingDialog();
        // The coordinates are only stored here; they are checked when a report starts.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        // The location error dialog appears only if no earlier fix has already set the
        // coordinates.
        checkLocation();
    }

    private boolean checkLocation() {
        // Returns true after showing the location error dialog when either coordinate is still 0,
        // and the callers then abort. The empty button listeners mean the dialog triggers nothing
        // beyond its own handling.
        if (latitude == 0 || longitude == 0) {
            PermissionDialogs.showLocationErrorDialog(activity, new PermissionDialogs.OnPositiveClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, new PermissionDialogs.OnNegativeClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return true;
        }
        return false;
    }
}
