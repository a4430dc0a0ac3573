/*
 * Shows the details of one fault code passed in the launching intent under "faultCode". The code
 * becomes the title, and its details are fetched from the server into a list. A loading dialog is
 * shown while the request runs. A non-empty result fills the adapter, an empty one shows the
 * no-info notice, and a failure shows the server's message as a toast.
 */
package com.zaldalor.pinan.activity.detection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.bean.FaultCodeDetail;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiFaultCodeDetail;
import com.zaldalor.pinan.utils.Utils;

import java.util.ArrayList;

public class FaultCodeDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "FaultCodeDetailActivity";
    private FaultCodeDetailActivity mContext = this;

    private TextView mTitle;
    private ImageView mIvBack;
    private ListView mListView;
    private FaultCodeDetailAdapter faultCodeDetailAdapter;
    private TextView mEnName;
    private TextView mChName;
    private TextView mFaultCodeRange;
    private TextView mCategory;
    private TextView mBgKnowledge;
    private TextView mNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fault_code_detail);

        initView();
        // initData needs the views found by initView, so the order matters.
        initData();
    }

    private void initView() {
        mNoInfo = (TextView) super.findViewById(R.id.tv_no_info);
        mTitle = (TextView) super.findViewById(R.id.tv_title);
        mIvBack = (ImageView) super.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mListView = (ListView) super.findViewById(R.id.fault_code_listview);

    }

    private void initData() {
        // The adapter starts empty, so the list is attached before the asynchronous response
        // arrives.
        faultCodeDetailAdapter = new FaultCodeDetailAdapter(mContext, new ArrayList<FaultCodeDetail>());
        mListView.setAdapter(faultCodeDetailAdapter);

        Bundle bundle = getIntent().getExtras();
        String faultCode = bundle.getString("faultCode");
        // An empty or missing code loads nothing and leaves the title and the list as the layout
        // has them.
        if (!TextUtils.isEmpty(faultCode)) {
            mTitle.setText(faultCode);
            getFaultCodeDetail(faultCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getFaultCodeDetail(String faultCode) {
        showCustomDialog(R.string.loading);
        HttpRequestController.faultCodeDetail(mContext, faultCode,
                new HttpResponseListener<ApiFaultCodeDetail.ApiFaultCodeDetailResponse>() {
                    @Override
                    public void onResult(ApiFaultCodeDetail.ApiFaultCodeDetailResponse response) {
                        // A retCode of 0 counts as success; any other code shows getRetInfo as a
                        // toast, and the "" turns a null message into the text "null".
                        if (response.getRetCode() == 0) {
                            if (response.list != null && response.list.size() > 0) {
                                mNoInfo.setVisibility(View.GONE);
                                faultCodeDetailAdapter.setData(response.list);
                            } else {
                                // An empty or null list shows the no-info text and leaves the
                                // adapter's current rows in place.
                                mNoInfo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Utils.toast(mContext, response.getRetInfo() + "");
                        }
                        // Dismissed after the response is handled on both the success and the
                        // failure path.
                        dismissCustomDialog();
                    }
                });
    }

}
