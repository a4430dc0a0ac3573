package com.zaldalor.basemodule.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.adapter.SearchLocationAdapter;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Address search in the located city (map suggestions). With "isResult" the chosen address goes
 * back to ChooseLocationActivity as EventMessage2 code 105; otherwise it is sent to the bound
 * device as a navigation destination (msg.type 2).
 */
@Route(path = "/base/SearchLocationActivity")
public class SearchLocationActivity extends BaseMvpActivity implements OnGetSuggestionResultListener, BaseQuickAdapter.OnItemClickListener {

    private EditText mEtSearch;
    private SearchLocationAdapter adapter;
    private SuggestionSearch suggestionSearch;
    private String city;
    private boolean isResult;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.base_activity_search_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtSearch = (EditText) findViewById(R.id.et_search);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchLocationAdapter(R.layout.base_choose_near_area_item);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        isResult = getIntent().getBooleanExtra("isResult", false);
        city = PreferenceUtils2.getString("location_city", "");
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.clearAreas();
                if (s.length() > 0) {
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        adapter.clearAreas();
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null || mEtSearch.getText().length() == 0) {
            return;
        }
        List<NearAreaBean> areas = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            if (info.key == null || info.key.isEmpty() || info.pt == null) {
                continue;
            }
            NearAreaBean bean = new NearAreaBean(info.pt.latitude, info.pt.longitude);
            bean.nameTop = info.key;
            bean.nameBottom = info.city + info.district;
            bean.keyWord = info.key;
            bean.city = info.city;
            areas.add(bean);
        }
        adapter.addAreas(areas, mEtSearch.getText().toString());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        NearAreaBean address = adapter.getData().get(position);
        if (isResult) {
            EventBusUtils.postEvent(new EventMessage2<NearAreaBean>(105, address));
            finish();
            return;
        }
        Car car = new CarStore().getFirstCar();
        if (car == null || car.deviceCode == 0) {
            showToast("请先绑定设备");
            return;
        }
        HttpManager.Companion.getInstance().create(ApiService.class)
                .sendDeviceLocation(car.deviceCode, address.latitude, address.longitude, 2)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        showToast(response.isOk() ? "发送成功" : response.getMsg());
                        if (response.isOk()) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        suggestionSearch.destroy();
        super.onDestroy();
    }
}
