/*
 * Builds the community home screen from views filled by BbsPresenter: a banner carousel, a
 * topic-category grid, a reading list and a paged grid of latest topics. onRefresh runs from
 * initData, from pull-to-refresh and from the full-screen retry buttons. It asks the presenter for
 * banners and home data, which come back through showBanners and showBbsHomeData. Paging of the
 * latest-topics grid goes through onLoadMoreRequested, and its results arrive in addNewTopics or
 * finishLoadMore. The firstLoad flag, cleared on the first home-data callback, decides whether an
 * error replaces the whole screen with a retry view or goes to the base class.
 */
package com.zaldalor.pinan.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.basemodule.util.GlideImageLoader;
import com.zaldalor.basemodule.view.PinanBanner;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.util.NetworkUtil;
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.MarketNetActivity;
import com.zaldalor.pinan.bean.home.BbsHomeDataBean;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.contract.BbsContract;
import com.zaldalor.pinan.home.adapter.BbsTopicTypeAdapter;
import com.zaldalor.pinan.home.adapter.HomeReadAdapter;
import com.zaldalor.pinan.home.adapter.NewTopicListAdapter;
import com.zaldalor.pinan.home.presenter.BbsPresenter;
import com.zaldalor.pinan.view.decoration.TopicGridSpacingDecoration;
import com.zaldalor.pinan.view.decoration.TopicTypeSpacingDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BbsFragment extends BaseFragment
        implements BbsContract.BbsView
        ,BaseQuickAdapter.RequestLoadMoreListener
        , OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_topic_type)
    RecyclerView mRvTopicType;
    @BindView(R.id.rv_read_list)
    RecyclerView mRvReadList;
    @BindView(R.id.rv_new_topic_list)
    RecyclerView mRvNewTopicList;

    @BindView(R.id.bbs_banner)
    PinanBanner mBbsBanner;

    @BindView(R.id.state_framelayout)
    MultiStateFrameLayout mStateFrameLayout;

    /**
     * Five- and four-column grids for the category list; showBbsHomeData picks one for each data
     * set, and neither scrolls vertically.
     */
    private GridLayoutManager wideLayoutManager;
    private GridLayoutManager narrowLayoutManager;

    private BbsTopicTypeAdapter topicTypeAdapter;
    private HomeReadAdapter readAdapter;
    private NewTopicListAdapter newTopicAdapter;
    private List<BannerBean> banners;

    private final int loadingState = 0;
    private final int loadedState = 1;
    private final int errorState = 1;

    /**
     * Stays true until showBbsHomeData runs, so a failure before any content has been shown gets
     * the full-screen loading and error views.
     */
    private boolean firstLoad = true;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The fragment is created with an empty Bundle as its arguments.
     */
    public static BbsFragment newInstance() {
        Bundle args = new Bundle();
        BbsFragment fragment = new BbsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.home_fragment_bbs;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // INVISIBLE hides the back icon but keeps its space in the toolbar layout.
        mIvBack.setVisibility(View.INVISIBLE);
        mTvTitle.setText("社区");

        // Vertical scrolling is turned off here and in the reading list's manager below, so those
        // lists never scroll on their own.
        wideLayoutManager = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        narrowLayoutManager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvTopicType.setHasFixedSize(true);

        mRvTopicType.addItemDecoration(new TopicTypeSpacingDecoration((int) NetworkUtil.dpToPx(mContext, 4.0F)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvReadList.setHasFixedSize(true);
        mRvReadList.setLayoutManager(layoutManager);


        // Three columns, matching the one-third-width square cells that NewTopicListAdapter sizes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvNewTopicList.setHasFixedSize(true);
        mRvNewTopicList.setLayoutManager(gridLayoutManager);
        mRvNewTopicList.addItemDecoration(new TopicGridSpacingDecoration((int) NetworkUtil.dpToPx(mContext, 3.0F)));

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Adapters start empty and are filled by the presenter callbacks.
        topicTypeAdapter = new BbsTopicTypeAdapter(new ArrayList());
        mRvTopicType.setAdapter(topicTypeAdapter);

        readAdapter = new HomeReadAdapter(mContext, new ArrayList<>());
        mRvReadList.setAdapter(readAdapter);

        newTopicAdapter = new NewTopicListAdapter();
        mRvNewTopicList.setAdapter(newTopicAdapter);
        // Binding the load-more listener to the latest-topics list is what lets that adapter call
        // onLoadMoreRequested.
        newTopicAdapter.setOnLoadMoreListener(this, mRvNewTopicList);

        mBbsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Taps before showBanners has stored a list are ignored. position indexes the same
                // list the images were built from, so it picks the matching BannerBean's url and
                // title.
                if (banners != null && banners.size() > 0) {
                    MobclickAgent.a(mContext, "3_1");
                    String url = banners.get(position).url;
                    String title = banners.get(position).title;
                    Intent intent = new Intent(getActivity(), MarketNetActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }

            }
        });

        // The loading view appears only before the first successful load, while the refresh runs
        // every time initData does.
        if (firstLoad) {
            mStateFrameLayout.showLoading();
        }
        onRefresh(mRefreshLayout);
    }


    protected BbsPresenter createPresenter() {
        return new BbsPresenter();
    }

    /**
     * ButterKnife binds this handler to the more-reads row, which routes to the reader path.
     */
    @OnClick(R.id.rl_more_read)
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.rl_more_read:
                ARouter.a().a("/main/ReaderActivity").j();
                break;
        }
    }

    /**
     * Banners and home data are requested together, and their callbacks come back independently of
     * each other.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((BbsPresenter) getPresenter()).loadBanners(mContext, 1);
        ((BbsPresenter) getPresenter()).loadBbsHomeData(mContext);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded topics counts as no further page, so 8 topics end paging at once.
        // With 10 or more, the next page is requested after the id from getLastTopicId.
        if (newTopicAdapter.getData().size() < 10) {
            newTopicAdapter.loadMoreEnd();
        } else {
            ((BbsPresenter) getPresenter()).loadMoreTopics(mContext, newTopicAdapter.getLastTopicId(), 0, 1, 1);
        }
    }

    @Override
    public void showBbsHomeData(BbsHomeDataBean bean) {
        // Clearing firstLoad here sends later errors to the base-class handlers rather than the
        // full-screen views.
        firstLoad = false;

        if (!mStateFrameLayout.isShowingContent()) {
            mStateFrameLayout.showContent();
        }

        //设置话题分类
        List<TopicTypeBean> topicTypeList = bean.category.topics;
        // Example: 7 categories use the five-column grid and 4 use the four-column one. The layout
        // manager is set before replaceTopics, so the new data lays out in the chosen grid.
        if (topicTypeList.size() >= 5) {
            mRvTopicType.setLayoutManager(wideLayoutManager);
        } else {
            mRvTopicType.setLayoutManager(narrowLayoutManager);
        }
        topicTypeAdapter.replaceTopics(topicTypeList);

        //设置阅读列表
        readAdapter.setNewData(bean.read);

        //设置最新话题
        newTopicAdapter.setNewData(bean.post);
    }


    @Override
    public void finishRefresh(boolean result) {
        mRefreshLayout.f(result);
    }

    @Override
    public void addNewTopics(List<TopicBean> topicList) {
        newTopicAdapter.addData(topicList);
        // Items are appended first. A page of fewer than 20 then ends paging, so 12 returned ends
        // it while 20 leaves it open for another request.
        if (topicList.size() == 0 || topicList.size() < 20) {
            newTopicAdapter.loadMoreEnd();
        } else {
            newTopicAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String msg) {
        if (firstLoad) {
            // Before any content has been shown, a network failure replaces the screen with a
            // retry view whose button shows loading and refreshes again.
            mStateFrameLayout.showNetErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateFrameLayout.showLoading();
                    onRefresh(mRefreshLayout);
                }
            });
        } else {
            super.showNetError(msg);
        }
    }

    @Override
    public void showErrorTip(String errorTip) {
        // Same first-load handling as showNetError, but using the generic error view.
        if (firstLoad) {
            mStateFrameLayout.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateFrameLayout.showLoading();
                    onRefresh(mRefreshLayout);
                }
            });
        } else {
            super.showErrorTip(errorTip);
        }
    }

    @Override
    public void finishLoadMore(boolean isError) {
        // An error goes to loadMoreFail, keeping paging retryable; a non-error finish marks the
        // end of the list.
        if (isError) {
            newTopicAdapter.loadMoreFail();
        } else {
            newTopicAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // Stored for the banner click handler. Image URLs are collected in the same order, so
        // banner positions line up with this list.
        banners = bannerList;
        List<String> images = new ArrayList<>();
        for (BannerBean bean : bannerList) {
            images.add(bean.getImg());
        }

        mBbsBanner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so the toolbar and status bar both take the primary colour
        // whenever this fragment comes back.
        applyStatusBarColor(R.color.colorPrimary,R.color.colorPrimary);
    }

    private void applyStatusBarColor(int toolBarColorResid, int statusBarColorResid) {
        // The null check skips the toolbar when it has not been bound.
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(toolBarColorResid);
        }
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), statusBarColorResid));
        }
    }
}
