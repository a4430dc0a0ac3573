package com.zaldalor.shopmodule.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.shopmodule.bean.GoodsBean;

import java.util.List;

public interface GoodsContract {
    /**
     * First-page and later-page results arrive through separate methods; finishLoading tells
     * whether the load-more succeeded and whether more may follow.
     */
    interface GoodsView extends MvpContract2.BaseView {
        void showNewGoods(List<GoodsBean> goodsBeans);
        void onNoData();
        void finishRefresh(boolean success);
        void finishLoading(boolean success, boolean more);
        void appendGoods(List<GoodsBean> goodsBeans);
    }
}
