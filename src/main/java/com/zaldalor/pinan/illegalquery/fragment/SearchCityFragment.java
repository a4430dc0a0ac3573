/*
 * Lets the user type a city name, lists matches from the local city database and reports the
 * chosen name back through a listener. Each edit runs ApiWeatherCityDb.getCityByKey with the whole
 * text and replaces the adapter data, and an empty field clears it. initView wires the field and
 * initData creates the adapter the watcher writes to, so the watcher relies on initData having run
 * before the first edit. Picking a row calls the listener, hides the keyboard and pops this
 * fragment off the back stack.
 */
package com.zaldalor.pinan.illegalquery.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.NetworkUtil;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.city.adapter.SearchCityAdapter;
import com.zaldalor.pinan.city.bean.City;
import com.zaldalor.pinan.provider.api.ApiWeatherCityDb;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchCityFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.et_city)
    ClearEditText mEtCity;
    @BindView(R.id.rv_search_city)
    RecyclerView mRvSearchCity;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;

    /**
     * Holds an empty list that the shown code never fills or reads.
     */
    private List<City> cities = new ArrayList<>();
    /**
     * Set only through setListener, so it may stay null.
     */
    private OnCitySelectListener listener;
    private SearchCityAdapter adapter;

    /**
     * The listener is stored on the instance, not in the empty arguments bundle, so a fragment
     * rebuilt from its arguments has a null listener, which onItemChildClick tolerates.
     */
    public static SearchCityFragment newInstance(OnCitySelectListener listener){
        Bundle args = new Bundle();
        SearchCityFragment fragment = new SearchCityFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRvSearchCity.setLayoutManager(new LinearLayoutManager(mContext));
        // Focus is taken at once; the keyboard itself is only shown by the delayed task below.
        mEtCity.requestFocus();
        mEtCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence target, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                // Every keystroke queries with the full current text, e.g. typing a second letter
                // searches for both letters, not the new one alone.
                if(!TextUtils.isEmpty(keyword)){
                    List<City> result = ApiWeatherCityDb.getCityByKey(mContext, keyword);
                    adapter.setNewData(result);
                }else {
                    // Deleting all text clears the list instead of querying with an empty key.
                    adapter.clearData();
                }
            }
        });
        //延迟弹出键盘 在将焦点转移到EditText之后
        mEtCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after initView, once the field already holds focus.
                NetworkUtil.showSoftInput(mContext, mEtCity);
            }
        },500);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_search_city_view;
    }

    @Override
    protected void initData() {
        adapter = new SearchCityAdapter();
        // The adapter is created here, not in initView, so the watcher set up in initView reaches
        // it through the field.
        mRvSearchCity.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        mRvSearchCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including settling to idle, hides the keyboard.
                NetworkUtil.hideSoftInput(mContext, mEtCity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter rather than the adapter argument and casts the item to
        // City.
        City city = (City) this.adapter.getData().get(position);
        if(listener!=null){
            // Only the city name is passed back, not the City object.
            listener.onCitySelected(city.getName());
        }
        NetworkUtil.hideSoftInput(mContext, mEtCity);
        // Removes this screen from the back stack after the selection is reported.
        getFragmentManager().popBackStack();
    }

    public void setListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectListener{
        void onCitySelected(String city);
    }
}
