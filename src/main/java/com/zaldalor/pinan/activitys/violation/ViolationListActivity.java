/*
 * Shows forum posts (Bbs) in a RecyclerView inside a pull-to-refresh layout, fetching them page by
 * page through HttpRequestController.getBbsTopics. onCreate builds the views, then sets up the
 * layout manager and adapter and requests the first page. A pull-down clears the shared bbsList
 * and reloads it. Scrolling onto the last adapter item requests the next page unless a refresh is
 * running or a load is already pending. Each response appends to bbsList, which the adapter reads
 * directly, then notifies the adapter. The style icon toggles between a three-column and a
 * single-column grid, and the camera button opens ViolationCameraActivity.
 */
package com.zaldalor.pinan.activitys.violation;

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

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.ViolationListAdapter;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopicOld;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.RefreshLayout;
import com.zaldalor.violation.ViolationCameraActivity;

import java.util.ArrayList;
import java.util.List;

public class ViolationListActivity extends Activity implements View.OnClickListener {
    private final static int REQUEST_CODE_CHOOSE_CITY = 123;
    private   ImageView mIvBack;
    private   RecyclerView mRecyclerView;
    private   ImageView   mIvNoData;
    private   ImageView   mIvTake;
    private   TextView    mTvCity;
    private   RefreshLayout mRefreshLayout;
    private   ImageView mIvStyle;
    private   RelativeLayout mRlNoData;
    private   RelativeLayout mRlDataItem;
    /**
     * Set just before a scroll-triggered fetch and cleared when any response arrives, so further
     * scroll events don't start another load-more request while one is pending.
     */
    private   boolean isLoading;
    private   View footerLayout;
    private   ProgressBar progressBar;
    private   TextView     textMore;
    /**
     * Must stay declared above the adapter field, because field initializers run in order and the
     * adapter is built with it.
     */
    public    ViolationListActivity mContext = this;
    private   LinearLayoutManager layoutManager = null;
    /**
     * 0 selects the three-column grid and 1 the single-column list; the screen starts as a single
     * column.
     */
    private int viewType = 1;
    /**
     * Shared with the adapter, so appending here and notifying is enough to show new posts.
     */
    private List<Bbs> bbsList = new ArrayList<>();
    /**
     * Built when the field is initialized, before onCreate; initRecycleView attaches it to the
     * RecyclerView.
     */
    private ViolationListAdapter adapter = new ViolationListAdapter(mContext, bbsList, viewType);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_list);
        initView();
        initData();
    }

    private void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.bg_blue, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRecyclerView = (RecyclerView) super.findViewById(R.id.v7_violation_query_item);
        footerLayout = getLayoutInflater().inflate(R.layout.recyclerview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toast(mContext, "onload....onclik--textMore");
            }
        });

        mIvNoData = (ImageView) findViewById(R.id.iv_no_data_info);
        mIvTake = (ImageView) findViewById(R.id.fab_publish_topic);
        mRlDataItem = (RelativeLayout) findViewById(R.id.rl_data_info);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvTake.setOnClickListener(this);
        mIvStyle = (ImageView) findViewById(R.id.iv_violation_style_ico);
        mIvStyle.setOnClickListener(this);
        // The load callback only shows a toast; further pages come from the scroll listener below.
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                Utils.toast(mContext, "onload....");
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes getBbsByTopic see an empty list and request from id 0, so
                // the refresh starts again at the first page.
                bbsList.clear();
                onLoadData();
            }
        });
    }

    /**
     * Shows the spinner before the request, and the response handler hides it again.
     */
    private void onLoadData() {
        startRefresh();
        getBbsByTopic();
    }

    private void initData() {
        initRecycleView(null);
        onLoadData();
        //加载首页数据
    }


    private void startRefresh() {
        // Posted to the view's message queue so the spinner is switched on from the UI thread
        // after pending layout has run.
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
                finish();
                break;
            case R.id.iv_violation_style_ico:
                // Flips between the two styles and sets the icon for the style now shown.
                if (viewType == 0) {
                    viewType = 1;
                    mIvStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_one_ico));
                } else {
                    viewType = 0;
                    mIvStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_violation_right_nine_ico));
                }
                // The adapter receives viewType only in its constructor, so a new adapter is built
                // on the same list after the layout manager changes.
                setRecyclerViewStyle();
                setmRecyclerView(bbsList);
                break;
            case R.id.fab_publish_topic:
                Intent intent = new Intent(this, ViolationCameraActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void stopRefresh() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setmRecyclerView(List<Bbs> list) {
        // Built on the given list itself, so items later added to it are shown.
        adapter = new ViolationListAdapter(this, list, viewType);
        mRecyclerView.setAdapter(adapter);
    }

    private void initRecycleView(List<Bbs> list) {
        int space = getResources().getDimensionPixelSize(R.dimen.illgeal_item_margin);
        setRecyclerViewStyle();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        //下拉刷新与header的联动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The swipe gesture is enabled only while the first attached child's top is at or
                // below the list's top edge; with no children the value is 0, which enables it.
                int topAge = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                mRefreshLayout.setEnabled(topAge >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("mush", "onScrolled");
                // Reads the field each time, so it follows the layout manager last set by
                // setRecyclerViewStyle.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the last adapter item is visible: with 10 items, position 9 gives 9 +
                // 1 == 10.
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    boolean isRefresh = mRefreshLayout.isRefreshing();
                    // During a pull-to-refresh no extra page is requested.
                    if (isRefresh) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            getBbsByTopic();
                            Log.d("test", "load more completed");
                        }
                    }
                }
            }
        });
    }

    private void setRecyclerViewStyle() {
        // Both branches use GridLayoutManager, a subclass of LinearLayoutManager, so the field
        // type and findLastVisibleItemPosition work for either style.
        if (viewType == 0) {
            layoutManager = new GridLayoutManager(this, 3);
        } else {
            layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);//纵向单列管理器
        }
        mRecyclerView.setLayoutManager(layoutManager);
    }


    public void getBbsByTopic() {
        // 0 asks for the first page. Otherwise the last post shown: with 5 adapter items it reads
        // bbsList.get(3).
        int id = 0;
        if (bbsList != null && bbsList.size() > 0 && adapter != null && adapter.getItemCount() > 0) {
            id = bbsList.get(adapter.getItemCount() - 2).id;
        }

        HttpRequestController.getBbsTopics(this, 6, id, 1, 0, 0, new HttpResponseListener<ApiGetBbsByTopicOld.ApiGetDesignTopicBBSResponse>() {
            @Override
            public void onResult(ApiGetBbsByTopicOld.ApiGetDesignTopicBBSResponse response) {
                // Runs for every response, so the spinner stops and isLoading is cleared whatever
                // the return code.
                stopRefresh();
                isLoading = false;
                // A return code of 0 counts as success and brings the data area back in place of
                // the no-data image.
                if (response.getRetCode() == 0) {
                    mIvNoData.setVisibility(View.GONE);
                    mRlDataItem.setVisibility(View.VISIBLE);
                    List<Bbs> bbsBeanList = response.bbses;
                    // A non-empty page is appended; an empty or null page means nothing is left to
                    // load, and the user is told the end has been reached.
                    if (bbsBeanList != null && bbsBeanList.size() > 0) {
                        bbsList.addAll(bbsBeanList);
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        mRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        Utils.toast(mContext, "已加载到最后");
                    }
                } else {
                    // An error with posts already shown keeps the list; on an empty list the data
                    // area gives way to the no-data image.
                    if (bbsList.size() > 0) {
                        mRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        Utils.toast(mContext, "" + response.getRetInfo());
                        mIvNoData.setVisibility(View.VISIBLE);
                        mRlDataItem.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Adds space pixels above and below every item except the one at adapter position 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space;
                outRect.bottom = space;
            }
        }
    }
}
