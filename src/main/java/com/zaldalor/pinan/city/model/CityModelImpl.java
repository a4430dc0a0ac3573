/*
 * Fetches the grouped city list from the API service and, before any subscriber sees it, stores
 * each city's pinyin spelling on the city itself. The stream is then moved onto IO schedulers by
 * the shared RxSchedulers transformer.
 */
package com.zaldalor.pinan.city.model;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.city.City;
import com.zaldalor.basemodule.bean.city.CityGroupBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import io.reactivex.Observable;

import java.util.List;

public class CityModelImpl extends BaseModel {


    /**
     * 加载城市列表
     */
    public Observable<BaseResponse<List<CityGroupBean>>> loadCityList(){
        Observable<BaseResponse<List<CityGroupBean>>> cities = HttpUtils.Companion.getInstance().create(ApiService.class)
                .getCityGroups()
                //保存城市名称拼音数据
                .doOnNext(listBaseResponse -> {
                    if (listBaseResponse.isOk()) {
                        List<CityGroupBean> beanList = listBaseResponse.getData();
                        if (beanList != null) {
                            for (CityGroupBean cityGroupBean : beanList) {
                                List<City> groupCities = cityGroupBean.getList();
                                // A group whose city list is null is skipped rather than failing
                                // the whole response.
                                if (groupCities != null) {
                                    for (City city : groupCities) {
                                        // Syllables are joined with an empty separator and carry
                                        // no tone marks, so each name becomes one continuous
                                        // plain-letter string.
                                        city.setPinyin(PinyinHelper.convertToPinyinString(city.getName(), "", PinyinFormat.WITHOUT_TONE));
                                    }
                                }
                            }
                            Logger.d(("CityModelImpl:getCityList:List<CityGroupBean>: " + beanList.toString()));
                        }
                    }

                }).compose(RxSchedulers.INSTANCE.applyIoSchedulers());
        return cities;
    }

}
