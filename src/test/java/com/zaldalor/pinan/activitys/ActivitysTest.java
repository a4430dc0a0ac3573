package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.PreviewImageActivity;
import com.zaldalor.pinan.activitys.device.ConnectionDeviceManager;
import com.zaldalor.pinan.activitys.device.bean.BindInfoBean;
import com.zaldalor.pinan.activitys.device.DeviceActivateSuccessActivity;
import com.zaldalor.pinan.activitys.device.DeviceStatusHintActivity;
import com.zaldalor.pinan.activitys.market.HelpActivity;
import com.zaldalor.pinan.activitys.market.MarketNetActivity;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The activitys screens in the build, reached as the program reaches them (ARouter paths, intents)
 * through PinanApplication: the image pager of posts and violation reports, the device status hint,
 * the activation success page and the mall web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ActivitysTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per process; each test's Application must be the one it starts from
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
    }

    /** Starts the intent that the last navigation sent, as the system would. */
    private <T extends Activity> T started(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static MediaBean media(String url) {
        MediaBean m = new MediaBean();
        m.url = url;
        m.originUrl = url + "?origin";
        return m;
    }

    @Test
    public void postImagesOpenAtTheTappedPicture() {
        ArrayList<MediaBean> imgs = new ArrayList<>();
        for (int i = 0; i < 3; i++) imgs.add(media("http://res.forum.example/p" + i + ".jpg"));
        Bundle b = new Bundle();
        b.putSerializable("imgs", imgs);
        ARouter.getInstance().build("/bbs/PreviewImageActivity").with(b).withInt("position", 1).navigation();
        PreviewImageActivity preview = started(PreviewImageActivity.class);

        ViewPager pager = preview.findViewById(R.id.vp_route_list);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_step)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.tv_step)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.tv_address).getVisibility());
    }

    @Test
    public void violationImagesShowTheirAddress() {
        ArrayList<com.zaldalor.violation.bean.MediaBean> imgs = new ArrayList<>();
        com.zaldalor.violation.bean.MediaBean m = new com.zaldalor.violation.bean.MediaBean();
        m.url = "http://res.violation.example/v1.jpg";
        imgs.add(m);
        Intent intent = new Intent(app, PreviewImageActivity.class)
                .putExtra("imgs", imgs).putExtra("position", 0).putExtra("routeType", 1).putExtra("address", "长安街与西单路口");
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();

        TextView address = preview.findViewById(R.id.tv_address);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("长安街与西单路口", address.getText().toString());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_step)).getText().toString());
    }

    @Test
    public void deviceStatusHintDialsTheServiceNumber() {
        ARouter.getInstance().build("/main/DeviceStatusHintActivity").navigation();
        DeviceStatusHintActivity hint = started(DeviceStatusHintActivity.class);
        assertEquals("设备状态异常", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());

        TextView call = hint.findViewById(R.id.btn_call);
        call.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + call.getText().toString().trim(), dial.getDataString());
    }

    @Test
    public void activateSuccessShowsTheExpiryDayThenGoesHome() {
        ARouter.getInstance().build("/main/DeviceActivateSuccessActivity")
                .withString("endTime", "2027-03-05 23:59:59").navigation();
        DeviceActivateSuccessActivity success = started(DeviceActivateSuccessActivity.class);
        assertEquals("2027-03-05", ((TextView) success.findViewById(R.id.tv_expiry_date)).getText().toString());

        success.findViewById(R.id.tv_option).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void mallPageLoadsTheGivenAddressUnderItsTitle() {
        Intent intent = new Intent(app, MarketNetActivity.class)
                .putExtra("url", "http://m.shop.example/goods/7").putExtra("title", "商城");
        MarketNetActivity mall = Robolectric.buildActivity(MarketNetActivity.class, intent).setup().get();
        assertEquals("商城", ((TextView) mall.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://m.shop.example/goods/7", shadowOf((WebView) mall.findViewById(R.id.Webkit_view)).getLastLoadedUrl());
    }

    @Test
    public void wifiDeviceIsFoundAndAnswersItsGenericInfo() throws Exception {
        Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        new ConnectionDeviceManager(app, handler).connectionDevice();
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, got[0].what);
        BindInfoBean info = (BindInfoBean) got[0].obj;
        assertEquals("get", info.f);
        assertEquals("DVR-S1", info.generic.model);
    }

    @Test
    public void mallHelpShowsTheServiceLinesAndCallsTheNumber() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        assertEquals("帮助", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("客服电话：02755501234", ((TextView) help.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("微信公众号:" + app.getString(R.string.app_name), ((TextView) help.findViewById(R.id.tv_wechat_public)).getText().toString());

        help.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:027-55501234", call.getDataString());
    }

    // rules and error paths

    @Test
    public void mallHelpWithoutCallPermissionAsksForItAndPlacesNoCall() {
        shadowOf(app).denyPermissions(android.Manifest.permission.CALL_PHONE);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        help.findViewById(R.id.tv_user_phone).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mallWithoutAddressOpensTheShopHome() {
        MarketNetActivity mall = Robolectric.buildActivity(MarketNetActivity.class,
                new Intent(app, MarketNetActivity.class)).setup().get();
        assertEquals("http://m.shop.example", shadowOf((WebView) mall.findViewById(R.id.Webkit_view)).getLastLoadedUrl());
    }

    @Test
    public void previewWithoutImagesSetsNoPager() {
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent(app, PreviewImageActivity.class)).setup().get();
        assertNull(((ViewPager) preview.findViewById(R.id.vp_route_list)).getAdapter());
    }
}
