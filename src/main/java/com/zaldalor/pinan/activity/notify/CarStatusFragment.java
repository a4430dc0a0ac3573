/*
 * Shows car-status messages in a pull-to-refresh XListView backed by CarStatusMsgAdapter. A
 * refresh runs on every onResume, from haveNewMsg and from the NotifyManager callback onResult.
 * Each refresh goes through onRefresh to getNewMsg, which requests the newest 20 records and
 * replaces the adapter's list. Pulling up calls onLoadMore, which passes the last shown record's
 * id to getMoreThanRecord and appends what comes back. Load-more is switched on only after a
 * refresh returns a non-empty list. The fragment registers with the NotifyManager singleton in
 * onCreate and unregisters in onDestroy.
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
import com.zaldalor.pinan.model.Notify;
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

public class CarStatusFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener, NotifyManager.NotifyMessageListener{
    private final String TAG = "NotifyFragment";
    private View root;
    private XListView mNotifyListView;
    /**
     * Shared singleton; this fragment is one of its registered NotifyMessageListeners between
     * onCreate and onDestroy.
     */
    private NotifyManager notifyManager;
    private CarStatusMsgAdapter carStatusMsgAdapter;
    private ImageView mTvNoData;

    /**
     * Android recreates fragments through a public no-argument constructor, so the fragment takes
     * no arguments.
     */
    public CarStatusFragment() {
    }

    /**
     * Returns a new fragment on each call; no arguments are stored in it.
     */
    public static CarStatusFragment getInstance() {
        CarStatusFragment sf = new CarStatusFragment();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyManager = NotifyManager.getInstance();
        notifyManager.registerNotify(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.message_notify, null);
        initView();
        return root;
    }

    private void initView() {
        mTvNoData = (ImageView) root.findViewById(R.id.tv_no_data);
        // Hidden at first; it is shown only after a successful refresh returns no records.
        mTvNoData.setVisibility(View.GONE);
        mNotifyListView = (XListView) root.findViewById(R.id.notify_listview);
        mNotifyListView.setPullRefreshEnable(true);
        // Stays off until a refresh returns data, because paging starts from the adapter's last
        // id, which is 0 while the list is empty.
        mNotifyListView.setPullLoadEnable(false);
        mNotifyListView.setXListViewListener(this);
        // Set once when the view is created, using the current time in "MM-dd HH:mm" form.
        mNotifyListView.setRefreshTime(getTime());
        // Starts empty; the adapter keeps this list object and changes it in place.
        carStatusMsgAdapter = new CarStatusMsgAdapter(getActivity(), new ArrayList<Notify>());
        mNotifyListView.setAdapter(carStatusMsgAdapter);
    }

    private void initData() {
        // Called from onResume and onResult, so the list reloads each time the fragment resumes.
        mNotifyListView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 有新的消息需要刷新
     */
    public void haveNewMsg() {
        mNotifyListView.startRefresh();
    }

    /**
     * 获取新的消息
     */

    private void getNewMsg() {
        // 获取jpush的注册Id
        JPushInterface.getRegistrationID(getActivity());
        // Passes 20 and 1 to the request; the response is handled on the listener below.
        HttpRequestController.getLastMsgRecord(getActivity(), 20,
                1,
                new HttpResponseListener<ApiLastMsgRecord.ApiLastMsgRecordResponse>() {

                    @Override
                    public void onResult(ApiLastMsgRecord.ApiLastMsgRecordResponse response) {
                        // A retCode of 0 means success. Any other code shows the server's retInfo
                        // as a toast and leaves the current list and the load-more state
                        // unchanged.
                        if (response.getRetCode() == 0) {
                            if (response.list != null && response.list.size() > 0) {
                                carStatusMsgAdapter.setData(response.list);
                                mNotifyListView.setPullLoadEnable(true);
                                mTvNoData.setVisibility(View.GONE);
                            } else {
                                // Passing null clears the adapter, so a previous list does not
                                // stay on screen when the server now has nothing.
                                carStatusMsgAdapter.setData(null);
                                mNotifyListView.setPullLoadEnable(false);
                                mTvNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Utils.toast(getActivity(), response.getRetInfo() + "");
                        }
                        // Runs on every outcome, so the refresh header is always closed after a
                        // response.
                        mNotifyListView.stopRefresh();
                    }
                });
    }

    /**
     * 获取更多的记录
     */

    private void getMoreThanRecord(int id) {
        //  获取jpush的注册Id
        JPushInterface.getRegistrationID(getActivity());
        // The id is the last record currently shown, or 0 when the list is empty. 20 and 1 are
        // passed as-is.
        HttpRequestController.getMoreThanRecord(getActivity(), id, 20,
                1,
                new HttpResponseListener<ApiMoreThanRecord.ApiMoreThanRecordResponse>() {

                    @Override
                    public void onResult(ApiMoreThanRecord.ApiMoreThanRecordResponse response) {
                        if (response.getRetCode() == 0) {
                            // A null list adds nothing. An empty list appends nothing but leaves
                            // load-more enabled.
                            if (response.list != null) {
                                carStatusMsgAdapter.addData(response.list);
                            }
                        } else {
                            Utils.toast(getActivity(), response.getRetInfo() + "");
                        }
                        // Ends the load-more state on success and on error alike.
                        mNotifyListView.stopLoadMore();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerNotify call in onCreate, so the manager stops calling back into this
        // fragment.
        notifyManager.unRegisterNotify(this);
    }

    @Override
    public void onRefresh(boolean refreshLoadMode) {
        getNewMsg();
    }

    @Override
    public void onLoadMore() {
        // For example, if the adapter holds ids 50, 49 and 48 in that order, 48 is sent.
        int id = carStatusMsgAdapter.getLastId();
        getMoreThanRecord(id);
    }

    /**
     * No-op body required by IXListViewListener.
     */
    @Override
    public void onInitLastTime() {

    }

    private String getTime() {
        // A new formatter is built on each call; Locale.CHINA fixes the locale used for the "MM-dd
        // HH:mm" output.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onResult() {
        // NotifyManager callback; it triggers the same refresh that onResume does.
        initData();
    }
}
