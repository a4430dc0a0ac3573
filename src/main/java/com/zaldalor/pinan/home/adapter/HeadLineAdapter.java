/*
 * Lists forum posts as headline items: convert shows the title, read and reply counts and the
 * first media image. A tap on an item's container logs an analytics event for the first five
 * positions and opens ReaderDetailActivity with the post id. The adapter registers itself as its
 * own child-click listener in the constructor.
 */
package com.zaldalor.pinan.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.pinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HeadLineAdapter extends BaseQuickAdapter<Post,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    public HeadLineAdapter() {
        super(R.layout.headline_item_layout);
        setOnItemChildClickListener(this);

    }

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        helper.setText(R.id.tv_title,item.getTitle());
        PostExtendBean extend = item.getExtend();
        // Both counts come from the post's extend object, which must be present; they fill the two
        // placeholders of post_read_number.
        helper.setText(R.id.tv_read_number,mContext.getString(R.string.post_read_number,extend.getReadNum(),extend.getReplyNum()));
        // Registers the container so its taps reach onItemChildClick.
        helper.addOnClickListener(R.id.cl_headline_item);
        List<PostMediaBean> mediaList = item.getMediaList();
        String url = "";
        // Only the first media entry is used as the thumbnail.
        if (mediaList != null && mediaList.size() > 0) {
            PostMediaBean mediaBean = mediaList.get(0);
            url = mediaBean.getUrl();
        }
        com.orhanobut.logger.Logger.d((Object) ("HeadLineAdapter:convert: : url:" + url));
        com.bumptech.glide.Glide.with(mContext).load(url)
                .error(R.mipmap.ic_default_global_square)
                .into((ImageView) helper.getView(R.id.iv_image));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String mixID = "";
        // Positions 0 to 4 each have their own id; for example, position 1 logs 1_10_2.
        switch (position) {
            case 0:
                mixID = "1_10_1";
                break;
            case 1:
                mixID = "1_10_2";
                break;
            case 2:
                mixID = "1_10_3";
                break;
            case 3:
                mixID = "1_10_4";
                break;
            case 4:
                mixID = "1_10_5";
                break;
        }
        MobclickAgent.onEvent(mContext,mixID);
        Post post = getData().get(position);
        // The detail screen receives the post id as the int extra id.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/ReaderDetailActivity").withInt("id",post.getId()).navigation();
    }
}
