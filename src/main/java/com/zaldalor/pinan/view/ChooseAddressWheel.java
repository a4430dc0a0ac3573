/*
 * Shows a bottom popup with three linked wheels for picking a province, city and district from a
 * list of SsqCity. It dims the host window while open and passes the chosen names and district id
 * to a listener. Construction inflates and binds the layout and builds the popup. setProvinces
 * must come before show, selectAddress or confirm, because those read the provinces list. Turning
 * the province wheel refills the city wheel from index 0, and the city wheel in turn refills the
 * district wheel from index 0.
 */
package com.zaldalor.pinan.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.utils.DisplayUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.SsqCity;
import com.zaldalor.pinan.view.listener.AddressPickListener;
import com.zaldalor.pinan.view.wheelview.AreaWheelAdapter;
import com.zaldalor.pinan.view.wheelview.CityWheelAdapter;
import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;
import com.zaldalor.shopmodule.weight.wheelview.OnWheelChangedListener;
import com.zaldalor.pinan.view.wheelview.ProvinceWheelAdapter;

import java.util.List;

/**
 * 选择收货地址popup
 * */
public class ChooseAddressWheel implements OnWheelChangedListener {
	private Activity activity = null;
	private PopupWindow popupWindow = null;
	/**
	 * These are the host window's own attribute object, whose alpha is changed on show and
	 * restored on dismiss.
	 */
	private WindowManager.LayoutParams windowParams = null;
	private LayoutInflater inflater = null;
	@BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
	@BindView(R.id.city_wheel)
    MyWheelView cityWheel;
	@BindView(R.id.district_wheel)
    MyWheelView districtWheel;
	private View view;
	private List<SsqCity> provinces = null;
	private AddressPickListener listener = null;
	
	public ChooseAddressWheel(Activity activity) {
		this.activity = activity;
		initWindow();
	}
	
	private void initWindow() {
		windowParams = activity.getWindow().getAttributes();
		inflater = activity.getLayoutInflater();
		// 初始化views
		initViews();
		// 初始化popupwindow
		initPopup();
	}
	
	private void initViews() {
		view = inflater.inflate(R.layout.choose_city_layout, null);
        // ButterKnife fills the three wheel fields and wires the confirm and cancel click handlers
        // from this view, so the wheels can be used only after this line.
        ButterKnife.bind(this, view);
		
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// 绑定监听器
		provinceWheel.addChangingListener(this);
		// One listener serves all three wheels; onChanged tells them apart by reference.
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}
	
	private void initPopup() {
		// The popup is full width and 40% of the screen height. For example, a 1920 px tall screen
		// gives 768 px.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, (int)(DisplayUtils.getScreenSize(activity).y * 0.4));
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.anim_push_bottom); // 设置弹出动画
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());  //需设置一个背景才能点击外部隐藏
		popupWindow.setOutsideTouchable(false);
		// Being focusable lets the popup take key input, including back.
		popupWindow.setFocusable(true);
		// popup消失时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	windowParams.alpha = 1.0f;
            	activity.getWindow().setAttributes(windowParams);
            	popupWindow.dismiss();
            }
        });
	}
	
	private void bindProvinces() {
		provinceWheel.setViewAdapter(new ProvinceWheelAdapter(activity, provinces));
		// Fills the city and district wheels for the currently selected province right after the
		// province adapter is set.
		updateCities();
		updateDistricts();
	}

	@Override
	public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
		// Only province and city changes cascade; a district change needs no refill.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
		}
	}
	
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();

		// 根据省份信息得到城市信息
		List<SsqCity.city> cities = provinces.get(pCurrent).cities;
		// If the new province has no cities, the city and district wheels keep their previous
		// adapters.
		if (cities != null && cities.size() > 0) {
			cityWheel.setViewAdapter(new CityWheelAdapter(activity, cities));
			// Resetting the city to index 0 before updateDistricts makes the districts come from
			// the first city.
			cityWheel.setCurrentItem(0);
		} else {
			return;
		}
		updateDistricts();
	}
	
	private void updateDistricts() {
		int pCurrent = provinceWheel.getCurrentItem();
		// 根据市区的信息，得到县区的信息
		List<SsqCity.city> cities = provinces.get(pCurrent).cities;
		int cCurrent = cityWheel.getCurrentItem();
		// Guards against a city index left from a province with more cities. For example, index 5
		// with only 3 cities returns without touching the district wheel.
		if (cities == null || cities.size() <= cCurrent) {
			return;
		}
		List<SsqCity.city.District> districts = cities.get(cCurrent).districts;
		if (districts != null && districts.size() > 0) {
			districtWheel.setViewAdapter(new AreaWheelAdapter(activity, districts));
			districtWheel.setCurrentItem(0);
		}
	}
	
	public void show(View parent) {
		// Dims the host window to 60% while the popup shows; the dismiss listener restores full
		// opacity.
		windowParams.alpha = 0.6f;
		activity.getWindow().setAttributes(windowParams);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置所有省份
	 * */
	public void setProvinces(List<SsqCity> provinces) {
		this.provinces = provinces;
		bindProvinces();
	}
	
	/**
	 * 根据已有的地址信息，设置选择wheel
	 * */
	public void selectAddress(String province, String city, String district) {
		// Names are matched without regard to case. Each level stops early when its name is empty,
		// leaving the lower wheels as they were. The loops do not break, so if names repeat, the
		// last match wins.
		if (TextUtils.isEmpty(province))
            return;
		for (int pIndex = 0; pIndex < provinces.size(); pIndex ++) {
			SsqCity provincePojo = provinces.get(pIndex);
			if (provincePojo != null && provincePojo.name.equalsIgnoreCase(province)) {
				provinceWheel.setCurrentItem(pIndex);
				if (TextUtils.isEmpty(city))
                    return;

				List<SsqCity.city> cities = provincePojo.cities;
				for (int cIndex = 0; cIndex < cities.size(); cIndex ++) {
					SsqCity.city cityPojo = cities.get(cIndex);
					if (cityPojo != null && cityPojo.name.equalsIgnoreCase(city)) {
						// Installs this province's city list on the city wheel before selecting
						// the matched index.
						cityWheel.setViewAdapter(new CityWheelAdapter(activity, cities));
						cityWheel.setCurrentItem(cIndex);
						if (TextUtils.isEmpty(district))
                            return;

						List<SsqCity.city.District> districts = cityPojo.districts;
						for (int dIndex = 0; dIndex < districts.size(); dIndex ++) {
							SsqCity.city.District districtPojo = districts.get(dIndex);
							if (districtPojo != null && districtPojo.name.equalsIgnoreCase(district)) {
								districtWheel.setViewAdapter(new AreaWheelAdapter(activity, districts));
								districtWheel.setCurrentItem(dIndex);
							}
						}
					}
				}
			}
		}
	}

	@OnClick(R.id.confirm_tv)
	public void confirm() {
		if (null != listener) {
			int pCurrent = provinceWheel.getCurrentItem();
			int cCurrent = cityWheel.getCurrentItem();
			int dCurrent = districtWheel.getCurrentItem();
			
			List<SsqCity.city> cities = null;
			String provinceName = null;
			// Each level is resolved only when its index fits its list. Unresolved levels report a
			// null name, and the district id stays 0.
			if (provinces != null && provinces.size() > pCurrent) {
				SsqCity provincePojo = provinces.get(pCurrent);
				cities = provincePojo.cities;
				provinceName = provincePojo.name;
			}
			
			List<SsqCity.city.District> districts = null;
			String cityName = null;
			if (cities != null && cities.size() > cCurrent) {
				SsqCity.city cityPojo = cities.get(cCurrent);
				districts = cityPojo.districts;
				cityName = cityPojo.name;
			}
			
			String districtName = null;
			int districtId = 0;
			if (districts != null && districts.size() > dCurrent) {
				SsqCity.city.District districtPojo = districts.get(dCurrent);
				districtName = districtPojo.name;
				districtId = districtPojo.id;
			}
			
			listener.onAddressPicked(provinceName, cityName, districtName, districtId);
		}
		// The popup is dismissed whether or not a listener is set.
		cancel();
	}

	@OnClick(R.id.cancel_tv)
	public void cancel() {
		popupWindow.dismiss();
	}
	
	public void setOnAddressPickListener(AddressPickListener listener) {
		this.listener = listener;
	}
}
