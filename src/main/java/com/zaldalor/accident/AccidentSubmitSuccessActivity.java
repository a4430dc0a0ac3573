/*
 * Confirms a submitted accident report by showing a report number built from accidentId and a
 * progress image chosen by processStep, both injected from the Intent. When processStep is
 * nonzero, a button fetches the accident detail and checks that the protocol image URL answers
 * HTTP 200, retrying up to six times. It then opens AccidentLookProtocolActivity with that URL.
 * The option icon opens the accident's record through ARouter, and the back icon finishes the
 * screen.
 */
package com.zaldalor.accident;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.support.AccidentApi;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.PublicException;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.net.HttpURLConnection;
import java.net.URL;

@Route(path = "/accid/AccidentSubmitSuccessActivity")
public class AccidentSubmitSuccessActivity extends BaseMvpActivity {

    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_accid_number)
    TextView mTvAccidNumber;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.iv_accid_process)
    ImageView mIvAccidProcess;
    /**
     * Filled by ARouter injection from the extras "accidentId" and "type"; the fields are
     * package-private so the injector in this package can assign them.
     */
    long accidentId;
    int processStep;
    /**
     * Set from the fetched detail just before the protocol viewer is opened.
     */
    private String liabilityProtocolUrl;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injection must happen before initView and initData read accidentId and processStep;
        // doing it here relies on getLayoutView being called before both.
        ARouter.getInstance().inject(this);
        return R.layout.activity_accid_submit_success;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter; this screen calls the API directly.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("报案完成");
        mIvOption.setBackgroundResource(R.mipmap.accid_record);
        mIvOption.setVisibility(View.VISIBLE);
        // The string resource formats accidentId into the displayed report number.
        String reportNumber = getString(R.string.accid_report_number, accidentId);
        mTvAccidNumber.setText(reportNumber);
    }

    @Override
    protected void initData() {
        // Step 0 hides the protocol button and shows the first-step image; any other value, for
        // example 1, shows the button and the second-step image.
        if (processStep == 0) {
            mBtnSubmit.setVisibility(View.GONE);
            mIvAccidProcess.setImageResource(R.mipmap.accid_process_one);
        } else {
            mBtnSubmit.setVisibility(View.VISIBLE);
            mIvAccidProcess.setImageResource(R.mipmap.accid_process_two);
        }
    }

    /**
     * Shows a loading indicator, fetches the detail for accidentId and opens the protocol viewer
     * only once the protocol URL has been confirmed reachable.
     */
    private void loadLiabilityProtocol() {
        showLoading("加载中...");
        HttpUtils.Companion.getInstance().create(AccidentApi.class)
            .getAccidentDetail(accidentId)
            .concatMap(new Function<BaseResponse<AccidentDetailBean>, ObservableSource<BaseResponse<AccidentDetailBean>>>() {
                @Override
                public ObservableSource<BaseResponse<AccidentDetailBean>> apply(final BaseResponse<AccidentDetailBean> response) throws Exception {
                    if (response.isOk()) {
                        AccidentDetailBean detailBean = response.getData();
                        if (detailBean != null) {
                            String liabilityProtocols = detailBean.getLiabilityProtocols();
                            // An empty URL means the protocol is not generated yet; the error
                            // carries code -1 and a message asking the user to check again later.
                            if (TextUtils.isEmpty(liabilityProtocols)) {
                                return Observable.error(new PublicException(-1, "交通事故快速处理协议书生成中,请稍后查看"));
                            }
                            //检查协议书图片URL是否可访问，不可访问则重复请求，最多6次，仍失败则提示
                            boolean isExist = false;
                            // Up to six GET probes run one after another, each with a 5 second
                            // connect timeout, and the first 200 ends the loop; an IOException
                            // thrown here leaves apply, and concatMap delivers it as a stream
                            // error.
                            for (int i = 0; i < 6; i++) {
                                URL url = new URL(liabilityProtocols);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                try {
                                    conn.setConnectTimeout(5 * 1000);
                                    conn.setRequestMethod("GET");
                                    if (conn.getResponseCode() == 200) {
                                        isExist = true;
                                        break;
                                    }
                                } finally {
                                    // disconnect runs for every attempt, including the one that
                                    // breaks out on success.
                                    conn.disconnect();
                                }
                            }
                            if (isExist) {
                                // This source emits the original response once and then completes.
                                return new ObservableSource<BaseResponse<AccidentDetailBean>>() {
                                    @Override
                                    public void subscribe(Observer<? super BaseResponse<AccidentDetailBean>> observer) {
                                        observer.onNext(response);
                                        observer.onComplete();
                                    }
                                };
                            } else {
                                // After six non-200 answers, the user gets the same "check again
                                // later" message as for an empty URL.
                                return Observable.error(new PublicException(-1, "交通事故快速处理协议书生成中,请稍后查看"));
                            }
                        } else {
                            // Null data on a successful response is reported with the server's own
                            // code and message.
                            return Observable.error(new PublicException(response.getCode(), response.getMsg()));
                        }
                    } else {
                        return Observable.error(new PublicException(response.getCode(), response.getMsg()));
                    }
                }
            })
            .compose(RxSchedulers.INSTANCE.<BaseResponse<AccidentDetailBean>>applyIoSchedulers())
            .compose(this.<BaseResponse<AccidentDetailBean>>bindToLifecycle())
            .subscribe(new BaseObserver<AccidentDetailBean>() {
                @Override
                protected void handleResult(@NonNull BaseResponse<AccidentDetailBean> response) {
                    if (response.isOk()) {
                        AccidentDetailBean detailBean = response.getData();
                        if (detailBean != null) {
                            // The URL is read again from the response that passed the reachability
                            // check.
                            liabilityProtocolUrl = detailBean.getLiabilityProtocols();
                            if (TextUtils.isEmpty(liabilityProtocolUrl)) {
                                showToast("交通事故快速处理协议书生成中,请稍后查看");
                            } else {
                                Intent intent = new Intent(mContext, AccidentLookProtocolActivity.class);
                                intent.putExtra("imageurl", liabilityProtocolUrl);
                                intent.putExtra("title", "交通事故快速处理协议书");
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Code 191002 opens the case-cancelled dialog, and any other failure shows
                        // the server's message.
                        if (response.getCode() == 191002) {
                            showCaseCancelledDialog();
                        } else {
                            showErrorTip(response.getMsg());
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // hideLoading is called here, after a normal completion.
                    super.onComplete();
                    hideLoading();
                }
            });
    }

    /**
     * One handler serves both header icons and branches on the view id.
     */
    @OnClick({R.id.iv_option, R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_option) {
            //查看报案记录
            ARouter.getInstance().build("/accid/AccidentDetailActivity").withLong("accidentId", accidentId).navigation();
        }
    }

    /**
     * 查看事故快速处理协议书
     */
    @OnClick(R.id.btn_submit)
    public void onButtonClick() {
        loadLiabilityProtocol();
    }

    /**
     * 展示取消案件dialog
     */
    public void showCaseCancelledDialog() {
        // Shows a cancellation dialog with a single confirm label.
        CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
    }
}
