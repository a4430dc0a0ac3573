package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 微信用户信息 (greenDAO entity, table WXUser)
 */
public class WXUser implements Serializable {

    private long id;//微信用户ID
    private String nickname;//昵称
    private String headImgUrl;//头像URL

    public WXUser() {}

    public WXUser(long id, String nickname, String headImgUrl) {
        this.id = id;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
