/*
 * Lists the files returned by the server's getFileList(2) call in a sticky-header grid, with one
 * section per day, and handles taps, selection and deletion. loadFiles refills the files list that
 * MirrorFileAdapter shares and numbers the sections through sectionIds. It runs at start and on
 * pull-to-refresh. Edit mode follows the host activity's cb_choice box through onCheckedChanged,
 * while the select-all box, item taps and the delete flow all work on selectedFiles. EventBus
 * events remove single items or reset the selection. Deleting sends the selected URLs as one JSON
 * array, and on success removes them from the shared list.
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
import com.zaldalor.livelibrary.R2;
import com.zaldalor.livelibrary.bean.FileInfoBean;
import com.zaldalor.livelibrary.mirror.MirrorTrimmerActivity;
import com.zaldalor.livelibrary.mirror.MirrorVideoPlayActivity;
import com.zaldalor.livelibrary.mirror.PreviewBigImageActivity;
import com.zaldalor.livelibrary.mirror.adapter.MirrorFileAdapter;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.livelibrary.mirror.event.FileOperationEvent;
import com.zaldalor.livelibrary.mirror.event.SelectModeEvent;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MirrorBackFragment extends BaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OnRefreshLoadmoreListener {
    @BindView(R2.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R2.id.tv_delete)
    TextView mTvDelete;
    @BindView(R2.id.gv_content_view)
    StickyGridHeadersGridView mGvContentView;
    @BindView(R2.id.srl_mirror_video_file)
    SmartRefreshLayout mSrlMirrorVideoFile;
    @BindView(R2.id.rl_function_root)
    RelativeLayout mRlFunctionRoot;

    /**
     * Maps a "yyyy-MM-dd" day string to its section number. The map is never cleared, so a day
     * keeps its number across reloads and nextSection only grows.
     */
    private Map<String, Integer> sectionIds = new HashMap<>();
    /**
     * This same list object is handed to the adapter, so clearing or filling it here changes what
     * the grid shows after notifyDataSetChanged.
     */
    private List<FileInfoBean> files = new ArrayList<>();
    /**
     * Holds the beans currently marked selected. The delete button is enabled only while this list
     * is non-empty.
     */
    private List<FileInfoBean> selectedFiles = new ArrayList<>();
    private MirrorFileAdapter adapter;
    private boolean editMode = false;   // true：编辑模式
    private int nextSection = 1;
    /**
     * This box lives in the host activity's layout, not this fragment's, and it switches edit mode
     * through onCheckedChanged.
     */
    CheckBox choiceBox;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The activity must contain cb_choice and iv_back, because both lookups are used without a
        // null check.
        choiceBox = getActivity().findViewById(R.id.cb_choice);
        choiceBox.setOnCheckedChangeListener(this);
        getActivity().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode, unchecking a checked choice box runs onCheckedChanged(false). That
                // ends edit mode, hides the function bar and clears the selection. Outside edit
                // mode, back closes the activity.
                if (editMode) {
                    for (FileInfoBean file : files) {
                        file.selected = false;
                    }
                    choiceBox.setChecked(false);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutView() {
        // Registration happens when the layout id is requested, and it is undone in onDestroyView.
        EventBusUtils.register(this);
        return R.layout.fragment_mirror_video_file;
    }

    @Override
    protected void initData() {
        adapter = new MirrorFileAdapter(getActivity(), files);
        mSrlMirrorVideoFile.setOnRefreshLoadmoreListener(this);
        // onLoadmore is empty, so only pull-to-refresh calls loadFiles again.
        mSrlMirrorVideoFile.setEnableLoadmore(false);
        mGvContentView.setCanPullUp(false);
        mGvContentView.setOnItemClickListener(this);
        mGvContentView.setAdapter(adapter);
        loadFiles();
    }

    public void loadFiles() {
        Logger.t("nanTag").d("getMirrorFrontFile url--->" + MirrorConfig.baseUrl);
        // A new service is built against the current MirrorConfig.baseUrl on every call, so a
        // changed address takes effect on the next load.
        HttpManager.Companion.newBuilder().baseUrl(MirrorConfig.baseUrl)
                .buildApiService(MirrorApiService.class)
                .getFileList(2).compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<FileInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);

                    }

                    @Override
                    protected void handleResult(BaseResponse<List<FileInfoBean>> response) {
                        Logger.t("nanTag").d("response url--->" + response.getResultCode());
                        // A non-zero result code is only logged, and the list, the selection and
                        // the adapter are left unchanged.
                        if (response.getResultCode() == 0) {
                            List<FileInfoBean> fileInfoBeans = response.getData();
                            // The contents are replaced in place instead of assigning a new list,
                            // so the adapter keeps the same object. The selection is reset because
                            // the old beans are gone.
                            files.clear();
                            files.addAll(fileInfoBeans);
                            selectedFiles.clear();
                            if (mTvDelete != null) {
                                updateDeleteButton();
                            }
                            // 同一天的文件归入同一分组
                            for (FileInfoBean info : files) {
                                // Each file's day string becomes its header text and picks its
                                // section. For example, with an empty map, files from day A, day A
                                // and day B get sections 1, 1 and 2, and nextSection ends at 3. A
                                // later reload that sees day B again reuses 2.
                                String date = DateUtils.formatDate(info.startTime, "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd");
                                info.date = date;
                                if (!sectionIds.containsKey(date)) {
                                    info.section = nextSection;
                                    sectionIds.put(date, nextSection);
                                    nextSection++;
                                } else {
                                    info.section = sectionIds.get(date);
                                }
                            }
                            if (files.size() == 0) {
                                Logger.t("nanTag").d("展示空数据");
                            } else {
                                Logger.t("nanTag").d("展示数据");
                            }
                            // The refresh indicator is also ended in onComplete, which covers the
                            // non-zero result path.
                            if (mSrlMirrorVideoFile != null) {
                                mSrlMirrorVideoFile.finishRefresh();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Logger.t("nanTag").d("response.getErrorMsg --->" + response.getErrorMsg());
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
    public void onRefresh(RefreshLayout refreshLayout) {
        Logger.t("nanTag").d("onRefresh");
        loadFiles();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.t("nanTag").d("onItemClick");
        FileInfoBean bean = files.get(position);
        // In edit mode a tap toggles the bean's selected flag and its place in selectedFiles,
        // keeping the two in step, then updates the delete button and redraws.
        if (editMode) {
            if (bean.selected) {
                bean.selected = false;
                if (selectedFiles.contains(bean)) {
                    selectedFiles.remove(bean);
                }
            } else {
                bean.selected = true;
                selectedFiles.add(bean);
            }
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, type 4 opens PreviewBigImageActivity. Other types open
            // MirrorVideoPlayActivity when LiveConstant's intent type is 3, and
            // MirrorTrimmerActivity otherwise.
            if (bean.type == 4) {
                Intent intent = new Intent(getActivity(), PreviewBigImageActivity.class);
                intent.putExtra("path", bean.url);
                startActivity(intent);
                return;
            }
            if (LiveConstant.INSTANCE.getINTENT_TYPE() == 3) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MirrorVideoPlayActivity.class);
                intent.putExtra("path", bean.url);
                intent.putExtra("position", position);
                intent.putExtra("mirrorType", 2);
                startActivity(intent);
            } else {
                openTrimmer(bean);
            }
        }
    }

    private void openTrimmer(FileInfoBean bean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MirrorTrimmerActivity.class);
        intent.putExtra("path", bean.url);
        intent.putExtra("createTime", bean.startTime);
        startActivity(intent);
    }

    /**
     * 普通事件
     * 删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(FileOperationEvent fileEvent) {
        int position = fileEvent.getCode();
        int operationType = fileEvent.getData();
        // Only operation type 2 is handled. The adapter check covers an event that arrives before
        // initData has built the adapter, and the position indexes the shared files list.
        if (operationType == 2 && adapter != null) {
            adapter.removeItem(position);
        }
    }

    /**
     * 编辑模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SelectModeEvent selectModeEvent) {
        int code = selectModeEvent.getCode();
        Logger.t("nanTag event").d("MirrorBackFragment event--->" + code);
        // Code 1 clears all selection and unchecks both boxes. Unchecking choiceBox runs
        // onCheckedChanged(false) when it was checked, and that also ends edit mode.
        if (code == 1) {
            selectedFiles.clear();
            for (FileInfoBean file : files) {
                file.selected = false;
            }
            if (mRlFunctionRoot.getVisibility() == View.VISIBLE) {
                mRlFunctionRoot.setVisibility(View.GONE);
            }
            mCbSelectAll.setText("全部选中");
            mCbSelectAll.setChecked(false);
            choiceBox.setChecked(false);
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else {
            // Any other code looks up cb_choice in the activity again and attaches this fragment
            // as its listener.
            choiceBox = getActivity().findViewById(R.id.cb_choice);
            choiceBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * This also runs when onCheckedChanged or the code 1 event unchecks a select-all box that was
     * checked.
     */
    @OnCheckedChanged({R2.id.cb_select_all})
    public void OnChecked(CompoundButton compoundButton, boolean checked) {
        int viewId = compoundButton.getId();
        // Clearing first means a checked box ends with every file in selectedFiles and an
        // unchecked box with none. For example, checking it with 5 files gives 5 selected and an
        // enabled delete button.
        selectedFiles.clear();
        if (viewId == R.id.cb_select_all) {
            Logger.t("nanTag").d("MirrorBackFragment OnChecked 点击全选");
            Logger.t("nanTag").d("MirrorBackFragment OnChecked isChecked::" + checked);
            if (checked) {
                for (FileInfoBean file : files) {
                    file.selected = true;
                }
                selectedFiles.addAll(files);
                mCbSelectAll.setText("取消全选");
            } else {
                for (FileInfoBean file : files) {
                    file.selected = false;
                }
                mCbSelectAll.setText("全部选中");
            }
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        }
    }

    private void updateDeleteButton() {
        // Needs mTvDelete to be bound, because it is used without a null check.
        if (selectedFiles.size() > 0) {
            mTvDelete.setEnabled(true);
        } else {
            mTvDelete.setEnabled(false);
        }
    }

    @OnClick({R2.id.tv_delete})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_delete) {
            Logger.t("nanTag").d("tv_delete删除");
            showDeleteConfirm();
        }
    }

    public void showDeleteConfirm() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示").setMessage("确定要删除这些文件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<String> urls = new ArrayList<>();
                        // Builds one JSON array string of the selected URLs and sends it as a
                        // single delete request. For example, "a.mp4" and "b.jpg" become
                        // ["a.mp4","b.jpg"].
                        for (FileInfoBean bean : selectedFiles) {
                            urls.add(bean.url);
                        }
                        JSONArray jsonArray = new JSONArray(urls);
                        deleteFiles(jsonArray.toString());
                    }
                }).show();
    }

    public void deleteFiles(String urls) {
        // The dialog shown here is closed in onComplete.
        showLoadingDialog("删除中...");
        HttpManager.Companion.newBuilder().baseUrl(MirrorConfig.baseUrl)
                .setTimeOut(60L).buildApiService(MirrorApiService.class)
                .deleteFiles(urls).compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);

                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() != 0) {
                            ToastUtils.show(mContext, "删除失败");
                            return;
                        }
                        // Removal must come before choiceBox is unchecked, because
                        // onCheckedChanged(false) clears selectedFiles, and in the other order
                        // nothing would be removed. Since the adapter shares the files list, the
                        // beans are dropped from files as well.
                        adapter.removeItems(selectedFiles);
                        choiceBox.setChecked(false);
                        ToastUtils.show(mContext, "删除成功");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Only a zero result code is passed on to the base onNext. Any other code
                        // shows the failure toast here.
                        if (response.getResultCode() != 0) {
                            ToastUtils.show(mContext, "删除失败");
                        } else {
                            super.onNext(response);
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.setText(isChecked ? "取消" : "选择");
        Logger.t("nanTag").d("MirrorBackFragment onCheckedChanged isChecked-->" + isChecked);
        // Both directions clear selectedFiles and disable delete. Turning on shows the function
        // bar. Turning off also deselects every bean and unchecks select-all, so the grid redraws
        // without marks.
        selectedFiles.clear();
        updateDeleteButton();
        if (isChecked) {
            if (mRlFunctionRoot.getVisibility() == View.GONE) {
                mRlFunctionRoot.setVisibility(View.VISIBLE);
            }
            editMode = true;
        } else {
            if (mRlFunctionRoot.getVisibility() == View.VISIBLE) {
                mRlFunctionRoot.setVisibility(View.GONE);
            }
            editMode = false;
            for (FileInfoBean file : files) {
                file.selected = false;
            }
            mCbSelectAll.setChecked(false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets only the flag. The function bar, the choice box and the selection are not changed.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void handleBack() {
        // Unlike the iv_back handler, this also sets editMode to false directly, so it ends false
        // even when choiceBox was already unchecked and no listener runs.
        if (editMode) {
            for (FileInfoBean file : files) {
                file.selected = false;
            }
            choiceBox.setChecked(false);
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
