/*
 * Declares the view interface for the user detail screen. It adds callbacks to the MvpContract2
 * base view for a user, a message, replacing or appending posts, and empty or content states.
 */
package com.zaldalor.pinan.mine.detail.contract;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class MineDetailContract {

    public interface View2 extends MvpContract2.BaseView {

        void showUser(User user);

        void showMessage(String tip);

        void showPosts(List<Post> postList);

        void showEmpty(boolean hasData);

        void appendPosts(List<Post> posts);

        void showState(boolean hasUser, boolean hasData);

        void showContentAndStopLoadMore();
    }
}
