package com.zaldalor.pinan.activity.home;

import android.support.v4.app.Fragment;

/**
 * The trace tab of the old home screen, written from its callers: the bind and unbind screens set
 * isUnBindBox when the box changes, so the tab knows its trace is stale. Its host (activity/home/HomeActivity)
 * stays out of the build with the rest of the old home.
 */
public class FootmarkFragment extends Fragment {

    public static boolean isUnBindBox;
}
