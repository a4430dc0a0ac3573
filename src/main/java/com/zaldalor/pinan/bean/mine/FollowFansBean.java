/*
 * Holds one follow or fan list entry: an int id next to a long uid, a name, an avatar URL, and int
 * status and sex codes.
 */
package com.zaldalor.pinan.bean.mine;

public class FollowFansBean {

    public int id;
    public long uid;
    public String name;
    public String headImgUrl;
    public int status;
    public int sex;


    @Override
    public String toString() {
        return "FollowFansBean{" +
                "id=" + id +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
