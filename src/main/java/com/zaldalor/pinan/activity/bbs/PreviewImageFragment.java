/*
 * Shows one image full screen and zoomable, driven by the fragment arguments. onCreateView
 * inflates the layout and builds the loader options. initView then reads the thumbUrl and
 * originUrl arguments and loads both into the same PhotoView. Tapping the photo pops the fragment
 * off the back stack, and a long press opens a confirmation dialog whose confirm button calls
 * saveImage. saveImage downloads the url argument into the picture directory while a notice dialog
 * is shown, then toasts either the saved location or the server's error text.
 */
package com.zaldalor.pinan.activity.bbs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 */
public class PreviewImageFragment extends BaseFragment {
	private final String TAG = "NotifyFragment";
	private View root;
	private PhotoView imgView;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	
    public static PreviewImageFragment getInstance() {
    	PreviewImageFragment sf = new PreviewImageFragment();
        return sf;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.img_preview_item, null);
		mImageLoader = ImageLoader.getInstance();
		// Failed loads and null or empty URIs both fall back to the default icon, and images are
		// cached in memory only, never on disk.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.default_peccancy_item_icon)
		.showImageForEmptyUri(R.drawable.default_peccancy_item_icon)
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageOnFail(R.drawable.default_peccancy_item_icon)
		.cacheInMemory(true)
		.cacheOnDisc(false).build();
		initView();
		return root;
	}
	private void initView(){
		imgView = (PhotoView) root.findViewById(R.id.image_zoom);
		
		String thumbUrl = getArguments().getString("thumbUrl");
		String originUrl = getArguments().getString("originUrl");
		
		mImageLoader.displayImage(thumbUrl,imgView, mOptions);
		mImageLoader.displayImage(originUrl,imgView, mOptions);
		imgView.setOnLongClickListener( new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showConfirmDialog();
				// Returning false leaves the long press unconsumed, so other handlers of the event
				// may still run.
				return false;
			}
		});
		imgView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				getFragmentManager().popBackStack();
			}

			@Override
			public void onOutsidePhotoTap() {
			}
		});
	}
	/**
	 * 显示确认/取消对话框
	 */
	private void showConfirmDialog() {
		// setCancelable(false) stops back presses and outside touches from closing the dialog, so
		// only its two buttons can close it.
		final Dialog dialog = new Dialog(getActivity(), R.style.CustomLoadingDialog);
		dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        
        ((TextView) dialog.findViewById(R.id.title)).setText("确定保存图片?");
        
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				saveImage();
			}
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
        });
        dialog.show();
	}
	public void saveImage(){
		final BaseActivity activity = (BaseActivity) getActivity();
		activity.showCustomNoticeDialog("正在保存,请稍等...");
		// The download uses the url argument, not thumbUrl or originUrl, so a caller wanting
		// saving to work passes that key as well.
		HttpRequestController.downloadImg(activity, getArguments().getString("url"), Utils.getPictureStorageDirectory(), new HttpResponseListener<BaseResponse>() {

			@Override
			public void onResult(BaseResponse response) {
				// If the activity is finishing by the time the response arrives, nothing is
				// touched, not even the notice dialog.
				if (activity.isFinishing()) {
					return;
				}
				activity.dismissCustomNoticeDialog();
				// Return code 0 means success, and the content then holds the saved location shown
				// to the user.
				if (response.getRetCode() == 0) {
					Toast.makeText(activity, "保存位置:" + response.getContent() , Toast.LENGTH_LONG).show();
				} else {
					Utils.toast(activity, ""+response.getRetInfo());
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
