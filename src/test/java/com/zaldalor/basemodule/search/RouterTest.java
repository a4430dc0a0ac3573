package com.zaldalor.basemodule.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.BaseApplication;
import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.preview.PreviewImageActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ARouter's tables are registered at BaseApplication start: a path opens its screen, the json
 * service is found by type, and an Autowired helper fills its field from the extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RouterTest {

    @Test
    public void pathOpensScreenWithAutowiredFields() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(ARouter.getInstance().navigation(SerializationService.class));

        ArrayList<PostMediaBean> imgs = new ArrayList<>();
        for (String url : new String[]{"http://res.example/a.jpg", "http://res.example/b.jpg", "http://res.example/c.jpg"}) {
            PostMediaBean media = new PostMediaBean();
            media.setUrl(url);
            imgs.add(media);
        }
        ARouter.getInstance().build("/base/PreviewImageActivity")
                .withSerializable("imgs", imgs).withInt("position", 1).navigation(host);
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        Activity previewScreen = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        assertEquals("2/3", ((TextView) previewScreen.findViewById(R.id.tv_step)).getText().toString());

        ARouter.getInstance().build("/base/MapDetailActivity")
                .withParcelable("location", new LatLng(31.2, 121.5)).navigation(host);
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), map.getComponent().getClassName());
        MapDetailActivity mapScreen = Robolectric.buildActivity(MapDetailActivity.class, map).setup().get();
        assertEquals(31.2, mapScreen.location.latitude, 1e-9);
    }
}
