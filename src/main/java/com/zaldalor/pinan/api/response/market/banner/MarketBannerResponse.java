package com.zaldalor.pinan.api.response.market.banner;

import com.zaldalor.pinan.bean.market.MarketHomeAd;

import java.util.List;

/** The mall's banners (IncomeApi.getBanners): result code 0 on success. */
public class MarketBannerResponse {

    private final int resultCode;
    private final String errorMsg;
    public List<MarketHomeAd> ads;

    public MarketBannerResponse(int resultCode, String errorMsg) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
