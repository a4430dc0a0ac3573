/*
 * Shows a tabbed reader screen whose tabs come from topics loaded by a TopicTypePresenter.
 * initView wires a ReaderPagerAdapter to the ViewPager and the TabLayout, then initData creates
 * the presenter and asks it to load topics. The presenter answers through the view callbacks:
 * showTopics fills the shared topics list and passes it to the adapter, while showEmpty and
 * showNetworkError hide the tabs and show one of two placeholder layouts. Selecting a page records
 * its index and its topic title, which onActivityResult and other classes then read.
 */
package com.zaldalor.pinan.home.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.reader.adapter.ReaderPagerAdapter;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.presenter.TopicTypePresenter;

import java.util.ArrayList;
import java.util.List;

public class ReaderActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, ReaderContract.TopicTypeView{
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlNoData;
    @BindView(R.id.ll_dismiss_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    private ReaderPagerAdapter adapter;
    private FragmentManager fragmentManager;

    //根据主题
    private List<TopicTypeBean> topics = new ArrayList<>();
    private TopicTypePresenter presenter;
    /**
     * Static, so every instance shares one value; it holds the default title until a page is
     * selected and then the selected topic's title.
     */
    public static String currentTitle = "推荐";
    private int currentPage;

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter comes from this hook; the real presenter is created in initData.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_reader;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        adapter = new ReaderPagerAdapter(fragmentManager);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one attached, so nearby tabs are not
        // rebuilt when switching.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initData() {
        mTitle.setText("阅读");
        presenter = new TopicTypePresenter(this);
        presenter.loadTopics(this);
    }

    @OnClick
    public void back(){
        finish();
    }
    @OnClick
    public void retryLoad(){
        // Repeats the same load; the outcome arrives again through showTopics, showEmpty or
        // showNetworkError.
        presenter.loadTopics(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Indexes the same list handed to the adapter, so tab positions match; selecting position
        // 2 sets the title of the third topic.
        currentTitle = topics.get(position).title;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data != null && adapter != null){
            // Only the fragment of the current page receives the result, and only when data is
            // non-null.
            adapter.getItem(currentPage).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showTopics(List topicList) {
        // Clearing before adding replaces earlier topics, so a retry does not add a second copy of
        // each tab.
        if (topics == null) {
            topics = new ArrayList<>();
        } else {
            topics.clear();
        }
        topics.addAll(topicList);
        if (mTabLayout.getVisibility() == View.GONE) {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        if (mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.VISIBLE) {
            mLlNoNetwork.setVisibility(View.GONE);
        }
        adapter.setData(topics);
    }

    @Override
    public void showEmpty() {
        // The tab bar is hidden only while the root layout is visible; the empty view replaces any
        // network-error view.
        if (mRoot.getVisibility() == View.VISIBLE) {
            mTabLayout.setVisibility(View.GONE);
        }
        if (mLlNoData.getVisibility() == View.GONE) {
            mLlNoData.setVisibility(View.VISIBLE);
        }
        if (mLlNoNetwork.getVisibility() == View.VISIBLE) {
            mLlNoNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String title) {
        showLoadingDialog(title);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetworkError(String msg) {
        // Concatenating with an empty string shows the text "null" instead of passing null when
        // msg is null.
        showToast(""+msg);
        if (mRoot.getVisibility() == View.VISIBLE) {
            mTabLayout.setVisibility(View.GONE);
        }
        if (mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.GONE);
        }
        if (mLlNoNetwork.getVisibility() == View.GONE) {
            mLlNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(""+msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the presenter's link to this view.
        presenter.detachView();
    }
}
