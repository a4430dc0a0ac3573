/*
 * Holds one reply as public fields, with a nested RefReply for the reply it refers to. Both types
 * implement Serializable, so the User objects they hold must be serializable as well for Java
 * serialization of a filled instance to succeed.
 */
package com.zaldalor.basemodule.bean.bbs;

import com.zaldalor.basemodule.bean.User;

import java.io.Serializable;

public class PostReplyBean implements Serializable {

    public int id;
    public int postId;
    public int refId;
    public int uid;
    public String content;
    public String createTime;
    public int status;
    public RefReply replyRef;
    public User user;
    /**
     * Starts false. toString leaves it out, as it does refId, status and user.
     */
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "PostReplyBean{" +
                "id=" + id +
                ", postId=" + postId +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", replyRef=" + replyRef +
                '}';
    }

    /**
     * Static nested, so it can be built and serialized without an enclosing PostReplyBean. It
     * carries the referenced reply's own fields but no refId or status.
     */
    public static class RefReply implements Serializable{
        public int id;
        public int postId;
        public int uid;
        public String content;
        public String createTime;
        public User user;

        @Override
        public String toString() {
            return "RefReply{" +
                    "id=" + id +
                    ", postId=" + postId +
                    ", uid=" + uid +
                    ", content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }

}
