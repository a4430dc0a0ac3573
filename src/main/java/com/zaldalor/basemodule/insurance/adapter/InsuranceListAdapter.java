/*
 * Lists insurance companies for single selection. convert casts each raw item to
 * InsuranceCompanyBean and hands it to bindItem, which shows the company name and a check icon
 * when that bean is selected. selectById rewrites the select flag of every bean and redraws, and
 * getSelected reads the flags back.
 */
package com.zaldalor.basemodule.insurance.adapter;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.InsuranceCompanyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

@SuppressWarnings({"unchecked"})
public class InsuranceListAdapter extends BaseQuickAdapter {

    public InsuranceListAdapter() {
        super(R.layout.insurance_company_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        InsuranceCompanyBean data = (InsuranceCompanyBean) item;
        bindItem(helper, data);
    }

    // Returns the first selected bean in list order, or null when none is selected or the list is
    // empty.
    public InsuranceCompanyBean getSelected() {
        for (InsuranceCompanyBean bean : (List<InsuranceCompanyBean>) getData()) {
            if (bean.isSelect()) {
                return bean;
            }
        }
        return null;
    }

    // Marks each bean whose id matches and clears all others, so an id that is not in the list
    // leaves nothing selected.
    public void selectById(long id) {
        for (InsuranceCompanyBean bean : (List<InsuranceCompanyBean>) getData()) {
            if (bean.getId() == id) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, InsuranceCompanyBean item) {
        holder.setText(R.id.tv_insure_company_name, item.getChannelName());
        if (item.isSelect()) {
            holder.setVisible(R.id.iv_select, true);
        } else {
            holder.setVisible(R.id.iv_select, false);
        }
        // Registers the name view for the adapter's child-click callback, so taps on it reach the
        // owner's item-child listener.
        holder.addOnClickListener(R.id.tv_insure_company_name);
    }
}
