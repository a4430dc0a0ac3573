package com.zaldalor.commonlibrary.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Model of the presenter stacks: keeps the subscriptions it is handed, and release() disposes
 * them when the screen goes.
 */
public class BaseModel {

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable.isDisposed()) mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposable);
    }

    public void release() {
        mCompositeDisposable.dispose();
    }
}
