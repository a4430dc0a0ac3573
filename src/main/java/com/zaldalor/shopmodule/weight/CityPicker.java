/*
 * Bottom popup with three linked wheels for province, city and district, fed from a list of
 * SsqCity objects. Changing the province wheel rebuilds the city wheel and then the district
 * wheel, and changing the city rebuilds the districts. setCities must run before show,
 * selectByName or any wheel change, because those read the cities list. Showing the popup dims the
 * activity window to 0.6 alpha and dismissing it restores 1. Confirm turns the three current
 * indices into names and a district id, passes them to the listener and closes the popup.
 */
package com.zaldalor.shopmodule.weight;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zaldalor.commonlibrary.util.DensityUtils;
import com.zaldalor.shopmodule.R;
import com.zaldalor.shopmodule.bean.SsqCity;
import com.zaldalor.shopmodule.weight.wheelview.CityWheelAdapter;
import com.zaldalor.shopmodule.weight.wheelview.DistrictWheelAdapter;
import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;
import com.zaldalor.shopmodule.weight.wheelview.OnAddressSelectedListener;
import com.zaldalor.shopmodule.weight.wheelview.OnWheelChangedListener;
import com.zaldalor.shopmodule.weight.wheelview.SsqCityWheelAdapter;

import java.util.List;

/**
 * 城市选择器
 */
public class CityPicker implements OnWheelChangedListener {

    MyWheelView provinceWheel;
    MyWheelView cityWheel;
    MyWheelView districtWheel;
    private PopupWindow popupWindow = null;
    /**
     * The activity window's attributes object; show and the dismiss listener change its alpha and
     * write it back to the window.
     */
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater inflater = null;
    /**
     * Province wheel index i maps to cities.get(i); that province's cities and each city's
     * districts fill the two lower wheels.
     */
    private List<SsqCity> cities = null;
    private OnAddressSelectedListener listener = null;
    private View contentView;
    private Activity activity;

    public CityPicker(Activity context) {
        this.activity = context;
        initWindow();
    }

    /**
     * The order matters: layoutParams and inflater must exist before initWheels inflates the
     * layout, and contentView must exist before initPopup wraps it.
     */
    private void initWindow() {
        layoutParams = activity.getWindow().getAttributes();
        inflater = activity.getLayoutInflater();
        initWheels();
        initPopup();
    }

    private void initWheels() {
        contentView = inflater.inflate(R.layout.choose_citys_layout, null);
        provinceWheel = contentView.findViewById(R.id.province_wheel_market);
        cityWheel = contentView.findViewById(R.id.city_wheel_market);
        districtWheel = contentView.findViewById(R.id.district_wheel_market);

        contentView.findViewById(R.id.confirm_button_market).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                confirm();
            }
        });

        contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    private void initPopup() {
        // Width -1 is MATCH_PARENT; the height is 40% of the screen height, for example 800 px on
        // a 2000 px tall screen.
        popupWindow = new PopupWindow(contentView, -1, (int) (DensityUtils.getScreenSize(activity).y * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom_market);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Undoes the dimming that show applies, whether the popup closes through confirm,
                // cancel or any other way.
                layoutParams.alpha = 1;
                activity.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets a fresh province adapter, then rebuilds the two lower wheels for the province wheel's
     * current item.
     */
    private void updateProvinces() {
        SsqCityWheelAdapter provinceAdapter = new SsqCityWheelAdapter(activity, cities);
        provinceWheel.setViewAdapter(provinceAdapter);

        updateCities();
        updateDistricts();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
        }
    }

    /**
     * Rebuilds the city wheel for the selected province, resets it to the first city, then
     * rebuilds the districts. If the province has a null or empty city list, the city and district
     * wheels keep their old contents.
     */
    private void updateCities() {

        int province = provinceWheel.getCurrentItem();
        SsqCity ssqCity = cities.get(province);
        List<SsqCity.city> citiesList = ssqCity.cities;
        if (citiesList != null && citiesList.size() > 0) {
            CityWheelAdapter cityAdapter = new CityWheelAdapter(activity, citiesList);
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(0);
            updateDistricts();
        }
    }

    private void updateDistricts() {

        int province = provinceWheel.getCurrentItem();
        List<SsqCity> ssqCities = cities;
        List<SsqCity.city> provinceCities = ssqCities.get(province).cities;
        int city = cityWheel.getCurrentItem();
        // Covers the case where the city wheel still holds an index past the current province's
        // cities, for example index 5 when the province has only 3 cities.
        if (provinceCities == null || provinceCities.size() <= city) {
            return;
        }
        List<SsqCity.city.District> districts = provinceCities.get(city).districts;
        // With a null or empty district list, the district wheel keeps its old adapter; otherwise
        // it is reset to the first district.
        if (districts != null && districts.size() > 0) {
            DistrictWheelAdapter districtAdapter = new DistrictWheelAdapter(activity, districts);
            districtWheel.setViewAdapter(districtAdapter);
            districtWheel.setCurrentItem(0);
        }
    }

    /**
     * Show the window and set it to a dark layer.
     *
     * @param view The current view that needs to display the current popupWindow.
     */
    public void show(View view) {
        layoutParams.alpha = 0.6f;
        activity.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置将显示在每一个窗口的可选信息城市的名字
     */
    public void setCities(List<SsqCity> cities) {
        // Rebuilding right away keeps all three wheels in line with the new list, starting from
        // whatever item the province wheel currently has.
        this.cities = cities;
        updateProvinces();
    }

    /**
     * 根据名称选择城市.
     */
    public void selectByName(String province, String city, String district) {

        // An empty province name leaves every wheel untouched; an empty city or district name
        // stops after the levels already matched.
        if (TextUtils.isEmpty(province))
            return;

        for (int i = 0; i < cities.size(); i++) {

            SsqCity provinceItem = cities.get(i);
            // Names are compared ignoring case, so abc matches ABC; null entries and entries that
            // don't match are skipped.
            if (provinceItem != null && provinceItem.name.equalsIgnoreCase(province)) {
                provinceWheel.setCurrentItem(i);
            } else {
                continue;
            }

            if (TextUtils.isEmpty(city))
                return;

            List<SsqCity.city> cityList = provinceItem.cities;
            // The loops keep scanning after a hit, so when names are duplicated the last match
            // wins.
            for (int j = 0; j < cityList.size(); j++) {

                SsqCity.city cityItem = cityList.get(j);
                if (cityItem != null && cityItem.name.equalsIgnoreCase(city)) {

                    // Hit, update cities.
                    CityWheelAdapter cityAdapter = new CityWheelAdapter(activity, cityList);
                    cityWheel.setViewAdapter(cityAdapter);
                    cityWheel.setCurrentItem(j);
                } else {

                    continue;
                }

                if (TextUtils.isEmpty(district))
                    return;

                List<SsqCity.city.District> districtList = cityItem.districts;
                for (int k = 0; k < districtList.size(); k++) {

                    SsqCity.city.District districtItem = districtList.get(k);
                    if (districtItem != null && districtItem.name.equalsIgnoreCase(district)) {

                        // Hit, update districts.
                        DistrictWheelAdapter districtAdapter = new DistrictWheelAdapter(activity, districtList);
                        districtWheel.setViewAdapter(districtAdapter);
                        districtWheel.setCurrentItem(k);
                    } else {

                        continue;
                    }
                }
            }
        }
    }

    /**
     * Pass the selected address to the listener and dismiss the window.
     */
    public void confirm() {

        // Without a listener, confirm only closes the popup.
        if (listener != null) {

            int province = provinceWheel.getCurrentItem();
            int city = cityWheel.getCurrentItem();
            int district = districtWheel.getCurrentItem();

            List<SsqCity> ssqCities = cities;
            List<SsqCity.city> provinceCities = null;
            String provinceName = null;
            // Each level is resolved only if its index is inside its list; otherwise that name and
            // every level below stay null. For example, city index 4 in a province with three
            // cities gives a province name, a null city, a null district and districtId 0.
            if (ssqCities != null && cities.size() > province) {
                provinceCities = ssqCities.get(province).cities;
                provinceName = cities.get(province).name;
            }

            List<SsqCity.city.District> districts = null;
            String cityName = null;
            if (provinceCities != null && provinceCities.size() > city) {
                districts = provinceCities.get(city).districts;
                cityName = provinceCities.get(city).name;
            }

            String districtName = null;
            int districtId = 0;
            if (districts != null && districts.size() > district) {
                districtName = districts.get(district).name;
                districtId = districts.get(district).id;
            }

            listener.onAddressSelected(provinceName, cityName, districtName, districtId);
        }

        dismiss();
    }

    /**
     * Dismiss the window , the window is not shown at the top layer.
     */
    public void dismiss() {
        // Triggers the dismiss listener, which restores the window alpha.
        popupWindow.dismiss();
    }

    /**
     * 设置地址选择监听事件
     *
     * @param listener
     */
    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }
}
