/*
 * Drives a profile-detail view by fetching a user and then that user's posts in one chain, paging
 * further posts, and fetching a user's cover, and turns each response into View2 calls. Every
 * request goes through the PostRepository model and gets the view's lifecycle transformer before
 * subscription. A page counts as full when its size equals pageSize, and that decides hasMore.
 */
package com.zaldalor.pinan.mine.detail.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.PublicException;
import com.zaldalor.pinan.mine.detail.contract.MineDetailContract;
import com.zaldalor.pinan.mine.detail.model.PostRepository;

import io.reactivex.Observable;

import java.util.List;

public class PostDetailPresenter extends BasePresenter {

    /**
     * The base presenter keeps the view, which is later cast to MineDetailContract.View2, so it
     * must implement that interface.
     */
    public PostDetailPresenter(MineDetailContract.View2 view) {
        super(view);
    }

    @Override
    protected BaseModel createModel() {
        return createRepository();
    }

    /**
     * Overriding this swaps the model; every getModel() result below is cast to PostRepository, so
     * an override must return that type or a subclass.
     */
    protected PostRepository createRepository() {
        return new PostRepository();
    }

    /**
     * Loads the profile user by userId, then the posts of postsUserId. Because of concatMap, the posts
     * request starts only after the user response arrives.
     */
    public void loadDetailThenPosts(final long userId, final int sort, final int pageIndex, final int type, final int pageSize, final long postsUserId) {
        ((PostRepository) getModel()).getUserInfo(userId).compose(((MineDetailContract.View2) getView()).bindToLifecycle())
                .concatMap(userBaseResponse -> {
                    // Only an ok user response shows the user and starts the posts request. The
                    // inner stream gets the lifecycle transformer too, because concatMap hands its
                    // events on in place of the outer stream.
                    if(userBaseResponse.isOk()) {
                        ((MineDetailContract.View2) getView()).showUser(userBaseResponse.getData());
                        return ((PostRepository) getModel()).loadPosts(sort, pageIndex, type, pageSize, postsUserId)
                                .compose(((MineDetailContract.View2) getView()).bindToLifecycle());
                    }
                    // A non-ok user response becomes a PublicException carrying the server code
                    // and message, so no posts request is made.
                    return Observable.error(new PublicException(userBaseResponse.getCode(), userBaseResponse.getMsg()));
                })
                .subscribe(new BaseObserver<List<Post>>() {
                    @Override protected void handleResult(@NonNull BaseResponse<List<Post>> resultBody){
                        // showEmpty receives true on success and false on every failure branch.
                        if (resultBody.isOk()) {
                            ((MineDetailContract.View2) getView()).showEmpty(true);
                            List<Post> itemList = resultBody.getData();
                            ((MineDetailContract.View2) getView()).showPosts(itemList);
                            // A null or empty first page still reaches showPosts, then stops
                            // load-more and reports no more data. With pageSize 20, a 20-item page
                            // reports hasMore true and a 13-item page false.
                            if(itemList == null || itemList.isEmpty()) {
                                ((MineDetailContract.View2) getView()).showContentAndStopLoadMore();
                                ((MineDetailContract.View2) getView()).showState(true, false);
                            } else {
                                ((MineDetailContract.View2) getView()).showState(true, itemList.size() == pageSize);
                            }
                        } else {
                            // Network errors and other non-ok responses differ only in which
                            // message method the view receives.
                            if(resultBody.isNetError()) {
                                ((MineDetailContract.View2) getView()).showEmpty(false);
                                ((MineDetailContract.View2) getView()).showNetError(resultBody.getMsg());
                            } else {
                                ((MineDetailContract.View2) getView()).showEmpty(false);
                                ((MineDetailContract.View2) getView()).showErrorTip(resultBody.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one page and appends it to the list already shown; unlike loadDetailThenPosts, it
     * never replaces the list or touches the user.
     */
    public void loadPosts(final int sort, final int pageIndex, final int type, final int pageSize, final long userId, boolean isLoadMore) {
        ((PostRepository) getModel()).loadPosts(sort, pageIndex, type, pageSize, userId)
                .compose(((MineDetailContract.View2) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<Post>>() {
                    @Override protected void handleResult(@NonNull BaseResponse<List<Post>> resultBody){
                        if (resultBody.isOk()) {
                            List<Post> itemList = resultBody.getData();
                            // An empty page appends nothing and reports no more data, so a last
                            // page holding exactly pageSize items is followed by one more request
                            // that returns empty.
                            if(itemList == null || itemList.isEmpty()) {
                                ((MineDetailContract.View2) getView()).showState(true, false);
                            } else {
                                ((MineDetailContract.View2) getView()).appendPosts(itemList);
                                ((MineDetailContract.View2) getView()).showState(true, itemList.size() == pageSize);
                            }
                        } else {
                            // Both failure branches report showState(false, true), which leaves
                            // load-more available.
                            if(resultBody.isNetError()) {
                                ((MineDetailContract.View2) getView()).showNetError(resultBody.getMsg());
                                ((MineDetailContract.View2) getView()).showState(false, true);
                            } else {
                                ((MineDetailContract.View2) getView()).showErrorTip(resultBody.getMsg());
                                ((MineDetailContract.View2) getView()).showState(false, true);
                            }
                        }
                    }
                });
    }

    /**
     * Reads only the cover of the user whose id is the last argument; the other six arguments are
     * fixed values, and the cover string goes to showMessage.
     */
    public void loadUserCover(String userId) {
        ((PostRepository) getModel()).getUserInfo("", "", 0L, -1, 0L, "", userId)
                .compose(((MineDetailContract.View2) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<User>() {
                    @Override protected void handleResult(@NonNull BaseResponse<User> resultBody){
                        if (resultBody.isOk()) {
                            User itemList = resultBody.getData();
                            ((MineDetailContract.View2) getView()).showMessage(itemList.getCover());
                        } else {
                            ((MineDetailContract.View2) getView()).showErrorTip(resultBody.getMsg());
                        }
                    }
                });
    }
}
