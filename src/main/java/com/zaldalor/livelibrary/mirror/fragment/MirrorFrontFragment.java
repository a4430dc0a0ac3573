/*
 * Shows the files from the mirror server's file list in a sticky-header grid, grouped by the day
 * of each file's start time, and lets the user open, select and delete them. loadFileList fills
 * fileList and gives each file a date section. A tap opens a preview, player or trimmer, or, in
 * edit mode, toggles the item in selectedFiles. The activity's cb_choice checkbox switches edit
 * mode through onCheckedChanged, while the select-all checkbox and delete button, bound by
 * MirrorFrontFragment_ViewBinding, drive OnChecked and onClick. Deleting sends the selected URLs
 * as a JSON array; on success it removes them from the adapter and leaves edit mode.
 */
package com.zaldalor.livelibrary.mirror.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.util.LiveConstant;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.livelibrary.bean.FileInfoBean;
import com.zaldalor.livelibrary.mirror.MirrorTrimmerActivity;
import com.zaldalor.livelibrary.mirror.MirrorVideoPlayActivity;
import com.zaldalor.livelibrary.mirror.PreviewBigImageActivity;
import com.zaldalor.livelibrary.mirror.adapter.MirrorFileAdapter;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.livelibrary.mirror.event.FileOperationEvent;
import com.zaldalor.livelibrary.mirror.event.SelectModeEvent;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 镜像：前置镜头录像
 */
public class MirrorFrontFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, OnRefreshLoadmoreListener {
    @BindView(R.id.srl_mirror_video_file)
    SmartRefreshLayout mSrlMirrorVideoFile;
    @BindView(R.id.gv_content_view)
    StickyGridHeadersGridView mGvContentView;
    @BindView(R.id.rl_function_root)
    RelativeLayout mRlFunctionRoot;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Maps a day string to its section number. It is never cleared, so a day keeps the same
     * section across refreshes, and new days keep counting up from nextSectionIndex.
     */
    private Map<String, Integer> dateSections = new HashMap<>();
    //文件列表数据
    private List<FileInfoBean> fileList = new ArrayList<>();
    /**
     * Kept in step with each item's selected flag. OnChecked, onCheckedChanged and every
     * successful load clear it, and the delete request is built from it.
     */
    private List<FileInfoBean> selectedFiles = new ArrayList<>(); //选中的文件
    private MirrorFileAdapter adapter;

    //标记文件选择状态
    private boolean editMode = false;
    /**
     * The next section number to hand out; it starts at 1 and only grows.
     */
    private int nextSectionIndex = 1;

    /**
     * This checkbox lives in the hosting activity's layout, not in this fragment's. It is looked
     * up in initView and again on a SelectModeEvent.
     */
    CheckBox cbChoice;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The activity must contain cb_choice and iv_back; otherwise findViewById returns null and
        // the calls on it throw.
        cbChoice = (CheckBox) getActivity().findViewById(R.id.cb_choice);
        cbChoice.setOnCheckedChangeListener(this);

        getActivity().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking cbChoice runs onCheckedChanged, which clears editMode, hides the
                // function bar and empties the selection.
                if (editMode) {
                    for (FileInfoBean info : fileList) {
                        info.selected = false;
                    }
                    cbChoice.setChecked(false);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutView() {
        // Registers for EventBus here; the matching unregister is in onDestroyView.
        EventBusUtils.register(this);
        return R.layout.fragment_mirror_video_file;
    }

    @Override
    protected void initData() {
        adapter = new MirrorFileAdapter(getActivity(), fileList);
        mSrlMirrorVideoFile.setOnRefreshLoadmoreListener(this);
        // Only pull-to-refresh is used, so loading more is switched off on both the refresh layout
        // and the grid.
        mSrlMirrorVideoFile.setEnableLoadmore(false);
        mGvContentView.setCanPullUp(false);
        mGvContentView.setOnItemClickListener(this);
        mGvContentView.setAdapter(adapter);

        loadFileList();
    }

    public void loadFileList() {
        HttpManager.Companion.newBuilder()
                .baseUrl(MirrorConfig.baseUrl)
                .buildApiService(MirrorApiService.class)
                .getFileList(1)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<FileInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<FileInfoBean>> response) {
                        // Result code 0 means success. Any other code only logs the error message
                        // and leaves the current list in place.
                        if (response.getResultCode() == 0) {
                            List<FileInfoBean> result = response.getData();
                            fileList.clear();
                            fileList.addAll(result);
                            // A new list makes any earlier selection invalid, so the delete button
                            // is disabled again. The null checks cover a response that arrives
                            // after unbind has cleared the bound views.
                            selectedFiles.clear();
                            if (mTvDelete != null) {
                                updateDeleteButton();
                            }

                            // Example: three files starting on days A, A and B, with no earlier
                            // loads, get sections 1, 1 and 2, and nextSectionIndex ends at 3. A
                            // later load that contains day A again reuses section 1.
                            for (FileInfoBean info : fileList) {
                                String date = DateUtils.convertFormat(info.startTime,
                                        "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd");
                                info.date = date;
                                if (!dateSections.containsKey(date)) {
                                    info.section = nextSectionIndex;
                                    dateSections.put(date, nextSectionIndex);
                                    nextSectionIndex++;
                                } else {
                                    info.section = dateSections.get(date);
                                }
                            }
                            if (fileList.size() == 0) {
                                Logger.t("nanTag").d("展示空数据");
                            } else {
                                Logger.t("nanTag").d("展示数据");
                            }
                            if (mSrlMirrorVideoFile != null) {
                                mSrlMirrorVideoFile.finishRefresh();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Logger.t("nanTag").d("response.getErrorMsg --->"
                                    + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mSrlMirrorVideoFile != null) {
                            mSrlMirrorVideoFile.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Loading more is disabled in initData, so this only logs.
        Logger.t("nanTag").d("onLoadMore");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Logger.t("nanTag").d("onRefresh");
        loadFileList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.t("nanTag").d("onItemClick");
        FileInfoBean item = fileList.get(position);
        // In edit mode a tap toggles the item. Its selected flag and its place in selectedFiles
        // change together, then the delete button and the grid are refreshed.
        if (editMode) {
            if (item.selected) {
                item.selected = false;
                if (selectedFiles.contains(item)) {
                    selectedFiles.remove(item);
                }
            } else {
                item.selected = true;
                selectedFiles.add(item);
            }
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else {
            // Items of type 4 open in the image preview whatever INTENT_TYPE is. Other items go to
            // the player when INTENT_TYPE is 3 and to the trimmer otherwise.
            if (item.type == 4) {
                Intent intent = new Intent(getActivity(), PreviewBigImageActivity.class);
                intent.putExtra("path", item.url);
                startActivity(intent);
                return;
            }
            if (LiveConstant.INSTANCE.getINTENT_TYPE() == 3) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MirrorVideoPlayActivity.class);
                intent.putExtra("path", item.url);
                intent.putExtra("position", position);
                // The cover image is requested from the server's VideoCover endpoint, with the
                // file's URL as the path parameter.
                intent.putExtra("thumbUrl",
                        MirrorConfig.baseUrl + "api/VideoCover.json?path=" + item.url);
                intent.putExtra("mirrorType", 1);
                startActivity(intent);
            } else {
                openTrimmer(item);
            }
        }
    }

    /**
     * 打开编辑器
     */
    private void openTrimmer(FileInfoBean item) {
        // Passes the file URL, the same cover URL the player gets, and the raw start time string.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MirrorTrimmerActivity.class);
        intent.putExtra("path", item.url);
        intent.putExtra("thumbUrl",
                MirrorConfig.baseUrl + "api/VideoCover.json?path=" + item.url);
        intent.putExtra("createTime", item.startTime);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(FileOperationEvent event) {
        // The event's code carries a list position and its data an operation type. Only type 1 is
        // handled, and it removes that position from the adapter; the null check skips events that
        // arrive before initData has built the adapter.
        int position = event.getCode();
        int operationType = event.getData();
        if (operationType == 1) {
            if (adapter != null) {
                adapter.removeItem(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SelectModeEvent event) {
        int eventType = event.getCode();
        Logger.t("nanTag event").d("MirrorFrontFragment event--->" + eventType);
        // Code 2 clears every selection and unchecks cbChoice, which leaves edit mode through
        // onCheckedChanged. Any other code attaches this fragment again as cbChoice's listener,
        // replacing whatever listener the checkbox held, since a compound button keeps only one.
        if (eventType == 2) {
            for (FileInfoBean info : fileList) {
                info.selected = false;
            }
            cbChoice.setChecked(false);
            adapter.notifyDataSetChanged();
        } else {
            cbChoice = (CheckBox) getActivity().findViewById(R.id.cb_choice);
            cbChoice.setOnCheckedChangeListener(this);
        }
    }

    @OnCheckedChanged({R.id.cb_select_all})
    public void OnChecked(CompoundButton view, boolean isChecked) {
        int id = view.getId();
        // Cleared first so that checking select-all twice cannot add the files to selectedFiles
        // twice. The id test keeps other buttons from changing the selection.
        selectedFiles.clear();
        if (id == R.id.cb_select_all) {
            Logger.t("nanTag").d("MirrorFrontFragment OnChecked 点击全选");
            if (isChecked) {
                for (FileInfoBean info : fileList) {
                    info.selected = true;
                }
                // Example: with 5 files loaded, checking select-all leaves selectedFiles with 5
                // entries and enables delete; unchecking it leaves the list empty and disables
                // delete.
                selectedFiles.addAll(fileList);
                mCbSelectAll.setText("取消全选");
            } else {
                for (FileInfoBean info : fileList) {
                    info.selected = false;
                }
                mCbSelectAll.setText("全部选中");
            }
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        }
    }

    //根据被选中的文件个数显示删除按钮是否可以点击
    private void updateDeleteButton() {
        // Enabled exactly when at least one file is selected: 0 selected disables it, while 1 or
        // more enables it.
        if (selectedFiles.size() > 0) {
            mTvDelete.setEnabled(true);
        } else {
            mTvDelete.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_delete})
    public void onClick(View view) {
        // Clicks reach here through the binding's debounced listener, so a fast double tap shows
        // one dialog.
        if (view.getId() == R.id.tv_delete) {
            Logger.t("nanTag").d("tv_delete删除");
            showDeleteConfirm();
        }
    }

    public void showDeleteConfirm() {
        // The negative button has no listener, so it only closes the dialog; only the positive
        // button sends the request.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确定要删除这些文件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Example: selected files with URLs a and b become the string ["a","b"],
                        // which is sent as the delete request's path argument.
                        List<String> pathList = new ArrayList<>();
                        for (FileInfoBean info : selectedFiles) {
                            pathList.add(info.url);
                        }
                        JSONArray array = new JSONArray(pathList);
                        deleteFiles(array.toString());
                    }
                })
                .show();
    }

    /**
     * 删除文件
     */
    public void deleteFiles(String paths) {
        Logger.t("nanTAG").d(MirrorConfig.baseUrl + "api/DeleteFile.json?path=" + paths);

        // The loading dialog is closed in onComplete, and this request sets its own timeout of 60
        // through setTimeOut.
        showLoadingDialog("删除中...");
        HttpManager.Companion.newBuilder()
                .baseUrl(MirrorConfig.baseUrl)
                .setTimeOut(60L)
                .buildApiService(MirrorApiService.class)
                .deleteFile(paths)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        Logger.t("nanTag").d("getResultCode===>"
                                + response.getResultCode());
                        if (response.getResultCode() == 0) {
                            // On success the selected items are removed from the adapter.
                            // Unchecking cbChoice then leaves edit mode, which clears
                            // selectedFiles and hides the function bar.
                            adapter.removeItems(selectedFiles);
                            cbChoice.setChecked(false);
                            ToastUtils.show(mContext, "删除成功");
                        } else {
                            ToastUtils.show(mContext, "删除失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        super.onComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getResultCode() != 0) {
                            ToastUtils.show(mContext, "删除失败");
                        } else {
                            super.onNext(response);
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.t("nanTag").d("MirrorFrontFragment onCheckedChanged isChecked-->" + isChecked);
        // cbChoice acts as the edit-mode switch: its label changes with its state, and every
        // toggle starts with an empty selection and a disabled delete button.
        buttonView.setText(isChecked ? "取消" : "选择");
        selectedFiles.clear();
        updateDeleteButton();
        if (isChecked) {
            // Entering edit mode shows the bar that holds select-all and delete.
            if (mRlFunctionRoot.getVisibility() == View.GONE) {
                mRlFunctionRoot.setVisibility(View.VISIBLE);
            }
            editMode = true;
        } else {
            if (mRlFunctionRoot.getVisibility() == View.VISIBLE) {
                mRlFunctionRoot.setVisibility(View.GONE);
            }
            editMode = false;
            // Leaving edit mode clears every item's flag. Unchecking select-all also runs
            // OnChecked through the binding, which resets its label.
            for (FileInfoBean info : fileList) {
                info.selected = false;
            }
            mCbSelectAll.setChecked(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only sets the flag; unlike onCheckedChanged, it does not touch cbChoice, the function bar or
     * the selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Works like the activity's back button set up in initView, except that editMode is also
     * cleared directly here rather than only through cbChoice's change event.
     */
    public void handleBack() {
        if (editMode) {
            for (FileInfoBean info : fileList) {
                info.selected = false;
            }
            cbChoice.setChecked(false);
            editMode = false;
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }
}
