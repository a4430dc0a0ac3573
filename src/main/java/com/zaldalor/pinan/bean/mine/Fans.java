package com.zaldalor.pinan.bean.mine;

import com.zaldalor.basemodule.bean.User;

/**
 * 粉丝/关注 (GET forum/follow/fans, forum/follow, forum/follow/recommend): the other user and the follow
 * status between the two (changed in place by the list when toggled).
 */
public class Fans {
    private User user;
    private int status;

    public User getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
