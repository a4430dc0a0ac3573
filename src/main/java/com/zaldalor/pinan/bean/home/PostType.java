/*
 * Wraps a list of Post objects. getPostList returns null until setPostList has been called.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.basemodule.bean.bbs.Post;

import java.util.ArrayList;
import java.util.List;

public class PostType {
    public List<Post> getPostList() {
        return postList;
    }

    public void setPostList(List<Post> postList) {
        // Null becomes a new empty ArrayList, so any call to the setter leaves a non-null list.
        this.postList = postList == null ? new ArrayList<Post>() : postList;
    }

    private List<Post> postList;
}
