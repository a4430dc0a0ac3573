/*
 * Shows Bbs posts as square first-image thumbnails a third of the screen wide and opens a post's
 * detail screen on tap. The constructor reads the screen width once from the hosting
 * TakePeccancyActivity, and getView sizes each picture from it. setData, addData and clearData
 * edit the one owned list in place and refresh. getLastId exposes the id of the last post. Taps go
 * through toDetails, which starts BbsDetailsActivity for a result from that same activity.
 */
package com.zaldalor.pinan.activitys.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ViolationGridTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<Bbs> mItems;
	private LayoutInflater mInflater;
	private final int mWidth;
	
	
	
	/**
	 * context must be a TakePeccancyActivity, because it is cast to one here and again in
	 * toDetails.
	 */
	public ViolationGridTypeAdapter(Context context,List<Bbs> testItems) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (testItems == null) {
			mItems = new ArrayList<Bbs>();
		} else {
			mItems = testItems;
		}
		DisplayMetrics metric = new DisplayMetrics();
		((TakePeccancyActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen width in pixels, read once and fixed for the adapter's life.
        mWidth = metric.widthPixels;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}
	public int getLastId() {
		if(mItems!=null&&mItems.size()>0){
			return mItems.get(mItems.size()-1).id;
		}else{
			return 0;
		}
	}

	@Override
	public Bbs getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		final Bbs item = mItems.get(position);
		ViolationGridViewHolder holder;
		if (itemView == null) {
			itemView = mInflater.inflate(R.layout.violation_fragment_gird_item, parent,false);
			holder = new ViolationGridViewHolder(itemView);
			itemView.setTag(holder);
		} else {
			holder = (ViolationGridViewHolder) itemView.getTag();
		}
		ViewGroup.LayoutParams params = holder.mIvViolationPicture.getLayoutParams();
		// A square a third of the screen wide: on a 1080-pixel display each picture is 360 by 360,
		// with integer division dropping any remainder.
		params.width = mWidth / 3;
		params.height = mWidth / 3;
		holder.mIvViolationPicture.setLayoutParams(params);
		List<MediaBean> medias = item.medias;
		// Posts with no media or no originUrl get an empty cell.
		boolean loaded = false;
		if (medias != null && medias.size() > 0) {
			if (medias.get(0).originUrl != null 
					&& !TextUtils.isEmpty(medias.get(0).originUrl)) {
				// A relative originUrl gets the media host prefixed, and centerCrop fills the
				// square cell.
				Glide.with(mContext).load(
						(medias.get(0).originUrl.startsWith("http") ? "" : "http://media.example/") + medias.get(0).originUrl)
						.centerCrop().into(holder.mIvViolationPicture);
				loaded = true;
			}
		}
		if (!loaded) {
			// Rows are reused, so without clearing, a post with no picture would keep showing the
			// image of the post the row last held.
			Glide.clear(holder.mIvViolationPicture);
			holder.mIvViolationPicture.setImageDrawable(null);
		}
		holder.mIvViolationPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// item and position are captured on each bind, so the listener follows the row's
				// current post.
				toDetails(item,position);
			}
		});
		return itemView;
	}
	public void setData(List<Bbs> items) {
		mItems.clear();
		if (items != null && items.size() > 0) {
			mItems.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * bbsList must be non-null; its posts are appended after the current ones.
	 */
	public void addData(List<Bbs> bbsList) {
		for (Bbs bbs : bbsList) {
			mItems.add(bbs);
		}
		notifyDataSetChanged();
	}
	public void clearData() {
		mItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Sends the post id and grid position, using request code 1 so the outcome returns to
	 * TakePeccancyActivity's onActivityResult.
	 */
	private void toDetails(Bbs item,int position){
		Intent intentUpdateCar = new Intent(mContext, BbsDetailsActivity.class);
		intentUpdateCar.putExtra("bbsId", item.id);
		intentUpdateCar.putExtra("position", position);
		((TakePeccancyActivity)mContext).startActivityForResult(intentUpdateCar,1);
	}
	class ViolationGridViewHolder {
		public View itemView;
		public ImageView mIvViolationPicture;
		public ImageView mIvType;
		public ViolationGridViewHolder(View itemView) {
			this.itemView = itemView;
			mIvViolationPicture = (ImageView)itemView.findViewById(R.id.iv_violation_picture);
			mIvType = (ImageView)itemView.findViewById(R.id.iv_type);
		}
	}

}
