/*
 * Lists test items, with each row showing a remote icon plus the item's name and result. Rows are
 * recycled, their child views are found through ViewHolder.get, and icons load through the shared
 * ImageLoader with the launcher icon as placeholder. setData replaces the contents of the held
 * list in place.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.TestItem;
import com.zaldalor.pinan.utils.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试项列表适配器。
 * 
 */
public class TestListAdapter extends BaseAdapter {

	private ImageLoader mImageLoader; // 图片加载器
	private DisplayImageOptions mOptions;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<TestItem> mTestItems;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文。
	 * @param testItems
	 *            数据。
	 */
	public TestListAdapter(Context context, List<TestItem> testItems) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// A null list becomes empty; otherwise the caller's list is held directly, so setData
		// clears and refills that same list.
		if (testItems == null) {
			mTestItems = new ArrayList<TestItem>();
		} else {
			mTestItems = testItems;
		}
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher) //默认图片
			.showImageForEmptyUri(R.drawable.ic_launcher) //Uri为空时图片
			.showImageOnFail(R.drawable.ic_launcher) //加载失败时图片
			.cacheInMemory(true)
			.cacheOnDisc(true) 
			.build();
	}

	@Override
	public int getCount() {
		return mTestItems.size();
	}

	@Override
	public TestItem getItem(int position) {
		return mTestItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.test_list_item, parent, false);
		}
		ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_result = ViewHolder.get(convertView, R.id.tv_result);
		TestItem testItem = getItem(position);
		// itemIcon is appended to the API host as a path; while loading, for an empty URL or on
		// failure, the launcher icon shows instead.
		mImageLoader.displayImage("http://api.carservice.example/" + testItem.itemIcon, iv_icon, mOptions);
		tv_name.setText(testItem.itemName);
		tv_result.setText(testItem.itemResult);
		return convertView;
	}

	/**
	 * 设置数据。
	 * 
	 * @param testItems
	 */
	public void setData(List<TestItem> testItems) {
		// A null or empty argument leaves the list empty, so every row disappears after the
		// refresh.
		mTestItems.clear();
		if (testItems != null && testItems.size() > 0) {
			mTestItems.addAll(testItems);
		}
		notifyDataSetChanged();
	}
}
