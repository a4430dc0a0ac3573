/*
 * Binds cars to rows with a logo, the brand and type names, and a selection mark driven by a
 * stored preference. Tapping a row writes its car id to that preference and redraws the list, so
 * the next binds move the mark. The adapter itself keeps no selection state.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ViewUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cars for selection. The selected car is the one whose id matches the stored
 * "pref_car_id".
 */
public class PopupCarListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	
	private List<Car> mCars;
	 
	 
	public PopupCarListAdapter(Context context, List<Car> cars) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// A null list becomes an empty one. Otherwise the caller's list is held by reference, so
		// setData changes that list too.
		if(cars == null){
			mCars = new ArrayList<Car>();
		}else{
			mCars = cars;
		}
	}

	@Override
	public int getCount() {
		return mCars.size();
	}

	@Override
	public Car getItem(int position) {
		return mCars.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = mInflater.inflate(R.layout.popup_car_list_item, parent, false);
		}
		ImageView ivLogo = (ImageView) ViewUtils.findCachedView(view,R.id.iv_logo);
		TextView tvBrand = (TextView) ViewUtils.findCachedView(view, R.id.tv_brand);
		ImageView ivSelected = (ImageView) ViewUtils.findCachedView(view, R.id.iv_selected);
        View divider = ViewUtils.findCachedView(view,R.id.divider);
		final Car car = getItem(position);
		// With no stored id, the default 0 is compared, so no row is marked unless a car has id 0.
		long car_id = PreferenceUtils.getLong(mContext,"pref_car_id", 0L);
		Glide.with(mContext).load(car.getBrandLogo()).into(ivLogo);
		tvBrand.setText(car.brandName+car.typeName);
        if(car_id == car.id){
            ivSelected.setVisibility(View.VISIBLE);
        }else{
            ivSelected.setVisibility(View.GONE);
        }
        // The last row hides its divider, so no line is drawn below the final car.
        if(position == getCount()-1){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtils.putLong(mContext,"pref_car_id",car.id);
                notifyDataSetChanged();
            }
        });
		return view;
	}

    public void  setData(List<Car> cars){
        // Passing the list already held only redraws. Clearing it first would empty the source
        // before addAll copies from it.
        if(cars == mCars){
            notifyDataSetChanged();
            return;
        }
        mCars.clear();
        if(cars!=null && cars.size()>0){
            mCars.addAll(cars);
        }
        notifyDataSetChanged();
    }
	
}
