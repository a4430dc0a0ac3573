/*
 * Lists the video and photo files held by a remote camera device in a grid, grouped under one
 * header per day, and lets the user open, select or delete them. The list loads only after
 * RemoteCameraConnectManager reports a connection through connectSuccess. Files from the "/",
 * "/lock" and "/capture" directories are merged and sorted newest first, then handed to MyHandler,
 * which fills mFileList and assigns date sections on the handler's thread. Pull-to-refresh asks
 * the manager to reload each directory and counts the answers in onRemoteFileListChange. Deletion
 * sends one HTTP request per selected file to the device's CGI address and refreshes after a
 * success.
 */
package com.zaldalor.pinan.activitys.violation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.adapter.MirrorFilesAdapter;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorFileContract;
import com.zaldalor.pinan.activitys.mirror.presenter.MirrorFilePresenterImpl;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.livelibrary.bean.UserItem;
import com.zaldalor.pinan.activitys.mirror.websocket.client.CarWebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import com.zaldalor.pinan.activitys.mirror.websocket.util.DownloadTask;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpDownloadManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpRequestManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.ThumbnailCacheManager;
import com.zaldalor.pinan.activitys.mirror.websocket.weight.CameraPreviewView;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 获取镜子的视频文件
 */

@Route(name = "获取镜子的视频文件", path = "/mirror/file")
public class ViolationRemoteFileActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, MirrorFileContract.IMirrorFileView, RemoteCameraConnectManager.OnRemoteFileListChange,
        CarWebSocketClient.CarWebSocketClientCallback, CompoundButton.OnCheckedChangeListener, RemoteCameraConnectManager.OnConnectMirrorListener {

    /**
     * Log tag used by every Log call in this activity.
     */
    public final static String TAG = ViolationRemoteFileActivity.class.getSimpleName();

    public static final String KEY_TYPE_REMOTE_FILE = "key_type_remote_file"; // Key

    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    public static final int REQUST_CODE = 100; // RequestCode
    private ViolationRemoteFileActivity mContext;
    private CameraPreviewView mCameraPreviewView;

    public static final int TYPE_REMOTE_FILE_LOCK = 0x01;      // 加锁
    public static final int TYPE_REMOTE_FILE_CAPTURE = 0x02;   // 抓拍
    public static final int TYPE_REMOTE_FILE_LOOP = 0x03;      // 循环
    public static final int TYPE_REMOTE_FILE_DOWNLOADING = 0x04;// 下载视频

    public static final String DOWNLOADING_PATH = "/downloading";
    /**
     * Of these paths, only LOCK_PATH is read here: the handler marks any file whose path contains
     * it as locked.
     */
    public static final String LOCK_PATH = "/lock";
    public static final String CAPTURE_PATH = "/capture";
    public static final String LOOP_PATH = "/";

    @BindView(R.id.content_view)
    StickyGridHeadersGridView mGridView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @BindView(R.id.ll_function_root)
    LinearLayout mLlFunctionRoot;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.bt_delete)
    Button mBtnDelete;

    private LinearLayout mProShowLoading;
    /**
     * Backing list for the grid, and grid positions index into it. The handler cases clear and
     * refill it in place and then notify the adapter that was built over it.
     */
    private List<FileInfo> mFileList = new ArrayList<>();       // 存放所有文件
    /**
     * Files the user has ticked. The delete dialog sends one delete request for each entry, and
     * the delete button is enabled only while this list is non-empty.
     */
    private List<FileInfo> mSelectFileList = new ArrayList<>(); // 存放所有选中的FileInfo
    /**
     * Collects the directory answers during a pull-to-refresh. onRefresh clears it, and once the
     * third answer arrives it is sorted and sent as message 1.
     */
    private List<FileInfo> mFileInfos = new ArrayList<>();
    private MirrorFilesAdapter mAdapter;

    /**
     * Maps each running download to the FileInfo shown for it, so that download callbacks can
     * update the matching row. onRefresh and initData clear it.
     */
    private Map<DownloadTask, FileInfo> mDownloadInfos = new HashMap<>();
    private MirrorFileContract.IGetMirrorFilePresenter mPresenter;

    /**
     * Next section number to give a day not yet seen. initData and onRefresh reset it to 1.
     */
    int section;
    private boolean mSelectMode = false; // 是否在选择模式中

    /**
     * Maps a "yyyy-MM-dd" day string to its section number, so that files from the same day share
     * one grid header.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Merged result built by getList's runnable. It is replaced with a fresh list on each call.
     */
    private List<FileInfo> mList = new ArrayList<>();
    /**
     * Set to true when a delete request is sent and back to false when its answer is handled.
     */
    private boolean isFunction = false; // 判断是否在执行中(删除)

    private MyHandler mHandler;
    /**
     * Counts the directory answers during a refresh. onRefresh sets it to 1, so the third answer
     * arrives when it equals 3.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_mirror_remote_file);
        mContext = this;
        ButterKnife.bind(this);
        mProShowLoading = (LinearLayout) findViewById(R.id.pro_show_loading);
        // The inline loading view stays visible until handler message 0 hides it, once the first
        // list has been loaded.
        mProShowLoading.setVisibility(View.VISIBLE);
        // The list views are wired up and filled only later, from connectSuccess, after the
        // connection manager reports that the device is reachable.
        isConnectMirror();
    }

    @Override
    public void connectSuccess() {
        // Listeners are attached first, and then initData creates the adapter and starts the first
        // load.
        initView();
        initData();
    }

    /**连接服务器*/
    private void isConnectMirror() {
        mCameraPreviewView = new CameraPreviewView(mContext);
        mCameraPreviewView.setActivate(true);
        // The listener is registered before the server dialog opens, so that the connectSuccess
        // callback can reach this activity.
        RemoteCameraConnectManager.instance().setOnConnectMirrorListener(this);
        RemoteCameraConnectManager.instance().showServerDialog(2); /*链接服务器*/
    }

    private void initData() {
        Log.d(TAG, "initData");
        mAdapter = new MirrorFilesAdapter(mContext, mFileList);
        mGridView.setAdapter(mAdapter);
        ThumbnailCacheManager.instance().addThumbnailCacheListener(mAdapter);
        RemoteCameraConnectManager.instance().addOnRemoteFileListChange(this);
        // mHandler is created only when a web socket client instance exists. getList and the
        // refresh and delete paths all post through it.
        if (CarWebSocketClient.instance() != null) {
            mHandler = new MyHandler();
        }
        mPresenter = new MirrorFilePresenterImpl(this);

        // All list, section and download state is reset before the first load, so that section
        // numbering starts at 1.
        mFileList.clear();
        mSelectFileList.clear();
        section = 1;
        sectionMap.clear();
        ThumbnailCacheManager.instance().clearTask();
        mDownloadInfos.clear();

        // Reads the three directories in this order. Because the merged list is sorted by modify
        // time afterwards, the order does not affect what is displayed.
        getList("/", "/lock", "/capture");

    }

    private void initView() {
        mRefreshView.setOnRefreshListener(this);
        // Pull-up is switched off, which matches the empty onLoadMore.
        mGridView.setCanPullUp(false);
        mGridView.setOnItemClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.bt_delete})
    public void onClick(View view) {
        // Only the delete button is routed here. It asks for confirmation before anything is
        // deleted.
        switch (view.getId()) {
            case R.id.bt_delete: // 删除
                Log.d(TAG, "tv_delete删除");
                showDeleteDialog();
                break;

            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_select_all})
    public void OnChecked(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // The selection is cleared first, so "select all" adds each file exactly once and
        // "unselect all" leaves it empty. With 5 files, checking gives 5 selected files and an
        // enabled delete button, and unchecking gives 0 and a disabled one.
        mSelectFileList.clear();
        switch (id) {
            case R.id.cb_select_all: // 全选
                Log.d(TAG, "点击全选");
                if (isChecked) { // 全选
                    for (FileInfo info : mFileList) {
                        info.selected = true;
                    }
                    mSelectFileList.addAll(mFileList);
                    mCbSelectAll.setText("取消全选");
                } else { // 全部取消
                    for (FileInfo info : mFileList) {
                        info.selected = false;
                    }
                    mCbSelectAll.setText("全部选中");
                }
                isHaveSelectFile();
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * 判断是否有选中的文件
     */
    private void isHaveSelectFile() {
        // Keeps the delete button enabled exactly while at least one file is selected.
        if (mSelectFileList.size() > 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        Log.d(TAG, "onRefresh 刷新操作");
        mSelectFileList.clear();
        mFileInfos.clear();
        section = 1;
        sectionMap.clear();
        ThumbnailCacheManager.instance().clearTask();
        mDownloadInfos.clear();
        index = 1;
        // Restarts the timeout counter used by handler message 666, so the 15-second limit counts
        // from this refresh.
        showLoading = 0;

        // Pending show messages are removed before a new one is sent, so only one is queued at a
        // time.
        mHandler.removeMessages(SHOW_PROGRESSBAR);
        mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);

        // Asks the connection manager to reload each of the three directories. The results come
        // back through onRemoteFileListChange.
        RemoteCameraConnectManager.instance().refreshRemoteFileList("/capture");
        RemoteCameraConnectManager.instance().refreshRemoteFileList("/");
        RemoteCameraConnectManager.instance().refreshRemoteFileList("/lock");
        mHandler.removeMessages(777);
        mHandler.sendEmptyMessage(777);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * 显示删除对话框
     */
    public void showDeleteDialog() {
        // Confirmation dialog: the negative button has no listener and only closes the dialog. The
        // positive button deletes every file in mSelectFileList.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确定要删除这些文件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        for (FileInfo info : mSelectFileList) {
                            // The device path of a file is its directory path followed by its
                            // name. Each file gets its own request, so each successful delete
                            // triggers its own refresh.
                            String path = info.path + info.name;
                            doDeleteFile(path);
                        }
                    }
                }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mFileList directly. In select mode a tap toggles the file's selected
        // flag; otherwise the tap opens the detail screen.
        FileInfo fileInfo = mFileList.get(position);
        if (mSelectMode) {
            if (fileInfo.selected)
                fileInfo.selected = false;
            else
                fileInfo.selected = true;

            // The selection list follows the flag just toggled. contains() guards the removal of a
            // file that was never added.
            if (fileInfo.selected) {
                mSelectFileList.add(fileInfo);
            } else {
                if (mSelectFileList.contains(fileInfo)) {
                    mSelectFileList.remove(fileInfo);
                }
            }
            isHaveSelectFile();
            mAdapter.notifyDataSetChanged();
        } else {
            if (fileInfo != null) {
                try {
                    Intent intent = new Intent(this, ViolationRemoteFileDetailActivity.class);
                    intent.putExtra("fileinfo", fileInfo);
                    intent.putExtra("position", position);
                    // The download URL carries the URL-encoded full path and is only logged; the
                    // detail screen receives the FileInfo and the position. UTF-8 is supported on
                    // every Java platform, but the checked exception still has to be caught.
                    String strUrl = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=download&property=path&value=" + URLEncoder.encode(fileInfo.getFullPath(), "UTF-8");
                    Log.d(TAG, strUrl);
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the handler's thread. Because SHOW_PROGRESSBAR is queued before this runnable, the
     * loading dialog appears first, and message 0 later dismisses it. Any directory that returns
     * null is skipped.
     */
    private void getList(final String... path) {
        mList = new ArrayList<>();
        mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FileInfo> list1 = RemoteCameraConnectManager.instance().getRemoteFileList(path[0]);
                List<FileInfo> list2 = RemoteCameraConnectManager.instance().getRemoteFileList(path[1]);
                List<FileInfo> list3 = RemoteCameraConnectManager.instance().getRemoteFileList(path[2]);
                if (list1 != null) {
                    mList.addAll(list1);
                }
                if (list2 != null) {
                    mList.addAll(list2);
                }
                if (list3 != null) {
                    mList.addAll(list3);
                }
                // Sorted newest first with mComparator, so the section numbers run from the newest
                // day to the oldest.
                Collections.sort(mList, mComparator);

                Message msg = mHandler.obtainMessage(0, mList);
                mHandler.sendMessage(msg);
            }
        });
    }

    private boolean getRemoteFileList(String... filePath) {
        mHandler.removeMessages(SHOW_PROGRESSBAR);
        mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);
        List<FileInfo> list1 = RemoteCameraConnectManager.instance().getRemoteFileList(filePath[0]);
        List<FileInfo> list2 = RemoteCameraConnectManager.instance().getRemoteFileList(filePath[1]);
        List<FileInfo> list3 = RemoteCameraConnectManager.instance().getRemoteFileList(filePath[2]);

        Log.d(TAG, filePath[0] + "请求数据" + list1.toString());
        Log.d(TAG, filePath[1] + "请求数据" + list2.toString());
        Log.d(TAG, filePath[2] + "请求数据" + list3.toString());

        mFileList.addAll(list1);
        mFileList.addAll(list2);
        mFileList.addAll(list3);
        mHandler.removeMessages(0);
        Message msg = mHandler.obtainMessage(0, mFileList);
        mHandler.sendMessage(msg);
        return true;
    }

    @Override
    public void showLoading(String info) {
        showCustomDialog(info);
    }

    @Override
    public void hideLoading() {
        dismissCustomDialog();
    }

    @Override
    public void onNetError(String netError) {

    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(this, error);
    }

    /**
     * Presenter callback: clears pending thumbnail tasks before the adapter receives the new list,
     * then ends the refresh animation.
     */
    @Override
    public void onGetMirrorRemoteFileSuccess(List<FileInfo> list) {
        ThumbnailCacheManager.instance().clearTask();
        mAdapter.setList(list);
        mRefreshView.refreshFinish(0);
    }

    @Override
    public void onGetMirrorRemoteFileEmpty() {
        mRefreshView.refreshFinish(0);
        ToastUtils.showToast(this, "暂无数据");
    }


    @Override
    public void onDestroy() {
        // The preview is released before super.onDestroy. The listener registrations made in
        // isConnectMirror and initData are undone afterwards so no more callbacks reach this
        // activity.
        mCameraPreviewView.onActivityDestroy();
        mCameraPreviewView.setActivate(false);
        super.onDestroy();
        ThumbnailCacheManager.instance().removeThumbnailCacheListener(mAdapter);
        RemoteCameraConnectManager.instance().removeOnRemoteFileListChange(this);
        RemoteCameraConnectManager.instance().setOnConnectMirrorListener(null);
        if (CarWebSocketClient.instance() != null) {
            CarWebSocketClient.instance().unregisterCallback(this);
        }
    }

    @Override
    public void onRemoteFileListChange(String filePath, List<FileInfo> list) {
        // Each directory's answer is collected. onRefresh starts the count at 1, so the third
        // answer shows the merged list, newest first, as the refreshed one.
        mFileInfos.addAll(list);
        // The null check covers answers that arrive when no handler was created in initData.
        if (index == 3 && mHandler != null) {
            Collections.sort(mFileInfos, mComparator);
            Message msg = mHandler.obtainMessage(1, mFileInfos);
            mHandler.sendMessage(msg);
        }
        index++;
    }

    private void doDeleteFile(final String filePath) {
        isFunction = true;
        String url = "";
        try {
            // Builds the device's CGI delete URL with the file path URL-encoded as the value
            // parameter.
            url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=delete&property=path&value=" + URLEncoder.encode(filePath, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (mContext != null) {
                ToastUtils.showToast(mContext, "删除失败");
                isFunction = false;
            }
            Log.d(TAG, e.getMessage());
        }
        Log.i(TAG, "url = " + url);
        // The response is posted to mHandler, so the refresh and the toasts run on the handler's
        // thread.
        HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
            @Override
            public void onHttpResponse(final String result) {
                Log.i(TAG, "result = " + result);
                if (result != null && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                // A response is treated as a success when it contains "OK". A
                                // success reloads all three directories through onRefresh.
                                if (result.contains("OK")) {
                                    Log.d(TAG, "删除成功11111111111111111");

                                    onRefresh(mRefreshView);
                                    ToastUtils.showToast(mContext, "删除成功");
                                } else {
                                    ToastUtils.showToast(mContext, "删除失败");
                                }
                                isFunction = false;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

    }

    @Override
    public void onError(Exception ex) {

    }

    @Override
    public void onSetSerialNo(String serial) {

    }

    @Override
    public void onSetAbilityStatue(String ability) {

    }

    @Override
    public void onSetVolumeStatue(int min, int max, int current) {

    }

    @Override
    public void onSetBrightnessStatue(int min, int max, int current) {

    }

    @Override
    public void onSetWakeUpStatue(int value) {

    }

    @Override
    public void onSetVoicePromptStatue(boolean enable) {

    }

    @Override
    public void onSetDVRRecordStatus(boolean recording) {

    }

    @Override
    public void onSetDVRSDcardStatus(boolean mount) {

    }

    @Override
    public void onDirDVRFiles(String path, JSONArray array) {

    }

    /**
     * Web socket answer to a delete request. It is handled like the HTTP response in doDeleteFile:
     * a success shows a toast and then refreshes, and a failure only shows a toast.
     */
    @Override
    public void onDeleteDVRFile(final boolean succes) {
        Log.d(TAG, "删除文件  succes:" + succes);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        if (succes) {
                            Log.d(TAG, "删除成功2222222222222");
                            ToastUtils.showToast(mContext, "删除成功");
                            onRefresh(mRefreshView);
                        } else {
                            ToastUtils.showToast(mContext, "删除失败");
                        }
                        isFunction = false;
                    }
                }
            });
        }
    }

    @Override
    public void onSyncFile(String path, String type, List<FileInfo> list) {

    }

    @Override
    public void onSetBrightnessPercent(int percent) {

    }

    @Override
    public void onSetAutoSleepTime(int time) {

    }

    @Override
    public void onGsensorSensity(int sensity) {

    }

    @Override
    public void onGsensorWakeup(int enable) {

    }

    @Override
    public void onGsensorLock(int enable) {

    }

    @Override
    public void onSoftApConfig(String ssid, String pwd) {

    }

    @Override
    public void onDvrSaveTime(int time) {

    }

    @Override
    public void onDvrMode(String mode) {

    }

    @Override
    public void onDvrMute(boolean mute) {

    }

    @Override
    public void onDvrGps(boolean show) {

    }

    @Override
    public void onSdcardSize(long total, long left, long dvrdir) {

    }

    @Override
    public void onUserList(ArrayList<UserItem> list) {

    }

    @Override
    public void onRecordStatus(boolean start, int num, int time) {

    }

    @Override
    public void onMobileStatus(boolean ready, boolean enable, boolean connected, int type, long usage) {

    }

    @Override
    public void onSatellites(int num) {

    }

    @Override
    public void onUpdate(int percent, String version) {

    }

    @Override
    public void onAdas(String key, boolean value) {

    }

    /**
     * Attached to each running download found in the SCAN_FINISHED case. Every callback posts to
     * mHandler and updates the mapped FileInfo. A task that is no longer in mDownloadInfos, for
     * example after a refresh has cleared it, is ignored.
     */
    private HttpDownloadManager.OnDownloadListener mOnDownloadListener = new HttpDownloadManager.OnDownloadListener() {

        @Override
        public void onDownloadStart(final DownloadTask task) {
            Log.i(TAG, "onDownloadStart()");
            Log.d(TAG, Thread.currentThread().getName());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "\"开始下载\"");
                    FileInfo finfo = mDownloadInfos.get(task);
                    if (finfo != null) {
                        finfo.downloading = true;
                        finfo.downloadProgress = task.getProgress();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onDownloadEnd(final DownloadTask task, boolean succeed, String path) {
            Log.i(TAG, "onDownloadEnd:succeed = " + succeed);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // On end, the row's download flag and progress are reset whether or not the
                    // download succeeded.
                    FileInfo finfo = mDownloadInfos.get(task);
                    if (finfo != null) {
                        finfo.downloading = false;
                        finfo.downloadProgress = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                    HttpDownloadManager.instance().cancelDownload(task); // 下载完毕
                }
            });
        }

        @Override
        public void onDownloadProgress(final DownloadTask task, final int progress) {
            Log.i(TAG, "onDownloadProgress:progress = " + progress);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileInfo finfo = mDownloadInfos.get(task);
                    if (finfo != null) {
                        finfo.downloading = true;
                        finfo.downloadProgress = progress;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Orders files by modifytime, largest first. Explicit comparisons are used rather than
     * subtraction, which could overflow when the long difference is narrowed to int. For example,
     * 200 against 100 returns -1, so 200 is placed first.
     */
    Comparator<FileInfo> mComparator = new Comparator<FileInfo>() {
        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            return lhs.modifytime > rhs.modifytime ? -1 : lhs.modifytime < rhs.modifytime ? 1 : 0;
        }
    };

    /**
     * Message codes: 999 shows the loading dialog, 1000 dismisses it, and 998 appends scan
     * results. Messages 0 and 1 carry a finished initial load and a finished refresh, and 666 is
     * the one-second timeout tick.
     */
    private static final int DISMISS_PROGRESSBAR = 1000;
    private static final int DOWNLOAD_FILE_IN_DIR = 1001;
    private static final int SHOW_PROGRESSBAR = 999;
    private static final int SCAN_FINISHED = 998;

    /**
     * Handler() binds to the looper of the thread that constructs it, and every list change and
     * view update in this activity passes through it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 数据获取完毕
                    // msg.obj is the merged list from getList. The shown list is replaced by it.
                    final List<FileInfo> fileInfos = (List<FileInfo>) msg.obj;
                    mFileList.clear();
                    mFileList.addAll(fileInfos);
                    for (FileInfo info : mFileList) {
                        String format = DateFormatUtils.format(new Date(info.modifytime), "yyyy-MM-dd");
                        info.date = format;
                        // The first file of a given day gets the current section number and
                        // advances the counter, and later files of that day reuse it. With files
                        // from two days, the newer day gets section 1 and the older day gets
                        // section 2. sectionMap is kept until initData or onRefresh resets it.
                        if (!sectionMap.containsKey(format)) {
                            info.section = section;
                            sectionMap.put(format, section);
                            section++;
                        } else {
                            info.section = sectionMap.get(format);
                        }
                        info.selected = false;
                        // isLock is only ever set to true here; a FileInfo that has been marked
                        // stays marked.
                        if (info.path.contains(LOCK_PATH)) {
                            info.isLock = true;
                        }
                    }
                    Log.i(TAG, "==========================");
                    mAdapter.notifyDataSetChanged();
                    dismissCustomDialog();
                    // Hides the inline loading view shown in onCreate, once the first list has
                    // arrived.
                    mProShowLoading.setVisibility(View.GONE);
                    break;
                case 1: // 刷新完毕
                    // Same section and lock handling as message 0. It ends the pull-to-refresh
                    // animation instead of hiding the inline loading view.
                    List<FileInfo> fileInfos1 = (List<FileInfo>) msg.obj;
                    mFileList.clear();
                    mFileList.addAll(fileInfos1);
                    for (FileInfo info : mFileList) {
                        String format = DateFormatUtils.format(new Date(info.modifytime), "yyyy-MM-dd");
                        info.date = format;
                        if (!sectionMap.containsKey(format)) {
                            info.section = section;
                            sectionMap.put(format, section);
                            section++;
                        } else {
                            info.section = sectionMap.get(format);
                        }
                        info.selected = false;
                        if (info.path.contains(LOCK_PATH)) {
                            info.isLock = true;
                        }
                    }
                    Log.i(TAG, "==========================");
                    mAdapter.notifyDataSetChanged();
                    dismissCustomDialog();
                    mRefreshView.refreshFinish(0);
                    break;
                case 666: // 加载超时计数,15秒后停止加载
                    // Each tick reschedules itself one second later and increments the counter, so
                    // about 15 seconds after SHOW_PROGRESSBAR the dialog is dismissed and the
                    // refresh ends with 1 instead of 0.
                    if (showLoading == 15) {
                        mHandler.sendEmptyMessage(DISMISS_PROGRESSBAR);
                        mRefreshView.refreshFinish(1);
                        break;
                    }
                    mHandler.sendEmptyMessageDelayed(666, 1000L);
                    showLoading++;
                    break;
                case SCAN_FINISHED:
                    List<FileInfo> fileInfos2 = (List<FileInfo>) msg.obj;
                    // Scan results are appended rather than replacing the list, and the whole list
                    // is then sorted again.
                    mFileList.addAll(fileInfos2);
                    Log.i(TAG, fileInfos2.size() + "==========================" + fileInfos2.toString());
                    Collections.sort(mFileList, mComparator);
                    for (FileInfo info : mFileList) {
                        Log.i(TAG, "" + info.name);
                        info.downloading = false;
                        info.downloadProgress = 0;
                        String path = info.path + info.name;
                        // A download already running for this path is reattached: its listener is
                        // set and its current progress is shown on the row.
                        DownloadTask task = HttpDownloadManager.instance().getDownloadTask(path);
                        if (task != null) {
                            task.setListener(mOnDownloadListener);
                            mDownloadInfos.put(task, info);
                            info.downloading = true;
                            info.downloadProgress = task.getProgress();
                        }

                        String format = DateFormatUtils.format(new Date(info.modifytime), "yyyy-MM-dd");
                        info.date = format;
                        if (!sectionMap.containsKey(format)) {
                            info.section = section;
                            sectionMap.put(format, section);
                            section++;
                        } else {
                            info.section = sectionMap.get(format);
                        }
                        info.selected = false;
                        if (info.path.contains(LOCK_PATH)) {
                            info.isLock = true;
                        }
                    }
                    Log.i(TAG, "==========================");
                    mAdapter.notifyDataSetChanged();
                    break;
                case SHOW_PROGRESSBAR:
                    mAdapter.notifyDataSetChanged();
                    showCustomDialog("正在加载数据");
                    // Starts the timeout tick chain that message 666 continues.
                    mHandler.sendEmptyMessage(666);
                    break;

                case DISMISS_PROGRESSBAR: // 关闭进度条
                    dismissCustomDialog();
                    // Removing pending 666 ticks stops the timeout chain once loading has
                    // finished.
                    mHandler.removeMessages(666);
                    mRefreshView.refreshFinish(0);
                    break;
            }
        }
    }

    /**
     * Number of one-second timeout ticks counted so far. onRefresh resets it to 0.
     */
    private int showLoading = 0;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles select mode. Both entering and leaving it clear the selection list. Leaving also
        // clears every file's selected flag and unchecks "select all".
        buttonView.setText(isChecked ? "取消" : "选择");
        mSelectFileList.clear();
        if (isChecked) {
            if (mLlFunctionRoot.getVisibility() == View.GONE) {
                mLlFunctionRoot.setVisibility(View.VISIBLE);
            }
            mSelectMode = true;
        } else {
            if (mLlFunctionRoot.getVisibility() == View.VISIBLE) {
                mLlFunctionRoot.setVisibility(View.GONE);
            }
            mSelectMode = false;
            for (FileInfo fileinfo : mFileList) {
                fileinfo.selected = false;
            }
            // If "select all" was checked, this fires OnChecked, which clears the flags again and
            // disables the delete button.
            mCbSelectAll.setChecked(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // In select mode, back only clears the selection and stays on this screen. Otherwise it
        // finishes the activity.
        if (mSelectMode) {
            for (FileInfo fileInfo : mFileList) {
                fileInfo.selected = false;
            }
            mSelectFileList.clear();
            // setChecked(false) fires OnChecked only when the box was checked. The
            // isHaveSelectFile call that follows keeps the delete button in the right state in the
            // other case.
            mCbSelectAll.setChecked(false);
            isHaveSelectFile();
            mAdapter.notifyDataSetChanged();
        } else
            finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUST_CODE) {

            if (data != null) {
                // -1 means the result carries no position. Otherwise the file at that grid
                // position is removed from the shown list.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    mFileList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
