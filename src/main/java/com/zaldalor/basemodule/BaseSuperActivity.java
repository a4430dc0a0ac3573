/*
 * Base activity that runs a fixed onCreate sequence: read extras, a pre-layout hook, the layout,
 * two reusable dialogs, ButterKnife, optional EventBus, the presenter and optional location, then
 * initView and initData. onDestroy releases these in turn. It also holds shared toast, dialog and
 * navigation helpers. It asks for fine-location permission on newer systems and sends each
 * location fix over EventBus.
 */
package com.zaldalor.basemodule;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.mvp.BaseContract;
import com.zaldalor.basemodule.mvp.BasePresenter;
import com.zaldalor.commonlibrary.eventbus.Event;
import com.zaldalor.commonlibrary.eventbus.EventBusUtil;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.commonlibrary.widget.SwipeBackLayout;
import com.zaldalor.maplibrary.manager.LocationManager;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public abstract class BaseSuperActivity<P extends BasePresenter> extends FragmentActivity implements BaseContract.IView, LocationManager.OnLocationListener {

    /**
     * Kept as a field so the anonymous dialog listener in permisstionDialog can reach the activity
     * as a Context.
     */
    private Context mContext = this;
    protected P mP;
    /**
     * Loading dialog that shows no text; mNotifyDialog below is the one whose tv_content carries a
     * message.
     */
    private Dialog mDialog;
    private Dialog mNotifyDialog;
    private SwipeBackLayout mSwipeBackLayout;
    protected InputMethodManager mInputManager;//软键盘管理类
    /**
     * Matched in onRequestPermissionsResult to tell the location request apart from other
     * permission requests.
     */
    private static final int LOCATION_REQUEST_CODE = 1;
    private LocationManager mLocationManager;
    private boolean mIsShowLocationLoading = false;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseSuperActivity", "onCreate :" + getClass().getSimpleName());
        ActivityManager.getInstance().addActivity(this);
        // Extras are handed over before initBeforeSetView and getLayoutView, so subclasses can use
        // them to pick a layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundleExtras(extras);
        }
        initBeforeSetView(savedInstanceState);
        int layoutID = getLayoutView(savedInstanceState);
        // Zero means no layout, and it fails fast with an Error; every subclass must return a real
        // layout resource.
        if (layoutID == 0) {
            throw new NoSuchMethodError("ContentView  can not be null");
        }
        setContentView(layoutID);
        /**默认的loading dialog*/
        mDialog = new Dialog(this, R.style.base_SettleDialog);
        // Neither dialog can be dismissed with the back key, so every show needs a matching
        // dismiss.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.base_loading_dialog);

        /**默认的notice dialog*/
        mNotifyDialog = new Dialog(this, R.style.base_SettleDialog1);
        mNotifyDialog.setCancelable(false);
        mNotifyDialog.setContentView(R.layout.base_custom_dialog_layout);

        if (useButterKnife())
            ButterKnife.bind(this);
        if (useEventBus())
            EventBusUtil.register(this);
        // Unlike BaseFragment, the presenter is attached before initView and initData, so both may
        // call _P().
        mP = newPresenter();
        if (mP != null)
            mP.attachV(this);

        if (useLocation()) {
            initNewLocation();
            // The permission request is asynchronous, so initView and initData run before the user
            // answers.
            accessFineLocation();
        }

        initView();
        initData();
        //获取软键盘管理服务
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    protected void initNewLocation() {
        mLocationManager = new LocationManager(this);
        mLocationManager.setOnLocationListener(this);
    }

    protected void initBeforeSetView(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract P newPresenter();

    protected void bundleExtras(Bundle bundle) {

    }

    protected abstract void initData();

    protected P _P() {
        if (mP == null) {
            throw new NoSuchMethodError("Presenter  can not be null");
        }
        return mP;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 友盟统计页面
     *
     * @return
     */
    protected boolean addStatistics() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (addStatistics()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            // Besides the page start, it also reports the session resume; onPause mirrors both
            // calls.
            MobclickAgent.onResume(this);
        }
        if (mP != null)
            mP.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (addStatistics()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            MobclickAgent.onPause(this);
        }
        if (mP != null)
            mP.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed before teardown, then location is stopped, EventBus is
        // unregistered, the activity leaves ActivityManager, and finally the presenter is
        // detached.
        dismissCustomDialog();
        dismissCustomNoticeDialog();
        if (mLocationManager != null) {
            mLocationManager.destroy();
        }
        if (useEventBus()) {
            EventBusUtil.unregister(this);
        }
        ActivityManager.getInstance().finishActivity(this);
        if (mP != null)
            mP.detachV();
    }

    /**
     * 使用ButterKnife
     *
     * @return true 使用，false 不使用
     */
    protected boolean useButterKnife() {
        return true;
    }

    protected boolean useLocation() {
        return false;
    }

    protected boolean showLocationLoading() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    public void showCustomDialog(String content) {
        // The content is not used; both overloads show the same text-free loading dialog, and the
        // int version returns it so callers can adjust it.
        mDialog.show();
    }

    public Dialog showCustomDialog(int resid) {
        mDialog.show();
        return mDialog;
    }

    public void dismissCustomDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void showCustomNoticeDialog(String content) {
        TextView tv = (TextView) mNotifyDialog.findViewById(R.id.tv_content);
        tv.setText(content);
        mNotifyDialog.show();
    }

    public void showCustomNoticeDialogCanCancle(String content) {
        TextView tv = (TextView) mNotifyDialog.findViewById(R.id.tv_content);
        tv.setText(content);
        // The flag stays set on the shared notice dialog, so later showCustomNoticeDialog calls
        // also show a cancelable dialog.
        mNotifyDialog.setCancelable(true);
        mNotifyDialog.show();
    }

    public void showCustomNoticeDialog(int content) {
        TextView tv = (TextView) mNotifyDialog.findViewById(R.id.tv_content);
        // Uses TextView.setText(int), so the argument is a string resource id, not a number to
        // display.
        tv.setText(content);
        mNotifyDialog.show();
    }

    public void dismissCustomNoticeDialog() {
        if (mNotifyDialog != null) {
            mNotifyDialog.dismiss();
        }
    }

    /**
     * 点击空白区域 自动隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != this.getCurrentFocus()) {
            /**
             * 点击空白位置 隐藏软键盘
             */
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                // Reached only for touches that no view consumed, so taps on blank space hide the
                // keyboard on ACTION_DOWN.
                if (getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected <T extends View> T findView(int id) {

        return (T) findViewById(id);
    }

    public Toast toast;

    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void showToast(BaseActivity context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 弹出带图片的Toast提示
     */
    public void showImageToast(String text, int imgId) {
        // A fresh toast is made on each call instead of reusing the shared toast field; the
        // default toast view is cast to LinearLayout so the icon can go first.
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        LinearLayout toastView = (LinearLayout) toast.getView();
        toastView.setGravity(Gravity.CENTER);
        ImageView imageCodeProject = new ImageView(this);
        // Icon size is 25 dp converted to pixels; at density 2.0 that is 50 px square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(25), dp2px(25));
        imageCodeProject.setLayoutParams(params);
        imageCodeProject.setScaleType(ImageView.ScaleType.FIT_XY);
        imageCodeProject.setImageResource(imgId);
        toastView.addView(imageCodeProject, 0);
        toast.show();
    }

    public void showToast(int textId) {
        showToast(getString(textId));
    }


    /**
     * dp转px
     */
    public int dp2px(int dp) {
        // The result is truncated by the int cast; for example, 3 dp at density 1.5 gives 4.5,
        // which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public BaseSuperActivity getActivity() {
        return this;
    }

    /**
     * An overload beside Activity.getIntent(), not an override; it builds a new explicit intent
     * for the given class.
     */
    public Intent getIntent(Class cla) {
        return new Intent(this, cla);
    }

    /**
     * 跳转
     */
    public void startIntent(Class cla) {
        startActivity(getIntent(cla));
    }


    /**
     * 跳转
     */

    public void startActivity(Class cla) {
        Intent intent = new Intent(this, cla);
        startActivity(intent);
        // Finishes the current activity after starting the next; keepStartActivity and startIntent
        // leave it on the stack.
        finish();
    }

    public void keepStartActivity(Class cla) {
        Intent intent = new Intent(this, cla);
        startActivity(intent);
    }


    @Override
    public void showLoading(String info) {
        // Presenters' loading text appears in the notice dialog here, while BaseFragment sends
        // showLoading to the text-free loading dialog.
        showCustomNoticeDialog(info);
    }

    @Override
    public void stopLoading() {
        dismissCustomNoticeDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showToast(msg);
    }


    /**
     * 开始定位
     */
    protected void startLocation() {
        // Does nothing unless useLocation() is true and initNewLocation has run; any loading
        // dialog shown here is closed by onLocationSuccess or onLocationFail.
        if (useLocation() && mLocationManager != null) {
            mLocationManager.startLocation();
            if (showLocationLoading()) {
                showCustomNoticeDialog("获取定位信息");
            }
        }

    }

    /**
     * 开始定位
     */
    protected void startLocation(boolean isShowLoading) {
        if (useLocation() && mLocationManager != null) {
            mLocationManager.startLocation();
            if (isShowLoading) {
                showCustomNoticeDialog("获取定位信息");
            }
        }

    }

    /**
     * 停止定位
     */
    protected void stopLocation() {
        if (useLocation() && mLocationManager != null) {
            mLocationManager.stopLocation();
        }

    }

    private void accessFineLocation() {
        // Runtime permission applies only from M onward; because the switch sits inside the
        // not-granted check, only the DENIED branch acts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                switch (permission) {
                    case PackageManager.PERMISSION_GRANTED:
                        break;
                    case PackageManager.PERMISSION_DENIED:
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 在获取权限后系统调用该函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE) {
            // An empty or missing result counts as a denial, and the user is sent to a dialog that
            // points to the app's settings.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permisstionDialog();
            }
            return;
        }

    }

    private void permisstionDialog() {
        AlertDialog permisstionDialog = new AlertDialog.Builder(this)
                .setMessage("在设置-应用-即时判-权限中开启定位权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // Both branches together cover every SDK level: GINGERBREAD and later open
                        // the app's details screen for the package from
                        // CommonUtils.getAppInfoByType(mContext, 2), and older levels open the
                        // legacy InstalledAppDetails screen.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", CommonUtils.getAppInfoByType(mContext, 2), null);
                            intent.setData(uri);
                        } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        }
                        startActivity(intent);
                    }
                })
                .create();
        permisstionDialog.show();
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        dismissCustomNoticeDialog();
        // The fix is passed on as an Event with code 102, so screens subscribed through
        // EventBusUtil receive it; failures only close the dialog and send nothing.
        EventBusUtil.sendEvent(new Event(102, location));
    }

    @Override
    public void onLocationFail() {
        dismissCustomNoticeDialog();
    }



}
