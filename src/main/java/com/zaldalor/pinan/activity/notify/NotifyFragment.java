/*
 * Shows general notifications in a pull-to-refresh XListView backed by NotifyMsgAdapter. A refresh
 * calls getNewMsg, which fetches the newest SIZE records and replaces the list. Pulling up calls
 * getMoreThanRecord with the last shown id and appends the results. The first refresh starts when
 * the view is created, and later refreshes come from haveNewMsg or the NotifyManager callback.
 * Tapping a record whose businessType is 1 opens BbsDetailsActivity for its businessId.
 * NotifyManager registration spans onCreate to onDestroy.
 */
package com.zaldalor.pinan.activity.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activity.fragment.BaseFragment;
import com.zaldalor.pinan.model.message.Notification;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.message.ApiGetMoreThanNotice;
import com.zaldalor.pinan.net.api.message.ApiNotificationLastMsgRecord;
import com.zaldalor.pinan.service.NotifyManager;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotifyFragment extends BaseFragment implements
        XListView.IXListViewListener, NotifyManager.NotifyMessageListener, AdapterView.OnItemClickListener {
	private final String TAG = "NotifyFragment";
	private View root;
	private XListView mNotifyListView;
	private NotifyManager notifyManager;
	private NotifyMsgAdapter notifyMsgAdapter;
	/**
	 * Page size used by both the refresh request and the load-more request.
	 */
	private final int SIZE = 20;
	private ImageView mTvNoData;

	public NotifyFragment() {
	}

	public static NotifyFragment getInstance() {
		NotifyFragment sf = new NotifyFragment();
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
		// The refresh starts here rather than in onResume, so the list reloads each time the view
		// is recreated.
		initData();
		return root;
	}

	private void initView() {
		mTvNoData = (ImageView) root.findViewById(R.id.tv_no_data);
		// Hidden until a successful refresh returns no records.
		mTvNoData.setVisibility(View.GONE);
		mNotifyListView = (XListView) root.findViewById(R.id.notify_listview);
		mNotifyListView.setPullRefreshEnable(true);
		// Stays off until a refresh returns data, so paging never starts from the empty-list id of
		// 0.
		mNotifyListView.setPullLoadEnable(false);
		mNotifyListView.setXListViewListener(this);
		mNotifyListView.setRefreshTime(getTime());
		// Row taps go to onItemClick below.
		mNotifyListView.setOnItemClickListener(this);
		notifyMsgAdapter = new NotifyMsgAdapter(getActivity(), new ArrayList<Notification>());
		mNotifyListView.setAdapter(notifyMsgAdapter);
	}

	private void initData() {
		// Also reached from onResult, so a NotifyManager callback reloads the list.
		mNotifyListView.startRefresh();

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
		// Passes 0 and SIZE. On success the result replaces the whole list.
		HttpRequestController.getNewNotification(getActivity(), 0, SIZE, new HttpResponseListener<ApiNotificationLastMsgRecord.ApiNotificationLastMsgRecordResponse>() {

			@Override
			public void onResult(ApiNotificationLastMsgRecord.ApiNotificationLastMsgRecordResponse response) {
				// A retCode of 0 means success. Other codes show retInfo as a toast and keep the
				// current list.
				if (response.getRetCode() == 0) {
					if (response.list != null && response.list.size() > 0) {
						notifyMsgAdapter.setData(response.list);
						mNotifyListView.setPullLoadEnable(true);
						mTvNoData.setVisibility(View.GONE);
					} else {
						// Clears the list and shows the no-data image when the server returns no
						// records.
						notifyMsgAdapter.setData(null);
						mNotifyListView.setPullLoadEnable(false);
						mTvNoData.setVisibility(View.VISIBLE);
					}
				} else {
					Utils.toast(getActivity(), response.getRetInfo() + "");
				}
				// Closes the refresh header after every response.
				mNotifyListView.stopRefresh();
			}
		});
	}

	/**
	 * 获取更多的记录
	 */

	private void getMoreThanRecord(int id) {
		// The id is the last shown record, or 0 when the list is empty.
		HttpRequestController.getMoreThanNotice(getActivity(), 0, SIZE, id, new HttpResponseListener<ApiGetMoreThanNotice.ApiGetMoreThanNoticeResponse>() {

			@Override
			public void onResult(ApiGetMoreThanNotice.ApiGetMoreThanNoticeResponse response) {
				if (response.getRetCode() == 0) {
					// A null list adds nothing. An empty list leaves load-more enabled.
					if (response.list != null) {
						notifyMsgAdapter.addData(response.list);
					}
				} else {
					Utils.toast(getActivity(), response.getRetInfo() + "");
				}
				// Ends the load-more state whatever the outcome.
				mNotifyListView.stopLoadMore();
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the list wrapping its adapter in a HeaderViewListAdapter. The wrapped
		// adapter is unwrapped to read the data.
		HeaderViewListAdapter adapter= (HeaderViewListAdapter) parent.getAdapter();
		NotifyMsgAdapter notifyMsgAdapter = (NotifyMsgAdapter) adapter.getWrappedAdapter();
		// The position counts the header row, so 1 is subtracted. Tapping the first message
		// (position 1) reads item 0.
		Notification notification = notifyMsgAdapter.getItem(position - 1);
		// Only businessType 1 leads anywhere. Other types do nothing on tap.
		if (notification.businessType == 1) {
			Intent forumListIntent = new Intent(getActivity(), BbsDetailsActivity.class);
			forumListIntent.putExtra("receivedAward", true);
			forumListIntent.putExtra("bbsId", notification.businessId);
			startActivity(forumListIntent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		notifyManager.unRegisterNotify(this);
	}

	@Override
	public void onRefresh(boolean refreshLoadMode) {
		getNewMsg();
	}

	@Override
	public void onLoadMore() {
		// For example, if the adapter holds ids 90, 85 and 80, the request uses 80.
		int id = notifyMsgAdapter.getLastId();
		getMoreThanRecord(id);
	}

	@Override
	public void onInitLastTime() {

	}

	private String getTime() {
		// Builds a new formatter on each call; the header shows the current time as "MM-dd HH:mm".
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onResult() {
		initData();
	}
}
