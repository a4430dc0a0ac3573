/*
 * Drives the home car status page: onCreateView registers with NotifyManager, wires the tiles'
 * clicks and calls flush. flush requests the car list over HTTP; if the local store then holds no
 * car it shows AddCarDialog, otherwise it requests today's driver score for the car's device. The
 * score becomes a column of number rows from 1 up to the score, inside a one-row-high MyScrollView
 * that is scrolled toward the end. The score record is kept in driverInfo to pass to
 * HomeScoreActivity, and onDestroy undoes the registration and closes the dialog.
 */
package com.zaldalor.pinan.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.award.AwardActivity;
import com.zaldalor.pinan.activity.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.activity.illegal.IllegalQueryActivity;
import com.zaldalor.pinan.activity.insurance.InsuranceReportActivity;
import com.zaldalor.pinan.activity.notify.MessageActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.HistoryScore;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiDriverScore;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.service.NotifyManager;
import com.zaldalor.pinan.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页车辆状态页面
 */

public class CarStatusFragment1 extends BaseFragment implements View.OnClickListener, NotifyManager
        .NotifyMessageListener{

    private static final String TAG =CarStatusFragment1.class.getSimpleName() ;
    private RelativeLayout mLlInsuranceReport;
    private RelativeLayout mLlillegalQuery;
    private RelativeLayout mForward;
    private ImageView mNotifyMsg;
    private View root;
    private RelativeLayout mPeccancyTv;
    private ImageView mScoreTotal;
    private MyScrollView mScrollView;
    /**
     * Registered in onCreateView and unregistered in onDestroy; its onResult callback marks the
     * message icon with a dot.
     */
    private NotifyManager notifyManager;
    private List<String> list=new ArrayList<>();
    private LinearLayout mScoreRoot;
    /**
     * Scroll distance to the end of the score rows: the row count times one row's height, set by
     * refreshScore.
     */
    private int off;
    /**
     * Current target of the handler's stepped scroll.
     */
    int offy=0;
    /**
     * On each message, advances offy by one viewport height and smooth-scrolls there, re-posting
     * itself after 10 ms until offy reaches off; it then resets offy to 0 without scrolling. With
     * off at 120 and a height of 40, it scrolls to 40, 80 and 120, then resets.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(offy>=off){
                offy=0;
            }else{
                offy=offy+mScrollView.getHeight();
                mScrollView.smoothScrollTo1(0,offy);
                handler.sendEmptyMessageDelayed(1,10);
            }
        }
    };


    private AddCarDialog mAddCarDialog;  //   添加车辆dialog
    private ImageView mIvScoreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Kept in root because initView looks up every view through it.
        root = inflater.inflate(R.layout.fragment_car_status3, container, false);
        notifyManager=NotifyManager.getInstance();
        notifyManager.registerNotify(this);
        initView();
        initData();
        flush();
        return root;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 刷新是驾驶评分数据
     * @param list
     * @param isAnim
     */
    private void refreshScore(List<String> list,boolean isAnim){
        // Skipped when detached, since inflating rows needs the activity.
        if(getActivity()==null){
            return;
        }
        TextView itemLayout= (TextView) LayoutInflater.from(getActivity()).inflate(R.layout
                .score_item, null);
        // One row is measured with unconstrained specs to get its natural height, and the scroll
        // view is sized to exactly one row, so one score number shows at a time.
        int w= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        itemLayout.measure(w,h);
        int height=itemLayout.getMeasuredHeight();
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        lp.height=height;
        mScrollView.setLayoutParams(lp);
        // A null or empty list only resizes the view; the old rows and off stay as they were.
        if(list!=null&&list.size()>0){
            mScoreRoot.removeAllViews();
            for (String text : list) {
                TextView itemLayout1= (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.score_item, null);
                itemLayout1.setText(text);
                mScoreRoot.addView(itemLayout1);
            }
            // Example: a score of 3 gives rows 1, 2 and 3; with a 40-pixel row, off is 120, the
            // full content height, and that is the scroll target.
            off=list.size()*height;
            // Animated scrolling is used only for successful responses; a failed response that
            // still carries a score jumps straight to off.
            if(isAnim) {
                mScrollView.smoothScrollTo1(0, off);
            }else {
                mScrollView.scrollTo(0, off);
            }
        }
    }
    private void initView() {
        mScoreTotal = (ImageView) root.findViewById(R.id.iv_total);
        mScoreTotal.setOnClickListener(this);
        mIvScoreView = (ImageView) root.findViewById(R.id.iv_score_wave);
        Animation anim= AnimationUtils.loadAnimation(getActivity(),R.anim.circle_scale);
        mIvScoreView.startAnimation(anim);
        mNotifyMsg=(ImageView)root.findViewById(R.id.iv_notify_msg);
        mNotifyMsg.setOnClickListener(this);
        mLlInsuranceReport = (RelativeLayout) root.findViewById(R.id
                .ll_insurance_report);
        mLlInsuranceReport.setOnClickListener(this);
        mLlillegalQuery = (RelativeLayout) root.findViewById(R.id
                .ll_illegal_query);
        mLlillegalQuery.setOnClickListener(this);
        mForward = (RelativeLayout) root.findViewById(R.id
                .tv_forward);
        mForward.setOnClickListener(this);
        mPeccancyTv = (RelativeLayout) root.findViewById(R.id
                .tv_take_peccancy);
        mPeccancyTv.setOnClickListener(this);

       mScrollView= (MyScrollView) root.findViewById(R.id.scrollview);
       // Swallows move events so the rows cannot be scrolled by hand, and opens the score screen
       // when a touch is lifted; a down event returns false.
       mScrollView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    return true;
                case MotionEvent.ACTION_UP:
                    socreList();
                    return true;
               }
               return false;
           }
       });
       mScoreRoot= (LinearLayout) root.findViewById(R.id.ll_score_root);
       mScoreRoot.setOnClickListener(this);
    }


    private void initData() {
    }

    /**
     * 显示增加车辆
     */
    private void showAddCar(){
        // A new dialog is made only when none is showing, so repeated car list results do not
        // stack dialogs.
        if(mAddCarDialog==null||!mAddCarDialog.isShowing()){
            mAddCarDialog=new AddCarDialog(getActivity());
            mAddCarDialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // The score icon and the score rows both open the score screen.
        switch (v.getId()) {
            case R.id.ll_insurance_report:
                Intent insuranceReportIntent = new Intent(getActivity(), InsuranceReportActivity.class);
                startActivity(insuranceReportIntent);
                break;
            case R.id.ll_illegal_query:
                Intent illegalQueryIntent = new Intent(getActivity(), IllegalQueryActivity.class);
                startActivity(illegalQueryIntent);
                break;
            case R.id.tv_forward:
                Intent awardIntent = new Intent(getActivity(), AwardActivity.class);
                startActivity(awardIntent);
                break;
            case R.id.tv_take_peccancy:
                Intent peccancy = new Intent(getActivity(), TakePeccancyActivity.class);
                startActivity(peccancy);
                break;
            case R.id.iv_total:
            case R.id.ll_score_root:
               socreList();
                break;
            case R.id.iv_notify_msg:
                mNotifyMsg.setImageResource(R.drawable.icon_msg);
                Intent notifyIntent=new Intent(getActivity(),MessageActivity.class);
                startActivity(notifyIntent);
                break;
        }
    }

    /**
     * Passes driverInfo as todayScore; before any score response arrives, it is still null.
     */
    private void socreList(){
        Intent inScoreIntent=new Intent(getActivity(),HomeScoreActivity.class);
        inScoreIntent.putExtra("todayScore",driverInfo);
        startActivity(inScoreIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void flush() {
        updateCarList();
    }


    /*
     *
     * 获取车辆列表
     */
    private void updateCarList() {
        HttpRequestController.carList(getActivity(), new HttpResponseListener<ApiCarList
                .ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                if (response.getRetCode() == 0) {
                }
                // An open add-car dialog is closed on every response, success or failure, before
                // the stored car is checked again.
                if(mAddCarDialog!=null&&mAddCarDialog.isShowing()){
                    mAddCarDialog.dismiss();
                }
                // Stops here when the fragment was detached while the request was in flight.
                if(getActivity()==null){
                    return;
                }
                // Reads the car from the local store, not from the response: no car shows the
                // add-car dialog, and a car leads to the score request.
                Car car = ApiCarDb.getCar(getActivity());
                if (car == null) {
                    showAddCar();
                }else {
                   getDriverInfo();
                }
            }
        });
    }
    /**
     * Last score record received, from a success or a failure, sent to HomeScoreActivity on score
     * clicks.
     */
    private HistoryScore driverInfo;

    /**
     * 获取驾驶信息
     */
    private void getDriverInfo(){
        // Today's date, formatted as year-month-day, is sent with the car's device code; with no
        // bound car the code stays 0 and is sent as the string 0.
        String date = DateFormatUtils.format(new Date(),"yyyy-MM-dd");
        Car car=getCar();
        long deviceCode=0l;
        if(car!=null)
            deviceCode=car.deviceCode;
        HttpRequestController.getDriverInfoByDate(getActivity(), deviceCode + "", date, new
                HttpResponseListener<ApiDriverScore.ApiDriverScoreResponse>() {
                    @Override
                    public void onResult(ApiDriverScore.ApiDriverScoreResponse response) {
                        if(response.getRetCode()==0){
                            if(response.driverInfo!=null) {
                                list=new ArrayList<>();
                                driverInfo=response.driverInfo;
                                int score=response.driverInfo.score;
                                // Builds rows 1 through score; a score of 0 gets a single row 0,
                                // and a negative score leaves the list empty.
                                for(int i=1;i<score+1;i++){
                                    list.add(i+"");
                                }
                                if(score==0){   //如果分数为零设置
                                    list.add(0+"");
                                }
                                refreshScore(list,true);
                            }
                        }else{
                            // A non-zero return code still shows the score when the response
                            // carries one, just without animation.
                            if(response.driverInfo!=null) {
                                list=new ArrayList<>();
                                driverInfo=response.driverInfo;

                                int score=response.driverInfo.score;
                                for(int i=1;i<score+1;i++){
                                    list.add(i+"");
                                }
                                if(score==0){   //如果分数为零设置
                                    list.add(0+"");
                                }
                                 refreshScore(list,false);
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so NotifyManager no longer calls back into
        // this fragment.
        notifyManager.unRegisterNotify(this);
        if(mAddCarDialog!=null&&mAddCarDialog.isShowing()){
            mAddCarDialog.dismiss();
        }
    }

    /**
     * NotifyManager callback: switches the message icon to its dotted version; clicking the icon
     * switches it back before opening MessageActivity.
     */
    @Override
    public void onResult() {
        mNotifyMsg.setImageResource(R.drawable.icon_msg_dot);
    }
}
