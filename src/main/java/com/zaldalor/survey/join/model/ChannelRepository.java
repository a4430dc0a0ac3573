/*
 * Fetches the list of survey channels from SurveyApi as an Observable for ChannelPresenter.
 */
package com.zaldalor.survey.join.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyChannel;

import io.reactivex.Observable;

import java.util.List;

public class ChannelRepository extends BaseModel {
    public Observable<BaseResponse<List<SurveyChannel>>> fetchChannels() {
        // The RxSchedulers transformer is composed here, so presenters subscribe without choosing
        // threads themselves.
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .listChannelAssociations()
            .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
