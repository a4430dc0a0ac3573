/*
 * Shows a pull-to-refresh, paged list of violation reports and is the entry point for taking a new
 * report photo. List requests go through the presenter, and its view callbacks either replace the
 * list on refresh or append a page on load-more, with the shared isRefresh flag choosing between
 * the two. Flags read in onResume trigger a refresh and a publish-success popup, whose share
 * action chains three steps: fetch the post details, fetch a share URL, then download a thumbnail
 * that feeds the WeChat share. Results from the detail screen update or remove the matching row in
 * mBbsList by position.
 */
package com.zaldalor.violation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.bidosatr.violation.R;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dialog.DialogUtils;
import com.zaldalor.basemodule.view.dialog.NoticeDialog;
import com.zaldalor.basemodule.view.popupwindow.PublishSuccessPopupWindow;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.eventbus.EventBusUtil;
import com.zaldalor.commonlibrary.util.FileUtils;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.imagelibrary.callback.OnImageDownloadCallBack;
import com.zaldalor.imagelibrary.manager.ImageManager;
import com.zaldalor.maplibrary.manager.LocationManager;
import com.zaldalor.violation.adapter.ViolationListAdapterNew;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.bean.EventDetailId;
import com.zaldalor.violation.bean.EventPushSuccess;
import com.zaldalor.violation.contract.ViolationContract;
import com.zaldalor.violation.manager.ViolationManager;
import com.zaldalor.violation.presenter.ViolationPresenterImpl;
import com.zaldalor.violation.provider.api.ApiUserDb;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so other modules can open it with
 * ARouter.getInstance().build(path).
 */
@Route(path = "/violation/TakeViolationActivityNew")
public class TakeViolationActivityNew extends BaseMvpActivity<ViolationPresenterImpl> implements ViolationContract.IViolationView, LocationManager.OnLocationListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private static final String TAG = "TakeViolationActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    /**
     * These views are looked up with findViewById in initView rather than bound with BindView, so
     * they stay null until initView has run.
     */
    MultiStateLinearLayout mLlMultiState;
    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mViolationRecyclerView;
    private ViolationListAdapterNew mListAdapter;
    /**
     * Backing list for the adapter; with BaseQuickAdapter's setNewData the adapter then holds this
     * same list object, which the append logic in onGetViolationListSuccess relies on.
     */
    public List<Bbs> mBbsList = new ArrayList<>();
    /**
     * Page size sent with each request; a returned page of at least this many items enables
     * load-more.
     */
    private final static int PAGE_COUNT = 10;
    private final static int TOPIC_ID = 1;
    private final static int CATEGORY_PECCANCY = 3;
    /**
     * Id of the post that was just published, taken from EventDetailId; it stays 0 until such an
     * event arrives, and the success popup uses it both for opening details and for sharing.
     */
    private int bbsDetailsId = 0;
    private NoticeDialog mDialog;
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Latest location fix; onLocationFail resets both values to 0.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    private TakeViolationActivityNew mContext;
    private Bbs mBBsDetails;
    private String imgUrl = "";
    private boolean mSharedType;//是否分享到朋友圈
    /**
     * True for a first-page request and false during load-more; onGetViolationListSuccess reads it
     * to decide between replacing and appending.
     */
    private boolean isRefresh = true;

    TextView mTvSuccessRate;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.violation_activity_take_peccancy_new;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.violation_violation_take_photo));
        mIvOption.setImageResource(R.drawable.take_pic);
        mIvOption.setVisibility(View.VISIBLE);
        mLlMultiState = (MultiStateLinearLayout) findViewById(R.id.ll_multi_state);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mViolationRecyclerView = (RecyclerView) findViewById(R.id.violation_recycler_view);
        mTvSuccessRate = (TextView) findViewById(R.id.tv_success_rate);
        mTvSuccessRate.setOnClickListener(this);
    }

    @Override
    protected ViolationPresenterImpl newPresenter() {
        return new ViolationPresenterImpl();
    }

    @Override
    protected void initData() {
        // mContext must be set before the init calls below, since each of them passes it on.
        mContext = TakeViolationActivityNew.this;
        initListener();
        initAdapter();
        initLocation();
        // Only this initial load shows the loading state; later refreshes through onRefresh go
        // straight to the request.
        loadViolationData();
    }

    private void loadViolationData() {
        mLlMultiState.showLoading();
        // A last id of 0 asks for the first page; isRefresh still holds its initial true here.
        getP().getViolationList(mContext, PAGE_COUNT, CATEGORY_PECCANCY, TOPIC_ID, 0, isRefresh);
    }

    private void initLocation() {
        // The activity is the location listener, so the result arrives in onLocationSuccess or
        // onLocationFail.
        LocationManager locationManager = new LocationManager(mContext, this);
        locationManager.startLocation();
    }

    private void initAdapter() {
        mListAdapter = new ViolationListAdapterNew(mContext);
        mViolationRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the end of the
        // list is reached.
        mListAdapter.setOnLoadMoreListener(this, mViolationRecyclerView);
    }


    private void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with GSYVideoManager.onPause in onPause so video playback follows the activity
        // lifecycle.
        GSYVideoManager.onResume();
        // Each singleton flag is read and then cleared, so it causes a single refresh; the
        // auto-refresh flag also shows the publish-success popup, and if both flags are set the
        // list is refreshed twice.
        boolean isAutoRefresh = ViolationManager.getInstance().isAutoRefresh();
        if (isAutoRefresh) {
            refreshData();
            showReleaseSuccess();
            ViolationManager.getInstance().setAutoRefresh(false);
        }

        boolean isShareRefresh = ViolationManager.getInstance().isShareRefresh();
        if (isShareRefresh) {
            refreshData();
            ViolationManager.getInstance().setShareRefresh(false);
        }
    }

    private void refreshData() {
        // Runs the same path as a pull gesture, so isRefresh becomes true and the first page
        // replaces the list.
        onRefresh(mSmartRefreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventDetailId eventDetailId) {
        Log.d(TAG, "bbsDetailsId::" + eventDetailId.detailId);
        this.bbsDetailsId = eventDetailId.detailId;
    }

    /**
     * The popup shows imgUrl from the last EventPushSuccess, or the empty initial value if none
     * arrived.
     */
    private void showReleaseSuccess() {
        PublishSuccessPopupWindow popupWindow = new PublishSuccessPopupWindow(mContext);
        popupWindow.setImageResouse(mContext, imgUrl);
        popupWindow.showAtLocation(mLlMultiState, Gravity.BOTTOM, 0, 0);

        popupWindow.setClickListener(new PublishSuccessPopupWindow.OnSharedHeadClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ViolationDetailsActivity.class);
                intent.putExtra("bbsId", bbsDetailsId);
                startActivity(intent);
            }
        });

        popupWindow.setListener(new PublishSuccessPopupWindow.OnSharedListener() {
            @Override
            public void onResult(boolean sharedType) {
                // The share result starts two separate requests for the same id: the detail fetch
                // that begins the share chain, and a record of the share.
                Log.d(TAG, "bbsDetailsId::" + bbsDetailsId);
                mSharedType = sharedType;
                bbsDetails(bbsDetailsId);
                sharedWebpageSuccess(bbsDetailsId);
            }
        });
    }


    /**
     * First step of the share chain: onGetBbsDetailSuccess, then sharedBBS, then
     * onSharedBBSSuccess, then downloadImg.
     */
    private void bbsDetails(int id) {
        getP().getBbsDetails(mContext, id);
    }

    @Override
    public void onGetBbsDetailSuccess(Bbs bBsDetails) {
        // A null result ends the chain with no message; otherwise the details are kept because
        // sharedBBS, downloadImg and the download callback read them later.
        if (bBsDetails != null) {
            mBBsDetails = bBsDetails;
            sharedBBS();
        }
    }

    /**
     * 调用服务端接口获取拼人webpageUrl地址
     */
    private void sharedBBS() {
        // Relies on mBBsDetails being set, which onGetBbsDetailSuccess does just before calling
        // this.
        getP().sharedBBS(mContext, mBBsDetails.id);
    }

    /**
     * 获取到拼人webpageUrl地址
     */
    @Override
    public void onSharedBBSSuccess(String url) {
        downloadImg(url);
    }


    private void downloadImg(final String sharedUrl) {
        // Without a media item nothing is shared. The first item's thumbnail is saved under the
        // picture directory and used as the share image.
        if (mBBsDetails.medias == null || mBBsDetails.medias.isEmpty()) {
            return;
        }
        ImageManager.getInstance().downloadImage(mContext, mBBsDetails.medias.get(0).thumbUrl, FileUtils.getPictureStorageDirectory("北斗即时判/") + "protocol/", new OnImageDownloadCallBack() {
            @Override
            public void onSuccess(String filePath) {
                // The thumbnail is downloaded in every case, but the share only goes out with a
                // non-empty URL and an available WeChat client.
                if (!TextUtils.isEmpty(sharedUrl) && WXAPIManager.getInstance().checkAvaliable()) {
                    String titel = "";
                    String des = "";
                    if (mBBsDetails == null || mBBsDetails.illegal == null) {
                        titel = "";
                        des = "";
                    } else {
                        // For example rewardType 1 with 5 points gives the reward title naming the
                        // user and the 5; rewardType 1 with 0 points falls back to the plain
                        // report title.
                        if (mBBsDetails.illegal.rewardType == 1 && mBBsDetails.illegal.points > 0) {
                            titel = "举报成功，" + mBBsDetails.nickName + "获得了" + mBBsDetails.illegal.points + "元举报奖励，违章人将被罚款100元";
                        } else {
                            titel = mBBsDetails.nickName + "刚刚举报了一个违章行车";
                        }
                        // Description is the topic wrapped in # signs followed by the post
                        // content.
                        des = "#" + mBBsDetails.topic + "#" + mBBsDetails.content;
                    }
                    // mSharedType was stored by the popup listener before the chain began, so it
                    // is the choice made in that popup.
                    WXAPIManager.getInstance().shareWebPage(titel, des, mSharedType, sharedUrl, filePath);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showToast(mContext, error);
            }

            @Override
            public void onProgress(int progress, long current, long total) {

            }
        });
    }

    private void sharedWebpageSuccess(int bbsID) {
        getP().sharedBbsRecord(mContext, bbsID);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPhotoMessage(EventPushSuccess eventPushSuccess) {
        imgUrl = eventPushSuccess.imgUrl;
    }

    @Override
    public void showErrorTip(String msg) {
        // With rows already shown the error is only toasted and the list stays visible; with no
        // rows the error state with a retry replaces the screen.
        if (mBbsList != null && mBbsList.size() > 0) {
            ToastUtils.showToast(getApplicationContext(), msg);
        } else {
            onNetError(msg);
        }
    }


    public void flush() {
        if (mBbsList != null && mBbsList.size() > 0) {
            // Redraws after a removal using the same list object; an empty list shows the empty
            // state instead.
            mListAdapter.setNewData(mBbsList);
        } else {
            mLlMultiState.showEmpty();
        }
    }


    public void onNetError(String netError) {
        ToastUtils.showToast(getApplicationContext(), netError);
        // Retry reuses onRefresh, which asks for the first page without showing the loading state.
        mLlMultiState.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重新加载
                onRefresh(mSmartRefreshLayout);
            }
        });
    }

    @Override
    public void onGetViolationListSuccess(List<Bbs> list) {
        if (!mLlMultiState.isContent()) {
            mLlMultiState.showContent();
        }
        // A full page of 10 or more enables load-more; shorter pages leave the setting unchanged,
        // and the end is marked in onGetViolationListComplete.
        if (list.size() >= PAGE_COUNT) {
            mListAdapter.setEnableLoadMore(true);
        }
        if (isRefresh) {
            // Cleared and refilled in place rather than replaced, so the adapter and this field
            // keep sharing one list.
            mBbsList.clear();
            mBbsList.addAll(list);
            mListAdapter.setNewData(mBbsList);
        } else {
            // When the adapter's data is mBbsList itself, addData already appends to it; adding
            // only when they differ keeps each page from appearing twice.
            if (mListAdapter.getData() != mBbsList) {
                mBbsList.addAll(list);
            }
            mListAdapter.addData(list);
        }
    }

    @Override
    public void onGetViolationListEmpty() {
        mLlMultiState.showEmpty();
    }


    @Override
    public void onGetViolationListComplete() {
        mListAdapter.loadMoreEnd();
    }

    @Override
    public void onRefreshFinishSuccess() {
        mSmartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onRefreshFinishError() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        Log.i(TAG, "onItemChildClick position --->" + position);
        // The position is sent along so the detail screen's result can find the same row in
        // mBbsList again.
        Bbs bbs = (Bbs) mListAdapter.getItem(position);
        if (bbs != null) {
            Intent intentUpdateCar = new Intent(getApplicationContext(), ViolationDetailsActivity.class);
            intentUpdateCar.putExtra("bbsId", bbs.id);
            intentUpdateCar.putExtra("position", position);
            // Request code 1 matches the checks in onActivityResult.
            startActivityForResult(intentUpdateCar, 1);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_option})
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (mBbsList != null) {
                mBbsList.clear();
            }
            finish();
        } else if (id == R.id.tv_success_rate) {
            Intent intent =new Intent(mContext, ReportingSuccessRateActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_option) {
            MobclickAgent.onEvent(mContext, "1_4_3");
            // The current user is found by the token stored under "pref_token"; a null user skips
            // the profile check and goes straight to the camera path.
            User user = ApiUserDb.getUser(getApplicationContext(), PreferencesUtil.getString(getApplicationContext(), "pref_token", ""));
            // Since && binds tighter than ||, the profile counts as incomplete when the name is
            // empty, the name equals the phone, or both avatar URLs are empty; one avatar is
            // enough.
            if (user != null && (TextUtils.isEmpty(user.name) || user.name.equals(user.phone) || TextUtils.isEmpty(user.headImgUrl) && TextUtils.isEmpty(user.wxHeadImgUrl))) {
                //用户信息不完善
                Logger.d("用户信息不完善");
                mDialog = new NoticeDialog(mContext, R.drawable.violation_ic_dialog_user_info_reminder, R.string.violation_add_user_info,
                        new NoticeDialog.onNoticeDialogButtonClickListener() {
                            @Override
                            public void onButtonClick(View v) {
                                // The dialog button opens the profile screen and closes the
                                // dialog.
                                ARouter.getInstance().build("/main/MineInfoActivity").navigation();
                                mDialog.dismiss();
                            }
                        });
                mDialog.show();
            } else {
                // Runtime camera permission applies from API 23; earlier versions open the camera
                // screen directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_REQUEST_CODE);
                    } else if (checkCallPhonePermission == -1) {
                        permisstion();
                    } else {
                        Intent intent = new Intent(mContext, ViolationCameraActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, ViolationCameraActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 没有权限提示用户去开启
     */
    private void permisstion() {
        // Both buttons finish the activity, so refusing camera access leaves this screen.
        AlertDialog.Builder builder = DialogUtils.builderPermission(this, new DialogUtils.ConfirmOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogUtils.CancelOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setMessage(getString(R.string.base_permission_camera));
        builder.show();
    }


    @Override
    public void onLocationSuccess(BDLocation location) {
        // Keeps the latest fix in the two fields.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onLocationFail() {
        mLatitude = 0;
        mLongitude = 0;
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more sends the adapter's last id as the cursor and marks the result to be appended.
        this.isRefresh = false;
        getP().getViolationList(getApplicationContext(), PAGE_COUNT, CATEGORY_PECCANCY, TOPIC_ID, mListAdapter.getLastId(), isRefresh);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        this.isRefresh = true;
        // Id 0 requests the first page; onGetViolationListSuccess then replaces the whole list.
        getP().getViolationList(getApplicationContext(), PAGE_COUNT, CATEGORY_PECCANCY, TOPIC_ID, 0, isRefresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 carries updated counters for the item at "position"; the Bbs object in
        // mBbsList is changed and the list is redrawn. A position past the end is ignored.
        if (requestCode == 1 && resultCode == 1000 && data != null) {
            // Missing extras default to 0, so a result without "position" updates the first row.
            int postion = data.getIntExtra("position", 0);
            int replyNumber = data.getIntExtra("replyNumber", 0);
            int praiseNumber = data.getIntExtra("praiseNumber", 0);
            int sharedNumber = data.getIntExtra("sharedNumber", 0);
            int status = data.getIntExtra("status", 0);
            int isPraised = data.getIntExtra("isPraised", 0);
            if (mBbsList != null && mBbsList.size() > 0) {
                if (postion <= mBbsList.size() - 1) {
                    Bbs bbs = mBbsList.get(postion);
                    bbs.praiseNumber = praiseNumber;
                    bbs.replyNumber = replyNumber;
                    bbs.sharedNumber = sharedNumber;
                    bbs.illegalStatus = status;
                    bbs.isPraised = isPraised;
                    // The whole list is redrawn because only the model object was changed.
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }
        // Result 2000 removes the row at "position" and redraws through flush.
        if (requestCode == 1 && resultCode == 2000 && data != null) {
            int postion = data.getIntExtra("position", 0);
            if (mBbsList != null && mBbsList.size() > 0) {
                deleteItem(postion);
            }
        }
    }

    /**
     * 删除列表
     */
    public void deleteItem(int position) {
        // An out-of-range position removes nothing, but flush still runs and redraws the list or
        // shows the empty state.
        if (mBbsList != null && mBbsList.size() > 0) {
            if (position < mBbsList.size()) {
                mBbsList.remove(position);
            }
        }
        flush();
    }

    /**
     * 删除列表
     */
    public void deleteItemFragments(int position) {
        if (mBbsList != null && mBbsList.size() > 0) {
            if (position < mBbsList.size()) {
                mBbsList.remove(position);
            }
        }
        flush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        // A full-screen video is left first; only when none is showing is the list cleared and the
        // activity closed.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        } else {
            if (mBbsList != null) {
                mBbsList.clear();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this subscriber from EventBus and releases the players managed by GSY.
        EventBusUtil.unregister(this);
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // In initView only the success-rate text is given this listener, so the id check picks out
        // that view.
        if (v.getId() == R.id.tv_success_rate) {
            Intent intent =new Intent(mContext, ReportingSuccessRateActivity.class);
            startActivity(intent);
        }
    }


}
