/*
 * Hands text that a web page submits through the JavaScript interface to the callback given at
 * construction. submit wraps the string in a one-item RxJava Observable and applies
 * RxSchedulers.applyIoSchedulers, so the callback runs on the schedulers that transformer picks
 * rather than directly on the thread that invoked the interface.
 */
package com.zaldalor.survey.home.perfect.js;

import android.webkit.JavascriptInterface;

import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * <pre>
 * desc  : 事故告知书之交互类
 * </pre>
 */
public class SurveyReportInterface {

    /**
     * May be null; in that case submitted content is emitted and then silently dropped.
     */
    private SurveyReportCallback mCallback;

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
        // Emits exactly one value and then completes, so the consumer below is called at most once
        // per submit call.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(content);
                e.onComplete();
            }
        }).compose(RxSchedulers.INSTANCE.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String param) throws Exception {
                        // Checked at delivery time rather than at call time, so a null callback
                        // just ends the stream with no effect.
                        if (mCallback != null) {
                            mCallback.submit(param);
                        }
                    }
                });
    }
}
