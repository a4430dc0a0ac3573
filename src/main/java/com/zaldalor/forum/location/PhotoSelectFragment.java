/*
 * Lets the user browse the device's image folders in a four-column grid, preview a tapped picture,
 * pick images and pass them on to the posting screen. An AlbumPresenter loads the data and calls
 * back through showAlbums, showFileAlbums and showChosenAlbums. The first two turn each AlbumBean
 * into an ImageBean holding only its cover path and hand that list to the adapter, while the third
 * fills the folder popup. The adapter holds the selection and mirrors it into selectedImages
 * through onSelectionChanged. The shared SelectedImageHolder carries an index and the chosen
 * images across screens: onResume reads it to decide whether to reload the first folder and
 * restore the selection, and the next button and onDestroy reset it.
 */
package com.zaldalor.forum.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.PermissionRequester;
import com.zaldalor.commonlibrary.base.AbsMvpFragment;
import com.zaldalor.commonlibrary.util.DensityUtils;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.forum.PostingInfoActivity;
import com.zaldalor.forum.R;
import com.zaldalor.forum.adapter.ChoosePictureAdapter;
import com.zaldalor.forum.bean.AlbumBean;
import com.zaldalor.forum.bean.ImageBean;
import com.zaldalor.forum.callback.AlbumContract;
import com.zaldalor.forum.engin.SelectedImageHolder;
import com.zaldalor.forum.popup.AlbumFolderPopup;
import com.zaldalor.forum.presenter.AlbumPresenter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoSelectFragment extends AbsMvpFragment implements View.OnClickListener, PermissionRequester.PermissionCallback, AlbumContract.AlbumView, ChoosePictureAdapter.OnPictureActionListener {

    /**
     * Delegates to buildPresenter. Every presenter call in this class casts getPresenter() to
     * AlbumPresenter, so buildPresenter must keep returning that type.
     */
    @Override
    @NonNull
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    private TextView albumText;
    private TextView nextButton;
    /**
     * Text colors of the next button as inflated, kept so showFileAlbums can restore them after
     * showAlbums greys the button out for an empty result.
     */
    private ColorStateList nextButtonColors;
    private RelativeLayout titleBar;
    private RecyclerView photoList;
    private ImageView albumIcon;
    private AlbumFolderPopup albumPopup;
    private PhotoView pictureView;
    //屏幕宽度
    private int screenWidth;
    /**
     * Created in initView only on API 23 and above, where the camera permission is requested at
     * runtime.
     */
    private PermissionRequester permissionHelper;
    private Context context;
    // 图片数据
    private List<ImageBean> photos = new ArrayList<>();
    private ChoosePictureAdapter adapter;
    /**
     * Current selection. It is replaced by the adapter's list in onSelectionChanged or by the
     * holder's list in onResume, and set to null in onDestroy.
     */
    private List<ImageBean> selectedImages = new ArrayList<ImageBean>();
    private AppBarLayout appBar;
    private CoordinatorLayout coordinator;


    @Override
    public int getLayoutView() {
        return R.layout.forum_photo_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
        albumText = rootView.findViewById(R.id.tv_choose_album);
        nextButton = rootView.findViewById(R.id.tv_next_jump);
        // Captured before anything can disable the button, so the colors restored later are the
        // layout's originals.
        nextButtonColors = nextButton.getTextColors();
        titleBar = rootView.findViewById(R.id.ll_title_bar_topic);
        photoList = rootView.findViewById(R.id.rl_photo_post);
        albumIcon = rootView.findViewById(R.id.iv_album_icon);
        rootView.findViewById(R.id.iv_back_post).setOnClickListener(this);
        rootView.findViewById(R.id.ll_choose_album).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        appBar = rootView.findViewById(R.id.app_bar);
        coordinator = rootView.findViewById(R.id.coordinator_layout);
        pictureView = rootView.findViewById(R.id.iv_show_picture);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestCameraPermission();
        }
    }

    @NonNull
    protected AlbumPresenter buildPresenter() {
        return new AlbumPresenter(this);
    }

    @Override
    protected void initData() {
        // Screen width is read first, then the presenter is asked for all albums, and then the
        // adapter and popup that showAlbums, showFileAlbums and showChosenAlbums write into are
        // built.
        initScreenWidth();
        ((AlbumPresenter) getPresenter()).loadAlbums();
        initPhotoList();
        initAlbumPopup();
    }

    private void initAlbumPopup() {
        albumPopup = new AlbumFolderPopup(context);
        albumPopup.setArrowView(albumIcon);
        // Tapping a popup row closes the popup and asks the presenter for that folder's images,
        // which arrive in showFileAlbums. It also shows the folder name as the title.
        albumPopup.setItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            albumPopup.dismiss();
            AlbumBean album = (AlbumBean) adapter.getData().get(position);
            ((AlbumPresenter) getPresenter()).loadFileAlbums(album.path);
            albumText.setText(album.name);
        });
    }

    /**
     * 获取屏幕宽度
     */
    private void initScreenWidth() {
        this.screenWidth = DensityUtils.getScreenSize(context).x;
    }

    public void initPhotoList() {
        adapter = new ChoosePictureAdapter(context);
        adapter.setListener(this);
        adapter.setSelectedPictures(selectedImages);
        photoList.setHasFixedSize(true);
        // Four columns, vertical, not reversed.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(linearLayoutManager);
        photoList.setAdapter(adapter);
        //解决刷新闪烁问题
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) photoList.getItemAnimator();
        // With change animations off, a cell whose data changes, such as after toggling its
        // selection, is rebound in place instead of cross-fading its old and new views.
        itemAnimator.setSupportsChangeAnimations(false);
    }

    private void requestCameraPermission() {

        // Requests only the CAMERA permission with a rationale string. The outcome comes back to
        // this fragment's onGranted or onDenied.
        permissionHelper = PermissionRequester.create().configure(getActivity(), new String[]{Manifest.permission.CAMERA},
                getResources().getString(R.string.base_permission_camera), true, this);
        permissionHelper.checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so the requester can decide which of its callbacks to fire.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_post) {
            // The first back tap only closes an open popup. The host activity is finished only
            // when the popup is hidden, and the null check covers a fragment that is already
            // detached.
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        } else if (id == R.id.ll_choose_album) {
            // Toggles the folder popup. Opening it asks the presenter for the folder list, which
            // arrives in showChosenAlbums, and anchors the popup below the title bar.
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                ((AlbumPresenter) getPresenter()).loadChosenAlbums();
                albumPopup.showAsDropDown(titleBar);
            }
        } else if (id == R.id.tv_next_jump) {
            // An empty selection shows a toast and stays on this screen. Otherwise the holder
            // index is reset to 0 and the adapter's selection goes into the intent under
            // "selectedImages". REORDER_TO_FRONT brings an existing PostingInfoActivity forward
            // instead of stacking a new one.
            List<ImageBean> images = adapter.getSelectedPictures();
            if (images.size() <= 0) {
                ToastUtils.showToast(context, "请选择图片");
                return;
            }
            SelectedImageHolder.getInstance().setIndex(0);
            Intent intent = new Intent(context, PostingInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("selectedImages", (Serializable) adapter.getSelectedPictures());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The holder index chooses the restore path. With 10, and only once the adapter exists,
        // the first folder is reloaded and the holder's images are reapplied to the adapter. With
        // 11, the folder is reloaded and the holder's images are stored without being pushed to
        // the adapter. With 12, the current folder stays, the images are pushed and the index
        // resets to 0. Cases 10 and 11 leave the index unchanged, and any other value leaves the
        // screen as it is.
        switch (SelectedImageHolder.getInstance().getIndex()) {
            case 10:
                //专辑状态-》还原到首次进页面
                if (adapter != null) {
                    restoreAlbumSelection();
                    //选中图片
                    selectedImages = SelectedImageHolder.getInstance().getImages();
                    adapter.setSelectedPictures(selectedImages);
                }
                break;
            case 11:
                //专辑状态-》还原到首次进页面
                restoreAlbumSelection();
                //选中图片
                selectedImages = SelectedImageHolder.getInstance().getImages();
                break;

            case 12:
                //专辑状态不变
                selectedImages = SelectedImageHolder.getInstance().getImages();
                adapter.setSelectedPictures(selectedImages);
                SelectedImageHolder.getInstance().setIndex(0);
                break;
        }
    }

    /**
     * Does nothing before initAlbumPopup has run. Otherwise it reloads the popup's first folder,
     * or, when the popup has no folders yet, the public DCIM directory under the label "系统相册".
     */
    private void restoreAlbumSelection() {
        if (albumPopup != null) {
            AlbumBean album = albumPopup.getFirstAlbum();
            if (album != null) {
                ((AlbumPresenter) getPresenter()).loadFileAlbums(album.path);
                albumText.setText(album.name);
            } else {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                ((AlbumPresenter) getPresenter()).loadFileAlbums(file.getPath());
                albumText.setText("系统相册");
            }
        }
    }

    @Override
    public void onGranted() {
        RecyclerView photoList = this.photoList;
    }

    @Override
    public void onDenied() {

    }

    @Override
    public void showAlbums(ArrayList<AlbumBean> albums) {
        //数量为0
        if (albums.size() == 0) {
            // With zero folders the next button is disabled and greyed, and showFileAlbums is the
            // only place that re-enables it.
            nextButton.setEnabled(false);
            nextButton.setTextColor(getResources().getColor(R.color.base_color_565758));
            Glide.with(this).load("").asBitmap().into(pictureView);
        }
        //显示全部文件列表
        ArrayList<ImageBean> albumsImage = new ArrayList<>();
        // Each folder becomes one grid cell showing its cover image; for example, three folders
        // give three cells.
        for (AlbumBean albumBean : albums) {
            ImageBean photoAlbums = new ImageBean();
            photoAlbums.setPath(albumBean.coverPath);
            albumsImage.add(photoAlbums);
        }
        // The old list is emptied before the field is pointed at the new one.
        photos.clear();
        photos = albumsImage;
        this.adapter.setPictures(photos);
    }

    @Override
    public void showChosenAlbums(ArrayList<AlbumBean> albums) {
        albumPopup.setAlbums(albums);
    }

    @Override
    public void onDestroy() {
        // Clears the shared holder, then empties and drops both lists before the base class tears
        // down.
        SelectedImageHolder.getInstance().clear();
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        if (photos != null) {
            photos.clear();
            photos = null;
        }
        super.onDestroy();
    }

    @Override
    public void showFileAlbums(ArrayList<AlbumBean> albums) {
        // Closes the popup if a folder tap left it open.
        if (albumPopup.isShowing()) {
            albumPopup.dismiss();
        }
        //显示全部文件列表
        ArrayList<ImageBean> albumImages = new ArrayList<>();
        for (AlbumBean albumBean : albums) {
            ImageBean photoAlbums = new ImageBean();
            photoAlbums.setPath(albumBean.coverPath);
            albumImages.add(photoAlbums);
        }
        // A non-empty result re-enables the next button with its original colors; an empty one
        // leaves the button as it was.
        if (albums.size() > 0) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(nextButtonColors);
        }
        // Rebuilds the list if onDestroy has already set photos to null.
        if (photos != null) {
            photos.clear();
        } else {
            photos = new ArrayList<>();
        }
        photos = albumImages;
        adapter.setPictures(photos);
    }

    @Override
    public void onCameraClick() {
        Logger.e("nanTag :onTakePhoto ");
        //区分来源
        if (SelectedImageHolder.getInstance().getIndex() != 10) {
            // An index of 10 keeps the selection by storing it in the holder before the camera
            // opens. Any other index empties the adapter's selection and the holder's images.
            adapter.clearSelectedPictures();
            SelectedImageHolder.getInstance().setImages(null);
        } else {
            SelectedImageHolder.getInstance().setImages(selectedImages);
        }
        // Opens the camera route through ARouter with "isshear" set to false and
        // PostingInfoActivity passed as the "target" extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/driver/DriverLicenseTakePhotoActivity")
                .withBoolean("isshear", false)
                .withSerializable("target", PostingInfoActivity.class)
                .navigation();
    }

    @Override
    public void onSelectionChanged(List<ImageBean> selectedPictures) {
        Logger.e("nanTag :onChange : " + selectedPictures.size());
        // Takes the adapter's list as the current selection. Callbacks are ignored once onDestroy
        // has set the field to null.
        if (selectedImages != null) {
            selectedImages = selectedPictures;
        }
    }

    @Override
    public void onPictureClick(ImageBean image, int index) {
        Logger.e("nanTag :onPictureClick : " + index);
        // Loads the tapped image into the PhotoView preview.
        Glide.with(this).load(image.getPath()).asBitmap().into(pictureView);
    }

}
