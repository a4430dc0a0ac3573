package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.net.HttpRequestController;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the screen tests do first: start the stand-in server, reset what outlives one test's
 * Application, sign a user in; and wait for answers that arrive on other threads.
 */
public final class AppFixtures {

    private AppFixtures() {
    }

    /**
     * Starts the server and gives back this test's Application. ARouter keeps the Application of its
     * first init; ButterKnife and NetworkUtil keep static tap guards, FileProvider its roots; EventBus's default bus keeps the
     * subscribers of earlier tests' screens (never destroyed), which would answer this test's events: all are reset.
     */
    public static Application app() throws Exception {
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        // FileProvider keeps the roots of its first use, under an earlier test's storage directories
        ReflectionHelpers.<Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        ReflectionHelpers.<Map<?, ?>>getField(bus, "subscriptionsByEventType").clear();
        ReflectionHelpers.<Map<?, ?>>getField(bus, "typesBySubscriber").clear();
        // answers to earlier tests' requests (HttpRequestController's and the Rx clients') would reach this test's
        // looper, and their views and toasts an Application that is gone: they are let finish, then dropped
        Server.awaitIdle(5000);
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(HttpRequestController.class, "mThreadPoolExecutor");
        for (long end = System.currentTimeMillis() + 5000; requests.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        Handler answers = ReflectionHelpers.getStaticField(HttpRequestController.class, "mHandler");
        if (answers != null) answers.removeCallbacksAndMessages(null);
        ReflectionHelpers.<Handler>getField(AndroidSchedulers.mainThread(), "handler").removeCallbacksAndMessages(null);
        return app;
    }

    /** Signs the phone in on the server and on the device (its tokens, id and UserStore); gives back the server's user. */
    public static Map<String, Object> signIn(String phone) {
        Map<String, Object> user = ViolationFixtures.signedIn(phone);
        User local = new User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        PreferenceUtils2.put("token", local.token);
        PreferenceUtils2.put("pref_token", local.token);
        PreferenceUtils2.put("user_uid", local.id);
        new UserStore().saveUser(local);
        return user;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 15 s at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            Thread.sleep(50);
        }
    }

    /** Gives the phone a GPS fix there, which the Baidu location stand-in reads. */
    public static void locate(Application app, double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Lays the list out on a phone-sized area, so its rows stand as views with their positions. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Answers the screen's gallery pick with a picture the gallery gives by its path (target SDK 28,
     * legacy storage); gives back the intent the screen starts next, the crop.
     */
    public static Intent galleryPick(Activity screen) throws Exception {
        File picked = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg"));
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(columns);
                row.addRow(new Object[]{picked.getPath()});
                return row;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Writes a crop as a crop app may: only through an output URI that the crop intent grants it. */
    public static Intent cropped(Context app, Intent crop) throws Exception {
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertEquals(out, crop.getClipData().getItemAt(0).getUri());
        try (OutputStream cropped = app.getContentResolver().openOutputStream(out)) {
            cropped.write(new byte[]{4, 5, 6, 7});
        }
        return crop;
    }

    /** Writes a small picture to the file, as the camera would. */
    public static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
