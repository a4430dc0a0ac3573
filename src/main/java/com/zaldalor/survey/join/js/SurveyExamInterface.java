package com.zaldalor.survey.join.js;

import android.webkit.JavascriptInterface;

import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.b.f;
import io.reactivex.k;
import io.reactivex.l;
import io.reactivex.m;

/**
 * Object exposed to WebView JavaScript that forwards submitted answers to a SurveyExamCallback.
 */
public class SurveyExamInterface {
    private SurveyExamCallback mSurveyExamCallback;

    public SurveyExamInterface(SurveyExamCallback mSurveyExamCallback) {
        this.mSurveyExamCallback = mSurveyExamCallback;
    }

    /**
     * WebView calls this on its own background thread, not the main thread, so the answers go
     * through a stream built with RxSchedulers.applyIoSchedulers before the callback runs.
     */
    @JavascriptInterface
    public void submitAnswers(String answers) {
        k.create(new m<String>() {
            @Override
            public void a(l<String> e) throws Exception {
                e.a(answers);
                e.a();
            }
        }).compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new f<String>() {
                    @Override
                    public void a(String ret) throws Exception {
                        // With no callback set, the answers are dropped.
                        if (mSurveyExamCallback != null) {
                            mSurveyExamCallback.submitAnswers(ret);
                        }
                    }
                });
    }

}
