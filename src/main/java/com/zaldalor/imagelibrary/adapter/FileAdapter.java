package com.zaldalor.imagelibrary.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.imagelibrary.R;
import com.zaldalor.imagelibrary.TestImageActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Lists file path strings; each row shows the string as its name and also loads it as the image.
 */
public class FileAdapter extends BaseQuickAdapter<String,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

	public FileAdapter(int layoutResId) {
		super(R.layout.file_list_item);
	}

	/**
	 * Implement this method and use the helper to adapt the view to the given item.
	 *
	 * @param helper A fully initialized helper.
	 * @param item   The item that needs to be displayed.
	 */
	@Override
	protected void convert(BaseViewHolder helper, String item) {

	    helper.setText(R.id.tv_name,item);
		// The same string is the label and the Glide load source, so it must be something Glide
		// can load, such as a path or URL.
		Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_image));
    }

	/**
	 * Callback method to be invoked when an item has been clicked.
	 *
	 * @param adapter  The adapter whose item was clicked
	 * @param view  The view that was clicked
	 * @param position The position of the item in the list
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes getData(), so it must be within the current list.
		String s = getData().get(position);
		new Intent(mContext,TestImageActivity.class).putExtra("file",s);
	}
}
