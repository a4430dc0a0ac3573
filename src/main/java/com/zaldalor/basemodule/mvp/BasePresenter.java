/*
 * Ties a view to a model built on attach. attachV stores the view, creates the model through
 * createM, registers itself as that model's callback, runs setCallBack and then start. detachV
 * clears the view and the model's callback. Model callbacks reach the view only while a view is
 * attached.
 */
package com.zaldalor.basemodule.mvp;

@Deprecated
public abstract class BasePresenter<V extends BaseContract.IView, M extends BaseModel> implements BaseContract.IPresenter<V>
        ,BaseContract.ICallBack{

    V mV;
    M mM;

    @Override
    public void attachV(V v) {
        this.mV = v;
        this.mM = createM();
        if(mM != null) {
            mM.setCallBack(this);
        }

        setCallBack();
        //M创建完成之后调用start
        start();
    }

    @Override
    public void detachV() {
        this.mV = null;
        if(mM != null) {
            mM.detachP();
        }
    }

    /**
     * Throws NoSuchMethodError when no view is attached, so call it only between attachV and
     * detachV.
     */
    protected V _V() {
        if(mV == null) {
            throw new NoSuchMethodError("v can not be null");
         } else {
            return mV;
        }
    }

    protected M _M() {
        if(mM == null) {
            throw new NoSuchMethodError("M  can not be null");
        } else {
            return mM;
        }
    }

    protected abstract M createM();
    protected abstract void setCallBack();


    @Override
    public void showLoading(String info) {
        if(mV != null)
            mV.showLoading(info);
    }

    @Override
    public void stopLoading() {
        if(mV != null)
            mV.stopLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // An error also ends any loading indicator on the view.
        if(mV != null) {
            mV.showErrorTip(msg);
            mV.stopLoading();
        }
    }
}
