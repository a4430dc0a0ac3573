/*
 * Screen that lists industries from the server and saves the tapped one to the user profile.
 * initData reads the current industryId and signature from the intent, attaches an empty adapter,
 * then fetches the list; only a successful response fills the adapter and installs the click
 * listener. A tap sends updateUserInfo, and the screen closes when the server returns result code
 * 0; otherwise the server's error message is toasted.
 */
package com.zaldalor.pinan.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.MineIndustryItemAdapter;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.Vocation;

import java.util.List;

/**
 * description：我的行业选择
 */
public class MineIndustryActivity extends BaseMvpActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private MineIndustryItemAdapter adapter;
    /**
     * Current industry from the intent, or 0 when the extra is absent; it is handed to the adapter
     * when the adapter is created.
     */
    public int industryId;
    private MineIndustryActivity mContent = this;
    private String mSignature;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine_industry);
        initView();
        initData();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mine_industry;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_industry_list);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(mContent, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.divider);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        industryId = getIntent().getIntExtra("industryId", 0);
        mSignature = getIntent().getStringExtra("signature");

        // Created with no data and filled later by addDatas, so the list stays empty until the
        // request succeeds.
        adapter = new MineIndustryItemAdapter(getBaseContext(), null, industryId);
        mRecyclerView.setAdapter(adapter);
        getIndustryList();
    }

    private void setmRecyclerView(List<Vocation> list) {
        // Null or empty data adds nothing, but the click listener is still set.
        if (list != null && list.size() > 0) {
            adapter.addDatas(list);
        }
        adapter.setOnItemClickListener(new MineIndustryItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row's adapter position is what gets passed on as industryId.
                updateIndustryId(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取行业列表
     */
    public void getIndustryList() {
        // The same loading dialog is dismissed in onComplete below.
        showLoadingDialog(R.string.optioning);
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getIndustry()
                .compose(RxSchedulers.<List<Vocation>>applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<Vocation>>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<List<Vocation>> response) {
                        // Result code 0 is treated as success by every request on these screens;
                        // any other code shows the server's error text.
                        if (response.getResultCode() == 0) {
                            setmRecyclerView(response.getData());
                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    public void updateIndustryId(final int industryId) {
        showLoadingDialog(R.string.optioning);
        // Only the third argument carries the choice here; the nickname screen fills the first
        // argument and the region screen the fifth, and mSignature is forwarded as received.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .updateUserInfo("", "", industryId, -1, 0L, mSignature)
                .compose(RxSchedulers.<User>applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        if (response.getResultCode() == 0) {
                            finish();
                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row except adapter position 0 gets space above and below. With a 2 px divider
            // the first gap is 2 px and later gaps are 4 px, because one row's bottom and the next
            // row's top add together.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space;
                outRect.bottom = space;
            }
        }
    }
}
