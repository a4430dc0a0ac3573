package com.zaldalor.pinan.activity.addcar;

import android.app.Activity;

/**
 * The wave view's sample page, absent from the tree: written from its one
 * caller, the developer menu (activity/MainActivity), which only starts it.
 */
public class WaveViewSample extends Activity {
}
