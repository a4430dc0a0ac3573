/*
 * Lets the user type a city name or pinyin and shows matching cities from a list supplied through
 * setCities. Each text change reruns filterCities and replaces the adapter data; clearing the text
 * empties it. Picking a row passes the city name to the listener, hides the keyboard and pops this
 * fragment. afterTextChanged uses the adapter built in initData, so initData must run before the
 * user can type.
 */
package com.zaldalor.pinan.violationquery.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldalor.basemodule.bean.city.City;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.city.adapter.SearchCityAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchCityFragment extends BaseMvpFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.et_city)
    ClearEditText mEtCity;
    @BindView(R.id.rv_search_city)
    RecyclerView mRvSearchCity;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;
    private List<City> mCities = new ArrayList<>();

    private SearchCityAdapter adapter;
    private OnCitySelectedListener citySelectedListener;

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not affect
     * filtering; cities must not be null.
     */
    public void setCities(List<City> cities) {
        mCities.clear();
        mCities.addAll(cities);
    }

    /**
     * The listener is kept in a field, not in the arguments bundle, which stays empty.
     */
    public static SearchCityFragment newInstance(OnCitySelectedListener listener) {
        Bundle bundle = new Bundle();
        SearchCityFragment fragment = new SearchCityFragment();
        fragment.setCitySelectedListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The city is read from the adapter's current filtered data, not from mCities.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        City city = this.adapter.getData().get(position);
        if (null != citySelectedListener) {
            citySelectedListener.onCitySelected(city.getName());
        }
        PlateValidator.hideKeyboard(mContext, mEtCity);
        getFragmentManager().popBackStack();
    }

    public void setCitySelectedListener(OnCitySelectedListener citySelectedListener) {
        this.citySelectedListener = citySelectedListener;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRvSearchCity.setLayoutManager(new LinearLayoutManager(mContext));
        mEtCity.requestFocus();
        mEtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    List<City> list = filterCities(input);
                    adapter.setNewData(list);
                } else {
                    adapter.clearData();
                }
            }
        });
        // The keyboard is shown after a 500 ms delay.
        mEtCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlateValidator.showKeyboard(mContext, mEtCity);
            }
        }, 500);
    }

    /**
     * Only the first typed character decides the front group. Matches on name or pinyin start are
     * inserted at index 0, so that group appears in reverse order. Cities that only contain the
     * whole input are appended after it. For "bj", any pinyin starting with "b", such as
     * "baoding", goes to the front. Matching is case-sensitive. Every city needs a non-null name
     * and pinyin.
     */
    private List<City> filterCities(String prefix) {
        List<City> cities = new ArrayList<>();
        String prefixName = "";
        if (!TextUtils.isEmpty(prefix)) {
            prefixName = prefix.substring(0, 1);
        }
        for (City city : mCities) {
            String firstName = "";
            if (!TextUtils.isEmpty(city.getName())){
                firstName = city.getName().substring(0, 1);
            }
            String firstPy = "";
            if (!TextUtils.isEmpty(city.getPinyin())) {
                firstPy = city.getPinyin().substring(0, 1);
            }
            // The empty checks above guard only the substring calls; startsWith and contains still
            // need non-null name and pinyin.
            if (city.getName().startsWith(prefixName)
                    || city.getPinyin().startsWith(prefixName)
                    || prefix.equals(firstPy)
                    || prefixName.equals(firstName)
                    || prefixName.equals(firstPy)) {
                cities.add(0, city);
            } else if (city.getName().contains(prefix) || city.getPinyin().contains(prefix)) {
                cities.add(city);
            }
        }
        return cities;
    }

    @Override
    protected void initData() {
        adapter = new SearchCityAdapter();
        mRvSearchCity.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Any scroll state change hides the keyboard, so scrolling the results uncovers the list.
        mRvSearchCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                PlateValidator.hideKeyboard(mContext, mEtCity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_search_city_view;
    }


    /**
     * No presenter is used by this screen.
     */
    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(String cityName);
    }
}
