/*
 * Shows one day's trips and totals for the current car, with pull-to-refresh. The start and end
 * time strings come from the fragment arguments and are parsed to milliseconds. A load starts once
 * after the view is built, on each swipe, and in onResume when the start time falls on today. Each
 * load sends the car's device code and the time range to the server through HttpRequestController.
 * When the reply arrives, the day's routes and statistics are read back from ApiRouteDb and shown,
 * so the screen always reflects the local store. initView must run before initData, because
 * initData uses the list and the refresh layout that initView finds.
 */
package com.zaldalor.pinan.activity.route;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.Route;
import com.zaldalor.pinan.model.RouteStatistics;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.route.ApiGetRoute;
import com.zaldalor.pinan.provider.api.ApiRouteDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *自定义单天出行类型的Frament
 */
public class RouteDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	
	private final String TAG = RouteDetailFragment.class.getSimpleName();
	private TextView mTvMileage;
    private TextView mTvUseTime;
    private TextView mTvOilCost;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mLvRoute;
    private ImageView mNoRoute;
    /**
     * Start of the day in milliseconds. initData, getTime, onRefresh and onResume each parse it
     * again from the "startTime" argument.
     */
    public long startTimes;
    /**
     * End of the range in milliseconds; it is used only as a parameter of the server request.
     */
    private long endTimes;
    private View root;
    private RouteDetailAdapter routeDetailAdapter;
    private boolean isHaveData = false;
    
    /**
     * The argument bundle is empty here, but initData, onRefresh, getTime and onResume read
     * "startTime" and "endTime" from it. The caller must add both, in yyyy-MM-dd HH:mm:ss form,
     * before the view is created.
     */
    public static RouteDetailFragment newInstance(){
		Bundle args = new Bundle();
		RouteDetailFragment fragment = new RouteDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        root = inflater.inflate(R.layout.fragment_route_detail, container, false);

        // The typeface is loaded on each view creation; updateUI applies it to the three totals.
        mTypeFace = Typeface.createFromAsset(getContext().getAssets(), "DINCond-Bold.otf");
        initView();
        initData();
        return root;
    }
	
	private void initView(){
        mTvMileage = (TextView) root.findViewById(R.id.tv_mileage);
        mTvUseTime = (TextView) root.findViewById(R.id.tv_use_time);
        mTvOilCost = (TextView) root.findViewById(R.id.tv_oil_cost);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.layout_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.bg_blue,android.R.color.holo_green_light,
                android.R.color.holo_orange_light,android.R.color.holo_red_light);

        mLvRoute = (RecyclerView) root.findViewById(R.id.lv_route);
        mNoRoute = (ImageView) root.findViewById(R.id.tv_no_route);
        mNoRoute.setVisibility(View.GONE);
    }
	
	private void initData(){
		// A grid with one vertical column lays the routes out as a plain list.
		RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), 1,GridLayoutManager.VERTICAL, false);
		mLvRoute.setHasFixedSize(true);
		mLvRoute.setLayoutManager(lm);
		mLvRoute.addItemDecoration(
				new HorizontalDividerItemDecoration.Builder(getActivity())
				.color(ContextCompat.getColor(getActivity(), R.color.divider_color))
		  .build());
		
		
		// The adapter starts empty; updateUI gives it the day's routes or clears it.
		routeDetailAdapter = new RouteDetailAdapter(getActivity(), new ArrayList<Route>());
		mLvRoute.setAdapter(routeDetailAdapter);		
		
		//得到日期
		String startTime = getArguments().getString("startTime");
		String endTime = getArguments().getString("endTime");
		isHaveData = getArguments().getBoolean("isHaveData");
		startTimes = DateFormatUtils.parse(startTime, "yyyy-MM-dd HH:mm:ss").getTime();
		endTimes = DateFormatUtils.parse(endTime, "yyyy-MM-dd HH:mm:ss").getTime();
		//显示刷新
		mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
	}
	//得到日期
	public Date getTime(){		
		// This re-reads the start argument rather than trusting startTimes, and returns it as a
		// Date.
		startTimes = DateFormatUtils.parse(getArguments().getString("startTime"),"yyyy-MM-dd HH:mm:ss").getTime();
		
		Date date = new Date();
		date.setTime(startTimes);
		return date;
	}
	
	//联网刷新出行记录和里程数据
    private void getRoutes(final long startTime, final long endTime) {
        final Car car = getCar();
        // With no car, or a device code of zero or less, no request is sent. The empty-state image
        // is shown and the spinner is stopped after 500 ms.
        if(car == null || car.deviceCode <= 0){
        	isHaveRoute(false);
        	mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 500);
        	return;
        }
        HttpRequestController.getRoute1(getActivity(), car.deviceCode, startTime,endTime ,new HttpResponseListener<ApiGetRoute.ApiGetRouteResponse>() {
            @Override
            public void onResult(ApiGetRoute.ApiGetRouteResponse response) {
                // The reply can arrive after the fragment is detached; getActivity() is then null
                // and no view is touched.
                if (getActivity() == null) {
                    return;
                }
                //出错提示
                if(response.getRetCode() != 0){
                    Utils.toast(getActivity(),response.getRetInfo()+"");
                }
              //刷新出行记录和里程数据           	
                updateUI(car.deviceCode, startTime);
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
    }
	  //查询出行记录和里程数据
    private void updateUI(long deviceCode, long date) {
        //取出当天的日期字符串
        Date dates = new Date();
        dates.setTime(date);
        // The query key is the day of the start time. For example, a start at 08:30 and one at
        // 00:00 on the same day give the same yyyy-MM-dd key.
        String dayDate = DateFormatUtils.format(dates, "yyyy-MM-dd");

    	List<Route> list = ApiRouteDb.getRoutesByDay(getActivity(), deviceCode,dayDate);
        // A null or empty list shows the empty-state image and clears the adapter by passing null.
        // The totals then keep their previous text.
        if (list != null && list.size() > 0) {
            isHaveRoute(true);
            RouteStatistics routeStatistics = ApiRouteDb.getRouteStatistics(getActivity(), deviceCode,dayDate);
            // The "#.#" pattern keeps at most one decimal and drops a trailing zero: 12.34 gives
            // "12.3" and 12.0 gives "12".
            DecimalFormat df = new DecimalFormat("#.#");
      
            mTvMileage.setTypeface(mTypeFace);
            mTvMileage.setText("" + df.format(routeStatistics.mileage));
            // The time value is shown as stored, with no unit or formatting.
            mTvUseTime.setText("" + routeStatistics.time);
            mTvUseTime.setTypeface(mTypeFace);
           
            // The cost is fuel times 6.0 with one decimal; fuel 2.5 gives "15.0". String.format
            // uses the default locale, so the decimal mark can differ.
            String price = String.format("%.1f", routeStatistics.fuel * 6.0);
            mTvOilCost.setText("" + price);
            mTvOilCost.setTypeface(mTypeFace);
            routeDetailAdapter.setData(list);
        }else {
            isHaveRoute(false);
            routeDetailAdapter.setData(null);
        }
    }

    /**
     * Only the empty-state image is switched; the list itself stays visible either way.
     */
    private void isHaveRoute(boolean isHave){
        if(isHave){
            mNoRoute.setVisibility(View.GONE);
        }else{
            mNoRoute.setVisibility(View.VISIBLE);
        }
    }
    
   
    
    /**
     * This runs on a swipe and from the posted runnables. It re-parses both arguments each time,
     * so the request always matches the arguments.
     */
    @Override
    public void onRefresh() {
    	//得到日期
  		String startTime = getArguments().getString("startTime");
  		String endTime = getArguments().getString("endTime");
  		isHaveData = getArguments().getBoolean("isHaveData");
  		startTimes = DateFormatUtils.parse(startTime, "yyyy-MM-dd HH:mm:ss").getTime();
  		endTimes = DateFormatUtils.parse(endTime, "yyyy-MM-dd HH:mm:ss").getTime();
        getRoutes(startTimes,endTimes);
    }

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	@Override
		public void onResume() {
			super.onResume();
			 //刷新本天数据的判断
			 Date date =  new Date();//得到今天日期
			 String todayDate = DateFormatUtils.format(date, "yyyy-MM-dd");
			 startTimes = DateFormatUtils.parse(getArguments().getString("startTime"),"yyyy-MM-dd HH:mm:ss").getTime();//得到当天日期
				
				date.setTime(startTimes);
		
				String currentDate = DateFormatUtils.format(date, "yyyy-MM-dd");//得到字符串类型的日期
				// Both sides are yyyy-MM-dd strings, so any time on the current day matches. Only
				// today's page reloads on each return to the screen; past days keep the data they
				// already loaded.
				if(todayDate.equals(currentDate)){			
				  mRefreshLayout.post(new Runnable() {
        	            @Override
        	            public void run() {
        	                mRefreshLayout.setRefreshing(true);
        	                onRefresh();//是今天日期的话就刷新
        	            }
        	        });
				}
		}

}
