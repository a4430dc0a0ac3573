/*
 * Declares the callbacks the record presenter drives. showRecords replaces the list on refresh,
 * appendRecords adds a page, and the two finish methods end a refresh or load-more with outcome
 * flags.
 */
package com.zaldalor.survey.home.record.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyDetailBean;

import java.util.List;

/**
 * <pre>
 *     desc  : 测勘记录契约类
 * </pre>
 */
public class RecordContract {


    public interface RecordView extends MvpContract2.BaseView {

        void showRecords(List<SurveyDetailBean> data);

        void appendRecords(List<SurveyDetailBean> data);

        void finishRefresh(boolean hasData);

        void finishLoadMore(boolean hasData, boolean isLoadError);
    }
}
