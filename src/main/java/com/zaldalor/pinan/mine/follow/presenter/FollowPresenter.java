/*
 * Drives the follow list screen by requesting pages of Fans from FollowRepository and binding each
 * request to the view's lifecycle. It turns each BaseResponse into view calls for list content,
 * empty state, error tips and the refresh or load-more indicators. refreshFollows replaces the
 * list and loadMoreFollows appends to it; the caller supplies pageNo because no paging state is
 * kept here.
 */
package com.zaldalor.pinan.mine.follow.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.mine.Fans;
import com.zaldalor.pinan.mine.follow.contract.FollowContract;
import com.zaldalor.pinan.mine.follow.data.FollowRepository;

import java.util.List;

public class FollowPresenter extends BasePresenter<FollowContract.FollowView, FollowRepository> {

    public FollowPresenter(FollowContract.FollowView view) {
        super(view);
    }

    @Override
    protected FollowRepository createModel() {
        return new FollowRepository();
    }

    public void refreshFollows(int pageNo, int pageSize, long userId) {
        // The stored first user counts as the current user; when its id equals userId, a separate
        // request for page 1 with 2 items runs independently of the follow request, and its result
        // reaches only showRecommend or an error tip.
        long currentUserId = new UserStore().getFirstUser().getId();
        if (currentUserId == userId) {
            getModel().fetchFans(1, 2)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new BaseObserver<List<Fans>>() {
                        @Override
                        protected void handleResult(@NonNull BaseResponse<List<Fans>> response) {
                            if (response.isOk()) {
                                List<Fans> list = response.getData();
                                getView().showRecommend(list);
                            } else {
                                getView().showErrorTip(response.getMsg());
                            }
                        }
                    });
        }
        getModel()
                .fetchFollows(pageNo, pageSize, userId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<Fans>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<Fans>> response) {
                        if (response.isOk()) {
                            List<Fans> list = response.getData();
                            // A null or empty page shows the empty state instead of the list;
                            // otherwise the second finishLoadMore argument is true only for a full
                            // page, e.g. pageSize 20 with 20 items gives true and 13 items gives
                            // false.
                            if (null != list && list.size() != 0) {
                                getView().showFollowList(list);
                                getView().finishLoadMore(true, list.size() == pageSize);
                            } else {
                                getView().showEmpty();
                            }
                            // Reached for both empty and non-empty successful pages; on failure
                            // finishRefresh gets false before the error tip.
                            getView().finishRefresh(true);
                        } else {
                            getView().finishRefresh(false);
                            getView().showErrorTip(response.getMsg());
                        }
                    }
                });
    }

    public void loadMoreFollows(int pageNo, int pageSize, long userId) {
        getModel()
                .fetchFollows(pageNo, pageSize, userId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<Fans>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<Fans>> response) {
                        if (response.isOk()) {
                            List<Fans> list = response.getData();
                            // Only a null list skips appending; unlike refreshFollows, an empty
                            // list is appended and just yields false for the full-page check. On
                            // failure, finishLoadMore gets (false, true) after the error tip.
                            if (null == list) {
                                getView().finishLoadMore(true, false);
                            } else {
                                getView().appendFollowList(list);
                                getView().finishLoadMore(true, list.size() == pageSize);
                            }

                        } else {
                            getView().showErrorTip(response.getMsg());
                            getView().finishLoadMore(false, true);
                        }
                    }
                });
    }
}
