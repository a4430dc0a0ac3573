/*
 * Toast-like dialog that closes itself a fixed time after it is shown, using a one-value RxJava
 * stream as the timer. The disposable of the latest timer is kept so that a new show can cancel
 * the previous one.
 */
package com.zaldalor.commonlibrary.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ToastDialog extends Dialog {

    @SuppressLint("StaticFieldLeak")
    private TextView tvTips;

    private Disposable timer;

    public ToastDialog(@NonNull Context context) {
        this(context, 0);
    }

    private ToastDialog(@NonNull Context context, int themeResId) {
        // Theme 0, the only value the public constructor passes, selects the common tip style.
        super(context, themeResId == 0 ? R.style.common_Tip_Dialog : themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toast_normal_dialog_layout);
        // The layout is set in onCreate, which runs on the first show, not at construction.
        tvTips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void show() {
        // A second show while the dialog is visible returns here, so the running timer is not
        // restarted.
        if (isShowing()) {
            return;
        }

        super.show();

        // dismiss automatically after three seconds
        if (timer != null) timer.dispose();
        // The stream emits one value at subscription, holds it for three seconds, then delivers it
        // on the main thread, where dismiss has to run.
        timer = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                emitter.onNext(true);
            }
        })
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isTimeOut) {
                        // The user may already have closed it with the back key. An earlier timer
                        // is cancelled when the dialog is shown again.
                        if (isShowing()) dismiss();
                    }
                });
    }
}
