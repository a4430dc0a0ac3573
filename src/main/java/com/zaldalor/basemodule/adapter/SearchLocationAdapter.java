/*
 * Lists search results for areas, showing a second line only when the bean has one and colouring
 * the first match of the search keyword in the first line. addAreas appends rows and sets the
 * keyword that bindItem applies to every row, and clearAreas empties the data before a new search.
 */
package com.zaldalor.basemodule.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @bref 搜索的区域列表
 */

public class SearchLocationAdapter extends BaseQuickAdapter<NearAreaBean,BaseViewHolder> {
    private String keyword = "";

    public SearchLocationAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NearAreaBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, NearAreaBean areaBean) {
        holder.setText(R.id.tv_area_top, areaBean.nameTop);
        TextView tvAreaTop = holder.getView(R.id.tv_area_top);
        TextView tvAreaBottom = holder.getView(R.id.tv_area_bottom);

        if (!TextUtils.isEmpty(areaBean.nameBottom)) {
            holder.setText(R.id.tv_area_bottom, areaBean.nameBottom);
            holder.setVisible(R.id.tv_area_bottom, true);
        } else {
            holder.setVisible(R.id.tv_area_bottom, false);
        }

        // keyword must be non-null, since isEmpty is called on it; addAreas with a null keyword
        // makes every later bind throw.
        if (!keyword.isEmpty()) {
            if (areaBean.nameTop.length() >= keyword.length()) {
                int matchIndex = areaBean.nameTop.indexOf(keyword);
                if (matchIndex >= 0) {
                    // The builder starts from the text just set from nameTop, so matchIndex lines
                    // up with the displayed string.
                    SpannableStringBuilder builder = new SpannableStringBuilder(tvAreaTop.getText().toString());
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext ,R.color.base_bg_blue));
                    // 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                    // not coloured.
                    builder.setSpan(span, matchIndex, matchIndex + keyword.length(), 33);
                    tvAreaTop.setText(builder);
                }
            }
        }

    }

    /** 添加 */
    public void addAreas(List<NearAreaBean> areas, String keyword) {
        // Rows already present stay and take the new keyword too.
        this.keyword = keyword;
        for (NearAreaBean area : areas) {
            getData().add(area);
        }
        notifyDataSetChanged();
    }

    /** 清除数据 */
    public void clearAreas() {
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
