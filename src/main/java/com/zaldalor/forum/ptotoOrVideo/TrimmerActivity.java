/*
 * Hosts the video trimming and cover choosing steps for a forum post and turns the result into a
 * compressed video plus a cover image. Two fragments share the R.id.trim_content container and are
 * switched by the tab buttons. The bind button registers this activity as the trim listener and
 * shows a loading dialog. When the trim fragment reports a path, compressVideo writes a compressed
 * copy under DCIM/Camera and deletes the input. It then builds the cover from a video thumbnail on
 * tab 0 or from the frame chosen on tab 1. Both paths start PostingInfoActivity with picture,
 * videoPath and mediaType 1, then finish this activity.
 */
package com.zaldalor.forum.ptotoOrVideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.service.VideoThumbnails;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.forum.PostingInfoActivity;
import com.zaldalor.forum.R;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.media.videocompressor.CompressTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Desc        ：客户端压缩视频页面
 */

public class TrimmerActivity extends BaseMvpActivity implements View.OnClickListener,
        VideoTrimFragment.OnTrimListener {

    VideoTrimFragment trimFragment;
    CoverFragment coverFragment;
    Button coverButton, videoButton, bindButton;
    /**
     * Set by switchTab and read when compression ends, to choose how the cover is made.
     */
    int currentTab = 0;
    FragmentManager fragmentManager;
    String videoPath;
    ImageView backButton;

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.forum_activity_trimmer;
    }

    @Override
    protected void initData() {
        // switchTab sets colors on the tab buttons, so it relies on initView having bound them
        // already.
        videoPath = getIntent().getStringExtra("chooseVideoFragment");
        fragmentManager = getSupportFragmentManager(); //注入视频裁剪页面
        // After this call the trim fragment always exists, which is why the bind click looks up
        // "trimFragment" without a null check.
        switchTab(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        coverButton = (Button) findViewById(R.id.trim_cover);
        videoButton = (Button) findViewById(R.id.trim_video);
        bindButton = (Button) findViewById(R.id.btn_bind);
        backButton = (ImageView) findViewById(R.id.iv_back);
        coverButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.trim_video) {
            switchTab(0);
        } else if (viewId == R.id.trim_cover) {
            switchTab(1);
        } else if (viewId == R.id.btn_bind) {
            // The listener is registered before the play-state check, so it is set even when the
            // click returns early.
            VideoTrimFragment currentFragment = (VideoTrimFragment) fragmentManager.findFragmentByTag("trimFragment");
            currentFragment.setListener(this);
            // When the trimmer view's play state is 1, the click ends here and no loading dialog
            // is shown.
            if (currentFragment.getTrimmerView().getPlayState() == 1) return;

            runOnUiThread(new Runnable() { //提示压缩
                @Override
                public void run() {
                    showLoading("正在压缩中");
                }
            });
        } else if (viewId == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onTrimmed(String uri) {
        compressVideo(uri);
    }

    public void compressVideo(final String path) {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String filePrefix;
        // Example: "/storage/a/trim_123.mp4" gives "123.mp4", taken after the first underscore
        // anywhere in the whole path. With no underscore, indexOf returns -1, the substring starts
        // at 0, and the whole path is kept. Only an exception, such as a null path, falls back to
        // the current time in ms plus ".mp4".
        try { //获取视频文件名
            filePrefix = path.substring(path.indexOf("_") + 1, path.length());
        } catch (Exception e) {
            filePrefix = System.currentTimeMillis() + ".mp4";
        }

        // The Camera folder under the public DCIM directory is used as is and is not created here.
        final String outPath = moviesDir.toString() + File.separator + "Camera" + File.separator + filePrefix;

        Logger.d("uri-==================->" + path);
        Logger.d("outPath-==============->" + outPath);
        // Compresses at a bit rate of 1024 * 900 = 921600 with scale 0.5f. The work runs on the io
        // scheduler, and results arrive on the main thread so the handlers can touch views.
        CompressTask.create().input(path).output(outPath).bitRate(1024 * 900).scale(0.5f).start()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompressTask.Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                Logger.d("onSubscribe");
            }

            @Override
            public void onNext(CompressTask.Result result) {
                Logger.d("errorMsg---->" +
                        String.format("压缩完成：耗时:%s file:%s", result.getTimeCost(), result.getFile()));

                //删除未裁剪前的原始文件
                File originFile = new File(path);
                // path is the trimmed input given to compressVideo, and only the compressed
                // outPath is kept.
                if (originFile.exists()) {
                    originFile.delete();
                }

                // On tab 0 the loading dialog stays up until generateCover finishes. On tab 1 it
                // is hidden at once, because the cover is already in memory.
                if (currentTab == 0) {
                    generateCover(outPath);
                } else {
                    hideLoading();
                    // If tab 1 is current, switchTab has already added the cover fragment, so this
                    // tag lookup finds it.
                    CoverFragment currentFragment = (CoverFragment) fragmentManager.findFragmentByTag("coverFragment");
                    Bitmap cover = currentFragment.getPlanChooser().getCurrentBitmap();
                    // saveBitmap returns null when writing fails, and that null is passed on as
                    // the "picture" extra.
                    String bitmapPath = saveBitmap(cover);  //存储封面图
                    // Reusing this activity's own intent carries its extras, including the chosen
                    // video path, into PostingInfoActivity.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), PostingInfoActivity.class);
                    intent.putExtra("picture", bitmapPath);
                    intent.putExtra("videoPath", outPath);
                    intent.putExtra("mediaType", 1);
                    startActivity(intent);
                    TrimmerActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("e---->" + e.toString());
                hideLoading();
                Toast.makeText(TrimmerActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Logger.d("完成---->");
            }
        });
    }


    //需要传入Bitmap对象
    public static String saveBitmap(Bitmap bm) {
        //指定我们想要存储文件的地址
        String TargetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        // The file name is the current time in ms plus ".jpg". The path is returned only if the
        // write succeeded; otherwise null is returned.
        String imgFile = TargetPath + "/" + System.currentTimeMillis() + ".jpg";
        // Writes a JPEG at quality 100 through a buffered stream, and flush pushes the buffered
        // bytes to the file before close. The DCIM/Camera folder is not created here; if it is
        // absent, the stream constructor throws and null is returned.
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            Logger.t("FileSave").e(e, "saveBitmap: " + imgFile + " , error");
            return null;
        }
        return imgFile;
    }

    @SuppressLint("CheckResult")
    private void generateCover(final String path) {

        // The thumbnail is built from the compressed file on the io scheduler. When none can be
        // made, the default rectangle drawable is decoded in its place.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                Bitmap thumbnail = VideoThumbnails.createThumbnailFromContext(mContext, path);

                final Thread test = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

                if (thumbnail == null) {
                    thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_global_rectangle);
                }
                e.onNext(thumbnail);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap thumbnail) {
                        hideLoading();

                        // Example: "/storage/DCIM/Camera/123.mp4" splits to "123.mp4", and
                        // dropping the last four characters gives "123". An empty path leaves the
                        // name empty, so saveImageToPictures returns null.
                        String fileName = "";
                        if (!TextUtils.isEmpty(path)) {
                            String[] split = path.split("/");
                            fileName = split[split.length - 1];
                            fileName = fileName.substring(0, fileName.length() - 4);
                        }

                        Logger.d("nanTag::s --->" + thumbnail);
                        Logger.d("nanTag::downLoadFileName --->" + fileName);
                        Logger.d("nanTag::url --->" + path);

                        // picturePath is null whenever saving fails or the file already exists,
                        // and it is passed on unchanged.
                        String picturePath = saveImageToPictures(fileName, thumbnail);

                        Logger.d("nanTag::s1 --->" + picturePath);
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), PostingInfoActivity.class);
                        intent.putExtra("picture", picturePath);
                        intent.putExtra("videoPath", path);
                        intent.putExtra("mediaType", 1);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 通过文件保存到system,再通知picture更新多媒体数据库
     */
    public String saveImageToPictures(String fileName, Bitmap current) {
        // Returns null for a null bitmap, an empty name, an existing file with the same name, or
        // any write error. Otherwise it returns the absolute path of the new JPEG under
        // Pictures/DemoApp/images.
        if (current == null) {
            return null;
        }

        FileOutputStream os = null;
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String filePath = fileName;

        try {
            String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/DemoApp/images/";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            filePath = dirPath + "/" + fileName + ".jpg";
            Logger.t("MirrorFrontFragment").i("fileName --->" + filePath);
            File myCaptureFile = new File(filePath);
            // An existing file is left untouched and no path is returned, so saving the same video
            // name a second time yields null.
            if (myCaptureFile.exists()) {
                return null;
            }
            os = new FileOutputStream(myCaptureFile);
            current.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            // The bitmap is recycled right after it is written, so the caller must not draw it
            // afterwards.
            current.recycle();

            //扫描到相册
            ImageManager.Companion.getInstance().addToGallery(mContext, myCaptureFile);
            return myCaptureFile.getAbsolutePath();
        } catch (Exception error) {
            Logger.t("FileSave").e(error, "saveDrawableToFile: " + filePath + " , error");
            return null;
        } finally {
            // Closing happens in finally, so the stream is released after both a successful write
            // and an error.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception error2) {
                    Logger.t("FileSave").e(error2, "saveDrawableToFile, close error");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and skips the superclass handling for that key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call first resets both buttons to black and hides every existing fragment. It then adds
     * the chosen fragment the first time, or shows it again later. Fragments are hidden rather
     * than removed, so trim and cover state survive tab switches. The tags set here are the ones
     * onClick and the compression handler look up.
     */
    private void switchTab(int tab) {
        resetTabColors();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (tab) {
            case 0:
                currentTab = 0;
                videoButton.setTextColor(getResources().getColor(R.color.base_color_4c81ca));
                if (trimFragment == null) {
                    trimFragment = new VideoTrimFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", videoPath);
                    trimFragment.setArguments(bundle);
                    transaction.add(R.id.trim_content, trimFragment, "trimFragment");
                } else {
                    transaction.show(trimFragment);
                }
                break;
            case 1:
                currentTab = 1;
                coverButton.setTextColor(getResources().getColor(R.color.base_color_4c81ca));
                if (coverFragment == null) {
                    coverFragment = new CoverFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path2", videoPath);
                    coverFragment.setArguments(bundle);
                    transaction.add(R.id.trim_content, coverFragment, "coverFragment");
                } else {
                    transaction.show(coverFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void resetTabColors() {
        coverButton.setTextColor(getResources().getColor(R.color.base_black));
        videoButton.setTextColor(getResources().getColor(R.color.base_black));
    }

    /**
     * Hides only fragments that already exist; the cover fragment stays null until tab 1 is first
     * opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (trimFragment != null) {
            transaction.hide(trimFragment);
        }
        if (coverFragment != null) {
            transaction.hide(coverFragment);
        }
    }
}
