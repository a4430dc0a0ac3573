/*
 * Holds a forum user's profile: id, name, avatar URL, follow, fan and praise counts, sex code,
 * district, signature and whether the current user follows them. toString prints every field. The
 * followed flag uses 0 for not followed and 1 for followed.
 */
package com.zaldalor.pinan.bean.bbs;

public class BbsUserInfo {

    public long uid;
    public String name;
    public String headImgUrl;
    public long followNum;
    public long fansNum;
    public long praiseNum;
    public int sex;
    public String district;
    public String signature;
    public int followed; //0 未关注, 1 已关注

    @Override
    public String toString() {
        return "BbsUserInfo = {" +
                " uid = " + uid +
                ", name = " + name +
                ", headImgUrl = " + headImgUrl +
                ", followNum = " + followNum +
                ", fansNum = " + fansNum +
                ", praiseNum = " + praiseNum +
                ", sex = " + sex +
                ", district = " + district +
                ", signature = " + signature +
                ", followed = " + followed +
                "};";
    }
}
