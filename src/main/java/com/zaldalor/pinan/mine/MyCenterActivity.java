/*
 * Shows a user's profile page: a stretchable header with the user's counters above a list of that
 * user's posts, loaded through MyCenterPresenter. initData connects the MyCenterRecyclerView, the
 * adapter and the presenter, then asks for the first load. It decides isSelf by comparing the
 * "uid" extra with the cached logged-in user. The contract callbacks (showInitView, addTopicData,
 * setHeadImage, setStatus, changeErrorPager) take the loaded results. The recycler view calls
 * onDownLoad to fetch the next page. bbsList keeps the raw posts behind the adapter's grouped
 * LineMineTopic rows, so a deletion reported back through onActivityResult rebuilds the rows from
 * it.
 */
package com.zaldalor.pinan.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.pinan.model.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.bean.bbs.BbsUserInfo;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class MyCenterActivity extends BaseMvpActivity implements MyCenterContract.LoadListener, MyCenterContract.View {
    @BindView(R.id.iv_header)
    ImageView mHeadImageView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.my_center)
    MyCenterRecyclerView mMyCenter;
    @BindView(R.id.imageView_back)
    ImageView mImageViewBack;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.ll_content_error)
    LinearLayout mLlContentError;
    private MyCenterAdapter adapter;
    private RequestManager glideManager;
    private MyCenterPresenter presenter;
    private boolean isSelf;  //true-查看的是当前登录用户自己
    private long userId;
    /**
     * Set only through setStatus and read directly by MyCenterRecyclerView. While true, reaching
     * the end loads another page; while false, a long upward swipe at the end shows the all-loaded
     * toast.
     */
    public boolean canLoadMore;
    private List<Bbs> bbsList;  //帖子集合
    /**
     * Only holds a value inside deleteBbsById and is reset to null there.
     */
    private List<Bbs> tempBbsList;  //被删除后的临时集合

    @Override
    protected BasePresenter2 newPresenter() {
        // The presenter for this screen is built by hand in initData instead.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    // the built BaseMvpActivity has no useEventBus(): initData registers the screen when it returns true
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // Registration comes first, so event() can receive the 1010 message that the header's back
        // button posts.
        if (useEventBus()) EventBusUtils.register(this);
        presenter = new MyCenterPresenter(this);
        glideManager = Glide.with(this);
        // From KitKat on, the status bar is translucent and the window draws under it. The title
        // bar and back image are therefore made taller by the status bar height and padded down by
        // it. For example, a 48px bar with a 24px status bar becomes 72px tall with 24px of top
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitleBar.getLayoutParams();
            params.height += statusBarHeight;
            mTitleBar.setLayoutParams(params);
            mTitleBar.setPadding(0, statusBarHeight, 0, 0);

            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) mImageViewBack.getLayoutParams();
            backParams.height += statusBarHeight;
            mImageViewBack.setLayoutParams(backParams);
            mImageViewBack.setPadding(0, statusBarHeight, 0, 0);
        }
        // The first adapter starts empty and is given no header views. The header views it exposes
        // are then handed to the presenter so later user data can fill them.
        adapter = new MyCenterAdapter(MyCenterActivity.this, new ArrayList<LineMineTopic>(), mMyCenter, null, null);
        mMyCenter.setAdapter(adapter);
        presenter.setViewUpdata(adapter.mMyCenterHeardView, adapter.mMyCenterUserInfoView);
        // The title bar's alpha is then driven by updateHeaderAlpha as the list scrolls.
        mMyCenter.setFadeView(mTitleBar);
        // setOnDownListener casts its argument to MyCenterActivity, so this must be the activity
        // itself.
        mMyCenter.setOnDownListener(this);
        //获取用户数据
        userId = getIntent().getLongExtra("uid", 0);
        // The cached user is looked up by the stored login token.
        User cacheUser = ApiUserDb.getUser(mContext, PrefUtils.getString("pref_token", ""));
        if (cacheUser != null && cacheUser.uid != 0) {
            // isSelf stays false when no cached user exists or its uid is 0.
            isSelf = userId == cacheUser.uid;
        }
        presenter.getInfoFromService(isSelf, userId);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_my_center;
    }

    @Override
    protected void onDestroy() {
        // Glide requests for this screen are stopped before the subscriber is removed and the
        // activity is torn down.
        glideManager.onDestroy();
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // This runs every time the activity comes back to the foreground, on top of the
        // getInfoFromService call in initData.
        presenter.updataUserInfo(isSelf, userId);
        super.onStart();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {

        // Every posted object is cast to EventMessage. Code 1010 is what MyCenterHeardView posts
        // from its back button.
        EventMessage message = (EventMessage) event;
        if (message.what == 1010) {
            finish();
        }
    }


    @Override
    public void changeErrorPager(boolean visible) {
        // A true argument hides the error layout. False shows it and makes a tap on it repeat the
        // first load.
        if (visible) {
            mLlContentError.setVisibility(View.GONE);
        } else {
            mLlContentError.setVisibility(View.VISIBLE);
            mLlContentError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getInfoFromService(isSelf, userId);
                }
            });
        }
    }

    @Override
    public void setStatus(Boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void showInitView(List<LineMineTopic> bbsLists, List<Bbs> bbsList) {
        // A new adapter is built around the grouped rows, but the existing header views are reused
        // rather than recreated. Setting the layout manager here also gives MyCenterRecyclerView
        // the LinearLayoutManager that its touch and scroll handling rely on.
        adapter = new MyCenterAdapter(MyCenterActivity.this, (ArrayList<LineMineTopic>) bbsLists, mMyCenter, adapter.mMyCenterHeardView, adapter.mMyCenterUserInfoView);
        presenter.setViewUpdata(adapter.mMyCenterHeardView, adapter.mMyCenterUserInfoView);
        mMyCenter.setAdapter(adapter);
        mMyCenter.setLayoutManager(new LinearLayoutManager(this));
        this.bbsList = bbsList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 with isDelete true removes anything. A missing "id" extra gives 0.
        if (resultCode == 2000) { // 有数据删除
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                int delId = data.getIntExtra("id", 0);
                deleteBbsById(delId);
            }
        }
    }

    /*
    从本地帖子集合中移除被删除的帖子
    */
    private void deleteBbsById(int bbsId) {
        tempBbsList = new ArrayList<Bbs>();
        // Keeps every post whose id differs, so all posts sharing the deleted id are dropped.
        for (int i = 0; i < bbsList.size(); i++) {
            if (bbsList.get(i).id != bbsId) {
                tempBbsList.add(bbsList.get(i));
            }
        }
        bbsList = tempBbsList;
        tempBbsList = null;

        refreshAdapter();
    }

    /*
     删除后刷新数据源
    */
    private void refreshAdapter() {

        // With three rows or fewer the adapter is rebuilt from the filtered posts. Otherwise its
        // existing row list is replaced in place and redrawn.
        if (adapter.mData.size() <= 3) {
            adapter = new MyCenterAdapter(MyCenterActivity.this, (ArrayList<LineMineTopic>) presenter.machineInfo((ArrayList<Bbs>) bbsList), mMyCenter, adapter.mMyCenterHeardView, adapter.mMyCenterUserInfoView);
            presenter.setViewUpdata(adapter.mMyCenterHeardView, adapter.mMyCenterUserInfoView);
            mMyCenter.setAdapter(adapter);
        } else {
            adapter.mData.clear();
            adapter.mData.addAll(presenter.machineInfo((ArrayList<Bbs>) bbsList));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addTopicData(List<LineMineTopic> bbsLists, List<Bbs> bbsList) {
        // A batch made of exactly one empty group (an empty page) is ignored.
        if (bbsLists.size() != 1 || bbsLists.get(0).getLength() != 0) {
            adapter.mData.addAll(bbsLists);
            adapter.notifyDataSetChanged();
            // The raw posts are appended as well, so a later deletion regroups the full loaded
            // list.
            this.bbsList.addAll(bbsList);
        }
    }

    @Override
    public void setHeadImage(BbsUserInfo userInfo) {
        mHeadImageView.setVisibility(View.VISIBLE);
        // If the avatar fails to load, the default image is shown; the title shows the user's
        // name.
        glideManager.load(userInfo.headImgUrl).error(getResources().getDrawable(R.drawable.default_my_heard_img)).into(mHeadImageView);
        mTvTitle.setText(userInfo.name);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * Called by MyCenterRecyclerView when the list stops at its last item while canLoadMore is
     * true.
     */
    public void onDownLoad() {
        presenter.addTopicData(isSelf, userId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clearOnScrollListeners removes every scroll listener, so with onResume adding one each
        // time, at most one header-alpha listener is attached.
        mMyCenter.clearOnScrollListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each scroll step passes its vertical delta on, so the header and title fades follow the
        // list.
        mMyCenter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mMyCenter.updateHeaderAlpha(dy);
            }
        });
    }
}
