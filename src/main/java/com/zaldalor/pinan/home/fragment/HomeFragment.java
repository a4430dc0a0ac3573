/*
 * Runs the app's home screen: a promo banner, the latest trip with its map image and score
 * columns, the local driving-restriction numbers, and a paged list of headlines, plus shortcut
 * buttons that open other screens by route path. A HomePresenter fetches the data. Pull-to-refresh
 * calls getHomeData and queryUnfinishedEvidence, and results come back through the view callbacks
 * showHomeData, onRefreshFinished, showHeadlines and showUnfinishedEvidence. The current city name
 * is shared state: it is read from preferences at start and can be replaced by a city-switch event
 * or by accepting a located city. Each change is saved back to preferences and shown in the city
 * label. Errors before the first successful load show a full-page retry state; later errors go to
 * the base fragment's handling.
 */
package com.zaldalor.pinan.home.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.util.GlideImageLoader;
import com.zaldalor.basemodule.view.PinanBanner;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.dialog.CommonDialog;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.MarketNetActivity;
import com.zaldalor.pinan.bean.AccidentUnfinishedEvidence;
import com.zaldalor.pinan.bean.home.HomeDataBean;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.zaldalor.pinan.home.adapter.HomeReadAdapter;
import com.zaldalor.pinan.home.contract.HomeContract;
import com.zaldalor.pinan.home.presenter.HomePresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.view.ColumnView;
import com.zaldalor.pinan.view.ScoreRoundProgress;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * descs:首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeContractView,
        ColumnView.OnColumnChangedListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.banner)
    PinanBanner mBanner;
    @BindView(R.id.rg_services)
    RadioGroup mRgServices;
    @BindView(R.id.column)
    ColumnView mScoreColumn;
    @BindView(R.id.iv_example)
    ImageView mIvExample;
    @BindView(R.id.progress_)
    ScoreRoundProgress mProgress;
    @BindView(R.id.tv_rated)
    TextView mTvRated;
    @BindView(R.id.tv_current_route)
    TextView mTvCurrentRoute;
    @BindView(R.id.iv_route_map)
    ImageView mIvRouteMap;
    @BindView(R.id.tv_route_start_point)
    TextView mTvRouteStartPoint;
    @BindView(R.id.iv_route_example)
    ImageView mIvRouteExample;
    @BindView(R.id.tv_route_end_point)
    TextView mTvRouteEndPoint;
    @BindView(R.id.rv_head_lines)
    RecyclerView mRvHeadLines;
    @BindView(R.id.all_route)
    TextView mTvAllRoute;
    @BindView(R.id.tv_all_head_lines)
    TextView mTvHeadLines;
    @BindView(R.id.ll_accident_fast)
    LinearLayout mLlAccidentFast;
    @BindView(R.id.tv_limit_1)
    TextView mTvLimit1;
    @BindView(R.id.tv_limit_2)
    TextView mTvLimit2;
    @BindView(R.id.tv_limit_hint)
    TextView mTvLimitHint;
    @BindView(R.id.ll_limit_root)
    LinearLayout mLlLimitRoot;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLinearLayout mStateLinearLayout;

    /**
     * Holds the headline rows; showHomeData replaces its data, and showHeadlines appends further
     * pages to it.
     */
    private HomeReadAdapter readAdapter;
    /**
     * Banner entries from the last showHomeData, in the same order as the images given to mBanner,
     * so a click position indexes straight into this list.
     */
    private List<BannerBean> banners;
    /**
     * Most recent trip from the home data; toRouteDetail opens it only while hasLastRoute is also
     * true, and a failed refresh clears both.
     */
    private RouteBean lastRoute;
    private boolean hasLastRoute;
    //当没有切换城市前使用该城市作为首页数据源对应的城市
    private String cityName;
    /**
     * Fixed arguments passed to queryUnfinishedEvidence from both onRefresh and onHiddenChanged;
     * they are public final instance fields, not constants.
     */
    public final int unsetValue = -2;
    public final int enabledFlag = 1;
    /**
     * Stays true until the first showHomeData call; while true, showNetError and showErrorTip
     * replace the page with a retry state instead of the base fragment's error display.
     */
    private boolean firstLoad = true;


    /**
     * Delegates to createHomePresenter so the presenter type can be swapped by overriding one
     * method; every (HomePresenter) cast in this class relies on the result being a HomePresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it here.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(this);
        // This layout manager never scrolls vertically by itself, so the headline list never
        // scrolls within its own bounds.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvHeadLines.setHasFixedSize(true);
        mRvHeadLines.setLayoutManager(linearLayoutManager);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards clicks that arrive before any banner data has loaded.
                if (banners != null && banners.size() > 0) {
                    String click = "";

                    // Positions 0 to 3 map to analytics event ids 1_1_1 to 1_1_4; for example, a
                    // tap on the third banner (position 2) sends 1_1_3 and then opens that
                    // banner's url and title in MarketNetActivity.
                    if (position == 0) {
                        click = "1_1_1";
                    } else if (position == 1) {
                        click = "1_1_2";
                    } else if (position == 2) {
                        click = "1_1_3";
                    } else if (position == 3) {
                        click = "1_1_4";
                    }

                    MobclickAgent.onEvent(mContext, click);

                    String url = banners.get(position).url;
                    String title = banners.get(position).title;
                    Intent intent = new Intent(getActivity(), MarketNetActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.home_fragment_home;
    }

    @Override
    protected void initData() {
        //设置适配器
        readAdapter = new HomeReadAdapter(mContext, new ArrayList<TopicBean>());
        // The adapter must be attached before setOnLoadMoreListener, which is given the same
        // RecyclerView.
        mRvHeadLines.setAdapter(readAdapter);
        //监听事件
        readAdapter.setOnLoadMoreListener(this, mRvHeadLines);
        readAdapter.setOnItemChildClickListener(this);
        // Falls back to 北京市 when no city has been saved yet; this value is what getHomeData
        // receives on refresh.
        cityName = PrefUtils.getString("service_city_name", "北京市");
        mTvCity.setText(cityName);
        // Shows the loading state before the first data request, so the page stays on it until
        // showHomeData or an error callback replaces it.
        mStateLinearLayout.showLoading();
        //刷新请求首页数据
        mRefreshLayout.n();
        ((HomePresenter) getPresenter()).requestLocation(mContext);
        //获取一次用户信息
        User user = ApiUserDb.getUser(mContext, PrefUtils.getString("pref_token", ""));
        // Caches the stored user's uid in preferences when a user exists for the saved token; with
        // no stored user, nothing is written.
        if (user != null) {
            PrefUtils.put("user_uid", user.getUid());
        }
    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Only events of type 101 are handled; they carry a new city name, which is stored, shown in
     * the label and used for the next home-data request.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent<String> event) {
        //城市切换事件
        if (event.getType() == 101) {
            cityName = event.getData();
            PrefUtils.put("service_city_name", cityName);
            mTvCity.setText(cityName);
            mRefreshLayout.n();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the white toolbar and primary-colour status bar come back
        // whenever this screen returns to the front.
        updateBarColors(R.color.white, R.color.colorPrimary);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-checks for an unfinished accident report, the same query that
        // pull-to-refresh sends.
        if (!hidden) {
            ((HomePresenter) getPresenter()).queryUnfinishedEvidence(mContext, unsetValue, enabledFlag);
        }
    }

    private void updateBarColors(int toolbarResId, int barColorResId) {
        //标题栏更新
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(toolbarResId);
        }
        //状态栏更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
            // default status bar.
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), barColorResId));
        }
    }

    /**
     * 拼接行程地图图片地址
     */
    private String buildMapUrl(String mapImageUrl) {
        // Builds the trip-map image address from a fixed base plus the trip's mapImage path, then
        // appends the saved token and fixed width 470, height 340 and colour parameters.
        StringBuilder sb = new StringBuilder();
        String url = "https://api.service.example/" + mapImageUrl;
        String token = "&token=" + PrefUtils.get("pref_token");
        sb.append(url);
        sb.append(token);
        sb.append("&bmpm.width=470&bmpm.height=340&bmpm.color=0x03b9f9");
        return sb.toString();
    }

    /**
     * 选择城市
     */
    @OnClick(R.id.tv_city)
    public void chooseCity() {
        ARouter.getInstance().build("/main/ChooseOneCityActivity").navigation();
    }

    /**
     * 限行
     */
    @OnClick(R.id.ll_traffic)
    public void toTraffic() {
        ARouter.getInstance().build("/main/LimitActivity").withString("city", mTvCity.getText().toString().trim()).navigation();
    }

    /**
     * 事故快处
     */
    @OnClick(R.id.ll_accident)
    public void toAccident() {
        // The accident-report screen opens only after fine location permission is granted; a
        // denial does nothing.
        new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        if (grant) {
                            ARouter.getInstance().build("/accid/AccidentReportActivity").navigation();
                        }
                    }
                });
    }

    /**
     * 紧急救援
     */
    @OnClick(R.id.ll_car_rescue)
    public void toCarRescue() {
        // As with toAccident, the rescue screen and its 1_3 analytics event happen only after
        // location permission is granted.
        new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        if (grant) {
                        MobclickAgent.onEvent(mContext, "1_3");
                            ARouter.getInstance().build("/car/CarRescueActivity").navigation();
                        }
                    }
                });

    }

    /**
     * 违章速报
     */
    @OnClick(R.id.ll_illegal_report)
    public void toPeccancyReport() {
        MobclickAgent.onEvent(mContext, "1_4");
        ARouter.getInstance().build("/violation/TakeViolationActivity").navigation();
    }

    /**
     * 违章查询
     */
    @OnClick(R.id.ll_illegal_query)
    public void toPeccancyQuery() {
        MobclickAgent.onEvent(mContext, "1_5");
        ARouter.getInstance().build("/main/IllegalQueryActivity").navigation();
    }

    /**
     * 汽车服务
     */
    @OnClick(R.id.ll_car_service)
    public void toCarService() {

        // Location permission is requested first; the analytics event 1_6 and the car-service
        // screen follow only on a grant.
        new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        if (grant) {
                            MobclickAgent.onEvent(mContext, "1_6");
                            ARouter.getInstance().build("/car/CarServiceActivity").navigation();
                        }
                    }
                });
    }

    /**
     * 打分
     */
    @OnClick(R.id.tv_to_score)
    public void toScore() {
        ARouter.getInstance().build("/main/RouteScoreHomeActivity").navigation();
        MobclickAgent.onEvent(mContext, "1_9");
    }

    /**
     * 阅读
     */
    @OnClick(R.id.tv_welcome_to)
    public void toRead() {
        ARouter.getInstance().build("/main/ReaderActivity").navigation();
    }

    /**
     * 行程列表
     */
    @OnClick(R.id.tv_to_all_route)
    public void toRouteList() {
        ARouter.getInstance().build("/main/DrivingRouteListActivity").navigation();
        MobclickAgent.onEvent(mContext, "1_8");

    }

    /**
     * 行程详情
     */
    @OnClick(R.id.ll_route_root)
    public void toRouteDetail() {
        // Requires both a trip object and the hasLastRoute flag; after a failed refresh both are
        // cleared, so a tap does nothing.
        if (lastRoute != null && hasLastRoute) {
            MobclickAgent.onEvent(mContext, "1_7");
            ARouter.getInstance().build("/main/RouteDetailActivity").withObject("route", lastRoute).withBoolean("show_list", true).navigation();
        }
    }

    @Override
    public void onColumnChanged(int index, int score) {
        // Called when the user picks another score column, so the ring progress and the label both
        // follow the selected score.
        mProgress.setScore(score);
        showScoreLabel(score);
    }

    /**
     * 展示评选标签
     */
    private void showScoreLabel(int selectedScore) {
        String label;
        // Score bands: up to 59 is 差评, 60 to 79 is 加油, 80 to 99 is 很棒, and 100 or above is 完美; for
        // example, 80 gives 很棒.
        if (selectedScore <= 59) {
            label = "差评";
        } else if (selectedScore < 80) {
            label = "加油";
        } else if (selectedScore < 100) {
            label = "很棒";
        } else {
            label = "完美";
        }
        mTvRated.setText(label);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((HomePresenter) getPresenter()).getHomeData(mContext, cityName);
        ((HomePresenter) getPresenter()).queryUnfinishedEvidence(mContext, unsetValue, enabledFlag);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded headlines ends paging at once; otherwise the next page is requested
        // after the last item's id, with the fixed arguments 0, 2 and 1.
        if (readAdapter.getData().size() < 10) {
            readAdapter.loadMoreEnd();
        } else {
            //头条加载更多
            ((HomePresenter) getPresenter()).getHeadlines(mContext, readAdapter.getLastItemId(), 0, 2, 1);
        }
    }

    @Override
    public void showHomeData(HomeDataBean homeData) {

        // The first successful load switches the error handlers from the full-page retry state to
        // the base fragment's handling.
        firstLoad = false;
        if (!mStateLinearLayout.isContentShown()) {
            mStateLinearLayout.showContent();
        }
        //广告信息
        banners = homeData.banner;
        // Banner images are collected in list order; a null banner list starts the banner with no
        // images.
        List<String> images = new ArrayList<>();
        if (banners != null) {
            for (BannerBean banner : banners) {
                images.add(banner.getImg());
            }
        }
        mBanner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        //最近行程
        hasLastRoute = homeData.hasLastRoute;
        // The example image is shown only when the data reports no last trip.
        if (hasLastRoute) {
            mIvRouteExample.setVisibility(View.GONE);
        } else {
            mIvRouteExample.setVisibility(View.VISIBLE);
        }
        // Trip text and map are filled only for a non-null trip, so a null trip leaves the
        // previous trip's views as they were.
        lastRoute = homeData.lastRoute;
        if (null != lastRoute) {
            mTvCurrentRoute.setText(mContext.getString(R.string.home_current_route_info,
                    lastRoute.startTimeFormat, lastRoute.endTimeFormat, lastRoute.mileage));
            String mapUrl = buildMapUrl(lastRoute.mapImage);

            com.c.a.f.a((Object) ("本次行程:" + lastRoute.mapImage));
            // A placeholder icon is shown while the map image loads or if it cannot be loaded.
            Glide.with(mContext).load(mapUrl).placeholder(R.mipmap.ic_no_position).into(mIvRouteMap);
            mTvRouteStartPoint.setText(mContext.getString(R.string.home_start_point, lastRoute.from));
            mTvRouteEndPoint.setText(mContext.getString(R.string.home_end_point, lastRoute.to));
        }

        //头条
        if (homeData.headlines != null) {
            // A null headline list leaves the existing rows in place; a non-null one replaces
            // them, which also resets paging to its first page.
            readAdapter.setNewData(homeData.headlines);
        }
        //当前车服限行
        if (homeData.trafficRestrict != null) {
            mLlLimitRoot.setVisibility(View.VISIBLE);
            mLlLimitRoot.setClickable(true);
            String limit = homeData.trafficRestrict.limit;
            // An empty value, or one that contains 限行, shows the single badge 不限行 and hides the
            // hint.
            if (TextUtils.isEmpty(limit) || limit.contains("限行")) {
                mTvLimitHint.setVisibility(View.INVISIBLE);
                mTvLimit1.setVisibility(View.VISIBLE);
                mTvLimit2.setVisibility(View.GONE);
                mTvLimit1.setText("不限行");
                mTvLimit1.setBackgroundResource(R.drawable.limit_num_corner_bg);
            } else {
                // A comma means two restricted numbers; for example, "2, 7" splits into "2" and "
                // 7", and trimming shows the badges 2 and 7.
                if (limit.contains(",")) {
                    mTvLimitHint.setVisibility(View.VISIBLE);
                    mTvLimit1.setVisibility(View.VISIBLE);
                    mTvLimit2.setVisibility(View.VISIBLE);
                    mTvLimit1.setBackgroundResource(R.drawable.limit_num_corner_bg);
                    mTvLimit2.setBackgroundResource(R.drawable.limit_num_corner_bg);
                    String[] limits = limit.split(",");
                    mTvLimit1.setText(limits[0].trim());
                    mTvLimit2.setText(limits[1].trim());
                } else {
                    // A value without a comma is shown trimmed in the first badge alone.
                    mTvLimitHint.setVisibility(View.VISIBLE);
                    mTvLimit1.setBackgroundResource(R.drawable.limit_num_corner_bg);
                    mTvLimit2.setVisibility(View.GONE);
                    mTvLimit1.setVisibility(View.VISIBLE);
                    mTvLimit1.setText(limit.trim());
                }
            }
        } else {
            // With no restriction data the section becomes unclickable and shows 不支持 without a
            // badge background.
            mLlLimitRoot.setClickable(false);
            mTvLimit1.setBackground(null);
            mTvLimitHint.setVisibility(View.VISIBLE);
            mTvLimit2.setVisibility(View.GONE);
            mTvLimit1.setVisibility(View.VISIBLE);
            mTvLimit1.setText("不支持");
        }
        //安全评分
        int[] columnData = homeData.lastRouteScores;
        // The score columns need at least one score; a null or empty array shows the example image
        // instead.
        if (columnData != null && columnData.length > 0) {
            int[] sorted;
            // Short arrays are reversed into five slots, and zeros fill the slots no score
            // reaches; for example, {70, 85} becomes {0, 0, 0, 85, 70}.
            if (columnData.length < 5) {
                sorted = new int[5];
                for (int j = 0; j < sorted.length; j++) {
                    if (j < columnData.length) {
                        sorted[sorted.length - j - 1] = columnData[j];
                    } else {
                        sorted[sorted.length - j - 1] = 0;
                    }
                }
            } else {
                // Arrays of five or more scores are used as given, in their original order and
                // without reversal.
                sorted = columnData;
            }
            mIvExample.setVisibility(View.GONE);
            mScoreColumn.setStepLength(sorted.length);
            mScoreColumn.setScores(sorted);
            // The ring and label start from the column's own selected score, the same values
            // onColumnChanged later updates.
            mProgress.setScore(mScoreColumn.getSelectedScore());
            showScoreLabel(mScoreColumn.getSelectedScore());
        } else {
            mIvExample.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshFinished(boolean success) {
        mRefreshLayout.f(success);
        // A failed refresh forgets the last trip and hides the restriction section; a successful
        // one changes nothing here.
        if (!success) {
            lastRoute = null;
            hasLastRoute = false;
            mLlLimitRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError(String message) {
        // Before any data has loaded, the whole page shows a network-error state whose retry shows
        // loading again and repeats the full refresh requests.
        if (firstLoad) {
            mStateLinearLayout.showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLinearLayout.showLoading();
                    onRefresh(mRefreshLayout);
                }
            });
        } else {
            super.showNetError(message);
        }
    }

    @Override
    public void showErrorTip(String data) {
        // Same first-load rule as showNetError, but this path shows the general error state.
        if (firstLoad) {
            mStateLinearLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLinearLayout.showLoading();
                    onRefresh(mRefreshLayout);
                }
            });
        } else {
            super.showErrorTip(data);
        }
    }

    @Override
    public void showHeadlines(List<TopicBean> headlines) {
        // Appends the new page; a page of fewer than 20 items ends paging, and a full page allows
        // another request.
        readAdapter.addData(headlines);
        if (headlines.size() == 0 || headlines.size() < 20) {
            readAdapter.loadMoreEnd();
        } else {
            readAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFinished(boolean failed) {
        // A failure shows the adapter's failed load-more state; any other finish ends paging.
        if (failed) {
            readAdapter.loadMoreFail();
        } else {
            readAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showUnfinishedEvidence(final AccidentUnfinishedEvidence evidence) {
        // Builds a custom dialog showing the unfinished accident's id; it cannot be cancelled with
        // back, so the user must pick one of its three controls.
        final Dialog dialog = new Dialog(mContext, R.style.Base_CustomLoadingDialog);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.unfinished_evidentce_dialog, null);
        TextView tv_id = (TextView) layout.findViewById(R.id.tv_accid_id);
        tv_id.setText(mContext.getResources().getString(R.string.accident_id, "" + evidence.id));
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Continuing reopens the accident report with the stored car's device code and
                // this accident's id.
                long deviceCode = ApiCarDb.getCar(mContext).deviceCode;
                ARouter.getInstance().build("/accid/AccidentReportActivity")
                        .withLong("deviceCode", deviceCode)
                        .withInt("accidentId", evidence.id)
                        .navigation();
            }
        });
        // Cancelling does not cancel the report at once; it first asks again through
        // confirmCancelReport.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmCancelReport(evidence.id);
            }
        });
        // The close icon only dismisses the dialog; the accident stays unfinished and is offered
        // again on the next refresh or return to this screen.
        dialog.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showCancelSuccess() {
        showToast("报案取消成功");
    }

    @Override
    public void onLocated(final BDLocation location) {
        final String city = location.getCity();
        // The prompt appears only when the located city differs from the current one; the same
        // city shows nothing.
        if (!city.equals(cityName)) {
            final CommonDialog dialog = new CommonDialog(mContext);
            dialog.setConfirmText("切换")
                    .setMessage("定位到您在" + city + "，是否切换到该城市")
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    })
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting repeats what a city-switch event does: store the city in
                            // the field and preferences, then update the label.
                            cityName = city;
                            PrefUtils.put("service_city_name", cityName);
                            mTvCity.setText(cityName);
                            mRefreshLayout.n();
                            dialog.cancel();
                        }
                    })
                    .show();
        }

    }

    public void confirmCancelReport(final int accidentId) {
        // The user must answer this non-cancellable dialog; only 确定 asks the presenter to cancel
        // the report, and showCancelSuccess then shows the toast.
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle("提示")
                .setMessage("确定取消上次报案？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((HomePresenter) getPresenter()).cancelReport(mContext, accidentId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the headline at the clicked position in the adapter's current data and passes
        // its id to the reader detail route.
        TopicBean headline = (TopicBean) adapter.getData().get(position);
        ARouter.getInstance().build("/main/ReaderDetailActivity").a("id", headline.getId()).navigation();
    }
}
