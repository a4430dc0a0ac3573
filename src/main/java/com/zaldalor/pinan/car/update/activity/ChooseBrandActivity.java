/*
 * First screen of a vehicle choice chain: it loads brand groups through BrandPresenter, shows them
 * in a sectioned list with an alphabet sidebar, and opens the series screen when a brand is
 * tapped. getLayoutView injects cid and brandName from the intent, initView registers the screen
 * with UpdateManager, and initData wires the adapter and listeners and then requests the brands.
 * The result arrives in showBrands, which fills the adapter and the sidebar from the same group
 * list. Because both come from that list, sidebar letter i and list section i always match.
 */
package com.zaldalor.pinan.car.update.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.car.update.contract.BrandContract;
import com.zaldalor.pinan.car.update.adapter.BrandAdapter;
import com.zaldalor.pinan.car.update.manager.UpdateManager;
import com.zaldalor.pinan.car.update.bean.BrandGroupBean;
import com.zaldalor.pinan.car.update.presenter.BrandPresenter;
import com.zaldalor.pinan.view.SideBar;

import java.util.List;

/**
 * 选择品牌
 */
public class ChooseBrandActivity extends BaseMvpActivity
        implements BrandContract.IView, SideBar.OnLetterChangedListener {

    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.lv_brand)
    PinnedHeaderListView mLvBrand;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.tv_overlay)
    TextView mTvOverlay;
    /**
     * Not used on this screen except to pass on; it travels unchanged through the series, year and
     * model screens and finally into saveCar.
     */
    @Autowired
    long cid;
    @Autowired
    String brandName;
    private BrandAdapter adapter;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    /**
     * Returns the concrete BrandPresenter type, which initData relies on when it casts getP().
     */
    protected BrandPresenter createPresenter() {
        return new BrandPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UpdateManager.getInstance().addActivity(this);

        mIvTitle.setImageResource(R.drawable.ic_brand_title);
    }

    @Override
    protected void initData() {
        adapter = new BrandAdapter(mContext);
        mLvBrand.setAdapter(adapter);
        // brandName is the injected extra, so it is null when the intent carried none.
        adapter.setBrandName(brandName);

        mLvBrand.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // section and position index into the adapter's groups, not into the flat row list
                // that PinnedHeaderListView draws.
                BrandGroupBean.VehicleBrandBean bean = adapter.getSectionItem(section, position);

                // brandId comes from the tapped brand and cid is forwarded; ChooseSeriesActivity
                // reads both by these exact keys.
                ARouter.getInstance().build("/main/ChooseSeriesActivity")
                        .withLong("brandId", bean.brandId)
                        .withLong("cid", cid)
                        .navigation();
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });

        // The overlay TextView is handed to the sidebar, which shows the touched letter in it.
        mSidebar.setTextView(mTvOverlay);
        mSidebar.setOnTouchingLetterChangedListener(this);

        ((BrandPresenter) getP()).getBrands(mContext);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills cid and brandName from the intent; initData reads both, so injection has to happen
        // before it.
        ARouter.getInstance().inject(this);

        return R.layout.activity_choose_brand;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTouchingLetterChanged(int position, String s) {
        // Each earlier group takes its item count plus one header row. For example, with groups of
        // 3 and 5 items, touching the third letter (position 2) gives (3+1)+(5+1)=10, the header
        // row of the third group.
        int itemPostion = 0;

        // 每个分组占用其条目数加一行标题
        for (int i = 0; i < position; i++) {
            itemPostion = itemPostion + adapter.getSectionCount(i) + 1;
        }
        mLvBrand.setSelection(itemPostion);
    }

    @Override
    public void showBrands(List<BrandGroupBean> brands) {
        // The adapter sections follow the order of brands, which is the same order used for the
        // letters below.
        adapter.setData(brands);

        //定位
        String[] letters = new String[brands.size()];
        for (int i = 0; i < brands.size(); i++) {
            // Letter i is group i's initial, so the index the sidebar reports is a section index.
            // An empty list gives an empty letter array.
            letters[i] = brands.get(i).initial;
        }
        mSidebar.setLetters(letters);
    }
}
