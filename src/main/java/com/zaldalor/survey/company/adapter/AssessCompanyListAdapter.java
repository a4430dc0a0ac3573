/*
 * Renders each assess company as a row with its name and a selection mark, and keeps the selection
 * state on the beans themselves. Tapping a row's name calls selectCompany, which sets the flag on
 * every bean with that id, clears it on the rest and redraws the list. getSelectedCompany then
 * reads that state back.
 */
package com.zaldalor.survey.company.adapter;

import android.view.View;

import com.zaldalor.survey.R;
import com.zaldalor.survey.bean.AssessCompanyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AssessCompanyListAdapter extends BaseQuickAdapter<AssessCompanyBean, BaseViewHolder> {

    public AssessCompanyListAdapter() {
        super(R.layout.survey_assess_company_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessCompanyBean item) {
        bindItem(helper, item);
    }

    /**
     * Scans in list order and returns the first bean whose flag is set, or null when none is
     * selected or the list is empty.
     */
    public AssessCompanyBean getSelectedCompany() {
        List<AssessCompanyBean> data = getData();
        for (AssessCompanyBean bean : data) {
            if (bean.isSelect()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * An id that matches no bean leaves nothing selected. notifyDataSetChanged redraws every row
     * so the previous mark is hidden too.
     */
    public void selectCompany(long id) {
        List<AssessCompanyBean> companies = getData();
        for (AssessCompanyBean bean : companies) {
            if (bean.getId() == id) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder helper, final AssessCompanyBean bean) {
        helper.setText(R.id.tv_assess_company_name, bean.getName());

        if (bean.isSelect()) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }

        // Only the name view takes the tap. The listener is replaced on each bind, so it always
        // captures the bean now shown in this row.
        helper.getView(R.id.tv_assess_company_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCompany(bean.getId());
            }
        });
    }
}
