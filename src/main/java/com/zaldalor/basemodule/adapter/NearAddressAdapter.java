/*
 * Lists nearby areas with a single-choice mark and a highlighted search keyword. addAreas appends
 * rows and sets the keyword used for all rows; setSelectedIndex sets the selected flag on each
 * stored bean, and getSelected reads it back. Each rebind goes through bindItem, which picks the
 * text, visibility and highlight from the bean and the current keyword.
 */
package com.zaldalor.basemodule.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @bref 附近区域列表
 */

public class NearAddressAdapter extends BaseQuickAdapter<NearAreaBean,BaseViewHolder> {
    private String keyword = "";

    public NearAddressAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearAreaBean item) {
        bindItem(helper, item);
    }

    /**
     * Appends rather than replaces, so callers clear with clearAreas first for a new search; the
     * keyword is applied to old and new rows alike.
     */
    public void addAreas(List<NearAreaBean> areas, String keyword) {
        this.keyword = keyword;
        for (NearAreaBean area : areas) {
            getData().add(area);
        }
        notifyDataSetChanged();
    }

    /** 清空adapter */
    public void clearAreas() {
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
    }

    /** 添加位于adapter顶部 */
    public void addFirst(NearAreaBean bean) {
        // Inserting at index 0 shifts every other row, so a selected index set earlier now points
        // one row lower.
        getData().add(0, bean);
        notifyDataSetChanged();
    }

    /** 修改选中区域 */
    public void setSelectedIndex(int position) {
        // Every row gets its flag recomputed, so at most one stays selected; a position outside
        // the list, such as -1, unselects all rows.
        List<NearAreaBean> data = getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).selected =  position == i;
            }
        }
        notifyDataSetChanged();
    }

    /** 获取选中的区域 */
    public NearAreaBean getSelected() {
        // Returns the first selected row, or null when none is selected or the list is empty.
        List<NearAreaBean> data = getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).selected) {
                    return data.get(i);
                }
            }
        }
        return null;
    }

    protected void bindItem(final BaseViewHolder holder, NearAreaBean areaBean) {
        //更新UI
        holder.setText(R.id.tv_area_top, areaBean.nameTop);
        if (!TextUtils.isEmpty(areaBean.nameBottom)) {
            holder.setVisible(R.id.tv_area_bottom, true);
            holder.setText(R.id.tv_area_bottom, areaBean.nameBottom);
        } else {
            holder.setVisible(R.id.tv_area_bottom, false);
        }
        // Only the first occurrence is coloured: with nameTop "Central Park" and keyword "Park",
        // indexOf gives 8 and the span covers characters 8 to 12. When there is no match the plain
        // text set above stays.
        if (!TextUtils.isEmpty(keyword)) {
            //高亮搜索的关键词
            if (areaBean.nameTop.length() >= keyword.length()) {
                int startIndex = areaBean.nameTop.indexOf(keyword);
                if (startIndex >= 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(areaBean.nameTop);
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.base_bg_blue));
                    builder.setSpan(span, startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_area_top, builder);
                }
            }
        }

        //显示选中标记
        if (areaBean.selected) {
            holder.setVisible(R.id.iv_selected, true);
        } else {
            holder.setVisible(R.id.iv_selected, false);
        }

        // Registers the row root with BaseQuickAdapter so taps reach its item-child click
        // listener.
        holder.addOnClickListener(R.id.rl_near_root);
    }
}
