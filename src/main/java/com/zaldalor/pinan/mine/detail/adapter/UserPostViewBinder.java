/*
 * Binds a user's post section as one row. The row holds a three-column grid of MinePostAdapter
 * cells, or an empty state when the list is null or empty. showPublishButton, set through
 * setEmptyVisible, decides whether that empty state offers a publish button that opens the
 * /forum/ChoosePhotosActivity route. The grid, its spacing and its snapping are set up once per
 * holder, and each bind only swaps the adapter's data.
 */
package com.zaldalor.pinan.mine.detail.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.PostType;
import com.zaldalor.pinan.view.decoration.SpaceItemDecoration;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class UserPostViewBinder extends ItemViewBinder {
    private Activity activity;
    private MinePostAdapter postAdapter;
    /**
     * Read at bind time, so a change made through setEmptyVisible shows on the next bind of the
     * row.
     */
    private boolean showPublishButton;

    public UserPostViewBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindType((PostViewHolder) holder, (PostType) item);
    }

    /**
     * Created lazily here, but each PostViewHolder constructor also assigns a new adapter to this
     * field, so once a holder exists this returns the adapter of the latest one.
     */
    @NonNull
    public MinePostAdapter getPostAdapter() {
        if (postAdapter == null) {
            postAdapter = new MinePostAdapter(activity);
        }
        return postAdapter;
    }

    public void setEmptyVisible(boolean visible) {
        // Sets only whether the publish button appears in the empty state; the empty view itself
        // depends on whether the list has posts.
        this.showPublishButton = visible;
    }

    @NonNull
    protected UserPostViewBinder.PostViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.mine_detail_user_post_layout, parent, false);
        return new UserPostViewBinder.PostViewHolder(view);
    }

    protected void bindType(@NonNull UserPostViewBinder.PostViewHolder holder, @NonNull PostType type) {
        holder.bindPosts(type.getPostList());
    }


    class PostViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FrameLayout emptyView;
        Button publishButton;

        PostViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_post);
            emptyView = itemView.findViewById(R.id.fl_empty);
            publishButton = itemView.findViewById(R.id.btn_publish);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            // 3dp spacing is converted to pixels for the item decoration.
            int decorationWidth = (int) PlateValidator.dp2px(itemView.getContext(), 3.0f);
            recyclerView.addItemDecoration(new SpaceItemDecoration(decorationWidth));
            recyclerView.setLayoutManager(gridLayoutManager);
            // A LinearSnapHelper settles scrolling on a cell after a fling.
            LinearSnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(recyclerView);
            postAdapter = new MinePostAdapter(activity);
            recyclerView.setAdapter(postAdapter);
            recyclerView.setFocusable(false);
        }

        public void bindPosts(List<Post> postList) {
            // Logs the list size, with null counted as 0.
            Log.d("PostViewBinder","data.size():" + (postList == null ? 0 : postList.size()));
            if (postList == null || postList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // The listener is attached on each empty bind; a GONE button receives no taps, so
                // any earlier listener does nothing while it is hidden.
                if (showPublishButton) {
                    publishButton.setVisibility(View.VISIBLE);
                    publishButton.setOnClickListener(v -> ARouter.getInstance()
                            .build("/forum/ChoosePhotosActivity").navigation());
                } else {
                    publishButton.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Updates the adapter of this holder's own grid.
                MinePostAdapter adapter = (MinePostAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    // setNewData replaces the whole list rather than appending to it.
                    adapter.setNewData(postList);
                }
            }
        }
    }
}
