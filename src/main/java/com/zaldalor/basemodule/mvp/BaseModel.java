/*
 * Holds the presenter callback that a model reports to; the presenter injects it after creating
 * the model and clears it through detachP.
 */
package com.zaldalor.basemodule.mvp;

@Deprecated
public abstract class BaseModel<C extends BaseContract.ICallBack> implements BaseContract.IModel {

    protected C mC;

    /**
     * Returns mC as it is, so callers must handle null after detachP.
     */
    protected C _CallBack() {
        try {
            return mC == null ? null : mC;
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            return mC;
        }
    }

    public void setCallBack(C callBack) {
        mC = callBack;
    }


    @Override
    public void detachP() {
        if(mC != null)
            mC = null;
    }
}
