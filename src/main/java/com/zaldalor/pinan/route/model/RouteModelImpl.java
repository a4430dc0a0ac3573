/*
 * Builds the list of days for the route calendar from the dates on which a device has routes.
 * getRouteDate fetches yyyy-MM-dd strings, and makeData walks them in the order received, marking
 * each as having routes. It uses fillDate to insert placeholder days for gaps between neighbours
 * and after the last date up to today. Today appears as an isHave false item when the server
 * returns no dates or when the last date lies before today.
 */
package com.zaldalor.pinan.route.model;

import android.content.Context;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.model.RouteDateItem;
import com.zaldalor.pinan.route.contract.RouteContract;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RouteModelImpl   extends BaseModel implements RouteContract.IRouteModel {

    @Override
    public void getRouteDate(Context context, long deviceCode, final RouteContract.IRouteDateCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getRouteDate(deviceCode)
                .compose(RxSchedulers.<BaseResponse<List<String>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<String>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<String>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        RouteModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<String>> response) {
                        if (response.getResultCode() == 0) {
                            List<String> dateList = response.getData();
                            List<RouteDateItem> routeDateList = new ArrayList<>();
                            // With no dates the result is a single no-route item for today, so the
                            // callback is never given an empty list.
                            if (dateList.size() == 0) {
                                RouteDateItem routeDateItem = new RouteDateItem();
                                routeDateItem.isHave = false;
                                //获得当前日期
                                routeDateItem.date = DateFormatUtils.format(new Date(),"yyyy-MM-dd");
                                routeDateList.add(routeDateItem);
                            } else {
                                List<RouteDateItem> dateItemList = makeData(dateList);
                                routeDateList.addAll(dateItemList);
                            }
                            callBack.onGetRouteDateSuccess(routeDateList);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Expects yyyy-MM-dd strings; the catch wraps the whole loop, so a parse failure stops it and
     * returns whatever was built so far.
     */
    private List<RouteDateItem> makeData(List<String> list) {
        List<RouteDateItem> routeDateList = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                RouteDateItem dateItem = new RouteDateItem();

                // Each date but the last is added, then the gap to the next is filled: if
                // daysBetween gives 3 from day D, fillDate adds D+1 and D+2. A result of 1 or less
                // adds nothing.
                if (i < list.size() - 1) {
                    dateItem.isHave = true;
                    dateItem.date = list.get(i);
                    routeDateList.add(dateItem);

                    int dayCount = DateFormatUtils.daysBetween(list.get(i), list.get(i + 1), "yyyy-MM-dd");
                    if (dayCount > 1) {
                        fillDate(routeDateList, dayCount, list.get(i));
                    }
                } else if (i == (list.size() - 1)) {
                    dateItem.isHave = true;
                    dateItem.date = list.get(i);
                    routeDateList.add(dateItem);

                    //当时日期
                    int dayCount = DateFormatUtils.daysBetween(list.get(i), DateFormatUtils.format(new Date(),"yyyy-MM-dd"), "yyyy-MM-dd");
                    if(dayCount > 0){
                        fillDate(routeDateList, dayCount, list.get(i));
                        RouteDateItem currentItem = new RouteDateItem();
                        currentItem.date = DateFormatUtils.format(new Date(),"yyyy-MM-dd");
                        currentItem.isHave = false;
                        routeDateList.add(currentItem);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return routeDateList;
    }

    private void fillDate(List<RouteDateItem> list, int dayCount, String reportDate) {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            cal.setTime(sdf.parse(reportDate));
            // Adds dayCount - 1 days starting the day after reportDate, leaving the end day for
            // the caller; a dayCount of 1 or less adds none, and a parse failure adds none.
            for (int i = 0; i < dayCount - 1; i++) {
                cal.add(Calendar.DATE, 1);// 日期加1
                String dates = DateFormatUtils.format(cal.getTime(), "yyyy-MM-dd");

                RouteDateItem dateItem = new RouteDateItem();
                dateItem.isHave = false;
                dateItem.date = dates;
                list.add(dateItem);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
