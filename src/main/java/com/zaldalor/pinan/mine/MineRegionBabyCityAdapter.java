/*
 * Shows a district's cities in a ListView, one row per city name, and passes the tapped city to
 * the SelectorBabyCityComplete callback given at construction. A null list is swapped for an empty
 * one, so counting and lookup never touch null. Each row keeps its TextView in a ViewHolder stored
 * as the view's tag, so recycled rows skip the lookup.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.service.DistrictCities;

import java.util.ArrayList;
import java.util.List;

public class MineRegionBabyCityAdapter extends BaseAdapter {
	private Context mContext;
	private List<DistrictCities.CitiesBean> mData;
	private SelectorBabyCityComplete mListener;

	public MineRegionBabyCityAdapter(Context context,
			List<DistrictCities.CitiesBean> cityList, SelectorBabyCityComplete listener) {

		mContext = context;
		mListener = listener;
		mData = cityList;
		// With no list the adapter shows zero rows instead of throwing on mData.size().
		if (null == mData)
			mData = new ArrayList<>();
	}

	@Override
	public int getCount() {
		// Both branches give mData.size(), so an empty list yields 0 and three cities yield 3.
		return mData.size() == 0 ? 0 : mData.size();
	}

	@Override
	public DistrictCities.CitiesBean getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_citise_listview, null);
			viewHolder.mCityname = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(viewHolder);
		}

		// Taken from the tag for new and recycled rows alike; the click listener is set again on
		// every bind, so a recycled row reports the city at its current position.
		viewHolder = (ViewHolder) convertView.getTag();
		final DistrictCities.CitiesBean item = getItem(position);

		viewHolder.mCityname.setText(item.name);
		viewHolder.mCityname.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  // The listener may be null, and then taps on a name do nothing.
				  if(null!=mListener){
					  mListener.selectorBabyCityComplete(item);
				  }
			  }
		  });


		return convertView;
	}

	class ViewHolder {
		TextView mCityname;
	}

	public interface SelectorBabyCityComplete{
		void selectorBabyCityComplete(DistrictCities.CitiesBean itemData);
	}
	
	
}
