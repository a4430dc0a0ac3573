package com.zaldalor.pinan.api;

import android.content.Context;

import com.zaldalor.basemodule.callback.ResultCallback;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.api.response.market.banner.MarketBannerResponse;
import com.zaldalor.pinan.api.response.market.goods.MarketGoodsResponse;
import com.zaldalor.pinan.income.model.IncomeResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.market.ApiGoodDetail;
import com.zaldalor.pinan.net.api.market.ApiGoods;
import com.zaldalor.pinan.net.api.market.ApiMarketAd;
import com.zaldalor.pinan.net.http.response.market.GoodDetailResponse;

/**
 * The points mall's requests as the market screens call them (one callback with the parsed
 * answer): the goods, the mall's banners and a goods detail go through HttpRequestController's
 * v1/shop .json requests; whether payment can be made asks the WeChat pay client.
 */
public class IncomeApi {

    public static void getGoods(Context context, int categoryId, String keyword, int pageIndex, int pageSize,
                                final ResultCallback<MarketGoodsResponse> callback) {
        HttpRequestController.getGoods(context, categoryId, keyword, pageIndex, pageSize,
                new HttpResponseListener<ApiGoods.ApiAccidentDetailResponse>() {
                    @Override
                    public void onResult(ApiGoods.ApiAccidentDetailResponse response) {
                        MarketGoodsResponse result = new MarketGoodsResponse(response.getRetCode(), response.getRetInfo());
                        result.goods = response.goods;
                        callback.onResult(result);
                    }
                });
    }

    public static void getBanners(Context context, final ResultCallback<MarketBannerResponse> callback) {
        HttpRequestController.getMarketAd(context, new HttpResponseListener<ApiMarketAd.ApiMarketAdResponse>() {
            @Override
            public void onResult(ApiMarketAd.ApiMarketAdResponse response) {
                MarketBannerResponse result = new MarketBannerResponse(response.getRetCode(), response.getRetInfo());
                result.ads = response.ads;
                callback.onResult(result);
            }
        });
    }

    public static void getGoodDetail(Context context, int goodsId, final ResultCallback<GoodDetailResponse> callback) {
        HttpRequestController.getGoodDetail(context, goodsId, new HttpResponseListener<ApiGoodDetail.ApiGoodDetailResponse>() {
            @Override
            public void onResult(ApiGoodDetail.ApiGoodDetailResponse response) {
                GoodDetailResponse result = new GoodDetailResponse(response.getRetCode(), response.getRetInfo());
                result.data = response.goodDetail;
                callback.onResult(result);
            }
        });
    }

    /** Code 0 when the WeChat pay client is there to pay with, else 1 (not installed). */
    public static void checkPayAvailable(Context context, ResultCallback<IncomeResponse.Result> callback) {
        callback.onResult(new IncomeResponse.Result(WXAPIManager.getInstance().checkAvaliable() ? 0 : 1));
    }
}
