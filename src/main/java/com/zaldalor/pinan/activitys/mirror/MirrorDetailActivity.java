/*
 * Shows the album photos passed in the intent as full-screen zoomable pages. The user can delete
 * the current photo on the server or download it to local storage, and deleted indexes are
 * reported back to the caller. onCreate reads the list and the starting index, onResume builds one
 * PhotoView per item for the pager adapter, and page changes update mCurrentIndex and the caption
 * texts. mListItem and mCurrentIndex are shared by the pager, the delete and save actions and the
 * returned result, so every action works on the page that is showing.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.view.HackyViewPager;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiDeleteMirrorAlbum;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * mirror相册的详情
 */
public class MirrorDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private List<String> fileUrls;
	/**
	 * Views for every page, rebuilt by initData; the adapter indexes into this array, so its
	 * length must match the size of mListItem.
	 */
	private PhotoView[] mImageViews;
	/**
	 * Index into mListItem of the page on screen; it starts at the clicked item and follows page
	 * changes and deletions.
	 */
	private int mCurrentIndex;
	
	private HackyViewPager viewPager;
	private TextView mTvTitleDescription;
	private MyAdapter adapter;
	private ImageView mIvBack;
	private RelativeLayout mRlRoot;
	private TextView mTvLocation;
	private TextView mTvTime;
	private TextView mTvDelete;
	private TextView mTvUpload;
	private ImageView mDeletePhoto;
	
	private List<PhotoItem> mListItem;
	/**
	 * Copy of mListItem taken after each successful deletion and passed to initData to rebuild the
	 * pages.
	 */
	private List<PhotoItem> mTempListItem = new ArrayList<PhotoItem>();
	/**
	 * Each entry is the index within the list as it stood at that deletion, so later entries refer
	 * to the already shortened list; deleting index 1 twice from four items records 1 and 1,
	 * meaning the second and third original photos.
	 */
	private List<Integer> deletePicPosition = new ArrayList<Integer>();//记录删除图片的位置
	private InsuranceManager mIm;
	private MirrorDetailActivity mContext = this;
	
	/**
	 * Finishes the activity when it receives a message whose what is 222.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				
			if (msg.what == 222) {
				finish();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mirror_photo_album);
		// The caller must supply the list under "mList"; the loop below iterates it directly.
		mListItem= (List<PhotoItem>) getIntent().getSerializableExtra("mList");
		// The loop does not stop at a match, so if several items are flagged the last one wins;
		// with none flagged the index stays 0.
		for (PhotoItem photoItem : mListItem) {
			if (photoItem.isCurrentClick) {
				mCurrentIndex=mListItem.indexOf(photoItem);
			}
		}
		
		initView();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pages are rebuilt on every resume rather than once in onCreate, so returning to the
		// screen reloads all images.
		initData(mListItem);
	}
	
	
	/**
	 * Initialize components
	 */
	private void initView() {
		
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitleDescription = (TextView) findViewById(R.id.tv_title);
		mTvLocation = (TextView) findViewById(R.id.tv_mirror_detail_location);
		mTvTime = (TextView) findViewById(R.id.tv_mirror_detail_time);
		
		mTvDelete = (TextView) findViewById(R.id.iv_mirror_detail_delete);
		mTvDelete.setOnClickListener(this);
		
		mTvUpload = (TextView) findViewById(R.id.iv_mirror_detail_upload);
		mTvUpload.setOnClickListener(this);
		
		mDeletePhoto = (ImageView) findViewById(R.id.iv_option);
		// The option icon stays hidden; delete and save go through the two text buttons instead.
		mDeletePhoto.setVisibility(View.INVISIBLE);
		
		mRlRoot = (RelativeLayout) findViewById(R.id.album_root);
		mIvBack.setOnClickListener(this);
	}
	
	/**
	 * Builds a fresh PhotoView per item, sized to the screen width and four thirds of that in
	 * height (a 1080-pixel-wide display gives 1080 by 1440), and has Glide load each item's image,
	 * using the default square as placeholder and error image. It then installs a new adapter and
	 * jumps to mCurrentIndex. The adapter counts mListItem while the views come from the list
	 * passed in, so callers pass mListItem or a copy of it.
	 */
	private void initData(List<PhotoItem> mListItem) {
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		mImageViews = new PhotoView[mListItem.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			final PhotoView imageView = new PhotoView(this);
			
			mImageViews[i] = imageView;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width*4/3);
			
	        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        imageView.setLayoutParams(layoutParams);

			Glide.with(this)
					.load(mListItem.get(i).image)
					.placeholder(R.mipmap.ic_default_global_square)
					.error(R.mipmap.ic_default_global_square)
					.into(imageView);
	        
	        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					// Tapping the photo pops this activity's fragment back stack.
					MirrorDetailActivity.this.getFragmentManager().popBackStack();
				}

				public void onOutsidePhotoTap() {
				}});
		}
		adapter = new MyAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(mCurrentIndex);
		// Captions are set directly here rather than left to a page-selected callback.
		UpdateUI(mCurrentIndex);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//返回按钮
			case R.id.iv_back:
				back();
			    break;
			case R.id.iv_mirror_detail_delete:
				
				showConfirmDialog();
				
			    break;
			case R.id.iv_mirror_detail_upload:
				
				saveImage();
				
			    break;
	    
			default:
			    break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
		Log.i("mush", "onPageScrollStateChanged"+position);
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeping mCurrentIndex in step with the pager makes delete and save act on the visible
		// photo.
		mCurrentIndex=position;
		Log.i("mush", "onPageSelected current position = "+mCurrentIndex);
		UpdateUI(position);
	}

	
	//更新界面的上左右角的UI界面,传过来的位置为position
	private void UpdateUI(int position) { 

		// An empty or null location shows the unknown-location string; description and time are
		// shown as stored.
		mTvTitleDescription.setText(mListItem.get(position).photoDescribe);
		mTvLocation.setText(TextUtils.isEmpty(mListItem.get(position).location)? this.getResources().getString(R.string.unknow_location) : mListItem.get(position).location);
		mTvTime.setText(mListItem.get(position).time);
		
	}

	/**
	 * Asks for confirmation in a non-cancelable dialog; both buttons close it, and only confirm
	 * goes on to deleteMirrorPic.
	 */
	private void showConfirmDialog() {
		//显示对话框
		final Dialog dialog = new Dialog(mContext, R.style.CustomLoadingDialog);
		dialog.setContentView(R.layout.logout_confirm_dialog);

		// 初始化组件
		TextView content = (TextView) dialog.findViewById(R.id.title);
		content.setText("确定要删除该图片吗?");

		dialog.setCancelable(false);
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				deleteMirrorPic();
			}
		});

		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	//删除mirror中的图片
	public void deleteMirrorPic() {
		showCustomNoticeDialog("正在操作...");
		// The photo is identified to the server by the id and device code stored in the item on
		// screen.
		long id = mListItem.get(mCurrentIndex).id;
		long deviceCode = mListItem.get(mCurrentIndex).deviceCode;
		HttpRequestController.deleteMirrorAlbum(mContext, deviceCode, id, new HttpResponseListener<ApiDeleteMirrorAlbum.ApiDeleteMirrorAlbumResponse>() {

			@Override
			public void onResult(ApiDeleteMirrorAlbum.ApiDeleteMirrorAlbumResponse response) {
				dismissCustomNoticeDialog();
				// On success the index is recorded before removal and the list shrinks. Then
				// either the activity finishes with its result when nothing is left, or the pages
				// are rebuilt from the copy.
				if(response.getRetCode() == 0 ){
					Utils.toast(mContext, "删除成功");
					Log.e("mush", "-------|="+mCurrentIndex);
					deletePicPosition.add(mCurrentIndex);
					
					mTempListItem.clear();
					mListItem.remove(mCurrentIndex);
					// With the last page deleted, the one before it becomes current.
					mCurrentIndex = Math.min(mCurrentIndex, mListItem.size() - 1);
					mTempListItem.addAll(mListItem);
					//如果显示的图片都删除了
					if (mTempListItem != null && mTempListItem.size() == 0) {
						
						// resultCallbackData runs before finish so the caller receives the deleted
						// indexes.
						resultCallbackData();
						finish();
						
					} else {
						initData(mTempListItem);
					}
					
				} else {
					// Any nonzero code shows the server's message and leaves the list and pages
					// unchanged.
					Utils.toast(mContext, ""+response.getRetInfo());
				}
				
			}
		});
	}
	
	//保存图片
	public void saveImage() {

		showCustomNoticeDialog("正在保存,请稍等...");
		// Downloads the visible photo's image URL into the picture storage directory; on success
		// the response content is shown as the save location.
		String urlPic  = mListItem.get(mCurrentIndex).image;
		HttpRequestController.downloadImg(mContext, urlPic, Utils.getPictureStorageDirectory(),
				new HttpResponseListener<BaseResponse>() {
					@Override
					public void onResult(BaseResponse response) {

						dismissCustomNoticeDialog();
						if (response.getRetCode() == 0) {
							Toast.makeText(mContext, "保存位置:" + response.getContent(), Toast.LENGTH_LONG).show();

						} else {
							Utils.toast(mContext, "" + response.getRetInfo());
						}
						
					}
				});
	}


	
	/**
	 * 实现返回相册（回传点击删除）
	 */
	@Override
	public void onBackPressed() {
		
		back();
		// back() has already set the result and called finish before the default handling runs.
		super.onBackPressed();
	}

	private void back() {
		resultCallbackData();
		finish();
	}

	/**
	 * Sends result code 10 with the deleted indexes under "positionIds"; the cast holds because
	 * deletePicPosition is created as an ArrayList. The result is set even on a plain back press,
	 * where the index list may be empty.
	 */
	private void resultCallbackData() {
		if (mListItem != null) {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("positionIds", (ArrayList<Integer>) deletePicPosition);
			intent.putExtras(bundle);
			// 设置结果，并进行传送
			this.setResult(10, intent);
		}
	}
	
	/**
     * Implementation ViewPager Adapter
     * 
     */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page count follows mListItem, which initData always pairs with an equally sized
			// mImageViews.
			return mListItem.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {

				((ViewPager) container).addView(mImageViews[position
						% mImageViews.length], 0);
			}
			catch (Exception e) {
			}
			// Positions run from 0 to count minus one and count equals the array length, so the
			// modulo returns the position itself.
			return mImageViews[position % mImageViews.length];
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on a data change instead
			// of keeping old views.
			return POSITION_NONE;
		}
	}
	
}
