/*
 * Shows a user's posts as a grid of cover images and opens a detail screen when one is tapped.
 * Each cell's cover comes from the post's first media item, with a play badge for videos. The root
 * view is registered as a child click target, so the adapter's own listener routes the tap by
 * category.
 */
package com.zaldalor.pinan.mine.detail.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MinePostAdapter extends BaseQuickAdapter<Post, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    private Activity activity;

    public MinePostAdapter(Activity activity) {
        super(R.layout.mine_post_item_layout);
        this.activity = activity;
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        convertPost(helper, item);
    }

    protected void convertPost(BaseViewHolder holder, Post post) {
        ImageView imageView = holder.getView(R.id.iv_cover);

        List<PostMediaBean> mediaBeans = post.getMediaList();

        String coverUrl = "";
        // The play badge is reset before any media check because holders are reused; a recycled
        // cell from a video post would otherwise keep it.
        holder.setVisible(R.id.iv_play,false);
        if(mediaBeans != null && mediaBeans.size() > 0) {
            PostMediaBean media = mediaBeans.get(0);
            // Only the first media item is read; type 1 uses its cover frame, and any other type
            // uses its URL directly as the image.
            if(media.getType() == 1) { //视频
                holder.setVisible(R.id.iv_play,true);
                coverUrl = media.getCover();
                if(!TextUtils.isEmpty(coverUrl) && !coverUrl.startsWith("http")) {
                    coverUrl = "http://res.example/" + coverUrl;
                }
            } else {
                coverUrl = media.getUrl();
                if(!TextUtils.isEmpty(coverUrl) && !coverUrl.startsWith("http")) {
                    coverUrl = "http://res.example/" + coverUrl;
                }
                holder.setVisible(R.id.iv_play,false);
            }
        }

        Glide.with(mContext)
                .load(coverUrl)
                .error(R.mipmap.ic_default_global_square)
                .into(imageView);

        holder.addOnClickListener(R.id.fl_item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getData(). Category 1 opens the post detail and category 3 the
        // violation detail, both with request code 101 so the activity gets a result back; other
        // categories do nothing.
        Post post = getData().get(position);
        if (post.getCategoryId() == 1) { // 帖子
            ARouter.getInstance().build("/forum/PostDetailsActivity")
                    .withLong("postId", post.getId())
                    .withInt("position", position)
                    .navigation(activity,101);
        } else if (post.getCategoryId() == 3) { // 违法
            ARouter.getInstance().build("/violation/ViolationDetailsActivity")
                    .withLong("postId",post.getId())
                    .withInt("postId", (int)post.getId())
                    .withInt("position",position)
                    .navigation(activity,101);
        }
    }
}
