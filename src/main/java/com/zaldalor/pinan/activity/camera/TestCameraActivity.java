package com.zaldalor.pinan.activity.camera;

import android.app.Activity;

/**
 * The camera's test page, absent from the tree: written from its one
 * caller, the developer menu (activity/MainActivity), which only starts it.
 */
public class TestCameraActivity extends Activity {
}
