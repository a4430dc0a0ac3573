package com.zaldalor.basemodule.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a header line) and load-more (a footer line, tapped or reached
 * by scrolling when auto load is on), reported to its IXListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int PULL_DISTANCE = 60;

    private TextView headerView;
    private TextView footerView;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    private float lastY = -1;
    private float pulled;
    private String refreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
            footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void startRefresh() {
        if (!pullRefreshEnable || refreshing) return;
        refreshing = true;
        headerView.setText("正在刷新...");
        headerView.setPadding(0, 30, 0, 30);
        headerView.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(true);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading) return;
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
                    if (pulled == 0 && listener != null) listener.onInitLastTime();
                    pulled = Math.max(0, pulled + dy);
                    headerView.setVisibility(pulled > 0 ? VISIBLE : GONE);
                    headerView.setPadding(0, (int) (pulled / 2), 0, 0);
                    headerView.setText(pulled > PULL_DISTANCE ? "松开刷新" : refreshTime == null ? "下拉刷新" : "上次更新: " + refreshTime);
                    if (scrollListener instanceof OnXScrollListener) ((OnXScrollListener) scrollListener).onXScrolling(this);
                }
                break;
            default:
                lastY = -1;
                if (pulled > PULL_DISTANCE) {
                    pulled = 0;
                    startRefresh();
                } else if (pulled > 0) {
                    pulled = 0;
                    headerView.setVisibility(GONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Scroll listener that is also told while the header is being pulled.
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Refresh and load-more callbacks.
     */
    public interface IXListViewListener {
        void onRefresh(boolean pullDown);

        void onLoadMore();

        void onInitLastTime();
    }
}
