package com.zaldalor.pinan.api.response.market.goods;

import com.zaldalor.pinan.bean.market.Good;

import java.util.List;

/** One page of the mall's goods (IncomeApi.getGoods): result code 0 on success. */
public class MarketGoodsResponse {

    private final int resultCode;
    private final String errorMsg;
    public List<Good> goods;

    public MarketGoodsResponse(int resultCode, String errorMsg) {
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
