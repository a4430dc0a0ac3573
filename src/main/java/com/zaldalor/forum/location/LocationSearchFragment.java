/*
 * Shows a place-search screen backed by the Baidu map SDK's SuggestionSearch and reports the
 * chosen place to an OnLocationSelectedListener. initView binds the views and list adapter, then
 * initData creates the search client and a text watcher; initData uses searchEditText and adapter,
 * so initView must run first. Each keystroke sends a suggestion request for the text and the city
 * from the arguments. Results arrive asynchronously in onGetSuggestionResult, which filters them
 * to that city, maps them to NearAreaBean rows and refills the adapter. Picking a row notifies the
 * listener and pops this fragment off the back stack.
 */
package com.zaldalor.forum.location;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.forum.R;
import com.zaldalor.forum.adapter.NearAreaAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetSuggestionResultListener, XListView.IXListViewListener {

    private ClearEditText searchEditText;
    /**
     * Created in initData and released with destroy on close, on pick and in onDestroyView.
     */
    private SuggestionSearch suggestionSearch =null;
    private LocationSearchFragment.OnLocationSelectedListener listener;
    private NearAreaAdapter adapter;
    private XListView resultList;
    private TextView emptyView;
    /**
     * Written on every non-empty keystroke and read by the result callback to drop suggestions
     * from other cities.
     */
    private String cityName;

    /**
     * The listener lives on this instance field (a fragment the system recreates takes its host
     * instead, in onAttach), while the city goes into the arguments and is read back on every
     * keystroke.
     */
    public static LocationSearchFragment newInstance(OnLocationSelectedListener listener, String city) {
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        LocationSearchFragment searchFragment = new LocationSearchFragment();
        searchFragment.listener = listener;
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set through newInstance wins; the host context is used only when none was set
        // and it implements the interface.
        if (listener == null && context instanceof OnLocationSelectedListener) {
            listener = (OnLocationSelectedListener) context;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchEditText = (ClearEditText) view.findViewById(R.id.searchkey);
        resultList = (XListView) view.findViewById(R.id.xlv_near_list);
        emptyView=(TextView) view.findViewById(R.id.tv_no_data);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
       view.findViewById(R.id.ll_root).setOnClickListener(this);
        showKeyboard(getActivity());
        resultList.setXListViewListener(this);
        // Pull-to-refresh and load-more are both off, so the list only shows the current
        // suggestions.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(false);
        adapter = new NearAreaAdapter(getActivity(), new ArrayList<NearAreaBean>());
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);
        resultList.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any change of scroll state hides the soft keyboard so it does not cover the
                // results.
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.forum_search_map_fragment;
    }

    @Override
    protected void initData() {
        suggestionSearch=SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptied text clears the list locally without sending a request.
                if(s.length()<=0){
                    adapter.clear();
                }else {
                    //显示关键字相关
                    SuggestionSearchOption citySearchOption=new SuggestionSearchOption();
                    citySearchOption.keyword(s.toString());
                    // The city is re-read from the arguments here so cityName holds the same value
                    // the request used when results come back.
                    cityName=getArguments().getString("city");
                    citySearchOption.city(cityName);
                    suggestionSearch.requestSuggestion(citySearchOption);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult==null||suggestionResult.getAllSuggestions()==null){
            return;
        }
        // A response can arrive after the user has cleared the field, so the text is checked again
        // and a late result only clears the list.
        if(searchEditText.getText().toString().length()<=0){
            adapter.clear();
        }else {
            adapter.clear();
            List<NearAreaBean> areaBeanList=new ArrayList<NearAreaBean>();
            for (SuggestionResult.SuggestionInfo suggestionInfo:suggestionResult.getAllSuggestions()){
                // Skips suggestions whose city string differs exactly from cityName, whose key is
                // empty, or that carry no coordinate, so every row kept has a usable position.
                if(!suggestionInfo.city.equals(cityName)||suggestionInfo.key.isEmpty()||suggestionInfo.pt==null){
                    continue;
                }
                NearAreaBean bean=new NearAreaBean();
                bean.nameTop=suggestionInfo.key;
                // City and district are joined with no separator.
                bean.nameBottom=suggestionInfo.city+suggestionInfo.district;
                bean.longitude=suggestionInfo.pt.longitude;
                bean.latitude=suggestionInfo.pt.latitude;
                bean.keyWord=suggestionInfo.key;
                bean.city=suggestionInfo.city;
                areaBeanList.add(bean);

            }
            // The current query text is passed along with the rows.
            adapter.addAreas(areaBeanList,searchEditText.getText().toString());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            // Only the close button destroys the search here; a tap on the root just hides the
            // keyboard and pops, and onDestroyView releases the client either way.
            suggestionSearch.destroy();
            hideKeyboard();
            getFragmentManager().popBackStack();
        } else if (id == R.id.ll_root) {
            hideKeyboard();
            getFragmentManager().popBackStack();
        }
    }

    public void showKeyboard( Context mContext) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
        }
    }


    @Override
    public void onDestroyView() {
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh(boolean pullDown) {

    }

    @Override
    public void onLoadMore() {
        emptyView.setVisibility(View.GONE);

    }

    @Override
    public void onInitLastTime() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is fetched through the list's own adapter rather than the field, so position
        // matches whatever the list reports, including any header rows; a row that yields null is
        // simply not reported.
        NearAreaBean nearAreaBean= (NearAreaBean) parent.getAdapter().getItem(position);
        if(nearAreaBean!=null){
            listener.onLocationSelected(nearAreaBean);
        }
        suggestionSearch.destroy();
        hideKeyboard();
        getFragmentManager().popBackStack();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from whichever view currently has focus in the activity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives the single place the user picked from the suggestions.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(NearAreaBean nearAreaBean);
    }

}
