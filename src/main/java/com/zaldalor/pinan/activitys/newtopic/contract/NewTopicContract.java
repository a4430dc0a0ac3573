/*
 * Pairs the view and presenter interfaces for a new topic's location: getLocation is answered
 * through onLocationSuccess with a BDLocation, or through onLocationFail.
 */
package com.zaldalor.pinan.activitys.newtopic.contract;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class NewTopicContract {

     public interface INewTopicView extends BaseContract.IView{

         void onLocationSuccess(BDLocation location);

         void onLocationFail();

    }

    public interface INewTopicPresenter{

        void getLocation(Context context);

    }

}
