/*
 * Loads pictures for a photo picker off the main thread and passes the results back through a
 * Handler that builds adapters for the view. initView first posts an empty grid adapter, then
 * scans DCIM recursively and fills that same adapter. openAlbum builds the album list once, with
 * DCIM first and then every non-empty folder under Pictures, and reuses it afterwards. changeAlbum
 * rescans one folder into a new grid adapter. nextJump forwards the chosen path to
 * TopicInfoActivity, and destoryView detaches the view so any results still arriving are dropped.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.adapter.choosealbumadapter.ChooseAlbumAdater;
import com.zaldalor.pinan.adapter.choosealbumadapter.ChooseAlbumListAdapter;
import com.zaldalor.pinan.bean.AlbumChoose;
import com.zaldalor.pinan.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ChoosePhotosPresenter implements ChoosePhotosContract.Presenter {

    private ChoosePhotosContract.View mView;
    private BaseActivity mBaseActivity;

    private ChooseAlbumAdater mAdater;
    private ChooseAlbumListAdapter mListAdapter;

    /**
     * Set to true once the album list has been built, so openAlbum can skip scanning again.
     */
    private boolean mAlbumHasOpen;
    private static final int INIT_VIEW_UI=0;
    private static final int ALBUM_VIEW_UI=1;
    private static final int CHOOSE_ALBUM_UI = 2;

    public ChoosePhotosPresenter(BaseActivity activity) {
        mBaseActivity = activity;
        // The single-argument constructor requires the activity to implement the view interface,
        // or the cast throws ClassCastException.
        mView= (ChoosePhotosContract.View) activity;
    }

    public ChoosePhotosPresenter(BaseActivity activity,ChoosePhotosContract.View view) {
        mBaseActivity = activity;
        mView=view;
    }
    /**
     * Called when the initial scan finds no pictures; it must be set before initView's scan
     * finishes, or an empty result throws NullPointerException.
     */
    public OnPhotoNumber onphotoNumber;

    public void setOnPathListener(OnPhotoNumber onphotoNumber) {
        this.onphotoNumber = onphotoNumber;
    }
    public interface OnPhotoNumber {
        public void refrsh();
    }

    @Override
    public void initView() {

        // This message carries no obj, so the handler creates the empty grid adapter. It is queued
        // before the scanning thread starts, so mAdater exists before the paths message is
        // handled.
        Message message = Message.obtain();
        message.what=INIT_VIEW_UI;
        mHandler.sendMessage(message);

        new Thread() {
            @Override
            public void run() {
                // The scan runs on a worker thread and only hands its result to the handler, which
                // updates adapters on the handler's thread.
                File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                ArrayList<String> paths = filtrationPictures(rootFile);
                Message message = Message.obtain();
                message.what=INIT_VIEW_UI;
                message.obj=paths;
                mHandler.sendMessage(message);

            }
        }.start();


    }

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the presenter, so
     * every adapter change below runs there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // After destoryView, results from scans still running are discarded.
            if (mView == null) {
                return;
            }

            if (msg.what==INIT_VIEW_UI){
                // The same message code serves two steps: a null obj creates the empty adapter,
                // and a list obj fills it with the scanned paths.
                if (msg.obj!=null){
                    ArrayList<String> filePaths= (ArrayList<String>) msg.obj;

                    if (filePaths.size() == 0) {
                        onphotoNumber.refrsh();
                    }

                    mAdater.setData(filePaths);
                    mAdater.notifyDataSetChanged();

                }else {
                    ChooseAlbumAdater adater= new ChooseAlbumAdater(null,mBaseActivity);
                    mView.loadInitView(adater);
                    mAdater=adater;
                }

            }else if (msg.what==ALBUM_VIEW_UI){
                ArrayList<AlbumChoose> albumChooses= (ArrayList<AlbumChoose>) msg.obj;

                mListAdapter=new ChooseAlbumListAdapter(mBaseActivity,albumChooses,ChoosePhotosPresenter.this);
                mView.loadAlbumUi(mListAdapter,mAlbumHasOpen);
                // Flipped after loadAlbumUi, so the first delivery reports false and later
                // openAlbum calls report true.
                mAlbumHasOpen=true;

            }else if (msg.what ==CHOOSE_ALBUM_UI){
                ArrayList<String> filePaths = (ArrayList<String>) msg.obj;
                // Switching albums replaces the grid adapter, and nextJump then checks the pick on
                // this new adapter.
                ChooseAlbumAdater adater= new ChooseAlbumAdater(filePaths,mBaseActivity);
                mView.changeAlbum(adater);
                mAdater=adater;
            }
        }
    };

    private ArrayList<String> filtrationPictures(File rootFile) {
        ArrayList<String> picpaths=new ArrayList<>();

        // listFiles returns null for an unreadable folder, and an empty array for an empty one;
        // both give an empty result.
        File[] files=rootFile.listFiles();
        if (files!=null && files.length>0){
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are searched recursively, so an album contains pictures at any
                    // depth below it.
                    ArrayList<String> temppaths=filtrationPictures(file);
                    picpaths.addAll(temppaths);
                } else {
                    String filestrstuff = file.getPath();
                    // The suffix match is case-sensitive: "a.jpg" is kept, "a.JPG" is not, and any
                    // other extension is ignored.
                    if (filestrstuff.endsWith(".png") || filestrstuff.endsWith(".jpeg") || filestrstuff.endsWith(".jpg")) {
                        picpaths.add(filestrstuff);
                    }
                }

            }
        }

        return picpaths;

    }

    @Override
    public void destoryView() {
        // Clearing the view makes the handler ignore later messages; the worker threads themselves
        // keep running.
        mView=null;
        mBaseActivity=null;

    }

    @Override
    public void openAlbum() {
       // 没打开列表没加载图片，那就先加载加载下。
        if (mAlbumHasOpen){
            // When the list already exists, it is shown again without scanning.
            mView.loadAlbumUi(mListAdapter,mAlbumHasOpen);
        }else {
            new Thread(){

                @Override
                public void run() {
                    ArrayList<AlbumChoose> albumList=new ArrayList<>();

                    File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    ArrayList<String> picPaths = filtrationPictures(rootFile);
                    // The first album is the whole DCIM tree and is added even when it holds no
                    // pictures.
                    AlbumChoose defaultAlbumChoose = makeAlbum(picPaths, rootFile);
                    albumList.add(defaultAlbumChoose);

                    File pictureFile=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    //扫描此文件目录下的所有文件
                    File[] files = pictureFile.listFiles();
                    if (files!=null && files.length>0){
                        for (File file : files) {
                            // listFiles on a plain file returns null, so only folders with at
                            // least one entry become albums.
                            File[] subFiles = file.listFiles();
                            if (file.isDirectory() && subFiles != null && subFiles.length>0){
                                ArrayList<String> strings = filtrationPictures(file);
                                AlbumChoose albumChoose = makeAlbum(strings, file);
                                albumList.add(albumChoose);
                            }
                        }
                    }


                    Message message = Message.obtain();
                    message.what=ALBUM_VIEW_UI;
                    message.obj=albumList;
                    mHandler.sendMessage(message);
                }
            }.start();
        }

    }

    @Override
    public void changeAlbum(String filePath_) {
        new Thread(){

            @Override
            public void run() {
                File file = new File(filePath_);
                ArrayList<String> stringArrayList = filtrationPictures(file);

                Message message = Message.obtain();
                message.obj=stringArrayList;
                message.what=CHOOSE_ALBUM_UI;
                mHandler.sendMessage(message);
            }
        }.start();

    }

    @Override
    public void nextJump(String filePath) {
        // mUserPick of -1 means no photo was picked on the current grid adapter, so a prompt is
        // shown instead of navigating.
        if (mAdater.mUserPick==-1){
            ToastUtils.showToast(mBaseActivity,"请选择图片");
        }else {
            String pickturePath = filePath;
            // The activity's own launch intent is reused and only its target is changed, so its
            // existing extras are passed on together with the picked path.
            Intent intent = mBaseActivity.getIntent();
            intent.setClass(mBaseActivity,TopicInfoActivity.class);
            intent.putExtra("pickture",pickturePath);
            mBaseActivity.startActivity(intent);
        }

    }

    private AlbumChoose makeAlbum(ArrayList<String> picPaths,File sourceFile) {
        AlbumChoose tempAlbumChoose = new AlbumChoose();
        // For a folder with three pictures, pictureNum is 3 and firstPicPath is the first path in
        // scan order; an empty folder gets an empty cover path and a count of 0.
        if (picPaths!=null && picPaths.size()>0) {
            // Only the DCIM root gets the fixed system album name, while any other folder is named
            // after its directory.
            if (sourceFile.getAbsolutePath().equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath())){
                tempAlbumChoose.albumName= "系统相册";
            }else {
                tempAlbumChoose.albumName = sourceFile.getName();
            }
            tempAlbumChoose.albumFilePath = sourceFile.getAbsolutePath();
            tempAlbumChoose.firstPicPath = picPaths.get(0);
            tempAlbumChoose.pictureNum = picPaths.size();
        } else {
            if (sourceFile.getAbsolutePath().equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath())){
                tempAlbumChoose.albumName= "系统相册";
            }else {
                tempAlbumChoose.albumName = sourceFile.getName();
            }
            tempAlbumChoose.albumFilePath = sourceFile.getAbsolutePath();
            tempAlbumChoose.firstPicPath = "";
            tempAlbumChoose.pictureNum =0;
        }
        return tempAlbumChoose;

    }
}
