/*
 * One reply to a post with its author, content and time, an optional quoted reply held as a
 * RefReply, and a selection flag for the view.
 */
package com.zaldalor.pinan.model.bbs;

/**
 * 回复对象类
 */
public class Replie {
    /**
     * Explicitly false by default and left out of toString, so selection state does not appear in
     * the printed form.
     */
    public boolean isSelected = false;    //是否选中
    public int id;  //回复id
    public int postId;  //回复帖子id
    public int uid; //回复人id
    public String nickName; //回复人昵称
    public String headImgUrl;   //回复人头像，为空的话取默认头像
    public String content;  //回复内容
    public String createTime;   //回复时间
    /**
     * Stays null when unset; toString then prints null for it.
     */
    public RefReply refReply;   //被引用的回复

    @Override
    public String toString() {
        return "Replie{" +
                "id=" + id +
                ", postId=" + postId +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", refReply=" + refReply +
                '}';
    }

    /**
     * Static nested copy of the reply fields without isSelected or a further refReply, so a quoted
     * reply can only be one level deep.
     */
    public static class RefReply{
        public int id;  //回复id
        public int postId;  //回复帖子id
        public int uid; //回复人id
        public String nickName; //回复人昵称
        public String headImgUrl;   //回复人头像，为空的话取默认头像
        public String content;  //回复内容
        public String createTime;   //回复时间

        @Override
        public String toString() {
            return "RefReply{" +
                    "id=" + id +
                    ", postId=" + postId +
                    ", uid=" + uid +
                    ", nickName='" + nickName + '\'' +
                    ", headImgUrl='" + headImgUrl + '\'' +
                    ", content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
}
