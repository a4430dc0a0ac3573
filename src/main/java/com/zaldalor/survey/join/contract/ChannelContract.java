/*
 * Defines the view callback ChannelPresenter uses to deliver the channel list, which it passes
 * unchecked, so the list may be null.
 */
package com.zaldalor.survey.join.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyChannel;

import java.util.List;

public class ChannelContract {

    public interface ChannelView extends MvpContract2.BaseView{
        void showChannels(List<SurveyChannel> channels);
    }
}
