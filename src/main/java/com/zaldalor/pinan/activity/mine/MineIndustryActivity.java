/*
 * Lets the user pick an industry from a list fetched from the server, then saves the choice.
 * onCreate reads the current industryId from the intent, builds a vertical RecyclerView with an
 * empty adapter, and requests the vocation list. On success the items are added and a click
 * listener is attached. A click sends an update request, and a successful update finishes the
 * activity. Both requests show a progress dialog until the response arrives, and both toast the
 * server's message when retCode is non-zero.
 */
package com.zaldalor.pinan.activity.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.adapter.MineIndustryItemAdapter;
import com.zaldalor.pinan.model.Vocation;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccountVocation;
import com.zaldalor.pinan.net.api.ApiUpdateUser;
import com.zaldalor.pinan.utils.Utils;

import java.util.List;

public class MineIndustryActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private MineIndustryActivity mContent = this;
    private MineIndustryItemAdapter adapter;
    /**
     * Taken from the launching intent's "industryId" extra, defaulting to 0, and handed to the
     * adapter when it is created.
     */
    public int industryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_industry);
        industryId = getIntent().getIntExtra("industryId", 0);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_industry_list);
        // 内容变化不会改变RecyclerView的大小。
        mRecyclerView.setHasFixedSize(true);
        // 设置显示box。可以使用GridLayoutManager和StaggeredGridLayoutManager。
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContent, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 分开显示。
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.divider);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with null data, so rows appear only after getIndustryList's response
        // goes through setmRecyclerView.
        adapter = new MineIndustryItemAdapter(getBaseContext(), null, industryId);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getIndustryList();
    }

    private void setmRecyclerView(List<Vocation> mDatas) {
        // A null or empty list adds no rows, but the click listener below is still attached.
        if (mDatas != null && mDatas.size() > 0) {
            adapter.addDatas(mDatas);
        }
        adapter.setOnItemClickListener(new MineIndustryItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position of the clicked row is what gets sent as the industry value
                // in the update request.
                updateIndustryId(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //除第一项外，每项上下各留间隙
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Row 0 gets no offset, and every other row gets space above and below. With a 4px
            // divider, rows 0 and 1 are 4px apart, while rows 1 and 2 are 8px apart, because row
            // 1's bottom gap and row 2's top gap add up.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space;
                outRect.bottom = space;
            }
        }
    }

    /**
     * 请求行业列表
     */
    public void getIndustryList() {
        // The progress dialog opened here is closed first thing in the callback, whatever retCode
        // is.
        showCustomDialog(R.string.optioning);
        HttpRequestController.getVocationList(mContent, new HttpResponseListener<ApiAccountVocation.ApiAccountVocationResponse>() {
            @Override
            public void onResult(ApiAccountVocation.ApiAccountVocationResponse response) {
                dismissCustomDialog();
                // A retCode of 0 means success. Any other code toasts retInfo, and appending ""
                // turns a null message into the text "null" rather than failing.
                if (response.getRetCode() == 0) {
                    setmRecyclerView(response.list);
                } else {
                    Utils.toast(mContent, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 更新行业信息
     *
     * @param industry 行业 id
     */
    public void updateIndustryId(int industry) {
        showCustomDialog(R.string.optioning);
        // The two empty-string arguments are passed unchanged; only the industry argument varies
        // with the clicked row.
        HttpRequestController.updateUserInfo(mContent, "", "", industry, new HttpResponseListener<ApiUpdateUser.ApiUpdateUserResponse>() {
            @Override
            public void onResult(ApiUpdateUser.ApiUpdateUserResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    // A successful update closes this screen and returns to the previous one.
                    finish();
                } else {
                    Utils.toast(mContent, response.getRetInfo() + "");
                }
            }
        });
    }
}
