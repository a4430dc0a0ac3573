/*
 * Pages through image URLs in a ViewPager, one zoomable PhotoView per page, loaded with the shared
 * ImageLoader. instantiateItem returns the PhotoView itself as the page object. That is why
 * isViewFromObject compares by identity and destroyItem can remove the object directly from both
 * the container and photoViews. photoViews thus holds only the pages that currently exist.
 */
package com.zaldalor.pinan.activity.bbs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalor.pinan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreviewImgAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> images;
	/**
	 * Pages currently alive: each is added in instantiateItem and removed again in destroyItem.
	 */
	private List<PhotoView> photoViews = new ArrayList<PhotoView>();
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public PreviewImgAdapter(Context context, List<String> testItems) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);

		if (testItems == null) {
			this.images = new ArrayList<String>();
		} else {
			// The caller's list is kept by reference, so getCount follows its size; null becomes
			// an empty list.
			this.images = testItems;
		}
		
		mImageLoader = ImageLoader.getInstance();

		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_peccancy_item_icon)
		.showImageForEmptyUri(R.drawable.default_peccancy_item_icon)
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageOnFail(R.drawable.default_peccancy_item_icon)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.build();
		
	}

	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
		photoViews.remove(object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View layout = mInflater.inflate(R.layout.bbs_image_item, null);
		PhotoView photoView = (PhotoView) layout.findViewById(R.id.image_zoom);
		// Each string is used as the image URL for the page at that position.
		mImageLoader.displayImage(images.get(position), photoView, mOptions);
		view.addView(photoView);
		photoViews.add(photoView);
		return photoView;
	}
}
