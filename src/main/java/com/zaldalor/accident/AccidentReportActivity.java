/*
 * Runs the accident reporting entry screen: it asks for a location fix on start, and a one-car or
 * two-car tap checks that fix. It then either opens evidence submission for an accident already
 * known through accidentId, or asks the presenter for unfinished accidents. The presenter answers
 * through the IView callbacks: onUnfinishedAccidents offers to resume or cancel the first open
 * case, or moves on to queryAccidentLimit, whose answer in onAccidentLimit either shows a refusal
 * dialog or calls openEvidenceSubmit. latitude, longitude, accidentId and reportType are shared
 * between these steps, and accidentId can also be set by an EventAccident posted on the bus.
 */
package com.zaldalor.accident;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.accident.bean.AccidentUnfinishedBean;
import com.zaldalor.accident.bean.EventAccident;
import com.zaldalor.accident.contract.AccidentReportContract;
import com.zaldalor.accident.data.AccidentDataManager;
import com.zaldalor.accident.dialog.UnDealReportCaseNoticeDialog;
import com.zaldalor.accident.presenter.AccidentReportPresenter;
import com.zaldalor.basemodule.util.DialogHelper;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.maplibrary.location.MapManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccidentReportActivity extends BaseMvpActivity implements AccidentReportContract.IView, MapManager.MapEventListener {

    public static final String TAG = AccidentReportActivity.class.getSimpleName();

    /**
     * Lets the anonymous listeners and callbacks below reach the activity, where a bare this would
     * mean the inner object.
     */
    private AccidentReportActivity context = this;
    /**
     * Built on first use and kept, so the two-car choice reuses one dialog instance.
     */
    private Dialog evidenceModeDialog;
    /**
     * Package-visible so the generated Autowired class can write it; 0 means no accident is in
     * progress.
     */
    int accidentId;
    boolean isHideRecord;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_option)
    ImageView mIvOption;
    /**
     * 0 for one car, 1 for two cars. openEvidenceSubmit reads the field rather than a parameter,
     * so it must be set before startReport runs.
     */
    private int reportType = 0;

    private MapManager locationHelper;
    /**
     * Both stay 0 until a fix arrives, and isLocationMissing treats 0 as no fix.
     */
    private double latitude;
    private double longitude;

    @Override
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills accidentId and isHideRecord from the intent extras through the generated Autowired
        // class.
        ARouter.getInstance().inject(this);
        return R.layout.activity_accident_report;
    }

    /**
     * newPresenter delegates here, and the cast to AccidentReportPresenter in the calls below
     * depends on this type.
     */
    protected AccidentReportPresenter buildPresenter() {
        return new AccidentReportPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("事故快处");

        // The option icon opens the record list, unless isHideRecord hides it again just below.
        mIvOption.setVisibility(View.VISIBLE);
        mIvOption.setBackgroundResource(R.mipmap.accid_record);

        if (isHideRecord) {
            mIvOption.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The loading dialog is closed by onLocationReceived or onLocationFailed, whichever
        // MapManager calls.
        showLoading("获取定位信息...");
        locationHelper = new MapManager(context, this);
        locationHelper.startLocation();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. A non-zero id makes the next report skip the unfinished check
     * and go straight to evidence submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventAccident eventAccident) {
        accidentId = eventAccident.accidentId;
    }

    @OnClick({R2.id.iv_back, R2.id.iv_option, R2.id.btn_one_car, R2.id.btn_two_car})
    public void onViewClicked(View view) {
        // The binding is declared with R2 ids, but the branches compare against R ids, which name
        // the same views.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_option) {
            //事故记录
            ARouter.getInstance().build("/accid/AccidentRecordActivity").navigation();
        } else if (view.getId() == R.id.btn_one_car) {
            //1. 判空位置信息
            reportType = 0;
            startReport(reportType);
        } else if (view.getId() == R.id.btn_two_car) {
            reportType = 1;
            startReport(reportType);
        }
    }

    /**
     * Order matters: the location check comes first, and it returns early after showing its dialog
     * when either coordinate is 0.
     */
    private void startReport(int type) {
        //判空位置信息
        if (isLocationMissing()) return;
//        位置信息完全，判断是否有未完成的事故
        if (accidentId != 0) {
            // A known accident skips the unfinished check and the yearly limit check alike.
            openEvidenceSubmit();
        } else {
            //执行报案操作
            ((AccidentReportPresenter) getP()).checkUnfinishedAccident(context, type);
        }
    }

    /**
     * 显示未完成的事故处理弹窗
     */
    private void showUnfinishedReportNotice(final AccidentUnfinishedBean bean) {
        // The dialog offers two choices for the open case: cancel it through a confirm dialog, or
        // resume at its current step.
        final UnDealReportCaseNoticeDialog dialog = new UnDealReportCaseNoticeDialog(this,
                R.drawable.continue_report_case_notice, bean);
        dialog.setOnNoticeListener(new UnDealReportCaseNoticeDialog.OnNoticeListener() {
            @Override
            public void onCancelReport(AccidentUnfinishedBean bean) {
                // dismissFlag 0 makes the confirm button cancel the report with this bean's id.
                showConfirmDialog(bean.id, "确定取消上次报案？", "", 0);
            }

            @Override
            public void onContinueReport(AccidentUnfinishedBean bean) {
                routeToUnfinishedStep(bean);
            }
        });
        dialog.show();
    }

    /**
     * 跳转到未完成事故当前步骤的页面
     */
    private void routeToUnfinishedStep(AccidentUnfinishedBean bean) {
        ARouter router = ARouter.getInstance();
        // Each reportStep opens its matching page, and unlisted steps do nothing. Step 101 passes
        // bean.type.
        switch (bean.reportStep) {
            //当前步骤
            case 0:
                //填写案件信息
                if (bean.type == 0) {
                    router.build("/accid/OneCarPerfectInfoActivity")
                            .withInt("accidentId", bean.id)
                            .navigation();
                } else {
                    router.build("/accid/MoreCarPerfectInfoActivity")
                            .withInt("accidentId", bean.id)
                            .navigation();
                }
                break;
            case 1:
                //联系交警
                try {
                    // Both times are parsed before the page opens. If either fails to parse, the
                    // error is only logged and no page opens.
                    router.build("/accid/AccidentPoliceHelpActivity").withInt("accidentId", bean.id)
                            .a("assistanceStartTime", DateUtils.parseTime(bean.assistanceStartTime, "yyyy-MM-dd HH:mm:ss"))
                            .a("serverTime", DateUtils.parseTime(bean.serverTime, "yyyy-MM-dd HH:mm:ss"))
                            .navigation();
                } catch (ParseException e) {
                    Log.i("nanTag", "ParseException e.toString::" + e.toString());
                }
                break;
            case 2:
                router.build("/accid/AccidentPoliceAdviceActivity").withInt("accidentId", bean.id).navigation();
                break;
            // Steps 3, 5, 7 and 8 share the detail page with accidentId as the only extra; step 6
            // below opens the same page the same way.
            case 3:
            case 5:
            case 7:
            case 8:
                router.build("/accid/AccidentDetailActivity").withInt("accidentId", bean.id).navigation();
                break;
            case 4:
                // Step 4 also passes canUpdata as true to the duty page.
                router.build("/accid/AccidentDivideDutyActivity").withInt("accidentId", bean.id).withBoolean("canUpdata", true).navigation();
                break;
            case 6:
                router.build("/accid/AccidentDetailActivity").withInt("accidentId", bean.id).navigation();
                break;
            case 101:
                router.build("/accid/AccidentSubmitEvidenceActivity").withInt("type", bean.type).withInt("accidentId", bean.id).navigation();
                break;
        }
    }

    /**
     * 提示对话框，dismissFlag 为 0 时确认后取消报案
     */
    private void showConfirmDialog(final int accidentId, String message, String positiveText, int dismissFlag) {
        // A dismissFlag of 0 makes the positive button cancel the report for accidentId. A value
        // of 2 opens the dialer for 122. Any other value only closes the dialog, and accidentId is
        // then unused.
        final int action = dismissFlag;
        // An empty or null positiveText keeps the default label.
        String positiveButton = "确定";
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton = positiveText;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        // Back and outside taps can't close it, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action == 0) {
                    ((AccidentReportPresenter) getP()).cancelReport(context, accidentId);
                } else if (action == 2) {
                    // ACTION_DIAL only opens the dialer with 122 filled in; it places no call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:122")));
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
     * 打开证据提交页
     */
    private void openEvidenceSubmit() {
        // One car goes straight to evidence submission with type 0. Two cars first reset
        // AccidentDataManager, then let the user choose police assisted or free mode.
        if (reportType == 0) {
            ARouter.getInstance()
                    .build("/accid/AccidentSubmitEvidenceActivity")
                    .withInt("accidentId", accidentId)
                    .withInt("type", 0)
                    .navigation();
        } else {
            AccidentDataManager.getInstance().reset();
            if (evidenceModeDialog == null) {
                evidenceModeDialog = new Dialog(context, R.style.AccidCustomLoadingDialog);
                evidenceModeDialog.setContentView(R.layout.accid_dialog_choose_report_mode);
            }
            // Both buttons open the same page with type 1 and differ only in policeAssistance, 1
            // here and 0 below. accidentId is read from the field at click time.
            evidenceModeDialog.findViewById(R.id.btn_police).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evidenceModeDialog.dismiss();
                    ARouter.getInstance()
                            .build("/accid/AccidentSubmitEvidenceActivity")
                            .withInt("accidentId", accidentId)
                            .withInt("type", 1)
                            .withInt("policeAssistance", 1)
                            .navigation();
                }
            });
            evidenceModeDialog.findViewById(R.id.btn_free).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evidenceModeDialog.dismiss();
                    ARouter.getInstance()
                            .build("/accid/AccidentSubmitEvidenceActivity")
                            .withInt("accidentId", accidentId)
                            .withInt("type", 1)
                            .withInt("policeAssistance", 0)
                            .navigation();
                }
            });
            // Guards against a second show when the dialog is already up.
            if (!evidenceModeDialog.isShowing()) {
                evidenceModeDialog.show();
            }
        }
    }

    @Override
    public void onCancelReportSuccess() {
        showToast("取消报案成功");
        // Clears the shared report data, so a later report starts empty.
        AccidentDataManager.getInstance().reset();
    }

    /**
     * setServiceTime runs on the scheduler passed to subscribeOn, and the decision runs on the
     * main thread. Without a limit the area is not served. A reportCount of 3 or more offers to
     * dial 122. If a workTime is set, serviceTime is cut to HH:mm and checked against it:
     * "08:00-20:00" splits into {"08:00", "20:00"}, and a time outside that range shows the hours
     * dialog. Otherwise openEvidenceSubmit runs.
     */
    @Override
    public void onAccidentLimit(final AccidentLimitBean limit, final String serviceTime) {
        //检查是否在服务时间内
        Observable.create(new ObservableOnSubscribe<AccidentLimitBean>() {
            @Override
            public void subscribe(ObservableEmitter<AccidentLimitBean> e) throws Exception {
                limit.setServiceTime(serviceTime);
                e.onNext(limit);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.e.a.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccidentLimitBean>() {
                    @Override
                    public void accept(AccidentLimitBean bean) throws Exception {
                        if (bean == null) {
                            showConfirmDialog(0, "当前省市暂未开通事故快处", "", 1);
                        } else if (bean.getReportCount() >= 3) {
                            showConfirmDialog(0, "每年可以通过快速处理完成3次" + "\n" + "报案请拨打122报警处理", "拨打122", 2);
                        } else {
                            if (!TextUtils.isEmpty(bean.getWorkTime())) {
                                try {
                                    if (!DateUtils.isInTimeRange(bean.getWorkTime().split("-"),
                                            DateUtils.convertFormat(bean.getServiceTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm"), "HH:mm")) {
                                        showConfirmDialog(0, "客服在线时间为：" + bean.getWorkTime(), "", 1);
                                        // Returning here skips openEvidenceSubmit, so out-of-hours
                                        // users stop at the dialog.
                                        return;
                                    }
                                } catch (Exception e) {
                                    // A parse or format failure is only logged, and the flow falls
                                    // through to openEvidenceSubmit.
                                    Log.i(TAG, "e --->" + e.toString());
                                }
                            }
                            openEvidenceSubmit();
                        }
                    }
                });
    }

    @Override
    public void onUnfinishedAccidents(List<AccidentUnfinishedBean> list) {
        // Only the first unfinished accident is offered, even when the list holds more. A null or
        // empty list re-checks the location and then asks the presenter for the yearly limit,
        // which answers through onAccidentLimit.
        if (list != null && list.size() > 0) {
            // 有未完成的事故
            final List<AccidentUnfinishedBean> finalList = list;
            // The item is emitted on the subscribeOn scheduler and the notice is shown on the main
            // thread, since dialogs need it.
            Observable.create(new ObservableOnSubscribe<AccidentUnfinishedBean>() {
                @Override
                public void subscribe(ObservableEmitter<AccidentUnfinishedBean> e) throws Exception {
                    e.onNext(finalList.get(0));
                    e.onComplete();
                }
            }).subscribeOn(io.reactivex.e.a.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AccidentUnfinishedBean>() {
                        @Override
                        public void accept(AccidentUnfinishedBean bean) throws Exception {
                            showUnfinishedReportNotice(bean);
                        }
                    });
        } else {
            //没有未完成的事故，执行检查是否在服务时间内
            if (!isLocationMissing())
                ((AccidentReportPresenter) getP()).queryAccidentLimit(context, latitude, longitude);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before initData has run.
        if (locationHelper != null)
            locationHelper.stopLocation();
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        dismissLoadingDialog();
        // Each new fix overwrites the stored coordinates that later report taps check.
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
    }

    @Override
    public void onLocationFailed() {
        dismissLoadingDialog();
        // Called only to show the location dialog; it shows nothing if an earlier fix already set
        // both coordinates.
        isLocationMissing();
    }

    private boolean isLocationMissing() {
        // Either coordinate at exactly 0, the value before any fix, counts as missing.
        if (latitude == 0 || longitude == 0) {
            // Both button listeners do nothing. The dialog is shown and true is returned at once,
            // so callers stop before reporting.
            DialogHelper.createLocationDialog(context, new DialogHelper.OnPositiveClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, new DialogHelper.OnNegativeClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return true;
        }
        return false;
    }
}
