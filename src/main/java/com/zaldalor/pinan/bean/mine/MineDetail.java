/*
 * Holds two network responses side by side: one wrapping a User and one wrapping a list of Post.
 * Both stay null until set.
 */
package com.zaldalor.pinan.bean.mine;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class MineDetail {

    /**
     * The whole BaseResponse is kept, not just its payload, so the response's other fields stay
     * available too.
     */
    private BaseResponse<User> userResponse;
    private BaseResponse<List<Post>> postResponse;

    public BaseResponse<User> getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(BaseResponse<User> userResponse) {
        this.userResponse = userResponse;
    }

    public BaseResponse<List<Post>> getPostResponse() {
        return postResponse;
    }

    public void setPostResponse(BaseResponse<List<Post>> postResponse) {
        this.postResponse = postResponse;
    }
}
