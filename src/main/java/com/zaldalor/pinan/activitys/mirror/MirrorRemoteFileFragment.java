/*
 * Lists recorded files on a connected camera device, merging the "/deviceCapture", "/" and "/lock"
 * folders into one newest-first list grouped by day in a sticky-header grid. initData shows the
 * lists the device manager already holds through loadFiles. Pull-to-refresh asks
 * RemoteCameraConnectManager for fresh lists and rebuilds fileList once three
 * onRemoteFileListChange callbacks have arrived. List rebuilds, the loading dialog and the load
 * timeout all go through FileHandler message codes, so fileList, the adapter and the views are
 * changed from messages and runnables on that handler. A selection mode driven by the host's
 * cb_choice checkbox lets the user pick files and delete them with HTTP requests to the device's
 * Config.cgi endpoint, after which the list is refreshed.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.adapter.MirrorFilesAdapter;
import com.zaldalor.pinan.activitys.mirror.mvp.contract.FileListView;
import com.zaldalor.pinan.activitys.mirror.mvp.contract.RemoteFileListPresenter;
import com.zaldalor.pinan.activitys.mirror.presenter.RemoteFilePresenter;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.livelibrary.bean.UserItem;
import com.zaldalor.pinan.activitys.mirror.websocket.client.CarWebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import com.zaldalor.pinan.activitys.mirror.websocket.util.DownloadTask;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpDownloadManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpRequestManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.ThumbnailCacheManager;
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
 * 镜头文件列表界面
 */
public class MirrorRemoteFileFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, FileListView, CarWebSocketClient.CarWebSocketClientCallback
        , RemoteCameraConnectManager.OnRemoteFileListChange, PullToRefreshLayout.OnRefreshListener {
    /**
     * Host activity, cast in onCreate, so a host of any other class makes that cast throw; posted
     * runnables null-check it before touching the UI.
     */
    private MirrorRealTimeActivity activity;
    /**
     * Registered as a thumbnail-cache listener in initData and removed again in onDestroy.
     */
    private MirrorFilesAdapter adapter;

    @BindView(R.id.content_view)
    StickyGridHeadersGridView mGridView;

    private RemoteFileListPresenter presenter;
    /**
     * The list shown by the adapter, handed over by reference in initData, so it must be changed
     * in place (clear, addAll, remove) rather than reassigned, and each change must be followed by
     * notifyDataSetChanged.
     */
    private List<FileInfo> fileList = new ArrayList<>();
    /**
     * Files ticked in selection mode, which the delete dialog iterates; cleared whenever selection
     * mode toggles, select-all changes or a refresh starts, and its size alone decides whether the
     * delete button is enabled.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * Created in initData; because it is null until then, the callbacks check it before posting.
     */
    private FileHandler handler;
    /**
     * Links download tasks to rows so downloadListener callbacks, which receive only the task, can
     * update the matching row; filled in message 998 and cleared on init and refresh.
     */
    private Map<DownloadTask, FileInfo> taskFiles = new HashMap<>();
    //多选
    @BindView(R.id.rl_function_root)
    RelativeLayout mRlFunctionRoot;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    //选择按钮
    private CheckBox choiceCheckBox;
    /**
     * True while cb_choice is checked; it turns item taps from opening details into toggling
     * selection and makes back leave selection mode instead of finishing.
     */
    private boolean selectionMode = false;

    /**
     * Maps a "yyyy-MM-dd" day string to its header section number, so all files from the same day
     * share one section.
     */
    private Map<String, Integer> dateSections = new HashMap<>();
    /**
     * Next section number to hand out; reset to 1 together with dateSections, so numbering starts
     * at 1 after each init or refresh.
     */
    int sectionIndex;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;

    /**
     * Accumulates files from the refresh callbacks of all three folders until the third arrives;
     * cleared at the start of each refresh.
     */
    private List<FileInfo> remoteFiles = new ArrayList<>();
    /**
     * Set while a delete request is outstanding; the toolbar back button refuses to finish while
     * it is true.
     */
    private boolean deleting = false;
    /**
     * A fresh list per loadFiles call that holds the three cached folder lists before they are
     * sorted and sent as message 0.
     */
    private List<FileInfo> mergedFiles;  //合并的文件


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MirrorRealTimeActivity) getActivity();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mRefreshView.setOnRefreshListener(this);
        // Pull-up loading is turned off; onLoadMore has no body.
        mGridView.setCanPullUp(false);
        mGridView.setOnItemClickListener(this);
        // The selection toggle lives in the host activity's layout rather than in this fragment's
        // view, so it is looked up through getActivity and that layout must contain cb_choice.
        choiceCheckBox = (CheckBox) getActivity().findViewById(R.id.cb_choice);
        choiceCheckBox.setOnCheckedChangeListener(this);

        getActivity().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking choiceCheckBox runs onCheckedChanged, which hides the function bar,
                // clears selectedFiles and redraws the grid.
                if (selectionMode) {

                    for (FileInfo info : fileList) {
                        info.selected = false;
                    }
                    choiceCheckBox.setChecked(false);
                } else if (deleting) {
                    showToast("正在删除数据,请稍后退出");
                } else {
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mirror_remote_file;
    }

    @Override
    protected void initData() {
        adapter = new MirrorFilesAdapter(activity, fileList);
        mGridView.setAdapter(adapter);

        // Registered before loading so thumbnail and list-change events reach the adapter and this
        // fragment.
        ThumbnailCacheManager.instance().addThumbnailCacheListener(adapter);
        RemoteCameraConnectManager.instance().addOnRemoteFileListChange(this);
        // The handler must exist before loadFiles, which sends and posts to it.
        handler = new FileHandler();
        presenter = new RemoteFilePresenter(this);

        // Resets all per-load state, including pending thumbnail tasks and the task-to-file map,
        // so a recreated view starts from an empty list.
        fileList.clear();
        selectedFiles.clear();
        sectionIndex = 1;
        dateSections.clear();
        ThumbnailCacheManager.instance().clearTask();
        taskFiles.clear();

        String mRemoteFolderPathNormal = "/deviceCapture";
        String mRemoteFolderPathSafety = "/";
        String mRemoteFolderPathEmergency = "/lock";
        // loadFiles reads exactly paths[0], paths[1] and paths[2]; fewer than three arguments
        // would throw.
        loadFiles(mRemoteFolderPathNormal, mRemoteFolderPathSafety, mRemoteFolderPathEmergency);

    }

    @OnClick({R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                Log.d("zsh", "tv_delete删除");
                showDeleteDialog();
                break;
        }
    }

    /**
     * Select-all handler for the function bar. selectedFiles is emptied first so each branch
     * rebuilds it: checked adds every row of fileList, unchecked leaves it empty. It also fires
     * when onCheckedChanged unticks mCbSelectAll on leaving selection mode, if it was ticked.
     */
    @OnCheckedChanged({R.id.cb_select_all})
    public void OnChecked(CompoundButton button, boolean checked) {
        int id = button.getId();
        selectedFiles.clear();
        switch (id) {
            case R.id.cb_select_all:
                Log.d("zsh", "点击全选");

                if (checked) {
                    //全选
                    for (FileInfo info : fileList) {
                        info.selected = true;
                    }
                    selectedFiles.addAll(fileList);
                    mCbSelectAll.setText("取消全选");
                } else {
                    for (FileInfo info : fileList) {
                        info.selected = false;
                    }
                    mCbSelectAll.setText("全部选中");
                }
                updateDeleteButton();
                adapter.notifyDataSetChanged();
                break;

        }

    }


    /**
     * Enables delete only when at least one file is selected; after select-all on an empty list it
     * stays disabled.
     */
    private void updateDeleteButton() {
        if (selectedFiles.size() > 0) {
            mTvDelete.setEnabled(true);
        } else {
            mTvDelete.setEnabled(false);
        }

    }

    /**
     * Restarts loading from the device. receivedListCount starts at 1 so the third list callback
     * triggers the rebuild, and pollCount starts at 0 so the 15-tick timeout begins again.
     * fileList itself is kept until message 1 replaces it.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        Log.d("zsh", "onRefresh 刷新操作");
        selectedFiles.clear();
        remoteFiles.clear();
        sectionIndex = 1;
        dateSections.clear();
        ThumbnailCacheManager.instance().clearTask();
        taskFiles.clear();
        receivedListCount = 1;
        pollCount = 0;
        // Pending 999 and 666 messages are removed first so only one poll loop runs; the new 999
        // then shows the loading dialog and starts the poll.
        handler.removeMessages(999);
        handler.removeMessages(666);
        handler.sendEmptyMessage(999);
        // These are the same three folders loadFiles reads; each answer comes back through
        // onRemoteFileListChange.
        RemoteCameraConnectManager.instance().refreshRemoteFileList("/deviceCapture");
        RemoteCameraConnectManager.instance().refreshRemoteFileList("/");
        RemoteCameraConnectManager.instance().refreshRemoteFileList("/lock");
        handler.removeMessages(777);
        handler.sendEmptyMessage(777);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }


    /**
     * 删除文件的弹框
     */
    public void showDeleteDialog() {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要删除这些文件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // One delete request per selected file, each built from path plus name;
                        // every successful response refreshes the list on its own, so deleting
                        // three files can trigger three refreshes.
                        for (FileInfo selectedFile : selectedFiles) {
                            String filePath = selectedFile.path + selectedFile.name;
                            deleteRemoteFile(filePath);

                        }

                    }
                })
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileInfo fileInfo = fileList.get(position);
        // In selection mode a tap flips the row's selected flag and keeps selectedFiles in step
        // with it; contains guards the remove.
        if (selectionMode) {
            if (fileInfo.selected) {
                fileInfo.selected = false;
                if (selectedFiles.contains(fileInfo)) {
                    selectedFiles.remove(fileInfo);
                }
            } else {
                fileInfo.selected = true;
                selectedFiles.add(fileInfo);
            }
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else {
            if (fileInfo == null) {
                return;
            }
            try {
                // Outside selection mode the file and its position go to the detail screen, and
                // the position comes back in onActivityResult under request code 100.
                Intent intent = new Intent(getActivity(), MirrorRemoteFileDetailActivity.class);
                intent.putExtra("fileinfo", fileInfo);
                intent.putExtra("position", position);
                // The download URL is built only for logging; if URLEncoder throws
                // UnsupportedEncodingException, the catch below runs and the detail screen is not
                // opened.
                String videoUrl = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=download&property=path&value=" + URLEncoder.encode(fileInfo.getFullPath(), "UTF-8");
                Log.d("zsh", videoUrl);
                startActivityForResult(intent, 100);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Shows the lists the device manager already holds for three folders. Message 999 is sent
     * before the runnable is posted, so the loading dialog and poll start first; the runnable then
     * merges the three lists, sorts them newest first and hands them to message 0.
     */
    private void loadFiles(final String... paths) {
        mergedFiles = new ArrayList<>();
        handler.sendEmptyMessage(999);
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<FileInfo> remoteFileList1 = RemoteCameraConnectManager.instance().getRemoteFileList(paths[0]);
                List<FileInfo> remoteFileList2 = RemoteCameraConnectManager.instance().getRemoteFileList(paths[1]);
                List<FileInfo> remoteFileList3 = RemoteCameraConnectManager.instance().getRemoteFileList(paths[2]);
                mergedFiles.addAll(remoteFileList1);
                mergedFiles.addAll(remoteFileList2);
                mergedFiles.addAll(remoteFileList3);
                //将合并的数据按照时间进行从大到小排序
                Collections.sort(mergedFiles, modifyTimeComparator);
                Message normalMessage = handler.obtainMessage(0, mergedFiles);
                handler.sendMessage(normalMessage);

            }
        });

    }


    /**
     * FileListView callbacks from the presenter map onto the base fragment's loading dialog;
     * hideLoading is also called directly by the handler.
     */
    @Override
    public void showLoading(String message) {

        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }


    /**
     * Informational messages from the view contract are ignored.
     */
    @Override
    public void onInfo(String info) {

    }

    @Override
    public void onToast(String info) {
        showToast(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThumbnailCacheManager.instance().removeThumbnailCacheListener(adapter);
        RemoteCameraConnectManager.instance().removeOnRemoteFileListChange(this);
        // The websocket client instance may be absent, so it is checked before unregistering.
        if (CarWebSocketClient.instance() != null) {
            CarWebSocketClient.instance().unregisterCallback(this);
        }
        if (handler != null) {
            // Dropping every queued message and runnable stops the 666 poll and pending list
            // rebuilds from touching views after destruction.
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Collects the lists answered for a refresh. With receivedListCount set to 1 by onRefresh, the
     * first two calls only append (the count becomes 2, then 3). The third call sees 3, posts a
     * sort of everything collected plus message 1, and raises the count to 4, so later calls only
     * append.
     */
    @Override
    public void onRemoteFileListChange(String path, List<FileInfo> files) {
        Log.d("zsh", path + "+++++++++:" + files.toString());
        remoteFiles.addAll(files);
        if (receivedListCount == 3) {
            if (handler == null) {
                return;
            }
            // Message 1 carries remoteFiles itself, which case 1 copies into fileList.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Collections.sort(remoteFiles, modifyTimeComparator);
                    Message normalMessage = handler.obtainMessage(1, remoteFiles);
                    handler.sendMessage(normalMessage);


                }
            });
        }
        receivedListCount++;
    }


    /**
     * Of the CarWebSocketClientCallback methods in this class, only onDeleteDVRFile has a body;
     * the others are left empty.
     */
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
    public void onSetSerialNo(String versionName) {

    }

    @Override
    public void onSetAbilityStatue(String abilities) {

    }

    @Override
    public void onSetVolumeStatue(int value, int min, int max) {

    }

    @Override
    public void onSetBrightnessStatue(int value, int min, int max) {

    }

    @Override
    public void onSetWakeUpStatue(int status) {

    }

    @Override
    public void onSetVoicePromptStatue(boolean onOrOff) {

    }

    @Override
    public void onSetDVRRecordStatus(boolean isRecord) {

    }

    @Override
    public void onSetDVRSDcardStatus(boolean sdcardState) {

    }

    @Override
    public void onDirDVRFiles(String path, JSONArray array) {

    }

    @Override
    public void onSetBrightnessPercent(int percent) {

    }

    @Override
    public void onSetAutoSleepTime(int brightness) {

    }

    @Override
    public void onGsensorSensity(int type) {

    }

    @Override
    public void onGsensorWakeup(int onOrOff) {

    }

    @Override
    public void onGsensorLock(int onOrOff) {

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
    public void onDvrMute(boolean onOrOff) {

    }

    @Override
    public void onDvrGps(boolean onOrOff) {

    }

    @Override
    public void onSdcardSize(long alltatol, long useTotal, long restTotal) {

    }

    @Override
    public void onUserList(ArrayList<UserItem> users) {

    }

    @Override
    public void onRecordStatus(boolean isRecording, int timelen, int increment) {
    }

    @Override
    public void onMobileStatus(boolean isConnected, boolean isRoaming, boolean isWifiConnect, int signalStrength, long upSpeed) {

    }

    @Override
    public void onSatellites(int count) {

    }

    @Override
    public void onUpdate(int percent, String state) {

    }

    @Override
    public void onAdas(String action, boolean isMute) {

    }


    /**
     * Counts refresh list callbacks; see onRemoteFileListChange for how the value 3 triggers the
     * rebuild.
     */
    private int receivedListCount;

    @Override
    public void onSyncFile(String path, String action, List<FileInfo> files) {

    }

    /**
     * Delete result reported over the websocket, handled on the handler like the HTTP response in
     * deleteRemoteFile: it refreshes and leaves selection mode on success and clears deleting
     * either way.
     */
    @Override
    public void onDeleteDVRFile(final boolean success) {
        Log.d("zsh", "删除文件  succes:" + success);
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (success) {
                    Log.d("zsh", "删除成功2222222222222");
                    showToast("删除成功");
                    onRefresh(mRefreshView);
                    choiceCheckBox.setChecked(false);
                } else {
                    showToast("删除失败");
                }
                deleting = false;


            }
        });
    }

    /**
     * Asks the device's HTTP server to delete one file by sending its full path, URL-encoded, as
     * the value parameter of a Config.cgi delete action.
     */
    private void deleteRemoteFile(String filePath) {
        deleting = true;
        String url = "";
        try {
            url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress()
                    + "/cgi-bin/Config.cgi?action=delete&property=path&value="
                    + URLEncoder.encode(filePath, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (activity != null) {
                showToast("删除失败");
                deleting = false;
            }
            Log.d("zsh", e.getMessage());

        }

        Log.i("zsh", "url = " + url);

        // The response is inspected on the handler. A body containing OK counts as success, which
        // refreshes the list and unticks choiceCheckBox to leave selection mode; any other body
        // shows a failure toast. deleting is cleared in both cases, while a null body returns
        // early without clearing it.
        HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
            @Override
            public void onHttpResponse(final String result) {
                Log.i("zsh", "result = " + result);
                if (result == null) {
                    return;
                }
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null) {
                            return;
                        }
                        if (result.contains("OK")) {
                            Log.d("zsh", "删除成功11111111111111111");
                            onRefresh(mRefreshView);
                            showToast("删除成功");
                            choiceCheckBox.setChecked(false);
                        } else {
                            showToast("删除失败");
                        }
                        deleting = false;
                    }
                });
            }
        });

    }


    /**
     * Ticks of the 666 timer since the last refresh; at 15 the handler stops waiting.
     */
    private int pollCount = 0;


    /**
     * Orders files newest first by modifytime. Comparing with < and > instead of subtracting keeps
     * a large difference of long times from overflowing an int. For example, times 200 and 100
     * give -1, so the 200 file comes first. Equal times give 0, and Collections.sort is stable, so
     * such files keep their merged folder order.
     */
    Comparator<FileInfo> modifyTimeComparator = new Comparator<FileInfo>() {
        @Override
        public int compare(FileInfo o1, FileInfo o2) {
            return compareByTime(o1, o2);
        }

        public int compareByTime(FileInfo o1, FileInfo o2) {
            if (o1.modifytime > o2.modifytime) {
                return -1;
            } else if (o1.modifytime < o2.modifytime) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Each callback posts its work to the handler, so the taskFiles lookup, the row update and
     * notifyDataSetChanged run on the handler's thread whatever thread reported them; tasks with
     * no mapped row change nothing.
     */
    private HttpDownloadManager.OnDownloadListener downloadListener = new HttpDownloadManager.OnDownloadListener() {
        @Override
        public void onDownloadStart(final DownloadTask task) {
            Log.i("zsh", "onDownloadStart()");
            Log.d("zsh", Thread.currentThread().getName());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("zsh", "\"开始下载\"");
                    FileInfo f = taskFiles.get(task);
                    if (f != null) {
                        f.downloading = true;
                        f.downloadProgress = task.getProgress();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onDownloadEnd(final DownloadTask task, boolean success, String errMsg) {
            Log.i("zsh", "onDownloadEnd:succeed = " + success);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FileInfo f = taskFiles.get(task);
                    if (f != null) {
                        f.downloading = false;
                        f.downloadProgress = 0;
                        adapter.notifyDataSetChanged();
                    }
                    // After the row is reset, the finished task is passed to cancelDownload
                    // whether or not it succeeded.
                    HttpDownloadManager.instance().cancelDownload(task);
                }
            });
        }

        @Override
        public void onDownloadProgress(final DownloadTask task, final int progress) {
            Log.i("zsh", "onDownloadProgress:progress = " + progress);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FileInfo f = taskFiles.get(task);
                    if (f != null) {
                        f.downloading = true;
                        f.downloadProgress = progress;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };


    /**
     * Handles the host's cb_choice toggle: its label switches between cancel and select, the
     * selection is emptied, the delete button is disabled, and the function bar with select-all
     * and delete is shown or hidden.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setText(isChecked ? "取消" : "选择");
        selectedFiles.clear();
        updateDeleteButton();
        if (isChecked) {
            if (mRlFunctionRoot.getVisibility() == View.GONE) {
                mRlFunctionRoot.setVisibility(View.VISIBLE);
            }
            selectionMode = true;

        } else {
            if (mRlFunctionRoot.getVisibility() == View.VISIBLE) {
                mRlFunctionRoot.setVisibility(View.GONE);
            }
            selectionMode = false;
            for (FileInfo info : fileList) {
                info.selected = false;
            }

            // Unticking select-all runs OnChecked, which clears the flags again and resets its
            // label, so the next selection mode opens with select-all off.
            mCbSelectAll.setChecked(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理返回键
     */
    public void handleBack() {
        // Back handling for the host: it leaves selection mode through choiceCheckBox, as the
        // toolbar back button does, and otherwise finishes the activity.
        if (selectionMode) {
            for (FileInfo info : fileList) {
                info.selected = false;
            }
            choiceCheckBox.setChecked(false);
        } else {

            getActivity().finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen launched from onItemClick can return RESULT_OK with the row position,
        // and that row is then removed locally without a refresh. The index only matches while
        // fileList has not been rebuilt since the screen was opened.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    fileList.remove(position);
                    adapter.notifyDataSetChanged();
                }

            }

        }
    }

    /**
     * Message codes: 0 shows the cached list from loadFiles, 1 shows the refreshed list from
     * onRemoteFileListChange, 999 starts loading, 666 is a one-second poll tick, 1000 ends a
     * timed-out load, and 998 appends files and reattaches their download tasks.
     */
    class FileHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Cases 0 and 1 replace fileList and then give each file its day string, its
                    // header section and a cleared selection. Files under a /lock path are flagged
                    // isLock, and this handler only ever sets that flag to true.
                    List<FileInfo> tmpFiles = (List<FileInfo>) msg.obj;
                    fileList.clear();
                    fileList.addAll(tmpFiles);
                    for (FileInfo f : fileList) {
                        String datetime = DateUtils.formatDate(new Date(f.modifytime), "yyyy-MM-dd");
                        f.date = datetime;
                        // Sections follow first appearance in the sorted list: with files from day
                        // A, day A and day B, newest first, day A gets 1, day B gets 2, and
                        // sectionIndex ends at 3.
                        Integer section = dateSections.get(datetime);
                        if (section == null) {
                            f.section = sectionIndex;
                            dateSections.put(datetime, sectionIndex);
                            sectionIndex++;
                        } else {
                            f.section = section;
                        }
                        f.selected = false;
                        if (f.path.contains("/lock")) {
                            f.isLock = true;
                        }
                    }

                    Log.i("zsh", "==========================");
                    adapter.notifyDataSetChanged();
                    // Hiding the dialog here does not stop the 666 poll, which keeps ticking until
                    // pollCount reaches 15 and message 1000 arrives.
                    hideLoading();
                    break;

                case 1:
                    List<FileInfo> refreshedFiles = (List<FileInfo>) msg.obj;
                    fileList.clear();
                    fileList.addAll(refreshedFiles);
                    for (FileInfo f : fileList) {
                        String datetime = DateUtils.formatDate(new Date(f.modifytime), "yyyy-MM-dd");
                        f.date = datetime;
                        Integer section = dateSections.get(datetime);
                        if (section == null) {
                            f.section = sectionIndex;
                            dateSections.put(datetime, sectionIndex);
                            sectionIndex++;
                        } else {
                            f.section = section;
                        }
                        f.selected = false;
                        if (f.path.contains("/lock")) {
                            f.isLock = true;
                        }
                    }

                    Log.i("zsh", "==========================");
                    adapter.notifyDataSetChanged();
                    hideLoading();
                    // Unlike case 0, a refreshed list also finishes the pull-to-refresh gesture.
                    mRefreshView.refreshFinish(0);
                    break;

                case 999:
                    //显示缓存数据
                    adapter.notifyDataSetChanged();
                    showLoading("正在加载数据");
                    handler.sendEmptyMessage(666);
                    break;
                case 666:
                    // Message 999 sends the first 666 at once, and each later tick waits 1000 ms,
                    // so message 1000 follows about 15 seconds after 999 unless onRefresh resets
                    // pollCount. refreshFinish(1) is called here first, and message 1000 then
                    // calls refreshFinish(0).
                    if (pollCount == 15) {
                        handler.sendEmptyMessage(1000);
                        mRefreshView.refreshFinish(1);
                    } else {
                        handler.sendEmptyMessageDelayed(666, 1000);
                        pollCount++;
                    }

                    break;

                case 1000:
                    hideLoading();
                    handler.removeMessages(666);
                    mRefreshView.refreshFinish(0);
                    break;

                case 998:
                    List<FileInfo> tmpFiles2 = (List<FileInfo>) msg.obj;
                    // Unlike cases 0 and 1, this appends to fileList and re-sorts the whole list.
                    // It then resets every row's download state before reattaching any task found
                    // in HttpDownloadManager under the row's path plus name.
                    fileList.addAll(tmpFiles2);
                    Log.i("zsh", tmpFiles2.size() + "==========================" + tmpFiles2.toString());
                    Collections.sort(fileList, modifyTimeComparator);

                    for (FileInfo f : fileList) {
                        Log.i("zsh", "" + f.name);
                        f.downloading = false;
                        f.downloadProgress = 0;
                        String filePath = f.path + f.name;
                        DownloadTask task = HttpDownloadManager.instance().getDownloadTask(filePath);
                        if (task != null) {
                            task.setListener(downloadListener);
                            // The task gets downloadListener and is mapped to this row, so later
                            // progress updates reach it.
                            taskFiles.put(task, f);
                            f.downloading = true;
                            f.downloadProgress = task.getProgress();
                        }
                        String datetime = DateUtils.formatDate(new Date(f.modifytime), "yyyy-MM-dd");
                        f.date = datetime;
                        Integer section = dateSections.get(datetime);
                        if (section == null) {
                            f.section = sectionIndex;
                            dateSections.put(datetime, sectionIndex);
                            sectionIndex++;
                        } else {
                            f.section = section;
                        }
                        f.selected = false;
                        if (f.path.contains("/lock")) {
                            f.isLock = true;
                        }
                    }

                    Log.i("zsh", "==========================");
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }


}
