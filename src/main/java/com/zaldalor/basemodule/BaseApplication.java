/*
 * Application startup. onCreate sets the static context, then sets up logging, WeChat, the QR
 * library, preferences, the database, two HTTP clients with different hosts and interceptor
 * chains, ARouter route tables and init, the Baidu map SDK and Umeng analytics. Activities passed
 * to registerActivity are kept in a list that exitApp finishes before killing the process.
 */
package com.zaldalor.basemodule;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.baidu.mapapi.SDKInitializer;
import com.zaldalor.basemodule.interceptor.EncryptedInterceptor;
import com.zaldalor.basemodule.interceptor.HeaderInterceptor;
import com.zaldalor.basemodule.interceptor.PublicTokenInterceptor;
import com.zaldalor.basemodule.interceptor.SignatureInterceptor;
import com.zaldalor.basemodule.interceptor.TokenInterceptor;
import com.zaldalor.basemodule.db.DaoManager;
import com.zaldalor.basemodule.db.PinanDBHelper;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.CommonApplication;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.NetConstant;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseApplication extends CommonApplication {

    /**
     * Activities added by registerActivity are tracked here, until PinanApplication sees them
     * destroyed, and are finished by exitApp.
     */
    protected List<Activity> activities = new ArrayList<Activity>();

    /**
     * Holds the Application instance from onCreate onward; it is null before that.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the initialisation steps below can reach the application through it.
        mContext = this;
        initLogger();
        WXAPIManager.getInstance(this);
        ZXingLibrary.initDisplayOpinion(this);
        PreferenceUtils2.init(this, "obd_preference");
        initDatabase();
        // Primary client: headers, public token and encryption interceptors run in that order on
        // each request, with logging attached as a network interceptor.
        HttpManager.Companion.paramsBuild()
                .setBaseUrl("https://api.app.example/") //接口地址0
                .setResourceUrl("https://res.app.example/")
                .setDebug(false) //日志
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new PublicTokenInterceptor())
                .addInterceptor(new EncryptedInterceptor())
                .addNetworkInterceptor(NetConstant.getLoggingInterceptor())
                .build();
        // Second client on another host, using the user token and request signing instead of the
        // public token and encryption.
        HttpUtils.Companion.initBuild()
                .setBaseUrl("https://api2.app.example/")
                .setResourceUrl("https://res.app.example/")
                .setDebug(false)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .addNetworkInterceptor(NetConstant.getLoggingInterceptor())
                .build();
        // Tables are registered before ARouter.init, so initialisation finds them already loaded.
        registerRouteTables();
        ARouter.init(this);
        SDKInitializer.initialize(getApplicationContext());

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }


    private void initLogger() {
        // Prints no thread line and no method stack lines, under the tag "pinan".
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag("pinan")
                .build();
        // Because this adapter rejects every priority, Logger calls across the app, such as the
        // report dump in the accident screen, print nothing.
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // logging stays switched off
                return false;
            }
        });
    }
    /**
     * ARouter finds its route tables by scanning dex files, which the JVM lacks, and its register
     * plugin is Gradle's. The tables are registered by name through LogisticsCenter.register, as
     * the plugin's injected code does; a module not in the build is skipped.
     */
    private void registerRouteTables() {
        try {
            // register is private in LogisticsCenter, so it is looked up by reflection and made
            // accessible.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$basemodule",
                    "Providers$$basemodule", "Root$$pinan", "Root$$accident", "Root$$car", "Root$$devicemodule",
                    "Root$$forum", "Root$$livelibrary", "Root$$shopmodule", "Root$$survey", "Root$$violation"}) {
                try {
                    // Class.forName only confirms the class exists; for example, "Root$$accident"
                    // becomes "com.alibaba.android.arouter.routes.ARouter$$Root$$accident", and
                    // that name is what register receives.
                    register.invoke(null, Class.forName("com.alibaba.android.arouter.routes.ARouter$$" + table).getName());
                } catch (ClassNotFoundException e) {
                    // that module is not in the build
                }
            }
        } catch (Exception e) {
            // Any other reflection failure stops startup instead of leaving routing half set up.
            throw new IllegalStateException(e);
        }
    }

    private void initDatabase() {
        // The database file is "pinan.db"; DaoManager keeps the helper for later data access.
        PinanDBHelper dbHelper = new PinanDBHelper(this, "pinan.db");
        DaoManager.Companion.getInstance().init(dbHelper);
    }
    /**
     * Finishes tracked activities, then those held by AppManager, reports the shutdown to Umeng,
     * and ends the process with status 0.
     */
    public void exitApp(){
        Iterator<Activity> it = activities.iterator();
        while(it.hasNext()){
            it.next().finish();
        }
        AppManager.getInstance().finishAll();

        //退出友盟
        MobclickAgent.onKillProcess(this);

        System.exit(0);
    }
    /**
     * No duplicate check is made, so an activity registered twice appears twice and is finished
     * twice.
     */
    public void registerActivity(Activity activity) { activities.add(activity); }
}
