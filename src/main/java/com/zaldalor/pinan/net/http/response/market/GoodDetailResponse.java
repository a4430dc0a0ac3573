package com.zaldalor.pinan.net.http.response.market;

import com.zaldalor.pinan.bean.market.GoodDetail;

/** A goods detail (IncomeApi.getGoodDetail): code 0 on success. */
public class GoodDetailResponse {

    private final int code;
    private final String message;
    public GoodDetail data;

    public GoodDetailResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
