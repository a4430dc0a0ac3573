/*
 * Shows an accident's scene photos and builds the captioned PhotoItem list that the full-screen
 * viewer receives when a photo is tapped. setData rebuilds both lists in the same order: pictures
 * whose picType is not 6 come first and picType 6 comes last, so a row position points at the same
 * picture in mPhotoItems and mList. addItem picks each caption from the one-car or multi-car
 * table, based on the accident type, the picType and the running counter flag. setData resets that
 * counter before filling.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumDetailActivity;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.utils.ViewHolder;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuranceReportPhotoAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<AccidentDetail.Scene> mPhotoItems;
	private List<PhotoItem> mList;
	private int mAccidentType;
	 
	 public InsuranceReportPhotoAdapter(Context context, List<AccidentDetail.Scene> items) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = new ArrayList<PhotoItem>();
		if(items==null){
			mPhotoItems = new ArrayList<AccidentDetail.Scene>();
		}else{
			mPhotoItems = items;
		}
	}

	@Override
	public int getCount() {
		return mPhotoItems.size();
	}

	@Override
	public AccidentDetail.Scene getItem(int position) {
		return mPhotoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view==null){
			view = mInflater.inflate(R.layout.insurance_report_photo_list_item, parent, false);
		}
		ImageView imageView = ViewHolder.get(view, R.id.iv_icon);
		AccidentDetail.Scene item = getItem(position);
		// A picture path without "http" gets the fixed resource base address in front of it; a
		// full URL is loaded as given.
		Glide.with(mContext).load((item.pic.contains("http")?"":"http://res.example/") + item.pic).into(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, PhotoAlbumDetailActivity.class);
				// The tapped photo is marked only while the intent is built and sent, and is
				// unmarked right after, so mList carries no mark between taps.
				mList.get(position).isCurrentClick = true;
				intent.putExtra("mList", (Serializable)mList);
				mContext.startActivity(intent);
				mList.get(position).isCurrentClick = false;
			}
		});
		
		return view;
	}
	
	public void setData(List<AccidentDetail.Scene> data, int type) {
		mPhotoItems.clear();
		mList.clear();
		flag = 0;
		// Set before any addItem call, because addItem reads it to choose the caption table.
		mAccidentType = type;
		if (data != null && data.size() > 0) {
			List<AccidentDetail.Scene> sLists = new ArrayList<AccidentDetail.Scene>();
			List<AccidentDetail.Scene> sNoLists = new ArrayList<AccidentDetail.Scene>();
			for (AccidentDetail.Scene item : data) {
				if(item.picType != 6){
					sLists.add(item);
					addItem(item);
				}
			}
			for (AccidentDetail.Scene item : data) {
				if(item.picType == 6){
					sNoLists.add(item);
					addItem(item);
				}
			}
			mPhotoItems.addAll(sLists);
			mPhotoItems.addAll(sNoLists);
		}
		notifyDataSetChanged();
	}
	
	private int flag = 0;
	private void addItem(AccidentDetail.Scene item){
		PhotoItem p = new PhotoItem();
		p.image = item.pic;
		// A type of 0 or below uses the one-car table with limit 6; a positive type uses the
		// multi-car table with limit 11.
		int indexMin = 6;
		if(mAccidentType > 0){
			indexMin = 11;
		}
		int index = item.picType;
		if(index > indexMin){
			if(indexMin == 11){
				// Above the multi-car limit, picType 12 takes caption 10 and any higher picType
				// takes caption 11.
				if(index == 12){
					p.photoDescribe = Constant.PhotoDescribeMoreList[indexMin-1];
				}else{
					p.photoDescribe = Constant.PhotoDescribeMoreList[indexMin];
				}
			}else{
				// In the one-car table, a picType above 6 maps to index picType - 4, so 7 gives 3
				// and 8 gives 4. Once mList already holds more than 6 captions, caption 6 is used
				// instead.
				if(mList.size() > 6){
					p.photoDescribe = Constant.PhotoDescribeOneList[indexMin];
				}else{
					p.photoDescribe = Constant.PhotoDescribeOneList[index + 2 - indexMin];
				}
			}
		}else{
			if(indexMin == 11){
				// Multi-car pictures up to picType 11, other than picType 6, are captioned by
				// arrival order, not by picType: the first gets caption 0 and the eleventh gets
				// caption 10. From the twelfth on, and for every picType 6, caption 11 is used.
				if(flag >= 11){
					p.photoDescribe = Constant.PhotoDescribeMoreList[11];
				}else if(index == 6){
					p.photoDescribe = Constant.PhotoDescribeMoreList[indexMin];
				}else{
					p.photoDescribe = Constant.PhotoDescribeMoreList[flag];
					flag ++;
				}

			}else{
				// Each one-car picType 6 picture raises flag before the lookup, so the first three
				// take captions 3, 4 and 5 and any later ones take caption 6.
				if(index == 6){
					flag ++;
					if(flag < 4){
						p.photoDescribe = Constant.PhotoDescribeOneList[2 + flag];
					}else{
						p.photoDescribe = Constant.PhotoDescribeOneList[indexMin];
					}
				}else{
					// Other one-car pictures use their picType directly as the caption index.
					p.photoDescribe = Constant.PhotoDescribeOneList[index];
				}
			}
		}
		mList.add(p);
	}
	
}
