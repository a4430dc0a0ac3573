/*
 * Shows the security notification list and keeps it current. The fragment registers with
 * NotifyManager in onCreate and unregisters in onDestroy. Resuming the fragment or getting a
 * NotifyManager callback starts a list refresh. A refresh fetches the latest records and replaces
 * the adapter data, while load-more asks for records after the last loaded id and appends them.
 * Load-more is switched on only after a refresh returns a non-empty list; an empty or null list
 * instead shows the empty-state image.
 */
package com.zaldalor.pinan.activity.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.message.ApiLastMsgRecord;
import com.zaldalor.pinan.net.api.message.ApiMoreThanRecord;
import com.zaldalor.pinan.service.NotifyManager;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 安全
 */
public class SecurityFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener,
        NotifyManager.NotifyMessageListener {
    /** 类的TAG */
    private final String TAG = "SecurityFragment";

    /**
     * Inflated in onCreateView; initView finds every child view through it, so initView must run
     * after inflation.
     */
    private View root;
    private XListView mNotifyListView;
    private SecurityMsgAdapter notifyMsgAdapter;
    private ImageView mTvNoData;
    /**
     * Kept so onDestroy unregisters from the same manager that onCreate registered with.
     */
    private NotifyManager notifyManager;

    /**
     * Takes no arguments and returns a new fragment on each call.
     */
    public static SecurityFragment getInstance() {
        SecurityFragment sf = new SecurityFragment();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyManager = NotifyManager.getInstance();
        // Registration here is paired with unregisterNotify in onDestroy. While registered, the
        // manager may call onResult.
        notifyManager.registerNotify(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.message_security, null);
        initView();
        return root;
    }

    private void initView() {
        mTvNoData = (ImageView) root.findViewById(R.id.tv_no_data);
        // Stays hidden until a refresh comes back with no records.
        mTvNoData.setVisibility(View.GONE);

        mNotifyListView = (XListView) root.findViewById(R.id.notify_listview);
        // Pull-to-refresh is on from the start, but load-more stays off until getNewMsg receives a
        // non-empty list.
        mNotifyListView.setPullRefreshEnable(true);
        mNotifyListView.setPullLoadEnable(false);
        mNotifyListView.setXListViewListener(this);
        mNotifyListView.setRefreshTime(getTime());
        // The adapter starts with an empty list, and getNewMsg fills it.
        notifyMsgAdapter = new SecurityMsgAdapter(getActivity(), new ArrayList<>());
        mNotifyListView.setAdapter(notifyMsgAdapter);
    }

    private void initData() {
        // Runs on every resume, so returning to the fragment reloads the latest records.
        mNotifyListView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Public entry point for new messages; it refreshes the same way initData does.
     */
    public void haveNewMsg() {
        mNotifyListView.startRefresh();
    }

    /**
     * On return code 0 with a non-empty list, replaces all rows, hides the empty image and enables
     * load-more. On a null or empty list, clears the rows, disables load-more and shows the empty
     * image. On any other code, shows retInfo as a toast and leaves the current rows as they are.
     */
    private void getNewMsg() {
        JPushInterface.getRegistrationID(getActivity());
        HttpRequestController.getLastMsgRecord(getActivity(), 20, 2, new HttpResponseListener<ApiLastMsgRecord.ApiLastMsgRecordResponse>() {
            @Override
            public void onResult(ApiLastMsgRecord.ApiLastMsgRecordResponse response) {
                int retCode = response.getRetCode();
                if (retCode == 0) {
                    if ((response.list != null) && (response.list.size() > 0)) {
                        notifyMsgAdapter.setData(response.list);
                        mTvNoData.setVisibility(View.GONE);
                        mNotifyListView.setPullLoadEnable(true);
                    } else {
                        notifyMsgAdapter.setData(null);
                        mNotifyListView.setPullLoadEnable(false);
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Concatenating with an empty string turns the returned info into a String,
                    // even when it is null.
                    Utils.toast(getActivity(), "" + response.getRetInfo());
                }
                // Runs in every branch, so the refresh indicator closes whenever a response
                // arrives.
                mNotifyListView.stopRefresh();
            }
        });
    }


    /**
     * Appends the records that follow id to the adapter. Unlike getNewMsg, it never changes the
     * load-more switch or the empty image, and a null list leaves the rows unchanged. stopLoadMore
     * runs in every branch.
     */
    private void getMoreThanRecord(int id) {
        JPushInterface.getRegistrationID(getActivity());
        HttpRequestController.getMoreThanRecord(getActivity(), id, 20, 2, new HttpResponseListener<ApiMoreThanRecord.ApiMoreThanRecordResponse>() {
            @Override
            public void onResult(ApiMoreThanRecord.ApiMoreThanRecordResponse response) {
                int retCode = response.getRetCode();
                if (retCode == 0) {
                    if (response.list != null) {
                        notifyMsgAdapter.addData(response.list);
                    }
                } else {
                    Utils.toast(getActivity(), "" + response.getRetInfo());
                }
                mNotifyListView.stopLoadMore();
            }
        });
    }

    /**
     * 刷新回调
     *
     * @param isPull <ul>
     *               <li><code>true</code>下拉刷新</li>
     *               <li><code>false</code>自动刷新</li>
     *               </ul>
     */
    @Override
    public void onRefresh(boolean isPull) {
        // isPull is ignored, so a pull refresh and an automatic refresh both fetch the latest
        // records.
        getNewMsg();
    }

    /**
     * 加载跟多的回调
     */
    @Override
    public void onLoadMore() {
        // getLastId returns 0 when the adapter is empty. Otherwise it returns the id of the last
        // row shown, which then becomes the cursor for the next page.
        int id = notifyMsgAdapter.getLastId();
        getMoreThanRecord(id);
    }

    @Override
    public void onInitLastTime() {

    }

    private String getTime() {
        // The time is formatted as month-day hour:minute, for example "03-07 14:05", and shown as
        // the last refresh time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyManager.unRegisterNotify(this);
    }

    @Override
    public void onResult() {
        // NotifyManager callback. It reloads the list through mNotifyListView, so it relies on
        // onCreateView having already run.
        initData();
    }
}
