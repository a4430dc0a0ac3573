/*
 * Loads pages of a user's fans through FansRepository and turns each response into calls on the
 * UserFansContract.View2 view. loadFans serves both pull-to-refresh and load-more, chosen by the
 * refresh flag. On both success and failure the view is told to stop the matching indicator. The
 * model comes from createRepository via createModel, which is why getModel can be cast to
 * FansRepository.
 */
package com.zaldalor.pinan.mine.fans.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.mine.Fans;
import com.zaldalor.pinan.mine.fans.contract.UserFansContract;
import com.zaldalor.pinan.mine.fans.model.FansRepository;

import java.util.List;

public class FansPresenter extends BasePresenter {

    public FansPresenter(UserFansContract.View2 view) {
        super(view);
    }

    @Override
    protected BaseModel createModel() {
        return createRepository();
    }

    /**
     * Protected so a subclass can supply another FansRepository; createModel returns whatever it
     * gives.
     */
    protected FansRepository createRepository() {
        return new FansRepository();
    }

    /**
     * The request is bound to the view's lifecycle before subscribing. The second argument of
     * finishLoadMore is true only when the page came back full: with pageSize 20, a page of 20
     * gives true and a page of 7 gives false.
     */
    public void loadFans(final int page, final int pageSize, long uid, final boolean refresh){
        ((FansRepository) getModel()).fetchFans(page,pageSize,uid)
                .compose(((UserFansContract.View2) getView()).<BaseResponse<List<Fans>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<Fans>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<Fans>> response) {
                        if(response.isOk()){
                            List<Fans> fansList = response.getData();
                            if(refresh){
                                // On refresh a null or empty page shows the empty state instead of
                                // the list, and finishRefresh(true) runs in both cases.
                                if(fansList == null || fansList.size() == 0){
                                    ((UserFansContract.View2) getView()).showEmpty();
                                }else{
                                    ((UserFansContract.View2) getView()).finishLoadMore(true,fansList.size() == pageSize);
                                    ((UserFansContract.View2) getView()).showFans(fansList);
                                }
                                ((UserFansContract.View2) getView()).finishRefresh(true);
                            }else{
                                // A null page on load-more counts as a failed load; an empty list
                                // is still appended, with the full-page flag false.
                                if(fansList != null){
                                    ((UserFansContract.View2) getView()).finishLoadMore(true,fansList.size() == pageSize);
                                    ((UserFansContract.View2) getView()).appendFans(fansList);
                                }else{
                                    ((UserFansContract.View2) getView()).finishLoadMore(false,true);
                                }
                            }
                        }else{
                            ((UserFansContract.View2) getView()).showErrorTip(response.getMsg());
                            if(refresh){
                                ((UserFansContract.View2) getView()).finishRefresh(false);
                            }else{
                                ((UserFansContract.View2) getView()).finishLoadMore(false,true);
                            }
                        }
                    }
                });
    }
}
