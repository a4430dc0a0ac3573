/*
 * Binds a PostType row to a vertical, snapping RecyclerView of headline posts. Each holder builds
 * its own HeadLineAdapter once, and binding only replaces that adapter's data with the row's post
 * list.
 */
package com.zaldalor.pinan.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.PostType;

import java.util.List;

public class PostViewBinder extends me.drakeet.multitype.ItemViewBinder<PostType, PostViewBinder.PostListViewHolder> {
    /**
     * Replaced by each holder constructor, so it holds the adapter of the most
     * recently built holder.
     */
    private HeadLineAdapter headlineAdapter;

    @NonNull
    @Override
    protected PostListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.home_headline_layout, parent, false);
        return new PostListViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PostListViewHolder holder, @NonNull final PostType postType) {
        // The post list must be non-null, since showPosts logs its size.
        holder.showPosts(postType.getPostList());
    }

    public class PostListViewHolder extends RecyclerView.ViewHolder{
        RecyclerView headlineList;

        PostListViewHolder(View itemView) {
            super(itemView);
            headlineList = itemView.findViewById(R.id.rv_headline);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            headlineList.setLayoutManager(linearLayoutManager);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            // The snap helper settles each scroll on an item.
            snapHelper.attachToRecyclerView(headlineList);
            headlineAdapter = new HeadLineAdapter();
            headlineList.setAdapter(headlineAdapter);
            // Keeps the nested list from taking focus.
            headlineList.setFocusable(false);
        }

        /**
         * Reads the adapter from this holder's own RecyclerView rather than the shared field, so
         * each holder updates its own list even after a later holder replaced the field.
         */
        public void showPosts(List<Post> data){
            Log.d("PostViewBinder", "data.size():"+data.size());

            ((HeadLineAdapter) headlineList.getAdapter()).setNewData(data);
        }
    }
}
