/*
 * Binds search results to rows of BaseQuickAdapter: each City's name fills tv_province_name, and
 * that view is registered as a child click target, so taps arrive through the adapter's child
 * click listener. clearData empties the adapter's list in place and redraws.
 */
package com.zaldalor.pinan.city.adapter;

import com.zaldalor.basemodule.bean.city.City;
import com.zaldalor.pinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchCityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, City item) {
        bindCity(helper, item);
    }

    public SearchCityAdapter() {
        // 初始化时，不传递数据
        super(R.layout.search_city_list_item_view);
    }

    protected void bindCity(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_province_name, item.getName());
        helper.addOnClickListener(R.id.tv_province_name);
    }

    /**
     * 清空搜索的内容
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

}
