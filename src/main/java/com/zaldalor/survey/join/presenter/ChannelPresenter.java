/*
 * Loads survey channels through ChannelRepository and passes them to a
 * ChannelContract.ChannelView, or shows the server message on failure. Unlike the other presenters
 * here, it shows no loading indicator.
 */
package com.zaldalor.survey.join.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyChannel;
import com.zaldalor.survey.join.contract.ChannelContract;
import com.zaldalor.survey.join.model.ChannelRepository;

import java.util.List;

public class ChannelPresenter extends BasePresenter {
    public ChannelPresenter(ChannelContract.ChannelView view) {
        super(view);
    }

    /**
     * loadChannels casts getModel() to ChannelRepository, so the model has to come from
     * createRepository.
     */
    @Override
    protected BaseModel createModel() {
        return createRepository();
    }

    protected ChannelRepository createRepository() {
        return new ChannelRepository();
    }

    /**
     * The request runs through the view's bindToLifecycle transformer before subscription.
     */
    public void loadChannels() {
        ((ChannelRepository) getModel()).fetchChannels()
            .compose(((ChannelContract.ChannelView) getView()).<BaseResponse<List<SurveyChannel>>>bindToLifecycle())
            .subscribe(new BaseObserver<List<SurveyChannel>>() {
                @Override
                protected void handleResult(@NonNull BaseResponse<List<SurveyChannel>> response) {
                    if (response.isOk()) {
                        // The list is passed without a null check, so showChannels has to accept
                        // whatever data the response holds, including null.
                        List<SurveyChannel> channels = response.getData();
                        ((ChannelContract.ChannelView) getView()).showChannels(channels);
                    } else {
                        ((ChannelContract.ChannelView) getView()).showErrorTip(response.getMsg());
                    }
                }
            });
    }
}
