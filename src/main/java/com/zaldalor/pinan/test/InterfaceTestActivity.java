package com.zaldalor.pinan.test;

import android.app.Activity;

/**
 * The server interface test page, absent from the tree: written from its one caller, the developer menu
 * (activity/MainActivity), which only starts it. Its binding (InterfaceTestActivity_ViewBinding) stays out: it binds
 * handlers that no copy of this class has.
 */
public class InterfaceTestActivity extends Activity {
}
