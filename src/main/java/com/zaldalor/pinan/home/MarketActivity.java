/*
 * Shows a scrollable list of market goods under a header that holds a banner carousel, a points
 * label and an orders entry, and pages more goods in as the user scrolls. initData wires the
 * RecyclerView through HeaderFooterAdapter, adds the header, then calls autoRefresh, which runs
 * onRefresh to fetch page 1 through loadFirstPage. On success that replaces the list and chains
 * loadBanners, which stops the spinner and fills the banner and the points label. Later pages come
 * from loadPage, started by the scroll listener or the retry footer, and are appended. pageIndex,
 * hasMore, isLoading and loadGeneration are shared by these callbacks and decide whether another
 * page may be requested.
 */
package com.zaldalor.pinan.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.callback.ResultCallback;
import com.zaldalor.basemodule.util.BannerImageLoader;
import com.zaldalor.basemodule.view.PinanBanner;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.GoodListAdapter;
import com.zaldalor.pinan.activitys.market.HelpActivity;
import com.zaldalor.pinan.activitys.market.MarketNetActivity;
import com.zaldalor.pinan.activitys.market.OrderListActivity;
import com.zaldalor.pinan.activitys.market.adapter.HeaderFooterAdapter;
import com.zaldalor.pinan.api.IncomeApi;
import com.zaldalor.pinan.api.response.market.goods.MarketGoodsResponse;
import com.zaldalor.pinan.api.response.market.banner.MarketBannerResponse;
import com.zaldalor.pinan.bean.market.MarketHomeAd;
import com.zaldalor.pinan.mine.bonus.activity.AwardDetailActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 小卖部
 */

public class MarketActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnBannerListener{

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_good)
    public RecyclerView mRvGood;
    /**
     * Next page number to request. loadFirstPage sets it to 2 after a full first page or to 1
     * otherwise, and loadPage increments it after each full page.
     */
    private int pageIndex = 1;
    /**
     * True only after the latest page came back full. The scroll listener and the retry footer
     * both refuse to load while it is false.
     */
    private boolean hasMore = false;
    /**
     * A response with at least this many goods counts as a full page, so another may follow.
     * Example: 20 goods sets hasMore, 19 clears it.
     */
    private int pageSize = 20;
    private HeaderFooterAdapter<GoodListAdapter> headerFooterAdapter;
    private GoodListAdapter marketAdapter;
    private TextView tvPoint;
    private TextView tvOrder;
    private PinanBanner banner;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Ads from the latest successful banner response, kept in the same order as the banner images
     * so OnBannerClick can map a position back to its url and title.
     */
    private List<MarketHomeAd> adList;
    /**
     * Explicit outer reference used as the Context inside anonymous callbacks, where this would
     * mean the callback object.
     */
    private MarketActivity activity = MarketActivity.this;
    @BindView(R.id.iv_more_than)
    ImageView moreThan;

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(
                R.color.bg_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mTvTitle.setText("商城");
        moreThan.setOnClickListener(this);
        // A one-column vertical grid, so items stack as a plain list.
        GridLayoutManager manager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        mRvGood.setHasFixedSize(true);
        mRvGood.setLayoutManager(manager);
        marketAdapter = new GoodListAdapter(activity, new ArrayList<>());
        // The goods adapter is wrapped so header and footer views sit around its items; every
        // header and footer change goes through headerFooterAdapter.
        headerFooterAdapter = new HeaderFooterAdapter<>(marketAdapter);
        mRvGood.setAdapter(headerFooterAdapter);
        mRvGood.addOnScrollListener(scrollListener);
        // Must run before setOnBannerListener, because addHeaderView is what assigns banner, and
        // after headerFooterAdapter is created, because it adds the header to it.
        addHeaderView();
        banner.setOnBannerListener(this);
        autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutView(Bundle state) {
        return R.layout.fragment_market;
    }

    /**
     * Counts the list as at the bottom when visible extent plus scroll offset reaches the full
     * content range. Example: extent 800 plus offset 1200 against range 2000 is at the bottom. A
     * null view gives false.
     */
    protected boolean isAtBottom(RecyclerView recyclerView) {
        return recyclerView != null
                && (recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange());
    }

    /**
     * 添加头部（轮播图和积分和订单入口）
     */
    private void addHeaderView() {
        // Inflated with no parent, so the header is attached only by
        // headerFooterAdapter.addHeaderView below.
        LinearLayout viewHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.market_header, null);
        tvOrder = (TextView) viewHeader.findViewById(R.id.tv_order);
        tvOrder.setOnClickListener(this);
        tvPoint = (TextView) viewHeader.findViewById(R.id.tv_point);
        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AwardDetailActivity.class);
                startActivity(intent);
            }
        });
        // banner is assigned only here, and both initData and loadBanners use it.
        banner = (PinanBanner) viewHeader.findViewById(R.id.adloop_act_adloopview);
        headerFooterAdapter.addHeaderView(viewHeader);
    }

    /**
     * 添加尾部
     */
    private void addFooterView() {
        // Plain footer shown while a next page loads; callers remove any existing footer first so
        // only one footer is present.
        LinearLayout viewHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.market_footer, null);
        headerFooterAdapter.addFooterView(viewHeader);
    }

    /**
     * 添加重试尾部
     */
    private void addRetryFooter() {
        LinearLayout viewHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.market_footer_retry, null);
        // Tapping the retry footer repeats the same guarded request as reaching the bottom: swap
        // to the plain footer and ask again for pageIndex.
        viewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLoading) {
                    if (hasMore) {
                        removeFooterView();
                        addFooterView();
                        loadPage(pageIndex, pageSize);
                    }
                }
            }
        });
        headerFooterAdapter.addFooterView(viewHeader);
    }

    /**
     * 移除尾部
     */
    private void removeFooterView() {
        headerFooterAdapter.removeFooterView();
    }

    /**
     * Only loadPage and onRefresh set this flag. onScrolled fires on every scroll step, so without it one page
     * would be requested many times.
     */
    private boolean isLoading = false;
    /**
     * onRefresh advances this, so a next-page response for a request made before the refresh is
     * ignored.
     */
    private int loadGeneration = 0;
    /**
     * Pages are requested only from onScrolled; onScrollStateChanged just defers to the default.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled fires at every step near the bottom, so isLoading and hasMore are checked
            // again each time before a page is requested.
            if (isAtBottom(recyclerView)) {
                //滚动到底了
                if (!isLoading) {
                    if (hasMore) {
                        removeFooterView();
                        addFooterView();
                        loadPage(pageIndex, pageSize);
                    }
                }
            }
        }
    };

    public void autoRefresh() {
        // Posted to the layout's queue so setRefreshing runs once the view is attached and the
        // spinner can show.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void loadPage(int index, final int size) {
        Log.e("cgq", "current index = " + index);
        // An index of -1 makes no request and leaves isLoading unchanged.
        if (index == -1) {
            return;
        }
        isLoading = true;
        // Captures the current generation. If onRefresh runs before this response returns, the
        // numbers differ and the old page is dropped without touching isLoading, the footer or the
        // list.
        final int generation = loadGeneration;
        IncomeApi.getGoods(activity, 0, "", index, size, new ResultCallback<MarketGoodsResponse>() {
            @Override
            public void onResult(MarketGoodsResponse response) {
                if (generation != loadGeneration) {
                    return;
                }
                isLoading = false;
                // The loading footer is removed whatever the outcome; on failure a retry footer
                // may take its place.
                removeFooterView();
                if (response.getResultCode() == 0) {
                    if (response.goods != null && response.goods.size() > 0) {
                        marketAdapter.addData(response.goods);
                        // Only a full page advances pageIndex. Example: size 20 and 20 goods moves
                        // to the next page; 12 goods sets hasMore false and paging stops.
                        if (response.goods.size() >= size) {
                            hasMore = true;
                            pageIndex++;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }
                } else {
                    // hasMore and pageIndex are left as they were, so the retry footer asks for
                    // the same page again.
                    if (hasMore) {
                        addRetryFooter();
                    }
                    // The spinner is cleared after a 500 ms delay rather than at once.
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, 500);
                    showToast("" + response.getErrorMsg());
                }
            }
        });
    }

    /**
     * This fetches page 1 and replaces the list with setData
     * instead of appending. Banners load only after a successful goods page, and loadBanners is
     * what stops the spinner on that path.
     */
    private void loadFirstPage() {
        IncomeApi.getGoods(activity, 0, "", 1, pageSize, new ResultCallback<MarketGoodsResponse>() {
            @Override
            public void onResult(MarketGoodsResponse response) {
                // Clears the flag that onRefresh set, so scrolling can request further pages
                // again.
                isLoading = false;
                removeFooterView();
                if (response.getResultCode() == 0) {
                    if (response.goods != null && response.goods.size() > 0) {
                        if (response.goods.size() >= pageSize) {
                            hasMore = true;
                            // Page 1 is already shown, so the next request from loadPage is page
                            // 2.
                            pageIndex = 2;
                        } else {
                            hasMore = false;
                            pageIndex = 1;
                        }
                        marketAdapter.setData(response.goods);
                    } else {
                        hasMore = false;
                        pageIndex = 1;
                        // An empty success still clears the previous goods from the list.
                        marketAdapter.setData(new ArrayList<>());
                    }
                    // 加载广告轮播
                    loadBanners();
                } else {
                    // On failure the shown list, pageIndex and hasMore keep their values from
                    // before the refresh, and banners are not loaded.
                    if (hasMore) {
                        addRetryFooter();
                    }
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }, 500);
                    showToast("" + response.getErrorMsg());
                }
            }
        });
    }

    private void loadBanners() {
        IncomeApi.getBanners(activity, new ResultCallback<MarketBannerResponse>() {
            @Override
            public void onResult(MarketBannerResponse response) {
                // Runs for every banner response, success or failure, so on the success path of
                // loadFirstPage this is where the refresh spinner stops.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                if (response.getResultCode() == 0) {
                    // Points come from the locally stored user matched by the saved token, not
                    // from the banner response; if no user is found the label keeps its current
                    // text.
                    String token = PrefUtils.getString("pref_token", "");
                    User user = ApiUserDb.getUser(activity, token);
                    if (user != null) {
                        tvPoint.setText("积分: " + user.points);
                    }
                    if (response.ads != null) {
                        // Only image addresses go to the banner, and adList keeps the same order
                        // so a click position indexes the matching ad.
                        List<String> mList = new ArrayList<>();
                        adList = response.ads;
                        for (MarketHomeAd ad : response.ads) {
                            mList.add(ad.img);
                        }
                        banner.setImages(mList)
                                .setImageLoader(new BannerImageLoader())
                                .start();
                    }
                } else {
                    showToast("" + response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // hasMore and pageIndex keep their old values until the first-page response arrives.
        loadGeneration++;
        // Blocks scroll-triggered page loads until the first-page response arrives.
        isLoading = true;
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        // Handles the orders label in the header and the more icon in the title bar; the points
        // label has its own listener set in addHeaderView.
        switch (v.getId()) {
            case R.id.tv_order:
                Intent intent = new Intent(activity, OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_more_than:
                Intent intent1 = new Intent(activity, HelpActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @OnClick
    public void close() {
        finish();
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens the ad's page in MarketNetActivity, passing its url and title as the url and title
        // extras.
        if (adList != null && adList.size() > 0) {
            String url = adList.get(position).url;
            String title = adList.get(position).title;
            Intent intent = new Intent(this, MarketNetActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

}
