/*
 * Base presenter that holds a view and a model, creating the model on attach and relaying display
 * callbacks to the view only while one is set.
 */
package com.zaldalor.commonlibrary.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class BasePresenter<V extends BaseContract.IView, M extends BaseModel>
		implements BaseContract.IPresenter<V>, BaseContract.ICallBack {
	private V mV;
	private M mM;

	@Override
	public void attach(V v) {
		this.mV = v;
		mM = createM();
	}

	protected abstract M createM();

	/**
	 * Throws until attach has run, since mM is only assigned there.
	 */
	public M getM() {
		if (mM == null) {
			throw new IllegalStateException("m can not be null");
		}
		return mM;
	}

	public V getV() {
		if (mV == null) {
			throw new IllegalStateException("v can not be null");
		}
		return mV;
	}

	/**
	 * Releases the model's subscriptions but keeps the view reference, so relayed callbacks still
	 * reach the view afterwards.
	 */
	@Override
	public void detachV() {
		if (mM != null) {
			mM.detachP();
		}
	}

	private boolean checkNotNull(Object obj){
		return obj!=null;
	}

	@Override
	public void showLoading(String message) {
		if (checkNotNull(mV)){
			mV.showLoading(message);
		}

	}

	@Override
	public void hideLoading() {
		if (checkNotNull(mV)){
			mV.hideLoading();
		}
	}

	@Override
	public void showNetError(String errorTip) {
		if (checkNotNull(mV)){
			mV.showNetError(errorTip);
		}
	}

	@Override
	public void showErrorTip(String errorTip) {
		if (checkNotNull(mV)){
			mV.showErrorTip(errorTip);
		}
	}

	@Override
	public <T> LifecycleTransformer<T> bindToLifecycle() {
		// Returns null when no view is attached, so callers must handle that case.
		return checkNotNull(mV)? mV.bindToLifecycle():null;
	}

}
