/*
 * Declares the view, model, presenter and listener interfaces for a paged list of Bbs items. The
 * fragment below implements IPeccancyView and calls the presenter with a page size, the id of the
 * last loaded item and an isRefresh flag.
 */
package com.zaldalor.pinan.activitys.bbs.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.Bbs;

import java.util.List;

public class PeccancyContract {

    public interface IPeccancyView extends BaseContract.BaseView{
        void onGetPeccancyListSuccess(List<Bbs> bbsList);
        void onGetPeccancyListEmpty();
        void onGetPeccancyListComplete();
        void onRefreshFinishSuccess();
        void onRefreshFinishError();
    }

    public interface IPeccancyModel extends BaseContract.BaseModel{
        /**
         * In this document a refresh passes lastId 0 with isRefresh true, and load-more passes the
         * adapter's last id with isRefresh false, always with size 21.
         */
        void getPeccancyList(Context context, int size, int lastId, int topicId, int categoryId, int bbsId, boolean isRefresh);
        void getMinePeccancyList(Context context, int size, int lastId, int topicId, long bbsId, boolean isRefresh);
    }

    public interface IPeccancyPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IPeccancyView>{
        void getPeccancyList(Context context, int size, int lastId, int topicId, int categoryId, int bbsId, boolean isRefresh);
        void getMinePeccancyList(Context context, int size, int lastId, int type, long bbsId, boolean isRefresh);
    }

    /**
     * Declares the same five callbacks as IPeccancyView, so each result reported here has a
     * matching view method.
     */
    public interface IOnPeccancyListener extends BaseContract.BaseListener{
        void onGetPeccancyListSuccess(List<Bbs> bbsList);
        void onGetPeccancyListEmpty();
        void onGetPeccancyListComplete();
        void onRefreshFinishSuccess();
        void onRefreshFinishError();
    }

}
