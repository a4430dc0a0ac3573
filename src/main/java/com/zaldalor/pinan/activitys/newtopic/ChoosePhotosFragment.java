/*
 * Screen for picking one photo from the device: a presenter loads the photo grid and the album
 * list into RecyclerViews supplied by this fragment. An EventBus message with code 10000 carries
 * an image path; the fragment sizes the crop view as a square of display width, loads the image
 * into it and scrolls the app bar open. The album header opens and closes an animated album list.
 * "Next" asks the crop view for a cropped file, hands the path to the presenter and closes the
 * activity. The fragment registers with EventBus in onCreate and unregisters in onDestroyView.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.photo.AlbumAdapter;
import com.zaldalor.pinan.adapter.photo.PhotoAdapter;
import com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.ChoosePhotosActivity;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.manager.TopicManager;
import com.zaldalor.pinan.utils.DensityUtils;
import com.zaldalor.pinan.utils.PermissionHelper;
import com.zaldalor.pinan.utils.PinanApplication;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePhotosFragment extends Fragment implements PhotoListContract.PhotoListView, PhotoListPresenter.PhotoListCallback, PermissionHelper.PermissionCallback{

    @BindView(R.id.ll_back_topic)
    RelativeLayout mLlTitleBarTopic;
    @BindView(R.id.iv_back_topic)
    ImageView mIvBackTopic;
    @BindView(R.id.tv_next_jump)
    TextView mTvNextJump;
    @BindView(R.id.ll_choose_ablum)
    LinearLayout mLlChooseAblum;
    @BindView(R.id.tv_choose_ablum)
    TextView mTvChooseAblum;
    @BindView(R.id.iv_album)
    ImageView mAlbumIcon;
    @BindView(R.id.rl_photo_topic)
    RecyclerView mRlPhotoTopic;

    @BindView(R.id.rl_photo_album)
    RecyclerView mRlPhotoAlbum;
    /**
     * This field and mFlTopicChoosePic are bound to the same view id, so they are one view seen
     * through two types.
     */
    @BindView(R.id.fl_topic_choose_pic)
    ChoosePhotoIamgeView mChoosePhotoIamgeView;
    @BindView(R.id.fl_topic_choose_pic)
    FrameLayout mFlTopicChoosePic;
    @BindView(R.id.img_backgroud)
    ImageView img_backgroud;
    private AppBarLayout mAppBar;
    private CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.fl_cell)
    FrameLayout mFlCell;

    /**
     * Toggled by the album header and reset to false when an album is picked.
     */
    private boolean mAlbumExpanded;
    private boolean mFirstLoad = true;
    /**
     * Set when the list is shown and reused by hideAlbumList to slide back; before any show both
     * are 0, so hiding does not move it.
     */
    private float mAlbumStartY;
    private float mAlbumEndY;
    private PhotoListPresenter mPresenter;
    private int mScreenWidth;
    private int mDisplayWidth;
    private int mLayoutWidth;
    private PermissionHelper mPermissionHelper;

    /**
     * getActivity() must return a ChoosePhotosActivity here, because the presenter takes it
     * through a cast; the photo load starts before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        initScreenSize();
        mPresenter = new PhotoListPresenter((ChoosePhotosActivity) getActivity(), this);
        mPresenter.setCallback(this);
        mPresenter.loadPhotos();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, container, false);
        ButterKnife.bind(this, view);
        mAppBar = (AppBarLayout) view.findViewById(R.id.app_bar);
        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);

        // Runtime permission requests exist only from API 23 on, so older versions skip the
        // request and mPermissionHelper stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        }
        return view;
    }

    private void requestCameraPermission() {
        mPermissionHelper = PermissionHelper.getInstance()
                .setup(getActivity(), new String[]{Manifest.permission.CAMERA},
                        getResources().getString(R.string.permission_camera),
                        true, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the helper that made the request.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initScreenSize() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mDisplayWidth = wm.getDefaultDisplay().getWidth();
        mScreenWidth = mDisplayWidth;
        mLayoutWidth = mScreenWidth;
    }

    @OnClick({R.id.iv_back_topic, R.id.ll_choose_ablum, R.id.tv_next_jump})
    public void onClick(View view) {
        String imagePath;
        switch (view.getId()) {
            case R.id.iv_back_topic:
                // Marks the topic flow as cancelled in the shared TopicManager before closing the
                // screen.
                TopicManager.getInstance().setCanceled(true);
                getActivity().finish();
                break;
            case R.id.ll_choose_ablum:
                // The backdrop mFlCell is shown while the list is open and hidden again when it
                // closes.
                mAlbumExpanded = !mAlbumExpanded;
                if (mAlbumExpanded) {
                    mPresenter.loadAlbums();
                    mFlCell.setVisibility(View.VISIBLE);
                } else {
                    hideAlbumList(mRlPhotoAlbum);
                    mFlCell.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_next_jump:
                // A null result means no image has been loaded into the crop view yet, so the user
                // is prompted instead of moving on.
                imagePath = mChoosePhotoIamgeView.getCroppedImagePath();
                if (imagePath == null) {
                    ToastUtils.showToast(getActivity(), "请选择图片");
                    return;
                }
                mPresenter.onImageSelected(imagePath);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.release();
        EventBusUtils.unregister(this);
    }

    /**
     * Sets up the photo grid with four columns.
     */
    @Override
    public void loadInitView(PhotoAdapter topicAdapter) {
        mRlPhotoTopic.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        mRlPhotoTopic.setLayoutManager(manager);
        mRlPhotoTopic.setAdapter(topicAdapter);
        mRlPhotoTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide loading pauses while the user drags the grid and resumes when scrolling
                // stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(ChoosePhotosFragment.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(ChoosePhotosFragment.this).pauseRequests();
                        break;
                }
            }
        });
    }

    @Override
    public void loadAlbumUi(final AlbumAdapter albumAdapter, boolean albumExpanded) {
        // The flag tells whether the list has been set up before: the first time it gets a layout
        // manager and adapter, and later calls only play the opening animation.
        if (!albumExpanded) {
            mRlPhotoAlbum.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRlPhotoAlbum.setAdapter(albumAdapter);
            showAlbumList(mRlPhotoAlbum, albumAdapter);
        } else {
            showAlbumList(mRlPhotoAlbum, albumAdapter);
        }
    }

    @Override
    public void changeAlbum(PhotoAdapter photoAdapter) {
        mFlCell.setVisibility(View.GONE);
        mAlbumExpanded = false;
        hideAlbumList(mRlPhotoAlbum);
        mRlPhotoTopic.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        mRlPhotoTopic.setAdapter(photoAdapter);
        // Each call adds another listener to the same RecyclerView, and every listener runs the
        // same Glide pause and resume.
        mRlPhotoTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(ChoosePhotosFragment.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(ChoosePhotosFragment.this).pauseRequests();
                        break;
                }
            }
        });
    }

    private void showAlbumList(View view, final AlbumAdapter albumAdapter) {
        // The list starts above its place by one 55-unit row per album (converted by
        // DensityUtils.dip2px) and slides down to 0 over 200 ms, while the arrow icon turns from 0
        // to 180 degrees.
        ObjectAnimator albumListAnimator = ObjectAnimator.ofFloat(view, "TranslationY", -DensityUtils.dip2px(getActivity(), 55)
                * albumAdapter.albumList.size(), 0).setDuration(200);
        albumListAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRlPhotoAlbum.setVisibility(View.VISIBLE);
                // Saved so hideAlbumList can play the same slide in reverse.
                mAlbumEndY = -DensityUtils.dip2px(getActivity(), 55) * albumAdapter.albumList.size();
                mAlbumStartY = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        albumListAnimator.start();
        ObjectAnimator.ofFloat(mAlbumIcon, "Rotation", 0, 180).setDuration(200).start();
    }

    private void hideAlbumList(final View view) {
        // Slides the list back to its saved hidden offset and then sets it GONE; turning the icon
        // from 180 to 360 degrees brings it back to where it started.
        ObjectAnimator albumListAnimator = ObjectAnimator.ofFloat(view, "TranslationY", mAlbumStartY, mAlbumEndY).setDuration(200);
        albumListAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        albumListAnimator.start();
        ObjectAnimator.ofFloat(mAlbumIcon, "Rotation", 180, 360).setDuration(200).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object action) {
        // Every posted event is taken to be an EventMessage; for code 10000, its object is another
        // EventMessage whose object is the image path.
        if (((EventMessage) action).what == 10000) {
            String imagePath = (String) (((EventMessage) (((EventMessage) action).object)).object);
            WindowManager wm = (WindowManager) PinanApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
            // The crop view's parent must use LinearLayout params; setting both sides to the
            // display width keeps the view square, matching the size the view uses for fitting.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mChoosePhotoIamgeView.getLayoutParams();
            params.height = wm.getDefaultDisplay().getWidth();
            params.width = wm.getDefaultDisplay().getWidth();
            mChoosePhotoIamgeView.setLayoutParams(params);
            mChoosePhotoIamgeView.setBitMap(imagePath);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
            // Sends a negative (downward) pre-scroll through the app bar's behaviour so the app
            // bar opens and the crop area is visible.
            layoutParams.getBehavior().onNestedPreScroll(mCoordinatorLayout, mAppBar, mCoordinatorLayout, 0, -(int)DensityUtils.dip2px(getActivity(), mScreenWidth), new int[2]);
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void refreshAdapter() {
        // The grid may not exist yet, because photos start loading in onCreate, before
        // onCreateView.
        if (mRlPhotoTopic != null) {
            PhotoAdapter topicAdapter = (PhotoAdapter)mRlPhotoTopic.getAdapter();
            if (topicAdapter != null) {
                topicAdapter.refresh();
            }
        }
    }

    @Override
    public void disableNextButton() {
        // Greys out and disables "Next" and shows the background image.
        mTvNextJump.setEnabled(false);
        mTvNextJump.setTextColor(getResources().getColor(R.color.line_button));
        img_backgroud.setVisibility(View.VISIBLE);
    }

}
