/*
 * Base model that tracks RxJava subscriptions so detachP can cancel all of them at once,
 * optionally under a tag so that a single request can be cancelled earlier.
 */
package com.zaldalor.commonlibrary.mvp;

import android.support.v4.util.ArrayMap;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseModel implements BaseContract.IModel {

    private CompositeDisposable mCompositeDisposable;
    private ArrayMap<Object, Disposable> mDisposableArrayMap;
    public BaseModel() {
        Logger.d("BaseModel onCreate");
        mCompositeDisposable = new CompositeDisposable();
        mDisposableArrayMap = new ArrayMap<>();
    }

    protected void addDisposable(Object requestTag, Disposable subscription) {
        // Rebuilds the composite if detachP already disposed and nulled it, so subscriptions added
        // after detach are still tracked.
        if (mCompositeDisposable==null||mCompositeDisposable.isDisposed()){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);

        if (requestTag != null){
            // A repeated tag overwrites the map entry; the older subscription stays in the
            // composite but can no longer be removed by tag.
            mDisposableArrayMap.put(requestTag,subscription);
        }
    }

    protected void addDisposable(Disposable subscription) {
        if (mCompositeDisposable==null||mCompositeDisposable.isDisposed()){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    protected void removeDisposable(Object requestTag) {
        if (mDisposableArrayMap != null && mDisposableArrayMap.containsKey(requestTag)){
            // CompositeDisposable.remove also disposes the subscription; the tag entry itself
            // stays in the map.
            mCompositeDisposable.remove(mDisposableArrayMap.get(requestTag));
        }
    }

    protected void removeDisposable(List<Object> requestTags) {
        // A null list throws; unknown tags are skipped.
        for (Object requestTag : requestTags) {
            if (mDisposableArrayMap == null)break;
            if (mDisposableArrayMap.containsKey(requestTag)){
                mCompositeDisposable.remove(mDisposableArrayMap.get(requestTag));
            }
        }
    }


    @Override
    public void detachP() {
        if (mCompositeDisposable != null) {
            // Disposing cancels every tracked subscription, and clearing the map drops all tag
            // entries.
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        if (mDisposableArrayMap!=null){
            mDisposableArrayMap.clear();
        }
    }
}
