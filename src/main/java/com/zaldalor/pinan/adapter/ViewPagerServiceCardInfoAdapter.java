/*
 * Shows VIP card beans as ViewPager pages, inflating each page on demand with the card's name,
 * cash balance and a background image. ButterKnife binds the fields to whichever page was inflated
 * last. Each page view is itself the key the pager uses to match and remove pages.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.merchant.VipCardBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerServiceCardInfoAdapter extends PagerAdapter {

    /**
     * These bindings point at the most recently created page, because each instantiateItem rebinds
     * them.
     */
    @BindView(R.id.tv_service_vip_name) TextView mTvServiceVipName;
    @BindView(R.id.tv_remain_money_values) TextView mTvRemainMoneyValues;
    @BindView(R.id.tv_remain_money_vip_card) TextView mTvRemainMoneyVipCard;
    @BindView(R.id.tv_category_vip_card) TextView mTvCategoryVipCard;
    @BindView(R.id.tv_vip_card_record) TextView mTvVipCardRecord;
    @BindView(R.id.iv_service_bg) ImageView mIvServiceBg;
    @BindView(R.id.rl_service_detail) RelativeLayout mRlServiceDetail;

    private Context mContext;
    private ArrayList<VipCardBean> mData;
    private final LayoutInflater mInflater;

    public ViewPagerServiceCardInfoAdapter(Context context,List<VipCardBean> dataList) {
        mContext = context;
        if (dataList == null) {
            mData = new ArrayList<VipCardBean>();
        } else {
            // The list is cast, not copied, so a List that is not an ArrayList fails here with
            // ClassCastException.
            mData = (ArrayList<VipCardBean>) dataList;
        }
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Both branches give the list size, which is 0 when the list is empty.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = mInflater.inflate(R.layout.viewpager_service_vip_card_info, null, false);
        // Must run before the fields are used, since it points them at this page's views.
        ButterKnife.bind(this, inflate);
        mTvVipCardRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        VipCardBean vipCardBean = mData.get(position);
        mTvServiceVipName.setText(vipCardBean.name);
        // The cash value is shown through String.valueOf, without formatting.
        mTvRemainMoneyValues.setText(String.valueOf(vipCardBean.cash));
        // The card image is loaded as a bitmap, with the default card background as placeholder.
        Glide.with(mContext)
                .load(vipCardBean.img)
                .asBitmap()
                .placeholder(mContext.getResources().getDrawable(R.drawable.bg_card_vip))
                .into(mIvServiceBg);
        // The page is added to the container before it is returned as the key.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view, which is the key object.
        container.removeView((View) object);
    }
}
