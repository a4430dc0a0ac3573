package com.zaldalor.pinan.activitys.newtopic.contract;

import com.baidu.location.BDLocation;

/**
 * The posting screen's location: where the phone is, or that no fix came.
 */
public interface PhotoListContract {

    interface PhotoListView {
        void onLocationReceived(BDLocation location);

        void onLocationFailed();
    }
}
