/*
 * Lets the user type a place name and pick it from Baidu suggestions. Each nonempty change of the
 * search field sends a suggestion request limited to the city from the arguments.
 * onGetSuggestionResult turns the returned entries for that city into NearAreaBean rows in the
 * list. Tapping a row hands its bean to the OnLocationSelectedListener and pops the fragment off
 * the back stack. The SuggestionSearch is created in initData and destroyed on close and in
 * onDestroyView. The soft keyboard is toggled at start and hidden on scroll, close and root taps.
 */
package com.zaldalor.pinan.activitys.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.forum.adapter.NearAreaAdapter;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnGetSuggestionResultListener, XListView.IXListViewListener {
    @BindView(R.id.searchkey)
    ClearEditText searchkey;
    @BindView(R.id.xlv_near_list)
    public XListView mNearListView;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    private NearAreaAdapter nearAdapter;
    /**
     * Stays null until initData creates it, which is why onDestroyView checks it before
     * destroying.
     */
    private SuggestionSearch suggestionSearch = null;
    private OnLocationSelectedListener listener;
    /**
     * Copied from the arguments on every nonempty keystroke; onGetSuggestionResult compares each
     * suggestion's city against it, so only suggestions for this exact city string reach the list.
     */
    private String city;

    /**
     * Only the city goes into the arguments bundle; the listener is held in a field, and a fragment
     * the system recreates takes its host instead, in onAttach.
     */
    public static SearchFragment newInstance(final OnLocationSelectedListener listener, String city) {
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.listener = listener;
        searchFragment.setArguments(bundle);
        return searchFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given to newInstance takes precedence; if none was set and the host does not
        // implement the interface, listener stays null.
        if (listener == null && context instanceof OnLocationSelectedListener) {
            listener = (OnLocationSelectedListener) context;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing this
        // call hides it instead.
        showKeyboard(getActivity());
        mNearListView.setXListViewListener(this);
        // Both pull gestures are off, so rows come only from suggestion results.
        mNearListView.setPullRefreshEnable(false);
        mNearListView.setPullLoadEnable(false);
        nearAdapter = new NearAreaAdapter(getActivity(), new ArrayList<>());
        mNearListView.setAdapter(nearAdapter);
        mNearListView.setOnItemClickListener(this);
        mNearListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any change of scroll state, including the start of a drag, hides the keyboard so
                // it does not cover the list.
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.search_map_fragment;
    }

    @Override
    protected void initData() {
        // Results come back asynchronously through onGetSuggestionResult on this fragment.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchkey.setFocusable(true);
        searchkey.requestFocus();

        searchkey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field empties the list right away and sends no request.
                if (charSequence.length() <= 0) {
                    nearAdapter.clear();
                } else {
                    SuggestionSearchOption suggestionOption = new SuggestionSearchOption();
                    suggestionOption.keyword(charSequence.toString());
                    // The request carries both the keyword and the city, e.g. typing "park" asks
                    // for suggestions for "park" within the city passed in newInstance.
                    city = getArguments().getString("city");
                    suggestionOption.city(city);
                    suggestionSearch.requestSuggestion((suggestionOption));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A missing result or suggestion list leaves the current rows untouched.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }

        // A reply can arrive after the user has emptied the field; in that case the list is
        // cleared instead of filled with stale suggestions.
        if (searchkey.getText().toString().length() <= 0) {
            nearAdapter.clear();
        } else {
            nearAdapter.clear();
            List<NearAreaBean> mList = new ArrayList<>();
            // Each suggestion is checked against the city first; only those that match and have
            // both a nonempty key and a point become rows.
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                //过滤搜索的内容
                if (!info.city.equals(city)) {
                    continue;
                }

                if (!info.key.isEmpty() && info.pt != null) {
                    NearAreaBean bean = new NearAreaBean();
                    bean.nameTop = info.key;
                    // City and district are joined with no separator, so city "A" and district "B"
                    // give "AB".
                    bean.nameBottom = info.city + info.district;
                    bean.longitude = info.pt.longitude;
                    bean.latitude = info.pt.latitude;
                    bean.keyWord = info.key;
                    bean.city = info.city;
                    mList.add(bean);
                }
            }
            // The current field text goes to the adapter along with the new rows.
            nearAdapter.addAreas(mList, searchkey.getText().toString());
            nearAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases the suggestion search before popping, so no further results reach this fragment.
     */
    @OnClick(R.id.tv_close)
    public void close() {
        //关闭界面时消毁搜索的请求
        suggestionSearch.destroy();
        hideKeyboard();
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.ll_root)
    public void root() {
        // Tapping the root view pops the fragment; onDestroyView then destroys the suggestion
        // search.
        hideKeyboard();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        // Runs on every teardown, including the back-stack pop from close, root or the back key.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        super.onDestroyView();
    }


    @Override
    public void onInitLastTime() {

    }

    @Override
    public void onRefresh(boolean pullDown) {
        // Only the no-data text is touched here; pull refresh is disabled in initView.
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 显示输入法软键盘
     *
     * @param context 上下文
     */
    public void showKeyboard(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is taken from whichever view currently has focus in the activity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read through the adapter the AdapterView reports, so position i uses the
        // same indexing as the click.
        NearAreaBean bean = (NearAreaBean) adapterView.getAdapter().getItem(i);
        if (bean != null)
            listener.onLocationSelected(bean);
        // The fragment closes after any tap, even when the tapped position holds no bean.
        close();
    }

    /**
     * Implemented by whoever opens the search; receives the bean of the tapped suggestion.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(NearAreaBean mLocationBean);
    }
}
