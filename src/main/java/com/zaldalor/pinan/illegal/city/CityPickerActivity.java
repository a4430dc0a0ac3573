/*
 * Lets the user pick a city and returns the choice to the calling activity as a result. initView
 * loads all cities from ApiTrafficInfoDb into an indexed list with a side letter bar. It also
 * wires a search box that queries the same database by keyword into a second list, and starts a
 * Baidu location client. Location callbacks go through MyHandler, which updates the locate row of
 * CityListAdapter and stops the client on success. Picking a city calls back(), which sets the
 * result and finishes; getData can refresh the bureau rows in the database from the server.
 */
package com.zaldalor.pinan.illegal.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.city.CityListAdapter;
import com.zaldalor.pinan.adapter.city.ResultListAdapter;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.traffic.Bureau;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.zaldalor.pinan.illegal.IllegalQueryActivity;
import com.zaldalor.pinan.provider.api.ApiTrafficInfoDb;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.SideLetterBar;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * [城市选择界面]
 */
@Route(path = "/main/CityPickerActivity",name = "选择城市")
public class CityPickerActivity extends BaseMvpActivity implements View.OnClickListener {

	public static final String KEY_PICKED_CITY = "picked_city";
	public static final int REQUEST_CODE_PICK_CITY = 2333;

	/**
	 * Kept as a field so the anonymous listeners and the handler can reach the activity as a
	 * Context.
	 */
	private CityPickerActivity mContext = this;
	private ImageView backBtn, clearBtn;
	private LinearLayout mLlRoot;
	private SideLetterBar mLetterBar;
	private EditText searchBox;
	private ListView mListView;
	private ListView mResultListView;
	private ViewGroup emptyView;
	private List<City> mAllCities;
	private CityListAdapter mCityAdapter;
	private ResultListAdapter mResultAdapter;
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	/**
	 * Created in initView, so its messages are handled on the thread that builds the view; it is
	 * cleared in onDestroy.
	 */
	private MyHandler mHandler;

	@Override
	protected int getLayoutView(Bundle savedInstanceState) {
		return R.layout.activity_city_list;
	}

	@Override
	protected BasePresenter newPresenter() {
		return null;
	}

	/**
	 * Downloads the traffic bureau list and writes the database only when the result code is 0;
	 * delete is called before any insert.
	 */
	private void getData() {
		showLoadingDialog("加载中...");
		HttpManager.getInstance(mContext)
				.create(IAppServices.class)
				.getTrafficManagementBureaus()
				.doOnNext(new Consumer<BaseResponse<List<TrafficManagementBureaus>>>() {
					@Override
					public void accept(BaseResponse<List<TrafficManagementBureaus>> listBaseResponse)
							throws Exception {
						if (listBaseResponse.getResultCode() == 0) {
							List<TrafficManagementBureaus> list = listBaseResponse.getData();
							//save db
							ApiTrafficInfoDb apiTrafficInfoDb = new ApiTrafficInfoDb(mContext);
							apiTrafficInfoDb.delete();
							// Each response element adds its bureaus list as one bulk insert.
							for (int i = 0; i < list.size(); i++) {
								List<Bureau> bList = list.get(i).bureaus;
								apiTrafficInfoDb.bulkInsert(bList);
							}
						}
					}
				})
				.compose(RxSchedulers.<BaseResponse<List<TrafficManagementBureaus>>>applyIoSchedulers())
				.subscribe(new BaseObserver<List<TrafficManagementBureaus>>(mContext) {
					@Override protected void handleResult(
							BaseResponse<List<TrafficManagementBureaus>> response) {
						if (response.getResultCode() == 0) {
							List<TrafficManagementBureaus> data = response.getData();

						}
					}

					// The loading dialog shown at the start of getData is dismissed when the
					// stream completes.
					@Override public void onComplete() {
						super.onComplete();
						dismissLoadingDialog();
					}
				});
	}

	@Override
	protected void initData() {}

	/**
	 * 初始化定位相关代码
	 */
	private void InitLocation() {
		// Must run after mLocationClient is constructed, since it sets the option on that
		// instance; initView calls it after registering the listener and before start.
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(0);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setProdName("通过GPS定位我当前的位置");
		option.disableCache(true);
		option.setPriority(1);// GPS优先
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void initView() {
		// The city list shows whatever the table holds when the screen opens, and the search box
		// queries the same table.
		mAllCities = ApiTrafficInfoDb.getTrafficInfos(this);
		mCityAdapter = new CityListAdapter(this, mAllCities);
		mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
			@Override
			public void onCityClick(String name) {
				back(name);
			}

			@Override
			public void onLocateClick() {
				Log.e("onLocateClick", "重新定位...");
				// The listener is removed and then added so that it is registered once, because a
				// successful fix unregisters it in MyHandler.
				mCityAdapter.updateLocateState(111, null);// 定位中
				mLocationClient.unRegisterLocationListener(mMyLocationListener);
				mLocationClient.registerLocationListener(mMyLocationListener);
				// A successful fix stops the client, so it must be started again; a client that is
				// still running only needs a new request.
				if (mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				} else {
					mLocationClient.start();
				}
			}

		});

		mResultAdapter = new ResultListAdapter(this, null);

		// 启动定位
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// The options are applied before start, so the first fix already uses them.
		InitLocation();
		mLocationClient.start();

		if (mHandler == null) {
			mHandler = new MyHandler();
		}
		mLlRoot = (LinearLayout) findViewById(R.id.city_choose_root);
		mListView = (ListView) findViewById(R.id.listview_all_city);
		mListView.setAdapter(mCityAdapter);
		TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
		mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
		mLetterBar.setOverlay(overlay);
		mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				int position = mCityAdapter.getLetterPosition(letter);
				mListView.setSelection(position);
				Utils.colseInputMethod(getBaseContext(), searchBox);
			}
		});
		searchBox = (EditText) findViewById(R.id.et_search);
		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
				// An empty box hides the clear button, the empty view and the result list, which
				// leaves the full city list visible again.
				if (TextUtils.isEmpty(keyword)) {
					clearBtn.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					mResultListView.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
					mResultListView.setVisibility(View.VISIBLE);
					List<City> result = ApiTrafficInfoDb
							.getTrafficInfosByKey(mContext,keyword);
					// A null or empty result shows the empty view and leaves the adapter's
					// previous data as it was; only a non-empty result replaces it.
					if (result == null || result.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
						mResultAdapter.changeData(result);
					}
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 隐藏软键盘
				Utils.colseInputMethod(getBaseContext(), searchBox);
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		emptyView = (ViewGroup) findViewById(R.id.empty_view);
		mResultListView = (ListView) findViewById(R.id.listview_search_result);
		mResultListView.setAdapter(mResultAdapter);
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// A pick from the search results saves region as current_name and name as
				// current_pinyin before returning the name; a pick from the main list goes
				// straight to back without saving.
				City city = mResultAdapter.getItem(position);
				// 保存当前选择城市信息
				PreferencesUtil.putString(getBaseContext(), "current_name", city.region);
				PreferencesUtil.putString(getBaseContext(), "current_pinyin", city.name);
				back(city.name);
			}
		});
		mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// 隐藏软键盘
				Utils.colseInputMethod(getBaseContext(), searchBox);
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
		backBtn = (ImageView) findViewById(R.id.back);
		clearBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

	}

	private void back(String city) {
		// The chosen name travels under bundle_city together with RESULT_OK.
		Intent intent = new Intent(mContext, IllegalQueryActivity.class);
		intent.putExtra("bundle_city", city);
		setResult(Activity.RESULT_OK, intent);
		finish();
		// Called after finish so the closing uses the slide-up exit animation instead of the
		// default one.
		overridePendingTransition(0, R.anim.push_up_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Back finishes without setting a result, so the caller receives a canceled
				// result.
				finish();
				overridePendingTransition(0, R.anim.push_up_out);
				break;
			case R.id.iv_search_clear:
				// Clearing the text also fires afterTextChanged, which hides the same views; the
				// calls below repeat that state.
				searchBox.setText("");
				clearBtn.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.GONE);
				break;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Stops the location client so that no more fixes arrive after the activity is gone.
		mLocationClient.stop();
		if (mHandler != null) {
			mHandler = null;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// Runs in the location SDK callback and hands the result to mHandler, so the adapter
			// is updated in handleMessage. A null city counts as failure (what 0); otherwise the
			// whole location is sent as what 1.
			Log.e("info", "city = " + location.getCity());
			if (location.getCity() == null) {
				mHandler.sendEmptyMessage(0);
			} else {
				Message message = Message.obtain();
				message.what = 1;
				message.obj = location;
				mHandler.sendMessage(message);
			}
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (mContext != null) {
						Utils.toast(mContext, "定位失败");
						mCityAdapter.updateLocateState(666, null);// 定位失败
					}
					break;
				case 1:
					BDLocation location = (BDLocation) msg.obj;
					// Stopping and unregistering here ends locating after one success;
					// onLocateClick registers the listener again and restarts the client.
					mLocationClient.stop();// 定位成功则停止定位
					Log.e("info", "city = " + location.toString());
					mLocationClient.unRegisterLocationListener(mMyLocationListener);
					// 获取城市名称
					String currentCity = location.getCity().replaceAll("市$", "");
					// The trailing 市 is stripped before display, so 杭州市 becomes 杭州; a name without
					// it is left unchanged.
					mCityAdapter.updateLocateState(888, currentCity);// 定位成功
					break;
			}
		}
	}
}
