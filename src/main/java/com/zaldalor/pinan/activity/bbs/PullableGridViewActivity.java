package com.zaldalor.pinan.activity.bbs;

import android.app.Activity;

/**
 * The pull-to-refresh grid's test page, absent from the tree: written from its one
 * caller, the developer menu (activity/MainActivity), which only starts it.
 */
public class PullableGridViewActivity extends Activity {
}
