package com.zaldalor.survey.home.perfect.js;

import android.webkit.JavascriptInterface;

import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.b.f;
import io.reactivex.k;
import io.reactivex.l;
import io.reactivex.m;

/**
 * <pre>
 * desc  : 事故告知书之交互类
 * </pre>
 */
public class SurveyReportInterface {

    private SurveyReportCallback mCallback;

    /**
     * The callback may be null; submissions are then dropped, because the subscriber checks for
     * null before forwarding.
     */
    public SurveyReportInterface(SurveyReportCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 事故告知书提交
     *
     * @param content 参数
     */
    @JavascriptInterface
    public void submit(final String content) {
        // The content goes through a stream composed with applyIoSchedulers, so the callback runs
        // from that chain rather than directly inside the JavaScript call.
        k.create(new m<String>() {
            @Override
            public void a(l<String> e) throws Exception {
                e.a(content);
                e.a();
            }
        }).compose(RxSchedulers.INSTANCE.<String>applyIoSchedulers())
                .subscribe(new f<String>() {
                    @Override
                    public void a(String param) throws Exception {
                        if (mCallback != null) {
                            mCallback.submit(param);
                        }
                    }
                });
    }
}
