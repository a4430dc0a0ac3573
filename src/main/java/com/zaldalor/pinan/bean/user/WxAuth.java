package com.zaldalor.pinan.bean.user;

import com.zaldalor.basemodule.bean.WXUser;

/**
 * 微信授权结果 (GET member/wx/auth/{code}): the WeChat user, and a token once it is bound to a phone.
 */
public class WxAuth {
    private String token;
    private WXUser wxUser;

    public String getToken() {
        return token;
    }

    public WXUser getWxUser() {
        return wxUser;
    }
}
