/*
 * A test launcher screen: onCreate inflates the main layout, binds views and click methods through
 * the generated binder, prints display metrics into a text view, fills a list with five rows,
 * builds photo items and starts the progress animation. Most handlers then open another activity
 * or a dialog, while those that fetch data or wait work on a new thread and post back to the UI
 * with runOnUiThread. The list field sl is shared by tran and handler, which together slide it up
 * out of place and back down. Results from the scanner, the signature screen and image pickers all
 * return through onActivityResult, keyed by request code.
 */
package com.zaldalor.pinan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jerry.android.jeepcamera.base.BasePhotoActivity;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zaldalor.pinan.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zaldalor.pinan.activity.addcar.WaveViewSample;
import com.zaldalor.pinan.activity.award.AwardActivity;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activity.bbs.PullableGridViewActivity;
import com.zaldalor.pinan.activity.bbs.PullableListViewActivity;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activitys.camera.CameraActivity;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumActivity;
import com.zaldalor.pinan.activity.camera.TestCameraActivity;
import com.zaldalor.pinan.activity.home.AddCarDialog;
import com.zaldalor.pinan.activitys.insurance.InsurancePoliceHelpDealActivity;
import com.zaldalor.pinan.activitys.insurance.SignNameActivity;
import com.zaldalor.pinan.activitys.insurance.UnDealReportCaseNoticeDialog;
import com.zaldalor.pinan.activity.notify.utils.NotificationUtils;
import com.zaldalor.pinan.activity.security.ShakeLevelActivitySet;
import com.zaldalor.pinan.activitys.violation.ViolationNearAreaActivity;
import com.zaldalor.pinan.bean.DealingAccident;
import com.zaldalor.pinan.model.PhotoItem;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.rotate3d.RotateActivity;
import com.zaldalor.pinan.test.InterfaceTestActivity;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.version.UpdateNoticeDialog;
import com.zaldalor.pinan.view.ProgressText3;
import com.zaldalor.pinan.view.dialog.ActionSheetDialog;
import com.zaldalor.pinan.view.dialog.ActionSheetItemListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Plain nested data holders; toString prints abcde and bcd only, so a nested CDE never appears
     * in the output.
     */
    public static class ABC{
        public static class CDE{
            public String defg;
        }
        public String abcde;
        public int bcd;
        public CDE cde = null;
        @Override
        public String toString() {
            return "ABC{" +
                    "abcde='" + abcde + '\'' +
                    ", bcd=" + bcd +
                    '}';
        }
    }

    /**
     * Assigned by the binder through direct field access, so these two fields must not become
     * private; both are null again after unbind.
     */
    @BindView(R.id.iv_sign_name)
    public ImageView ivSignName;
    @BindView(R.id.progressbar)
    public ProgressText3 progressbar;
    /**
     * Set at construction, so it always equals this activity and can be handed to helpers from
     * inside anonymous listeners.
     */
    private MainActivity mContext = this;
    private RecyclerView mRecyclerView;
    private static final String TAG = "MainActivity";
    private ListView sl;
    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * may animate views. It ignores the message code and slides sl from one of its own heights
     * above its place down to its place in 1000 ms, the return half of the motion started in tran.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //使用TranslateAnimation 平移动画  
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            //设置动画时间  
            animation.setDuration(1000);
            //设置动画  
            sl.setAnimation(animation);
            sl.startAnimation(animation);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView because the binder looks each id up in the layout
        // just set; before that call every required lookup would fail.
        ButterKnife.bind(this);

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mScreenWidth = mDisplayMetrics.widthPixels;
        int mScreenHeight = mDisplayMetrics.heightPixels;
        float mDensity = mDisplayMetrics.density;
        int mDensityDpi = mDisplayMetrics.densityDpi;
        Rect outRect1 = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        TextView tv = (TextView) super.findViewById(R.id.textView1);
        int h = outRect1.top;
        // The status bar figure comes from getStatusHeight and reads -1 when its reflective lookup
        // fails; on a 1080 by 1920 screen at density 3.0 the text begins Width:1080 Height:1920
        // density:3.0 DPI:480.
        tv.setText("Width:" + mScreenWidth + " Height:" + mScreenHeight + " density:" + mDensity + " DPI:" + mDensityDpi + "状态栏=" + getStatusHeight(this) + "\n");
        String jpush = JPushInterface.getUdid(MainActivity.this);
        Log.i("mush", "jpush--" + jpush);

        // sl has to be assigned here because tran and handler animate it later without checking
        // it.
        sl = (ListView) super.findViewById(R.id.sl);
        // With only a layout resource, ArrayAdapter expects that layout to be a single TextView,
        // which it fills with each string; the five identical rows give the list visible content
        // to animate.
        ArrayAdapter<String> listA = new ArrayAdapter<String>(this,
                R.layout.test_text);
        listA.add("abc");
        listA.add("abc");
        listA.add("abc");
        listA.add("abc");
        listA.add("abc");
        sl.setAdapter(listA);
        setmRecyclerView();
        progressbar.setProgress(100,100);
        progressbar.startAnimation(1000);
    }

    /**
     * Each of these annotated click methods is also named in the binder, which calls it from its
     * debounced listener, so renaming one means changing both places.
     */
    @OnClick(R.id.near)
    public void getNear() {
        Intent intentArea = new Intent(this, ViolationNearAreaActivity.class);
        startActivity(intentArea);
    }

    @OnClick(R.id.gridview_test)
    public void toGridView() {
        Intent intentArea = new Intent(this, PullableGridViewActivity.class);
        startActivity(intentArea);
    }

    @OnClick(R.id.listview_test)
    public void toListView() {
        Intent intentArea = new Intent(this, PullableListViewActivity.class);
        startActivity(intentArea);
    }

    @OnClick(R.id.peccancy)
    public void peccancy() {
        Intent intentArea = new Intent(this, TakePeccancyActivity.class);
        startActivity(intentArea);
    }

    @OnClick(R.id.bbs_details)
    public void bbsDetails() {
        Intent intent = new Intent(this, BbsDetailsActivity.class);
        // The post id travels as an int extra, 53 here, so the receiving screen must read it as an
        // int.
        intent.putExtra("bbsId", 53);
        startActivity(intent);
    }

    /**
     * The inflated copy is measured with UNSPECIFIED specs so it takes its own wanted size and is
     * then laid out at that size, but the image written to file comes from takeScreenShot of the
     * live window, not from this copy.
     */
    @OnClick(R.id.viewtobmp)
    public void saveBmp() {
        View mView = getLayoutInflater().inflate(R.layout.activity_main, null);
        mView.setDrawingCacheEnabled(true);
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        try {
            Bitmap b = takeScreenShot();
            // Any failure, from an unwritable path to compression, lands in the catch block, which
            // logs it and shows a save-failed toast.
            FileOutputStream fos = new FileOutputStream("/sdcard/test.png");
            // PNG is lossless, so the quality value 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            Log.e(TAG, "saveBmp", e);
            Utils.toast(this, "保存失败");
        }
    }

    /**
     * Captures the window's decor view through its drawing cache and drops the status bar rows
     * from the top. With a 1080 by 1920 screen and a visible frame starting at 72, the result is
     * 1080 by 1848, taken from row 72 down.
     */
    private Bitmap takeScreenShot() {
        // View是你需要截图的View
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        // The visible frame's top edge stands in for the status bar height, so a window whose
        // frame starts at 0 keeps its full height.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // 获取屏幕长和高
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay()
                .getHeight();
        // 去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height
                - statusBarHeight);
        // The crop is made before the cache is destroyed and disabled, because destroying the
        // cache releases b1, the bitmap the crop reads from.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false)  ;
        return b;
    }

    @OnClick(R.id.wx_share)
    public void wxShared() {
        // The drawable is written to storage first because the share call takes a file path rather
        // than a bitmap.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.add_car);
        String bmpPath = Utils.saveMyBitmap("test", bmp);
        WXAPIManager.getInstance().sharedImg(false, bmpPath);
    }

    @OnClick(R.id.openpush)
    public void openpush() {
        // Debug logging is switched off before init, and the registration id is read only after
        // init has run.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Logger.e("极光ID---" + JPushInterface.getRegistrationID(this));
    }

    @OnClick(R.id.closepush)
    public void closepush() {
        // The registration id is logged after stopPush, so the log shows it as it stands once push
        // is stopped.
        JPushInterface.stopPush(this);
        Logger.e("极光注销---" + JPushInterface.getRegistrationID(this));
    }

    @OnClick(R.id.award)
    public void award() {
        Intent intent = new Intent(this, AwardActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.btn_police)
    public void policeHelp(){
        Intent intent = new Intent(this, InsurancePoliceHelpDealActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.btn_show_dialog)
    public void actionSheetDialogNoTitle() {
        final String[] stringItems = {"拍照", "从手机相册选择"};
        final Button button = (Button) findViewById(R.id.btn_show_dialog);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, button);

        dialog.isTitleShow(false).show();
        dialog.setOnItemClickListener(new ActionSheetItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // stringItems is final so the listener can read it; position 0 passes false and
                // position 1 passes true to tackPhoto, and the dialog is dismissed after any item,
                // including a position outside the switch.
                Utils.toast(getBaseContext(), stringItems[position]);
                switch (position) {
                    case 0:
                        // mContext is used here because inside the listener, this refers to the
                        // listener, not the activity.
                        BasePhotoActivity.tackPhoto(mContext, false);
                        break;
                    case 1:
                        BasePhotoActivity.tackPhoto(mContext, true);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 消息提示
     */
    @OnClick(R.id.btn_notice)
    public void noticeDialog() {
        // A freshly constructed DealingAccident is passed, so the dialog receives only the bean's
        // default values.
        UnDealReportCaseNoticeDialog unDealReportCaseNoticeDialog = new UnDealReportCaseNoticeDialog(this,R.drawable.continue_report_case_notice,new DealingAccident());
        unDealReportCaseNoticeDialog.show();
    }


    @OnClick(R.id.btn_sign)
    public void btn_sign(){
        Intent intent = new Intent(this,SignNameActivity.class);
        // Request code 1001 is matched in onActivityResult, which loads the returned signature
        // image into ivSignName.
        startActivityForResult(intent,1001);
    }

    @OnClick(R.id.download_file)
    public void download(){
        // The download runs on a new thread and the toast is posted back with runOnUiThread,
        // because Android lets only the main thread touch views.
        new Thread(){
            @Override
            public void run() {
                super.run();
                final BaseResponse baseResponse = HttpUtils.getInstance().download("http://gdown.baidu.com/data/wisegame/24a7491f865059bc/baidushoujizhushou_16788685.apk","");
                if (baseResponse.getRetCode() == 0){

                }
                // Appending an empty string turns a null retInfo into the text null, so the logger
                // always receives a string.
                Logger.e(baseResponse.getRetInfo()+ "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.toast(MainActivity.this,baseResponse.getContent());
                    }
                });

            }
        }.start();

    }


    /**
     * The GET request is sent from a new thread, with 5000 as its last argument.
     */
    public void testImageRequest(View view) {
        ImageLoader mImageLoader = ImageLoader.getInstance();
        MemoryCache memoryCache = mImageLoader.getMemoryCache();
        memoryCache.keys();

        new Thread(){
            @Override
            public void run() {
                super.run();
                String url = "http://192.168.1.8:8080/api/v1/device/traceThumb.json?routeId=74&deviceCode=531512250014&locationTime=2016-02-08&token=YOUR_TOKEN\n";
                HttpUtils httpUtils = HttpUtils.getInstance();
                httpUtils.getResponseForGet(MainActivity.this, url, null, 5000);
            }
        }.start();
    }

    /**
     * Not wired by the binder; like the other public methods here that take a single View, it has
     * the shape an android:onClick attribute requires.
     */
    public void rotate1(View view) {
        Intent intent = new Intent(this, RotateActivity.class);
        startActivity(intent);
    }

    public void takephoto(View view) {
        Intent intent = new Intent(this, TestCameraActivity.class);
        startActivity(intent);
    }

    public void showAddCar(View view) {
        AddCarDialog addCarDialog = new AddCarDialog(this);
        addCarDialog.show();
    }


    public void showDialog(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("AppCompatDialog");
        builder.setMessage("Lorem ipsum dolor...");
        // Buttons given a null listener still close the dialog when tapped, so both buttons just
        // dismiss it.
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    @OnClick(R.id.update_notice)
    public void notice(){
        UpdateNoticeDialog updateNoticeDialog = UpdateNoticeDialog.getInstance(this,null);
        updateNoticeDialog.show();
    }
    @OnClick(R.id.notify_down)
    public void notifyDown(){
        NotificationUtils.getInstance(this).sendDownloadNotifi("");
    }

    @OnClick(R.id.showdialog)
    public void showCustomNoticeDialogs() {
        // Shows the loading dialog at once, then a worker thread waits 2000 ms and closes it on
        // the UI thread; if the sleep is interrupted, the dialog closes early.
        showCustomNoticeDialog("正在加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomNoticeDialog();
                    }
                });
            }
        }.start();
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and converts it to
     * pixels. The field value is a resource id, so it is parsed to an int and resolved with
     * getDimensionPixelSize; a 24dp dimension at density 3.0 gives 72. Any failure along the way,
     * such as the internal class being absent, leaves the result at -1.
     */
    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Finds the recycler view, gives it a horizontal LinearLayoutManager and builds a list of 50
     * PhotoItems whose descriptions run from 名字0 to 名字49; that list is local to this method.
     */
    private void setmRecyclerView() {
        mRecyclerView = (RecyclerView) super.findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        List<PhotoItem> mPhotoList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.photoDescribe = "名字" + i;
            mPhotoList.add(photoItem);
        }
    }

    public void photoAlbum(View view) {
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        startActivity(intent);
    }

    public void camera(View view) {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
    }

    /**
     * Subtracting one DATE through Calendar handles month and year rollover, so the first of a
     * month gives the last day of the previous month. The string is that day as yyyy-MM-dd
     * followed by 00:00:00, the start of the previous day.
     */
    public void getDayBefore(View view) {
        Date date = new Date();//取时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);//日期减1
        date = calendar.getTime();

        String str = DateFormatUtils.format(date,"yyyy-MM-dd") + " 00:00:00";

    }

    /**
     * CLEAR_TOP removes any activities above an existing scanner instance, and request code 1
     * brings the result back to the SCANNIN_GREQUEST_CODE case, which reads the result extra.
     */
    public void scan(View v) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

    }

    private static final int SCANNIN_GREQUEST_CODE = 1;

    /**
     * Runs in two stages. Any result with data first has its URI logged for codes 11 and 13 and
     * shown in imageView whatever the code; then the code picks a specific handler. A scan with
     * RESULT_OK toasts its result extra, and a signature result with a non-empty signName path
     * loads that file into ivSignName.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            Uri uri = data.getData();
            switch (requestCode) {
                case 11:
                    Log.e("URL", uri.toString());
                    break;
                case 13:
                    Log.e("URL", uri.toString());
                    break;
                default:
                    break;
            }
            //系统帮我们启动，该方法包含了其他系统响应(Activity)的结果
            ImageView imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setImageURI(uri);
        }
        switch (requestCode){
            case SCANNIN_GREQUEST_CODE:
                // Only an OK scan is read; a cancelled scan goes straight to break.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Utils.toast(this, "content:" + bundle.getString("result"));
                }
                break;
            case 1001://签名
                // A null intent, or an empty or missing signName, leaves the current signature
                // image unchanged.
                if (data != null){
                    if (!TextUtils.isEmpty(data.getStringExtra("signName"))){
                        ivSignName.setImageBitmap(Utils.getLoacalBitmap(data.getStringExtra("signName")));
                    }
                }
                break;
        }

    }

    public void waveView(View view) {
        Intent intent = new Intent(this, WaveViewSample.class);
        startActivity(intent);
    }

    public void stepview(View view) {
        Intent intent = new Intent(this, ShakeLevelActivitySet.class);
        startActivity(intent);
    }

    /**
     * Slides sl up by its own height over 1000 ms. When the slide ends, the listener sends message
     * 1 to handler, which runs the reverse slide, so one call moves the list out and back again.
     */
    public void tran(View view) {
        //使用TranslateAnimation 平移动画  
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        //设置动画时间  
        animation.setDuration(1000);
        //设置动画监听器  
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(1);
            }

        });
        //设置动画  
        sl.setAnimation(animation);
        sl.startAnimation(animation);
    }

    public void test(View view) {
        // Converts the GPS point 10,10 with CoordinateConverter; the converted point stays in a
        // local variable.
        CoordinateConverter coordinateConverter = new CoordinateConverter();
        coordinateConverter.from(CoordinateConverter.CoordType.GPS);

        coordinateConverter.coord(new LatLng(10.0,10.0));

        LatLng desLatLng = coordinateConverter.convert();
    }

    public void interfaceTest(View view) {
        Intent intent = new Intent(this,InterfaceTestActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; no fields are released here.
        super.onDestroy();
    }
}
