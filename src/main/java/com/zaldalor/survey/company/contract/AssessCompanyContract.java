/*
 * Declares the callbacks the assess-company presenter drives on its view: replacing or appending
 * the list, and ending a refresh or load-more with a success flag.
 */
package com.zaldalor.survey.company.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.AssessCompanyBean;

import java.util.List;

public class AssessCompanyContract {

    public interface View2 extends MvpContract2.BaseView {

        void showList(List<AssessCompanyBean> data);

        void finishRefresh(boolean success);

        void finishLoadMore(boolean success, boolean loadMore);

        void appendList(List<AssessCompanyBean> data);
    }
}
