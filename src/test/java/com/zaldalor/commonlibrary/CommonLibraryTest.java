package com.zaldalor.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.commonlibrary.dialog.HintNormalDialog;
import com.zaldalor.commonlibrary.dialog.LoadingDialog;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shared parts every screen stands on: dialogs and state layouts inflate from the
 * commonlibrary resources, all preference helpers share one file, the activity stack finishes by
 * tag, and the date and plate checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonLibraryTest {

    @Test
    public void dialogsAndStateLayoutInflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity, R.style.common_CommonLoadingDialog);
        loading.setMessage("上传中");
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals("上传中", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());
        loading.dismiss();

        HintNormalDialog hint = new HintNormalDialog(activity).setMessage("确定删除?");
        assertEquals("确定删除?", ((TextView) hint.findViewById(R.id.tv_message)).getText().toString());

        MultiStateLinearLayout layout = new MultiStateLinearLayout(activity);
        layout.addView(new View(activity));
        layout.showLoading("加载中");
        assertFalse(layout.isContent());
        layout.showErrorRetry(v -> { });
        assertEquals(View.VISIBLE, layout.findViewById(R.id.ms_btn_retry).getVisibility());
        layout.showContent();
        assertTrue(layout.isContentShown());
    }

    @Test
    public void preferenceHelpersShareOneFile() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils2.init(app, "obd_preference");
        PreferencesUtil.putInt(app, "user_uid", 42);
        PreferencesUtil.putString(app, "pref_token", "abc");
        assertEquals(42L, PreferenceUtils2.getLong("user_uid"));
        assertEquals("abc", com.zaldalor.commonlibrary.util.PrefUtils.getString("pref_token", ""));
        PreferenceUtils2.remove("pref_token");
        assertEquals("", PreferencesUtil.getToken(app));
    }

    @Test
    public void appManagerFinishesByTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getInstance().addActivity(activity);
        AppManager.getInstance().finishActivitiesByTag("Activity");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dateAndPlateChecks() {
        assertEquals("2019-03-05", DateUtils.convertFormat("20190305", "yyyyMMdd", "yyyy-MM-dd"));
        assertFalse(DateUtils.isValidDate("2019-02-30", "yyyy-MM-dd"));
        assertTrue(DateUtils.isDate("20300101"));
        assertFalse(DateUtils.isDate("6"));
        assertEquals(1, DateUtils.compareDate("2020-01-02", "2020-01-01", "yyyy-MM-dd"));
        assertTrue(PlateValidator.isValidPlate("京A12345"));
        assertTrue(PlateValidator.isValidPlate("粤BD12345"));
        assertFalse(PlateValidator.isValidPlate("京A1234"));
        assertTrue(PlateValidator.isValidIdCard("11010519491231002X"));
        assertFalse(PlateValidator.isValidIdCard("110105194912310021"));
        assertTrue(com.zaldalor.commonlibrary.util.PlateValidator.isValid("13812345678"));
    }
}
