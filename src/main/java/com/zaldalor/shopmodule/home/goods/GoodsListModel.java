/*
 * Builds the request for one page of goods, filtered by category and keywords, through the shared
 * HTTP client's ShopApi proxy, and returns an Observable that the RxSchedulers transformer sets up
 * for IO-thread work.
 */
package com.zaldalor.shopmodule.home.goods;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.shopmodule.api.ShopApi;
import com.zaldalor.shopmodule.bean.GoodsBean;

import io.reactivex.Observable;

import java.util.List;

public class GoodsListModel extends BaseModel {

    public Observable<BaseResponse<List<GoodsBean>>> loadGoods(int goodsCategoryId, String keywords, int page, int pageSize) {
        return HttpUtils.Companion.getInstance()
                .create(ShopApi.class).getGoodsList(goodsCategoryId, keywords, page, pageSize)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
