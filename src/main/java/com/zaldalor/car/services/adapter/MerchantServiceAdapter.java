/*
 * RecyclerView adapter that shows one row per service category and highlights one selected row.
 * setList replaces the contents of the adapter's own list and setCheckedId records the selected
 * position, and both trigger a full redraw. onBindViewHolder styles the row whose position equals
 * mCheckedId as selected and every other row as unselected. Each bound row carries its position as
 * a view tag, which the holder's click listener reads back and passes to the registered
 * onItemClickListener.
 */
package com.zaldalor.car.services.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.ServiceCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantServiceAdapter extends
		RecyclerView.Adapter<MerchantServiceAdapter.StoresServiceViewHolder> {
	private Context mContext;
	private final LayoutInflater mInflater;
	private List<ServiceCategoryBean> mList;// 数据源信息
	private onItemClickListener mItemClickListener;
	/**
	 * Position of the selected row. It defaults to 0, so the first row is highlighted until
	 * setCheckedId is called.
	 */
	private int mCheckedId;

	public void setOnItemClickListener(onItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public MerchantServiceAdapter(Context context) {
		mContext = context;
		// mList is still null at this point, so a new empty list is always created here. setList
		// copies into it rather than keeping the caller's list.
		if (mList == null) {
			mList = new ArrayList<ServiceCategoryBean>();
		}
		mInflater = LayoutInflater.from(mContext);
	}

	// 设置选中项
	public void setCheckedId(int checkedId) {
		this.mCheckedId = checkedId;
		notifyDataSetChanged();
	}

	// 设置数据
	public void setList(List<ServiceCategoryBean> list) {
		// Copying means later changes to the caller's list do not show until setList is called
		// again. A null argument makes addAll throw.
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	// 根据section得到该节的item 个数
	public int getCountForSection(int section) {
		// section must be a valid index into mList. The result is the size of that category's item
		// list, or 0 when the list is empty.
		if (mList != null) {
			List<ServiceCategoryBean.MerchantServiceItemBean> list = mList.get(
					section).list;
			if (list.size() > 0) {
				return list.size();
			}
		}
		return 0;// 异常数据
	}

	@Override
	public StoresServiceViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		View view = mInflater.inflate(R.layout.car_stores_service, parent,
				false);

		return new StoresServiceViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StoresServiceViewHolder holder, int position) {
		ServiceCategoryBean info = mList.get(position);
		// The position is stored on the row so the click handler in the view holder can read it.
		holder.itemView.setTag(position);
		// Example: after setCheckedId(2), only the row bound at position 2 gets dark text, a white
		// background and a visible select icon. The other rows get grey text, a grey background
		// and a hidden icon.
		if (mCheckedId == position) {
			holder.mTvServiceName.setTextColor(Color.parseColor("#FF333333"));
			holder.mLlServiceRoot
					.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			holder.mIvServiceSelect.setVisibility(View.VISIBLE);
		} else {
			holder.mTvServiceName.setTextColor(Color.parseColor("#FF666666"));
			holder.mLlServiceRoot
					.setBackgroundColor(Color.parseColor("#FFEFEFF4"));
			holder.mIvServiceSelect.setVisibility(View.INVISIBLE);
		}
		holder.mTvServiceName.setText(info.name);
	}

	@Override
	public int getItemCount() {
		return mList.size() == 0 ? 0 : mList.size();
	}

	public class StoresServiceViewHolder extends RecyclerView.ViewHolder {

		public TextView mTvServiceName;
		LinearLayout mLlServiceRoot;
		ImageView mIvServiceSelect;

		public StoresServiceViewHolder(View itemView) {
			super(itemView);
			mTvServiceName = (TextView) itemView
					.findViewById(R.id.tv_service_name);
			mLlServiceRoot = (LinearLayout) itemView
					.findViewById(R.id.ll_service_root);
			mIvServiceSelect = (ImageView) itemView
					.findViewById(R.id.iv_service_select);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The tag set in onBindViewHolder is read back here, so a click reports the
					// row's position as of its last bind.
					int position = (int) v.getTag();
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(v, position);
					}
				}
			});
		}
	}

	/**
	 * The int argument passed to onItemClick is the clicked row's position.
	 */
	public interface onItemClickListener {
		void onItemClick(View v, int data);
	}
}
