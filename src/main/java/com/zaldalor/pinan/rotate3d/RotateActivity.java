package com.zaldalor.pinan.rotate3d;

import android.app.Activity;

/**
 * The 3D rotation's test page, absent from the tree: written from its one
 * caller, the developer menu (activity/MainActivity), which only starts it.
 */
public class RotateActivity extends Activity {
}
