package com.zaldalor.shopmodule.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.shopmodule.bean.GoodsBean;

import java.util.List;

public interface GoodsContract {
    /**
     * First-page and later-page results arrive through separate methods. setRefreshState reports
     * refresh and load-more state together.
     */
    interface GoodsView extends MvpContract2.BaseView {
        void showGoods(List<GoodsBean> goodsBeans);
        void showLoading(boolean showLoading);
        void refresh() ;
        void setRefreshState(boolean refreshing, boolean loadmore);
        void appendGoods(List<GoodsBean> goodsBeans);
    }
}
