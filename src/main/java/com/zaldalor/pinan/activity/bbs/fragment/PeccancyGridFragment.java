/*
 * Shows the static TakePeccancyActivity.bbses list in a grid with pull-to-refresh and load-more.
 * On creation the adapter is filled from that list, or the no-data image is shown when the list is
 * null or empty. A refresh requests from id 0 and replaces the static list with the response,
 * while load more requests after the last item's id and appends. The list fragment reads and
 * writes the same static field.
 */
package com.zaldalor.pinan.activity.bbs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.adapter.ViolationGridTypeAdapter;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopic;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.fullrefresh.PullToRefreshLayout;

public class PeccancyGridFragment extends BaseFragment implements
        PullToRefreshLayout.OnRefreshListener{
    private static final String TAG = PeccancyListFragment.class.getSimpleName();
    public PullToRefreshLayout ptrl;
    public GridView gridView;
    private View root;
    private ViolationGridTypeAdapter mGridAdapter;
    private ImageView mIvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, which uses the adapter and views that initView looks
        // up.
        root = inflater.inflate(R.layout.fragment_peccancy_grid,container,false);
        initView();
        initData();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(){
        mIvNoData = (ImageView) root.findViewById(R.id.iv_no_data_info);
        ptrl = ((PullToRefreshLayout) root.findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
        gridView = (GridView) root.findViewById(R.id.content_view);
        mGridAdapter = new ViolationGridTypeAdapter(getContext(), null);
        gridView.setAdapter(mGridAdapter);
    }

    public void initData(){
        if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0) {
            mGridAdapter.setData(TakePeccancyActivity.bbses);
        } else {
            // INVISIBLE keeps the grid's layout space while the no-data image is shown in its
            // place.
            gridView.setVisibility(View.INVISIBLE);
            mIvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes by position from the static list, so the position must index that list, then redraws
     * the grid. Nothing is removed when the list is null or empty.
     */
    public void deleteData(int position){
        if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0) {
            TakePeccancyActivity.bbses.remove(position);
        }
        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the grid from the adapter's current data without changing any list.
     */
    public void flush() {
        mGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Passes id 0 where onLoadMore passes the last loaded id, so this response replaces the
        // list rather than extending it.
        HttpRequestController.getBbsByTopic(getContext(),21, 0, 1,
                new HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse>() {
                    @Override
                    public void onResult(ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response) {
                        if (response.getRetCode() == 0) {
                            Log.e("cgq","peccancyTypes.size()="+response.bbses.size());
                            // On success the grid is shown and the no-data image removed before
                            // the page is checked, so an empty page leaves an empty grid visible.
                            gridView.setVisibility(View.VISIBLE);
                            mIvNoData.setVisibility(View.GONE);
                            // The layout is told 0 on success and 1 on failure.
                            pullToRefreshLayout.refreshFinish(0);
                            if (response.bbses != null && response.bbses.size() > 0) {
                                // The old static list is cleared and the adapter emptied first.
                                // Then the static field is pointed at the response list, which the
                                // adapter receives.
                                TakePeccancyActivity.bbses.clear();
                                mGridAdapter.clearData();
                                TakePeccancyActivity.bbses = response.bbses;
                                mGridAdapter.addData(TakePeccancyActivity.bbses);
                            } else {
                                // An empty successful page keeps the current items and only shows
                                // the toast.
                                Utils.toast(getContext(),"全部加载完成");
                            }
                        }else {
                            // On failure the server's message is shown. The no-data image appears
                            // only if nothing is loaded, so existing items stay on screen.
                            Utils.toast(getContext(),response.getRetInfo());
                            pullToRefreshLayout.refreshFinish(1);
                            if (TakePeccancyActivity.bbses == null || TakePeccancyActivity.bbses.size() == 0) {
                                gridView.setVisibility(View.INVISIBLE);
                                mIvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // The cursor is the id of the last loaded item, or 0 when nothing is loaded. For example,
        // items with ids 40, 41 and 57 give 57.
        int id = 0;
        if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0) {
            id = TakePeccancyActivity.bbses.get(TakePeccancyActivity.bbses.size() - 1).id;
        }
        HttpRequestController.getBbsByTopic(getContext(),21, id, 1,
                new HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse>() {
                    @Override
                    public void onResult(ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response) {
                        if (response.getRetCode() == 0) {
                            Log.e("cgq","peccancyTypes.size()="+response.bbses.size());
                            pullToRefreshLayout.refreshFinish(0);
                            if (response.bbses != null && response.bbses.size() > 0) {
                                // This page is appended to the static list, and its last id becomes
                                // the next cursor. The adapter appends the page to the items it
                                // already shows.
                                if (TakePeccancyActivity.bbses == null) {
                                    // A null static list is replaced by the page itself rather
                                    // than created empty.
                                    TakePeccancyActivity.bbses = response.bbses;
                                } else {
                                    TakePeccancyActivity.bbses.addAll(response.bbses);
                                }
                                mGridAdapter.addData(response.bbses);
                            } else {
                                Utils.toast(getContext(),"全部加载完成");
                            }
                        }else {
                            // A failed load more keeps the loaded items and only shows the
                            // server's message.
                            Utils.toast(getContext(),response.getRetInfo());
                            pullToRefreshLayout.refreshFinish(1);
                        }
                    }
                });
    }
}
