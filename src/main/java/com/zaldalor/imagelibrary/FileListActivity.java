/*
 * Scans external storage for image files and lets the user pick from them, returning the choice to
 * the activity that started it. In onCreate a background thread walks the storage tree through
 * DirAll, collecting paths into dirAllStrArr, then hands that list to the adapter on the UI
 * thread. The "more" extra chooses the mode. In single mode a tap puts the path in the "file"
 * extra and finishes. In multi mode each long press adds a path to fileList, and the confirm
 * button returns that list in the "list" extra.
 */
package com.zaldalor.imagelibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.imagelibrary.adapter.FileAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

public class FileListActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private FileAdapter mAdapter;
    /**
     * Read once from the launching intent's "more" extra and never changed; it decides which item
     * listener is registered.
     */
    private boolean mIsMore;
    /**
     * Filled only by DirAll on the worker thread, then handed to the adapter once the walk ends;
     * getSDCardFile runs once per instance, from onCreate.
     */
    public ArrayList<String> dirAllStrArr = new ArrayList<>();
    /**
     * Grows by one entry per long press, so pressing the same row twice adds the path twice.
     */
    ArrayList<String> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        mIsMore = getIntent().getBooleanExtra("more", false);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_config).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_file_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileAdapter(0);
        mRecyclerView.setAdapter(mAdapter);
        // Only one listener is registered, so taps do nothing in multi mode and long presses do
        // nothing in single mode.
        if (mIsMore) {
            mAdapter.setOnItemLongClickListener(this);
        } else {
            mAdapter.setOnItemClickListener(this);
        }
        getSDCardFile();
    }

    /**
     * Listing the whole storage tree can be slow, so the walk runs on a plain thread; the adapter
     * is updated through runOnUiThread because views must be changed on the main thread.
     */
    private void getSDCardFile() {
        final String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        new Thread() {
            @Override
            public void run() {
                DirAll(new File(sdpath));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the list instance itself, so the adapter's data and dirAllStrArr
                        // are the same list.
                        mAdapter.setNewData(dirAllStrArr);
                    }
                });
            }
        }.start();
    }

    /**
     * Depth-first recursion; a missing or unreadable directory simply ends that branch with
     * nothing added.
     */
    public void DirAll(File dirFile) {
        // 如果dir对应的文件不存在，则退出
        if (!dirFile.exists()) {
            return;
        }
        // 获取当前目录所有文件和目录列表
        File[] files = dirFile.listFiles();
        // 目录不可读时没有列表
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                //不检索android文件夹
                if (!file.getName().endsWith("Android")) {
                    DirAll(file);
                }
            } else {
                String fileName = file.getName();
                // Extensions are matched case-sensitively, so "photo.JPG" is not listed.
                if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".bmp")
                        || fileName.endsWith(".gif") || fileName.endsWith(".png")) {
                    // Avoids a doubled separator: "/storage/emulated/0" plus "a.jpg" gives
                    // "/storage/emulated/0/a.jpg", and a path already ending in "/" is joined
                    // directly.
                    if (dirFile.getPath().endsWith(File.separator)) {
                        dirAllStrArr.add(dirFile.getPath() + file.getName());
                    } else {
                        dirAllStrArr.add(dirFile.getPath() + File.separator + file.getName());
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String fileName = mAdapter.getData().get(position);
        // Reuses the launching intent as the result, so any extras it carried go back along with
        // "file".
        Intent intent = getIntent();
        intent.putExtra("file", fileName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.d("onItemLongClick:长按事件");
        String fileName = mAdapter.getData().get(position);
        fileList.add(fileName);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Finishing without setResult gives the caller RESULT_CANCELED.
            finish();
        } else if (id == R.id.btn_config) {
            Intent intent = getIntent();
            // The list may be empty if nothing was long-pressed.
            intent.putStringArrayListExtra("list", fileList);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
