/*
 * Shows the static TakePeccancyActivity.bbses list in a list view with pull-to-refresh and
 * load-more. On creation the adapter is filled from that list, or the no-data image is shown when
 * the list is null or empty. A refresh requests from id 0 and replaces the static list with the
 * response, while load more requests after the last item's id and appends. The grid fragment reads
 * and writes the same static field.
 */
package com.zaldalor.pinan.activity.bbs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.adapter.ViolationListTypeAdapter;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopic;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.fullrefresh.PullToRefreshLayout;

public class PeccancyListFragment extends BaseFragment implements
        PullToRefreshLayout.OnRefreshListener{

    private static final String TAG = PeccancyListFragment.class.getSimpleName();
    public PullToRefreshLayout ptrl;
    public ListView listView;
    private View root;
    private ViolationListTypeAdapter mListAdapter;
    private ImageView mIvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_peccancy_list,container,false);
        // initView must run before initData, which uses the adapter and views that initView looks
        // up.
        initView();
        initData();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(){
        ptrl = ((PullToRefreshLayout) root.findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
        listView = (ListView) root.findViewById(R.id.content_view);
        mListAdapter = new ViolationListTypeAdapter(getContext(), null);
        listView.setAdapter(mListAdapter);
        mIvNoData = (ImageView) root.findViewById(R.id.iv_no_data_info);
    }

    public void initData(){
        if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0) {
            mListAdapter.setData(TakePeccancyActivity.bbses);
        } else {
            mIvNoData.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's layout space while the no-data image is shown in its
            // place.
            listView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes by position from the static list, so the position must index that list. The adapter
     * is then given the static list again and redrawn; nothing is removed when the list is null or
     * empty.
     */
    public void deleteData(int position){
        if (TakePeccancyActivity.bbses != null && TakePeccancyActivity.bbses.size() > 0) {
            TakePeccancyActivity.bbses.remove(position);
        }
        mListAdapter.setData(TakePeccancyActivity.bbses);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list from the adapter's current data without changing any list.
     */
    public void flush() {
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Passes id 0 where onLoadMore passes the last loaded id, so this response replaces the
        // list rather than extending it. The callbacks finish through the ptrl field, not the
        // layout argument.
        HttpRequestController.getBbsByTopic(getContext(),21, 0, 1,
                new HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse>() {
                    @Override
                    public void onResult(ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response) {
                        if (response.getRetCode() == 0) {
                            Log.e("cgq", "peccancyTypes.size()=" + response.bbses.size());
                            // The no-data image is hidden on any success. The list view itself is
                            // only made visible below when the page has items.
                            mIvNoData.setVisibility(View.GONE);
                            // The layout is told 0 on success and 1 on failure.
                            ptrl.refreshFinish(0);
                            if (response.bbses != null && response.bbses.size() > 0) {
                                // The old static list is cleared and the adapter emptied first.
                                // Then the static field is pointed at the response list, which the
                                // adapter receives.
                                TakePeccancyActivity.bbses.clear();
                                mListAdapter.clearData();
                                TakePeccancyActivity.bbses = response.bbses;
                                mListAdapter.addData(TakePeccancyActivity.bbses);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty successful page keeps the current items and visibility
                                // and only shows the toast.
                                Utils.toast(getContext(),"全部加载完成");
                            }
                        }else {
                            // On failure the server's message is shown. The no-data image appears
                            // only if nothing is loaded, so existing items stay on screen.
                            ptrl.refreshFinish(1);
                            Utils.toast(getContext(),response.getRetInfo());
                            if (TakePeccancyActivity.bbses == null || TakePeccancyActivity.bbses.size() == 0) {
                                mIvNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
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
                            ptrl.refreshFinish(0);
                            if (response.bbses != null && response.bbses.size() > 0) {
                                // The page is appended to the static list, whose last id becomes
                                // the next cursor. The adapter appends the page to what it already
                                // shows.
                                if (TakePeccancyActivity.bbses == null) {
                                    // A null static list is replaced by the page itself rather
                                    // than created empty.
                                    TakePeccancyActivity.bbses = response.bbses;
                                } else {
                                    TakePeccancyActivity.bbses.addAll(response.bbses);
                                }
                                mListAdapter.addData(response.bbses);
                            } else {
                                Utils.toast(getContext(),"全部加载完成");
                            }
                        }else {
                            // A failed load more keeps the loaded items and only shows the
                            // server's message.
                            ptrl.refreshFinish(1);
                            Utils.toast(getContext(),response.getRetInfo());
                        }
                    }
                });
    }
}
