/*
 * Declares the view callbacks that UserFollowActivity implements for its follow list,
 * recommendations and refresh indicators.
 */
package com.zaldalor.pinan.mine.follow.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.mine.Fans;

import java.util.List;

public class FollowContract {

    public interface FollowView extends MvpContract2.BaseView {

        void showRecommend(List<Fans> list);

        void showFollowList(List<Fans> list);

        void appendFollowList(List<Fans> list);

        void showEmpty();

        void finishRefresh(boolean hasItems);

        /**
         * hasMore false puts the list into its no-more-data state.
         */
        void finishLoadMore(boolean hasItems, boolean hasMore);
    }
}
