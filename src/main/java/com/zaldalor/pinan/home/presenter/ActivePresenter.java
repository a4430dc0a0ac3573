/*
 * Fetches the active event through ActiveModel and passes it to the view only when the response is
 * OK and carries data. In handleResult, a failed response or null data is dropped with no view
 * callback and no error tip. The request is bound to the view's lifecycle.
 */
package com.zaldalor.pinan.home.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.home.Active;
import com.zaldalor.pinan.home.contract.ActiveContract;
import com.zaldalor.pinan.home.model.ActiveModel;

public class ActivePresenter extends BasePresenter<ActiveContract.ActiveView, ActiveModel> {

    public ActivePresenter(ActiveContract.ActiveView view) {
        super(view);
    }

    @NonNull
    @Override
    protected ActiveModel createModel() {
        return new ActiveModel();
    }

    public void loadActive() {
        getModel().getActive()
                .compose(getView().<BaseResponse<Active>>bindToLifecycle())
                .subscribe(new BaseObserver<Active>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Active> response) {
                        if (response.isOk()) {
                            Active active = response.getData();
                            // Null data in an OK response is skipped without telling the view.
                            if (active != null) {
                                getView().onActiveLoaded(response.getData());
                            }
                        }
                    }
                });
    }

}
