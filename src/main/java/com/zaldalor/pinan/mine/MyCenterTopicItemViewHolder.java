/*
 * Binds one list row of topic thumbnails. It takes the LineMineTopic at position minus two, hides
 * all three slots, then shows one slot for each entry in the group. Each shown image is sized to a
 * third of the screen width less 4dp, loads the first media of its post with Glide, and shows a
 * video badge when that media is type 1. Tapping an image opens that post's detail screen for a
 * result. The activity is cast from the item view's context and is shared by the image loading,
 * the sizing and the navigation.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.home.topic.activity.TopicDetailsActivity;
import com.zaldalor.commonlibrary.utils.DensityUtils;

import java.util.List;

/**
 * Binds one row of up to three square topic thumbnails from a LineMineTopic.
 */
public class MyCenterTopicItemViewHolder extends MyCenterBaseViewHolder {

    @BindView(R.id.iv_topic_item_one)
    ImageView mImageOne;
    @BindView(R.id.iv_topic_item_two)
    ImageView mImageTwo;
    @BindView(R.id.iv_topic_item_three)
    ImageView mImageThree;
    @BindView(R.id.iv_category_type_one)
    ImageView ivTypeOne;
    @BindView(R.id.iv_category_type_two)
    ImageView ivTypeTwo;
    @BindView(R.id.iv_category_type_three)
    ImageView ivTypeThree;
    @BindView(R.id.fl_topic_item_three)
    FrameLayout mFlItemThree;
    @BindView(R.id.fl_topic_item_two)
    FrameLayout mFlItemTwo;
    @BindView(R.id.fl_topic_item_one)
    FrameLayout mFlItemOne;
    /**
     * Host activity taken from the item view's context; the cast in the constructor throws
     * ClassCastException if the context is not a BaseMvpActivity.
     */
    private BaseMvpActivity activity;
    private View rootView;

    MyCenterTopicItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        activity = (BaseMvpActivity) rootView.getContext();
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void setData(int position, List dataSet) {
        //实现图片的自适应
        ImageView ivCategoryType = null;
        ImageView currentTopicIv = null;
        WindowManager windowManager = (WindowManager) rootView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Square side in pixels, e.g. a 1080px-wide screen with 4dp = 12px at density 3 gives
        // (1080 - 12) / 3 = 356; it is 0 when no WindowManager is returned.
        int size;
        if (windowManager != null) {
            size = (int) ((windowManager.getDefaultDisplay().getWidth() - DensityUtils.dp2px(activity, 4.0F)) / 3.0F);
        } else {
            size = 0;
        }
        // Rows are offset by two from the data list, so position 2 reads element 0; position must
        // be at least 2 and that element must be a LineMineTopic.
        final LineMineTopic group = (LineMineTopic) dataSet.get(position - 2);
        // The holder is recycled, so all slots are hidden first; otherwise a slot shown for an
        // earlier, longer row would stay visible.
        mFlItemOne.setVisibility(View.GONE);
        mFlItemTwo.setVisibility(View.GONE);
        mFlItemThree.setVisibility(View.GONE);
        for (int index = 0; index < group.getLength(); index++) {
            switch (index) {
                case 0:
                    currentTopicIv = mImageOne;
                    ivCategoryType = ivTypeOne;
                    mFlItemOne.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    currentTopicIv = mImageTwo;
                    ivCategoryType = ivTypeTwo;
                    mFlItemTwo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    currentTopicIv = mImageThree;
                    ivCategoryType = ivTypeThree;
                    mFlItemThree.setVisibility(View.VISIBLE);
                    break;
            }
            // The cast needs each image's parent to be a FrameLayout; width and height are both
            // set to size to make the thumbnail square.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentTopicIv.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            currentTopicIv.setLayoutParams(layoutParams);
            // Only the first media of each post is used, so every post must have at least one
            // media entry.
            String url = ((Bbs) group.getData().get(index)).medias.get(0).originUrl;
            if (url != null && !TextUtils.isEmpty(url)) {
                // 相对地址补全为资源服务器地址
                url = (!TextUtils.isEmpty(url) && url.startsWith("http") ? "" : "http://res.example/") + url;
                com.bumptech.glide.Glide
                        .with(activity)
                        .load(url)
                        .asBitmap()
                        .placeholder(activity.getResources().getDrawable(R.drawable.default_home_function_icon))
                        .into(currentTopicIv);
            }
            // Type 1 shows the video badge and type 0 hides it; any other type leaves the badge as
            // the recycled view last had it.
            if (((Bbs) group.getData().get(index)).medias.get(0).type == 1) {
                ivCategoryType.setImageResource(R.drawable.video_small);
                ivCategoryType.setVisibility(View.VISIBLE);
            } else if (((Bbs) group.getData().get(index)).medias.get(0).type == 0) {
                ivCategoryType.setVisibility(View.GONE);
            }
            // The loop variable is copied into a final local so the click listener captures the
            // index of its own slot.
            final int itemIndex = index;
            currentTopicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // topicId 1 opens the violation route with postId. Other posts open
                    // TopicDetailsActivity with the post id passed under "topicId". Both use
                    // request code 1000.
                    if (((Bbs) group.getData().get(itemIndex)).topicId == 1) {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                .build("/violation/ViolationDetailsActivity")
                                .withInt("postId", ((Bbs) group.getData().get(itemIndex)).id)
                                .navigation(activity, 1000);
                    } else {
                        Intent intent = new Intent(activity, TopicDetailsActivity.class);
                        intent.putExtra("topicId", ((Bbs) group.getData().get(itemIndex)).id);
                        activity.startActivityForResult(intent, 1000);
                    }
                }
            });
        }
    }
}
