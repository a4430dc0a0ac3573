/*
 * Sets how the personal centre screen and its presenter talk. The presenter loads user info and
 * posts for the user. The view gets grouped topic lines together with the raw posts, either as the
 * first page or as an appended page. The view also gets the error state, the head image and
 * whether more pages can load.
 */
package com.zaldalor.pinan.mine;

import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.bbs.BbsUserInfo;

import java.util.List;

public interface MyCenterContract {

    interface View {
        void addTopicData(List<LineMineTopic> data, List<Bbs> bbses);

        void showInitView(List<LineMineTopic> data, List<Bbs> bbses);

        void changeErrorPager(boolean flag);

        void setHeadImage(BbsUserInfo userInfo);

        void setStatus(Boolean isLoadMore);
    }
    interface Presenter {

        /**
         * Event values passed to changePagerForEvent.
         */
        int CHANGE_PAGER_EVENT_TOPIC =0;

        int CHANGE_PAGER_EVENT_SETTING = 1;

        void getInfoFromService(boolean byMy, long uid);

        void addTopicData(boolean byMy, long uid);

        void updataUserInfo(boolean byMy, long uid);

        void changePagerForEvent(int event);

        void setViewUpdata(MyCenterHeardView header, MyCenterUserInfoView userInfo);
    }

     interface LoadListener{
        void onDownLoad();
     }


}
