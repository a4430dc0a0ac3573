/*
 * Pages the home function shortcuts: each ViewPager page is a horizontal RecyclerView holding up
 * to spanCount items from FunctionConfig.functions, with gaps computed from the screen width. The
 * constructor fills FunctionConfig's static appContext and rxPermissions, which the shared
 * clickListener uses, so an adapter must exist before any function cell is clicked. Clicks are
 * routed by the label tag that FunctionAdapter sets to the item's string resource id, and most
 * branches log an analytics event before opening a route. The survey item first asks the server
 * for the user's surveyor status.
 */
package com.zaldalor.pinan.home.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.Surveyor;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.AppUtils;
import com.zaldalor.pinan.view.SpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FunctionPagerAdapter extends PagerAdapter{
    private Context context;

    public FunctionPagerAdapter(Context context) {
        this.context = context;
        // Overwrites the shared static state on every construction; the cast means a non-Activity
        // context fails with ClassCastException.
        FunctionConfig.appContext=context.getApplicationContext();
        FunctionConfig.rxPermissions=new com.tbruyelle.rxpermissions2.RxPermissions((Activity) context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = (RecyclerView) View.inflate(context, R.layout.recyclerview_match_layout, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Pages slice a shallow clone, so their sublists are backed by the clone rather than by
        // the static functions list.
        ArrayList<FunctionItem> functions = (ArrayList<FunctionItem>) FunctionConfig.functions.clone();
        // Page p covers indexes from p*spanCount up to the smaller of (p+1)*spanCount and the
        // size: with 7 items, page 0 gets [0,5) and page 1 gets [5,7), the last two.
        recyclerView.setAdapter(new FunctionAdapter(functions.subList(position*FunctionConfig.spanCount,(position+1)*FunctionConfig.spanCount>functions.size()?functions.size():(position+1)*FunctionConfig.spanCount),context));

        int screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        // Spare width after a 30dp margin on each side and a 44dp slot per item, split evenly over
        // spanCount gaps. For example, with dp2px giving 90 for 30 and 132 for 44 on a 1080-pixel
        // screen, 1080 - 180 - 660 = 240, and 240 / 5 = 48 pixels per gap.
        int spaceDivider=screenWidth-((int)AppUtils.dp2px(context, 30))*2-FunctionConfig.spanCount*(int)AppUtils.dp2px(context,44);
        spaceDivider=spaceDivider/ FunctionConfig.spanCount;
        // Builder values are a 30dp first-left offset, the computed left gap, a 17dp top and a
        // 30dp right offset.
        recyclerView.addItemDecoration(new SpacingItemDecoration.Builder()
                .setFirstLeft((int)AppUtils.dp2px(context, 30))
                .setLeft(spaceDivider)
                .setTop((int)AppUtils.dp2px(context,17))
                .setRight((int)AppUtils.dp2px(context,30))
                .build());
        container.addView(recyclerView);
        // The RecyclerView is itself the page key, which isViewFromObject compares against and
        // destroyItem removes.
        return recyclerView;
    }

    @Override
    public int getCount() {
        // Integer division plus one: 7 functions with spanCount 5 give 1 + 1 = 2 pages.
        return 1+FunctionConfig.functions.size()/FunctionConfig.spanCount;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    public static class FunctionItem{
        /** 功能图标 */
        public int imageRes;
        /** 功能文本 */
        public int textRes;

        public FunctionItem(int imageRes,int textRes){
            this.imageRes=imageRes;
            this.textRes=textRes;
        }

    }
    public static class FunctionConfig{
        public static Context appContext;
        public static com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
        /**
         * Items per page, used both for slicing pages and for the page count.
         */
        public static int spanCount=5;
        /**
         * List order is display order, and each text resource id doubles as the click key, so ids
         * must be unique and match a case in clickListener.
         */
        public static ArrayList<FunctionItem> functions=new ArrayList<FunctionItem>(){
            {
                add(new FunctionItem(R.drawable.ic_home_accident, R.string.accident_fast));
                add(new FunctionItem(R.drawable.ic_car_rescue, R.string.car_rescue));
                add(new FunctionItem(R.drawable.ic_violation_report, R.string.violation_report));
                add(new FunctionItem(R.drawable.ic_peccancy_query, R.string.peccancy_query));
                add(new FunctionItem(R.drawable.ic_survey, R.string.share_the_survey));
                add(new FunctionItem(R.drawable.ic_car_service, R.string.car_service));
                add(new FunctionItem(R.drawable.ic_shopping_mall, R.string.shopping_mall));
            }
        };

        /**
         * Reads the clicked cell's label tag and unboxes it to an int to pick the function.
         */
        public static View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvFuncName = v.findViewById(R.id.tv_func_name);
                switch ((int) tvFuncName.getTag()) {
                    case R.string.accident_fast:
                        MobclickAgent.onEvent(appContext, "1_2");
                        // The route opens once the permission request emits, whatever grant result
                        // it carries; car rescue and car service follow the same pattern.
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(it -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/accid/AccidentHomeActivity").navigation());
                        break;
                    case R.string.car_rescue:
                        MobclickAgent.onEvent(appContext, "1_3");
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(it -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/car/CarRescueActivity").navigation());
                        break;
                    case R.string.violation_report:
                        MobclickAgent.onEvent(appContext, "1_4");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/violation/TakeViolationActivity").navigation();
                        break;
                    case R.string.peccancy_query:
                        MobclickAgent.onEvent(appContext, "1_5");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/VehicleViolationQueryActivity").navigation();
                        break;
                    case R.string.car_service:
                        MobclickAgent.onEvent(appContext, "1_6");
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(it -> {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/car/CarServiceActivity").navigation();
                        });
                        break;
                    case R.string.shopping_mall:
                        // Unlike the other items, the shopping mall opens without logging an
                        // analytics event.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/shop/IntegralShopActivity").navigation();
                        break;
                    case R.string.share_the_survey:
                        // The item stays disabled while the surveyor request runs and is enabled
                        // again when the request ends, successfully or not.
                        v.setEnabled(false);
                        // Fetches the surveyor status with io scheduling; the response decides
                        // which survey screen opens.
                        HttpUtils.Companion.getInstance()
                                .create(ApiService.class)
                                .getSurveyor()
                                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                                .doFinally(() -> v.setEnabled(true))
                                .subscribe(new BaseObserver<Surveyor>() {
                                    @Override
                                    protected void handleResult(@NonNull BaseResponse<Surveyor> response) {
                                        if (response.isOk()) {
                                            Surveyor data = response.getData();
                                            if (data != null) {
                                                // Status 2 leads to the survey home and 1 or 3 to
                                                // the authentication state; any other value falls to
                                                // the score check, where only exactly 100 counts as
                                                // complete.
                                                int certificated = data.getCertified();
                                                if (certificated == 2) {//认证已通过，进入分享测量员首页
                                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/survey/SurveyHomeActivity").navigation();
                                                } else if (certificated == 1 || certificated == 3) {//认证进行中(1),认证失败(3)，进入测量员身份认证
                                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/survey/SurveyorAuthenticationStateActivity").navigation();
                                                } else {//未认证  或  资料未提交  进入资料填写页面
                                                    int score = data.getScore();
                                                    if (score == 100) {//资料填写完成，进入认证信息展示页面
                                                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/survey/SurveyorAuthenticationInfoActivity").navigation();
                                                    } else {//未填写资料
                                                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/survey/SurveyJoinActivity").navigation();
                                                    }
                                                }
                                            } else {//请求成功，数据为空，也是资料未提交的情况
                                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/survey/SurveyJoinActivity").navigation();
                                            }
                                        } else {
                                            // The static listener has no activity of its own, so
                                            // the message is shown with the application context
                                            // saved by the constructor.
                                            ToastUtils.show(appContext, response.getMsg());
                                        }
                                    }
                                });
                        break;

                }
            }
        };

    }

}
