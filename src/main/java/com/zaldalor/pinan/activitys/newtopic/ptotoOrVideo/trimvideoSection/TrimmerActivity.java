/*
 * Hosts two tabs in one container: trimming the chosen video and choosing a cover frame, each a
 * fragment created on first use and then shown or hidden. The next button asks the trim fragment's
 * trimmer view to save and registers this activity as its path listener, so a saved clip reaches
 * refrsh. That path is compressed into DCIM/Camera and the source file is deleted. The cover then
 * comes from either a frame of the compressed video (tab 0) or the cover fragment's current bitmap
 * (tab 1), as chosen by currentTab. TopicInfoActivity is then opened with the picture path, video
 * path and mediaType 1, and this screen and any ChoosePhotosActivity are closed.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.trimvideoSection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldalor.basemodule.utils.VideoUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.utils.ImageHelper;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.TopicInfoActivity;
import com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.ChoosePhotosActivity;
import com.zaldalor.pinan.utils.ActivityStackUtils;
import com.zaldalor.pinan.utils.ImageFileUtils;
import com.orhanobut.logger.Logger;
import com.media.videocompressor.PhotoListContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Doubles as the click listener for all four controls and as the TrimFragment path callback, so it
 * receives both user taps and trim results.
 */
public class TrimmerActivity extends BaseMvpActivity implements View.OnClickListener, TrimFragment.OnPathListener {
    public static final int VIDEO_TRIM_REQUEST_CODE = 1;

    Button trim_cover ;
    Button trim_video ;
    ImageView iv_back ;
    Button btn_next ;
    FragmentManager supportFragmentManager ;
    TrimFragment trimFragment;
    CoverFragment coverFragment ;
    //表示当前选中的是哪一个Tab
    int currentTab ;
    private static  final String STATE_IS_PAUSED = "isPaused";
    /**
     * Video path taken from the launching intent; it is handed to the trim fragment as "path" and
     * to the cover fragment as "path2".
     */
    String path;
    VideoTrimmerView mtrimmer_view;
    private File tempFile;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_trimmer;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void initData() {
        // Path and fragment manager must be set before setTabSelection(0), because that call
        // builds the trim fragment's arguments from path and begins a transaction; it also
        // recolours the tab buttons, so it relies on initView's lookups having run.
        path = this.getIntent().getStringExtra("chooseVideoFragment");
        supportFragmentManager = getSupportFragmentManager();
        setTabSelection(0);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        trim_cover = (Button) findViewById(R.id.trim_cover);
        trim_video = (Button)findViewById(R.id.trim_video);
        // The view with id btn_bind serves as the "next" button; onClick dispatches on that id.
        btn_next = (Button)findViewById(R.id.btn_bind);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        trim_cover.setOnClickListener(this);
        trim_video.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind:

                // The tag must match the one given in setTabSelection; tab 0 is selected in
                // initData, so the trim fragment exists by the time the user can tap next, even if
                // it is hidden.
                TrimFragment fragment = (TrimFragment) supportFragmentManager.findFragmentByTag(
                        "trimFragment");
                // The listener is set before saving so that the path reported through refrsh lands
                // in this activity.
                fragment.setOnPathListener(this);
                int videoSaveFilePathInt = fragment.getTrimmerView().onSaveClicked();
                //主线程弹出loading框
                if (videoSaveFilePathInt != 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading("正在压缩中");
                        }
                    });

                }
                break;
            case R.id.trim_video:
                setTabSelection(0);
                break;
            case R.id.trim_cover:
                setTabSelection(1);
                break;
            default:
                break;
        }
    }


    /**
     * OnPathListener callback; the reported path is sent straight into compression.
     */
    @Override
    public void refrsh(String path) {
        releasePhotoOrVideo(path);
    }
    /**
     * 视频压缩
     */
    public void releasePhotoOrVideo(final String uri) {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String fileName = null;
        try {
            // Takes everything after the first underscore as the output name, e.g.
            // "/sdcard/clip_abc.mp4" gives "abc.mp4"; the catch covers a null uri, which falls
            // back to a millisecond timestamp name.
            fileName = uri.substring(uri.indexOf("_") + 1, uri.length());
        }catch (Exception e){
            fileName = System.currentTimeMillis() + ".mp4";
        }
        // Output always goes to DCIM/Camera, so two inputs with the same suffix after the
        // underscore map to the same output file.
        final String outPath = moviesDir.toString() + File.separator + "Camera"
                + File.separator + fileName;
        Logger.d("uri-==================->" + uri);
        Logger.d("outPath-==============->" + outPath);
        // Compression runs on an IO thread at the given bit rate with both dimensions halved;
        // results are observed on the main thread so onNext can touch views and start activities
        // directly.
        PhotoListContract.newBuilder().source(uri).destination(outPath).bitRate(921600).scale(0.5f).compress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoListContract.Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.d("onSubscribe");
                    }

                    @Override
                    public void onNext(PhotoListContract.Result result) {
                        Logger.d("msg---->" + String.format("压缩完成：耗时:%s file:%s", result.getElapsedTime() , result.getFile()));
                        // The uncompressed source is removed once compression reports a result,
                        // leaving only outPath for the next screen.
                        File file = new File(uri);
                        if(file.exists()){
                            file.delete();
                        }
                        // The tab active when compression finishes, not when next was tapped,
                        // decides where the cover comes from.
                        if (currentTab == 0){
                            createVideoThumbnail(outPath);
                        }else {
                            hideLoading();
                            // currentTab becomes 1 only inside setTabSelection(1), which creates
                            // and tags this fragment, so the lookup finds it on this branch.
                            CoverFragment coverFragment = (CoverFragment) supportFragmentManager.findFragmentByTag("coverFragment");
                            Bitmap currentBitmap = coverFragment.getCoverPlanChooseView().getCurrentBitmap();
                            String picturePath = ImageFileUtils.saveBitmap(currentBitmap);
                            // Reusing the incoming intent keeps its extras and only retargets it
                            // to TopicInfoActivity.
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), TopicInfoActivity.class);
                            intent.putExtra("pickture", picturePath);
                            intent.putExtra("videoPath", outPath);
                            intent.putExtra("mediaType", 1);
                            startActivity(intent);
                            finish();
                            // Closes the earlier picker screen if ActivityStackUtils still tracks
                            // it, so back from the next screen does not return into the selection
                            // flow.
                            ChoosePhotosActivity choosePhotosActivity = (ChoosePhotosActivity) ActivityStackUtils.getActivity("ChoosePhotosActivity");
                            if (choosePhotosActivity != null) {
                                choosePhotosActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("e---->" + e.toString());
                        // On failure only the dialog is dismissed; the user stays on this screen
                        // and no file is passed on.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("完成---->");

                    }
                });

    }

    /**
     * Extracts a frame from the compressed video off the main thread, falling back to a bundled
     * placeholder image so the emitter always delivers a bitmap.
     */
    private void createVideoThumbnail(final String videoPath) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = VideoUtils.getVideoThumbnail(mContext, videoPath);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_global_rectangle);
                }
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        hideLoading();
                        String downLoadFileName = "";
                        if (!TextUtils.isEmpty(videoPath)) {
                            // Strips the directory and the last four characters, e.g.
                            // ".../Camera/abc.mp4" gives "abc"; with an empty path the name stays
                            // "" and saveBitMapToFile returns null, so "pickture" is sent as null.
                            String[] str = videoPath.split("/");
                            String fileNoSuffixName = str[str.length - 1];
                            downLoadFileName = fileNoSuffixName.substring(0, fileNoSuffixName.length() - 4);
                        }
                        Logger.d("s --->"+bitmap);
                        Logger.d("downLoadFileName --->"+downLoadFileName);
                        Logger.d("url --->"+videoPath);
                        String s = saveBitMapToFile( downLoadFileName, bitmap);
                        Logger.d("s1 --->"+s);
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), TopicInfoActivity.class);
                        intent.putExtra("pickture", s);
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("mediaType", 1);
                        startActivity(intent);
                        finish();

                        ChoosePhotosActivity choosePhotosActivity = (ChoosePhotosActivity) ActivityStackUtils.getActivity("ChoosePhotosActivity");
                        if (choosePhotosActivity != null) {
                            choosePhotosActivity.finish();
                        }
                    }
                });
    }
    //保存图片到目录
    public String saveBitMapToFile(String fileName, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        FileOutputStream fos = null;
        String savePath = null;
        try {
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/趣味/images/";
            //判断当前的路径是否存在,不存在则创建
            File file = new File(folder);
            if (!file.exists()) {
                // mkdirs creates any missing parent folders as well, so the nested images folder
                // can be made in one step.
                file.mkdirs();
            }
            fileName = folder + "/" + fileName + ".jpg";
            Logger.t("MirrorFrontFragment").d("fileName --->" + fileName);
            file = new File(fileName);
            if (file.exists()) {
                return savePath;
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The bitmap is recycled after writing, so callers must not draw or reuse it once this
            // returns.
            bitmap.recycle();

            // Registers the new file with the media scanner so gallery apps can list it.
            ImageHelper.MediaScanner.getInstance().scanFile(mContext, file);
            savePath = file.getAbsolutePath();
        } catch (Exception e) {
            Logger.t("FileSave").d("saveDrawableToFile: " + fileName + " , error", e);
        } finally {
            // The stream is closed in finally so it is released on both the success path and the
            // exception path; a close failure is only logged.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                Logger.t("FileSave").d("saveDrawableToFile, close error", e);
            }
        }
        return savePath;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once and returns true, so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     * 每个tab页对应的下标。0表示裁剪视频，1表示选择封面。
     */
    private void setTabSelection(int index) {
        // Every selection resets both tab colours, hides whichever fragments exist, then reveals
        // or adds the chosen one, all in a single transaction committed at the end.
        clearSelection();// 清除掉所有的选中状态。
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 改变控件的文字颜色
                currentTab =0 ;
                // The selected tab is drawn in the teal rgb(24,195,194); clearSelection restores
                // the grey #2b2b2b on the other.
                trim_video.setTextColor(Color.rgb(24,195,194));

                // Fragments are built lazily on first selection and kept afterwards, so switching
                // tabs preserves each fragment's state instead of recreating it.
                if (trimFragment == null) {
                    // 如果trimFragment为空，则创建一个并添加到界面上
                    trimFragment = new TrimFragment();
                    //生成Bundle对象，存入数据，传递到fragment内部
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    trimFragment.setArguments(bundle);
                    // The tag "trimFragment" is what onClick uses to find this fragment again.
                    transaction.add(R.id.trim_content, trimFragment,"trimFragment");
                } else {
                    // 如果trimFragment不为空，则直接将它显示出来
                    transaction.show(trimFragment);
                }
                break;
            case 1:
                currentTab =1 ;
                // 改变控件的文字颜色
                trim_cover.setTextColor(Color.rgb(24,195,194));

                if (coverFragment == null) {
                    // 如果coverFragment为空，则创建一个并添加到界面上
                    coverFragment = new CoverFragment();
                    //生成Bundle对象，存入数据，传递到fragment内部
                    Bundle bundle = new Bundle();
                    bundle.putString("path2", path);
                    coverFragment.setArguments(bundle);
                    // The tag "coverFragment" is what the compression callback uses to read the
                    // chosen cover bitmap.
                    transaction.add(R.id.trim_content, coverFragment,"coverFragment");
                } else {
                    // 如果coverFragment不为空，则直接将它显示出来
                    transaction.show(coverFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }


    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        trim_cover.setTextColor(Color.parseColor("#2b2b2b"));
        trim_video.setTextColor(Color.parseColor("#2b2b2b"));

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     * 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks are needed because either fragment may not have been created yet, e.g. the
        // cover fragment until tab 1 is first chosen.
        if (trimFragment != null) {
            transaction.hide(trimFragment);
        }
        if (coverFragment != null) {
            transaction.hide(coverFragment);
        }
    }
}
