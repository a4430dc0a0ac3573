/*
 * Shows Bbs posts fetched by topic in a RecyclerView that toggles between a one-column list and a
 * three-column grid. It supports pull-to-refresh, and scrolling to the last item loads more. Posts
 * collect in bbsList, the list the adapter is built on. getBbsByTopic pages with the id of a post
 * near the end as its cursor and appends what comes back. Refresh clears bbsList and reloads from
 * cursor 0. isLoading keeps further scrolling from sending another request before a response
 * arrives. A failure with no posts shows the no-data image instead of the list.
 */
package com.zaldalor.pinan.activity.violation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.ViolationListAdapter;
import com.zaldalor.pinan.model.Bbs;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopic;
import com.zaldalor.pinan.utils.Utils;
import com.demievil.library.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章列表界面
 */

public class ViolationListActivity extends Activity implements View.OnClickListener {

    /**
     * 当前页面的上下文
     */
    public ViolationListActivity mContext = this;

    /**
     * 通过线性布局控制列表的显示方式
     */
    private LinearLayoutManager layoutManager = null;

    /**
     * 帖子数据列表
     */
    private List<Bbs> bbsList = new ArrayList<Bbs>();

    /**
     * 定义变量表示单列表还是表格
     * 1 为列表; 0为表格
     */
    private int viewType = 1;

    /**
     * Field initializers run in order, so mContext is already this and viewType is 1 here. The
     * first adapter is therefore in list mode and built on bbsList.
     */
    private ViolationListAdapter adapter = new ViolationListAdapter(mContext, bbsList, viewType);

    private RefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private ImageView mIvBack;

    private TextView mTvCity;

    private ImageView mIvStyle;

    private ImageView mIvTake;

    private RelativeLayout mRlNoData;

    private RelativeLayout mRlDataItem;

    /**
     * Set only by scroll-triggered loads and cleared in every response. Refresh loads never set
     * it.
     */
    private boolean isLoading;

    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    /**
     * 导航栏无数据提示控件
     */
    private ImageView mIvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_list);

        initView();
        initData();
    }

    /**
     * 视图的初始化
     */
    private void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        // 顶部刷新的样式
        mRefreshLayout.setColorSchemeResources(R.color.bg_blue,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRecyclerView = (RecyclerView) super.findViewById(R.id.v7_violation_query_item);

        //底部加载更多视图
        this.footerLayout = this.getLayoutInflater().inflate(R.layout.recyclerview_footer, null);

        this.textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        this.progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);

        this.textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toast(mContext, "onload....onclik--textMore");
            }
        });

        //控制空页面的显示
        mIvNoData = (ImageView) findViewById(R.id.iv_no_data_info);
        mIvTake = (ImageView) findViewById(R.id.iv_take_photo_violation);
        mRlDataItem = (RelativeLayout) findViewById(R.id.rl_data_info);

        //标题栏按钮的点击事件
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mIvTake.setOnClickListener(this);

        mIvStyle = (ImageView) findViewById(R.id.iv_violation_style_ico);
        mIvStyle.setOnClickListener(this);

        // 设置监听(设置到了自定义的RefreshLayout)
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // This listener only shows a toast. Paging is actually driven by the scroll
                // listener in initRecycleView.
                Utils.toast(mContext, "onload....");
            }
        });

        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the list empty, getBbsByTopic sends cursor 0, so the first page is fetched
                // again from scratch.
                bbsList.clear();
                onLoadData();
            }
        });
    }

    /**
     * 执行数据加载动作
     */
    private void onLoadData() {
        // The refreshing state is posted to the view's queue and runs on a later UI pass, while
        // the request is started right away.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });

        getBbsByTopic();
    }

    /**
     * 初始化列表并加载数据
     */
    private void initData() {
        // The layout manager and adapter must be attached before the first load, so the response
        // has an adapter to notify.
        initRecycleView(null);
        //调用开始加载函数
        onLoadData();
    }

    /**
     * 控制下拉刷新开始滚动
     */
    private void startRefresh() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_violation_style_ico:
                //设置图标的改变,注意setImageDrawable的使用
                if (viewType == 0) {
                    viewType = 1;
                    mIvStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_one_ico));
                } else {
                    viewType = 0;
                    mIvStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_nine_ico));
                }
                // The layout manager is replaced first, so the scroll listener's layoutManager
                // field refers to the new one. Then a new adapter is built for the new mode.
                setRecyclerViewStyle();
                setmRecyclerView(bbsList);

                break;
            case R.id.iv_take_photo_violation:
                Intent it = new Intent(this, ViolationCameraActivity.class);
                startActivity(it);
                break;
        }
    }


    /**
     * 关闭刷新
     */
    private void stopRefresh() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 控制显示的数据
     */
    private void setmRecyclerView(List<Bbs> list) {
        // A fresh adapter is needed for the new viewType. It is built on the given list itself,
        // so posts later added to it are shown.
        this.adapter = new ViolationListAdapter(mContext, list, viewType);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 根据类型初始化列表数据
     */
    private void initRecycleView(List<Bbs> list) {
        getResources().getDimensionPixelSize(R.dimen.illgeal_item_margin);
        setRecyclerViewStyle();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        //添加滚动处理事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the first attached child's top is at or
                // below the list's top edge. An empty list counts as being at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                mRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("mush", "onScrolled");
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Load-more triggers when the final item is visible. For example, with 10 items,
                // lastPosition 9 gives 9 + 1 == 10.
                if (lastPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    boolean isRefreshing = mRefreshLayout.isRefreshing();
                    // No page is requested while a refresh is running.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else if (!isLoading) {
                        // The flag is set before the request, so later onScrolled calls before the
                        // response do not request again.
                        isLoading = true;
                        getBbsByTopic();
                        Log.d("test", "load more completed");
                    }
                }
            }
        });
    }

    /**
     * 设置列表显示的类型
     */
    private void setRecyclerViewStyle() {
        if (viewType == 0) { //表格
            layoutManager = new GridLayoutManager(this, 3);
        } else {
            // 垂直的列表
            layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        }

        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 从服务器调取数据
     */
    public void getBbsByTopic() {
        int lastBbsId = 0;
        if ((this.bbsList != null) && (bbsList.size() > 0) &&
                (adapter!= null) && (adapter.getItemCount()>0)) {
            // The cursor is the id of the post at index itemCount-2. For example, with 10 items
            // the request sends bbsList.get(8).id. With an empty list the cursor stays 0.
            lastBbsId = this.bbsList.get(adapter.getItemCount() - 2).id;
        }

        HttpRequestController.getBbsByTopic(this, 6,
                lastBbsId, 1, new HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse>() {
                    @Override
                    public void onResult(ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response) {
                        // Every response, success or failure, stops the spinner and clears
                        // isLoading, so the next scroll to the end can load again.
                        stopRefresh();
                        isLoading = false;

                        if (response.getRetCode() == 0) {
                            mIvNoData.setVisibility(View.GONE);
                            mRlDataItem.setVisibility(View.VISIBLE);
                            Log.e("cgq", "peccancyTypes.size()=" + response.bbses.size());
                            List<Bbs> bbsBeanList = response.bbses;
                            if ((bbsBeanList != null) && (bbsBeanList.size() > 0)) {
                                // Posts are appended in place to bbsList, the list the adapter
                                // holds, and the whole list is then redrawn.
                                bbsList.addAll(bbsBeanList);
                                adapter.notifyDataSetChanged();

                                mRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                            } else {// 加载到最后一条之后则显示没有更多数据加载
                                mRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                Utils.toast(mContext, "已加载到最后");
                            }

                        } else {
                            // On failure, posts already shown stay. Only an empty list is replaced
                            // by the no-data image and the server's message.
                            if(bbsList.size()>0){
                                mRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                            }else{
                                Utils.toast(mContext, "" + response.getRetInfo());
                                mIvNoData.setVisibility(View.VISIBLE);
                                mRlDataItem.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Every item except adapter position 0 gets space above and below. With space 10, the
            // item at position 1 gets 10 on top and 10 at the bottom.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space;
                outRect.bottom = space;
            }
        }
    }
}
