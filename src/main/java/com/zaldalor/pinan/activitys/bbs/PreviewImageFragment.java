/*
 * Renders one page of the image preview pager as a zoomable image read from the fragment's
 * argument bundle. Tapping the photo closes the host activity. A long press opens a confirm
 * dialog, and confirming starts a download of the image into the picture storage directory. A
 * notice dialog stays up while the download runs and is dismissed in the result callback, which
 * then shows the saved location or the error text.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageFragment extends BaseMvpFragment {

    @BindView(R.id.image_zoom)
    PhotoView mIvZoomImage;

    /**
     * The fragment is returned without arguments; initView reads getArguments(), so the caller
     * must set a bundle before the view is created.
     */
    public static PreviewImageFragment getInstance() {

        PreviewImageFragment sf = new PreviewImageFragment();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is used; the fragment talks to HttpRequestController directly.
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        String thumbUrl = getArguments().getString("thumbUrl");
        String originUrl = getArguments().getString("originUrl");
        int type = getArguments().getInt("routeType",-1);
        String url = getArguments().getString("url");
        String imgUrl = originUrl;
        // The routeType argument picks the URL key, e.g. routeType 2 shows "url" while a missing
        // routeType (-1) shows "originUrl".
        if (type!=-1){
            imgUrl = url;
        }
        // thumbnail(0.1f) first loads a tenth-size version, and the placeholder shows until an
        // image arrives.
        Glide.with(this).load(imgUrl).asBitmap().thumbnail(0.1f).placeholder(R.mipmap.ic_default_global_square).into(mIvZoomImage);
        mIvZoomImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showConfirmDialog();
                // Returning false leaves the long click unconsumed, so other handlers may still
                // see it.
                return false;
            }
        });

        mIvZoomImage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo finishes the host activity, which closes the whole preview,
                // not just this page.
                getActivity().finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.img_preview_item;
    }

    @Override
    protected void initData() {

    }

    private void showConfirmDialog() {
        // setCancelable(false) means only the confirm and cancel buttons close the dialog.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView mTv = (TextView) dialog.findViewById(R.id.title);
        mTv.setText("确定保存图片?");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveImage();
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

    public void saveImage() {
        // The host is cast to BaseActivity, so this fragment must live inside one for the notice
        // dialog calls.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showCustomNoticeDialog("正在保存,请稍等...");
        // The download always uses the "originUrl" argument, whatever URL was chosen for display.
        HttpRequestController.downloadImg(activity, getArguments().getString("originUrl"), Utils.getPictureStorageDirectory(),
                new HttpResponseListener<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        // If the activity is finishing, the callback returns early and neither
                        // dismisses the notice nor shows a message.
                        if (activity.isFinishing()) {
                            return;
                        }
                        activity.dismissCustomNoticeDialog();
                        // A retCode of 0 is success, and the content is shown as the save
                        // location; any other code shows retInfo.
                        if (response.getRetCode() == 0) {
                            Toast.makeText(activity, "保存位置:" + response.getContent(), Toast.LENGTH_LONG).show();
                        } else {
                            Utils.toast(activity, "" + response.getRetInfo());
                        }
                    }
                });
    }
}
