/*
 * Bridges a WebView page's JavaScript call to submitAnswers into a SurveyExamCallback. The answers
 * string passes through an Observable run on the schedulers that RxSchedulers.applyIoSchedulers
 * supplies, and only then reaches the callback.
 */
package com.zaldalor.survey.join.js;

import android.webkit.JavascriptInterface;

import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SurveyExamInterface {
    private SurveyExamCallback mSurveyExamCallback;

    public SurveyExamInterface(SurveyExamCallback mSurveyExamCallback) {
        this.mSurveyExamCallback = mSurveyExamCallback;
    }

    /**
     * The annotation exposes this method to page scripts. RxJava 2 rejects null items, so a null
     * answers string never reaches the callback, and a null callback is simply skipped.
     */
    @JavascriptInterface
    public void submitAnswers(String answers) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(answers);
                e.onComplete();
            }
        }).compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String ret) throws Exception {
                        if (mSurveyExamCallback != null) {
                            mSurveyExamCallback.submitAnswers(ret);
                        }
                    }
                });
    }

}
