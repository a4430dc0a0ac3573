/*
 * Binds each accident-info item to one row layout, copying the bean's title and value strings into
 * their two text views each time a row is shown.
 */
package com.zaldalor.survey.home.detail.adapter;

import com.zaldalor.survey.R;
import com.zaldalor.survey.bean.SurveyAccidentInfoItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SurveyAccidentInfoAdapter extends BaseQuickAdapter<SurveyAccidentInfoItemBean, BaseViewHolder> {

    public SurveyAccidentInfoAdapter() {
        super(R.layout.survey_accident_info_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyAccidentInfoItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SurveyAccidentInfoItemBean bean) {
        helper.setText(R.id.tv_info_title, bean.getTitle());
        helper.setText(R.id.tv_info_value, bean.getValue());
    }
}
