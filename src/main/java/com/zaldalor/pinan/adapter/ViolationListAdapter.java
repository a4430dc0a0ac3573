/*
 * Lists violation posts in one of two styles picked at construction. The list style shows a row
 * with an avatar, name, elapsed time, text, praise and comment counts and up to three thumbnails.
 * The grid style shows a square cell with the first thumbnail. One footer row follows the posts
 * whenever there is at least one post. getItemViewType and onBindViewHolder share mViewType: it is
 * set to the footer type for the last position and reset to the stored style mTempType afterwards.
 * A tap on a row or cell opens BbsDetailsActivity, and a thumbnail opens PreviewImageActivity. The
 * praise button flips the post's state at once and then sends a request through
 * HttpRequestController. The context must be a ViolationListActivity.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activitys.bbs.PreviewImageActivity;
import com.zaldalor.pinan.activitys.violation.ViolationListActivity;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ViolationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViolationListActivity mContext;
    private List<Bbs> mItems;

    /**
     * The type passed to the constructor should be one of these two values. onCreateViewHolder
     * builds a footer for any other number, so a different value would turn every row into a
     * footer.
     */
    private final int TYPE_STYLE_NINE = 0;
    private final int TYPE_STYLE_ONE = 1;
    private static final int TYPE_FOOTER = 3;

    /**
     * mViewType is the type most recently returned by getItemViewType. mTempType keeps the
     * constructor's style so it can be restored after the footer.
     */
    private int mViewType = TYPE_STYLE_NINE;
    private int mTempType = TYPE_STYLE_NINE;


    /**
     * The cast throws ClassCastException for any context that is not a ViolationListActivity. The
     * given list is kept as the backing list rather than copied.
     */
    public ViolationListAdapter(Context context, List<Bbs> list, int type) {
        mContext = (ViolationListActivity) context;
        mViewType = type;
        mTempType = type;
        if (list != null) {
            mItems = list;
        } else {
            mItems = new ArrayList<>();
        }
    }

    /**
     * datas must not be null. The old contents are cleared first, so afterwards the adapter shows
     * exactly datas plus a footer, or nothing at all when datas is empty.
     */
    public void addDatas(List<Bbs> datas) {
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is the footer; the type is restored after binding it, or when another
        // position is asked (RecyclerView asks the type of a holder it reuses without binding it)
        if (position + 1 == getItemCount()) {
            // This overwrites the shared mViewType until the footer is bound or another position
            // is asked, which restores mTempType.
            mViewType = TYPE_FOOTER;
        } else {
            mViewType = mTempType;
        }

        return mViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with 4 posts getItemCount is 5, positions 0 to 3 get the style type, and
        // position 4 gets TYPE_FOOTER.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_STYLE_ONE) {
            // Inflating with a null parent means the layout_ attributes on the row's root in XML
            // are not applied here.
            View itemLayoutOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.violation_fragment_list_item, null);
            holder = new ViewHolderOne(itemLayoutOne, new ViewHolderOnClick() {
                @Override
                public void onItemClick(Bbs bbs) {
                    toDetails(bbs);
                }
            });
        } else if (viewType == TYPE_STYLE_NINE) {
            View itemLayoutNine = LayoutInflater.from(parent.getContext()).inflate(R.layout.violation_fragment_gird_item, null);
            holder = new ViewHolderNine(itemLayoutNine, new ViewHolderOnClick() {
                @Override
                public void onItemClick(Bbs bbs) {
                    toDetails(bbs);
                }
            });
        } else {
            // The footer is inflated against the parent with attachToRoot false, so its XML layout
            // parameters do apply.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    /**
     * Opens the detail screen for the tapped post by id, without asking for a result.
     */
    private void toDetails(Bbs bbs) {
        Intent intentUpdateCar = new Intent(mContext, BbsDetailsActivity.class);
        intentUpdateCar.putExtra("bbsId", bbs.id);
        mContext.startActivity(intentUpdateCar);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer position is one past the last post, so it is shifted back to keep mItems.get
        // in range. For example, with 4 posts position 4 becomes 3. The footer holder matches
        // neither instanceof branch, so the fetched post is not shown.
        if (position + 1 == getItemCount()) {
            position -= 1;
        }

        final Bbs item = mItems.get(position);
        List<MediaBean> list = item.medias;
        // The branch follows the holder's class, so each cast matches the holder.
        if (holder instanceof ViewHolderOne) {
            final ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            setHeaderImgStyle(viewHolderOne.mIvUserHeader);

            //设置样式
            Glide.with(mContext).load((item.headImgUrl.startsWith("http") ? "" : "http://res.example/") + item.headImgUrl).into(viewHolderOne.mIvUserHeader);

            viewHolderOne.mTvNickName.setText(item.nickName);
            try {
                // createTime is parsed with the pattern yyyy-MM-dd HH:mm and turned into
                // elapsed-time text. If parsing fails, the label keeps whatever a reused holder
                // showed before.
                String time = DateFormatUtils.getPassedTime(mContext, DateFormatUtils.stringToLong(item.createTime, "yyyy-MM-dd HH:mm"));
                viewHolderOne.mTvSendTime.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolderOne.mTvContext.setText(item.content);
            // Appending an empty string makes the count a String, so setText takes it as text
            // rather than as a resource id.
            viewHolderOne.mTvZan.setText(item.praiseNumber + "");
            viewHolderOne.mTvPinglun.setText(item.replyNumber + "");

            // The red heart shows only when the post is praised and its count is above zero. Any
            // other combination shows the hollow heart.
            if(item.isPraised == 1 && item.praiseNumber > 0){
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.hearts_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolderOne.mIvHeart.setImageDrawable(drawable);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.hearts_hollow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolderOne.mIvHeart.setImageDrawable(drawable);
            }

            // Each slot loads its media when it exists. Slots without media are cleared.
            Glide.with(mContext).load(list != null && list.size() > 0 ? (list.get(0).thumbUrl.startsWith("http") ? "" : "http://res.example/") + list.get(0).thumbUrl : null).into(viewHolderOne.mIvPic1);
            Glide.with(mContext).load(list != null && list.size() > 1 ? (list.get(1).thumbUrl.startsWith("http") ? "" : "http://res.example/") +  list.get(1).thumbUrl : null).into(viewHolderOne.mIvPic2);
            Glide.with(mContext).load(list != null && list.size() > 2 ? (list.get(2).thumbUrl.startsWith("http") ? "" : "http://res.example/") +  list.get(2).thumbUrl : null).into(viewHolderOne.mIvPic3);

            // The post is stored on the root view's tag. Every case in ViewHolderOne.onClick reads
            // the post back from there.
            viewHolderOne.rlOneRoot.setTag(item);

            // Status 0 hides the badge, and 1 or 2 show it. Any other value leaves the badge's
            // visibility as the reused holder last had it.
            int illegalStatus = item.illegalStatus;
            if (illegalStatus == 0) {
                viewHolderOne.mIvStatus.setVisibility(View.GONE);
            } else if (illegalStatus == 1) {
                viewHolderOne.mIvStatus.setVisibility(View.VISIBLE);
                viewHolderOne.mIvStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_violation_no));
            } else if (illegalStatus == 2) {
                viewHolderOne.mIvStatus.setVisibility(View.VISIBLE);
                viewHolderOne.mIvStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_violation_no));
            }
        }

        if (holder instanceof ViewHolderNine) {
            final ViewHolderNine viewHolderNine = (ViewHolderNine) holder;
            setHeaderImgStyle(viewHolderNine.mIvItemPic);

            // A grid cell loads only the first media's thumbnail. Nothing is loaded when the post
            // has no media.
            if (list != null && list.size() > 0) {
                Glide.with(mContext).load((list.get(0).thumbUrl.startsWith("http") ? "" : "http://res.example/") + list.get(0).thumbUrl).into(viewHolderNine.mIvItemPic);
            }
            // ViewHolderNine.onClick reads this tag to know which post was tapped.
            viewHolderNine.mIvItemPic.setTag(item);
        }

        // Once the footer is bound, the shared type goes back to the stored style for the
        // positions that follow.
        if (mViewType == TYPE_FOOTER) {
            mViewType = mTempType;
        }

    }

    /**
     * Called for the avatar and the grid image, but the body is empty, so it changes nothing.
     */
    private void setHeaderImgStyle(ImageView imageView){
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when there are posts. For example, 0 posts gives 0 rows and 3
        // posts gives 4.
        return mItems.size() == 0 ? 0 : mItems.size() + 1;
    }

    /**
     * The footer holds no views that are filled from data.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }


    /**
     * The holder for the list style looks up its views once. It routes taps on the root, the three
     * thumbnails and the praise area to a single onClick that branches on the view id.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout rlOneRoot;
        public LinearLayout mllNice;
        public LinearLayout mllShare;
        public LinearLayout mllComment;
        public LinearLayout mllThreeImg;
        public TextView mTvNickName;
        public TextView mTvSendTime;
        public TextView mTvTitle;
        public TextView mTvContext;

        public ImageView mIvUserHeader;
        public ImageView mIvPic1;
        public ImageView mIvPic2;
        public ImageView mIvPic3;

        public ImageView mIvStatus;
        public ImageView mIvMore;

        public ImageView mIvHeart;

        public TextView mTvZan;
        public TextView mTvPinglun;
        public TextView mTvZhuanfa;

        /**
         * Receives the tapped post. The adapter passes a callback that opens the detail screen.
         */
        private ViewHolderOnClick oneClick;

        public ViewHolderOne(View itemView, ViewHolderOnClick click) {
            super(itemView);
            oneClick = click;

            rlOneRoot = (RelativeLayout) itemView.findViewById(R.id.ll_violation_style_one_root);
            rlOneRoot.setOnClickListener(this);

            mllNice = (LinearLayout) itemView.findViewById(R.id.ll_praise);
            mllShare = (LinearLayout) itemView.findViewById(R.id.ll_share);
            mllComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);

            mllThreeImg = (LinearLayout) itemView.findViewById(R.id.ll_picture_root);

            mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            mTvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_violation_title);
            mTvContext = (TextView) itemView.findViewById(R.id.tv_violation_context);

            mIvUserHeader = (ImageView) itemView.findViewById(R.id.iv_header_img);
            mIvPic1 = (ImageView) itemView.findViewById(R.id.iv_violation_pic1);
            mIvPic2 = (ImageView) itemView.findViewById(R.id.iv_violation_pic2);
            mIvPic3 = (ImageView) itemView.findViewById(R.id.iv_violation_pic3);

            mIvStatus = (ImageView) itemView.findViewById(R.id.iv_violation_status);
            mIvMore = (ImageView) itemView.findViewById(R.id.iv_more_function);

            mIvHeart = (ImageView) itemView.findViewById(R.id.iv_praise_status);

            mTvZan = (TextView) itemView.findViewById(R.id.tv_praise_count);
            mTvPinglun = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTvZhuanfa = (TextView) itemView.findViewById(R.id.tv_forward_count);

            // The title is set once when the holder is created, from the static
            // TopicHomeActivity.mTopic. That value must be set before any row is made.
            mTvTitle.setText("#" + TopicHomeActivity.mTopic.title + "#");
            mIvPic1.setOnClickListener(this);
            mIvPic2.setOnClickListener(this);
            mIvPic3.setOnClickListener(this);

            mllNice.setOnClickListener(this);

            // The available width is the screen width minus twice the picture row's left padding,
            // split into thirds. For example, 1080 px with 30 px padding gives 1020, so each
            // picture is a 340 px square. All three pictures share the one LayoutParams object
            // taken from the first.
            DisplayMetrics metric = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
            final int width = metric.widthPixels - mllThreeImg.getPaddingLeft() * 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvPic1.getLayoutParams();
            layoutParams.width = width / 3;
            layoutParams.height = width / 3;
            mIvPic1.setLayoutParams(layoutParams);
            mIvPic2.setLayoutParams(layoutParams);
            mIvPic3.setLayoutParams(layoutParams);

        }

        @Override
        public void onClick(View v) {
            // Each case reads the post from the root tag set in onBindViewHolder, so a tap reaches
            // the post most recently bound to this holder.
            switch (v.getId()){
                case R.id.ll_violation_style_one_root:
                    final Bbs item = (Bbs) rlOneRoot.getTag();
                    oneClick.onItemClick(item);
                    break;

                case R.id.ll_praise:
                    Bbs bBsDetails = (Bbs) rlOneRoot.getTag();
                    if (bBsDetails == null) {
                        return;
                    }

                    // The praise state flips between 0 and 1 and the count moves by one. For
                    // example, an unpraised post with 5 praises becomes praised with 6. For any
                    // other isPraised value nothing changes on screen, but the request below is
                    // still sent.
                    if (bBsDetails.isPraised == 0) {
                        bBsDetails.isPraised = 1;
                        bBsDetails.praiseNumber += 1;
                        mTvZan.setText(bBsDetails.praiseNumber + "个赞");
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.hearts_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mIvHeart.setImageDrawable(drawable);
                    } else if (bBsDetails.isPraised == 1) {
                        bBsDetails.isPraised = 0;
                        bBsDetails.praiseNumber -= 1;
                        mTvZan.setText(bBsDetails.praiseNumber + "个赞");
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.hearts_hollow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mIvHeart.setImageDrawable(drawable);
                    }

                    // The Bbs object is the same one held in mItems, so a later rebind shows the
                    // flipped state. The request is sent whichever way the state was flipped.
                    clickPraise(bBsDetails.id);
                    break;

                case R.id.iv_violation_pic1:
                    Bbs itemImg1 = (Bbs) rlOneRoot.getTag();
                    // Each thumbnail opens the preview only when the post has at least that many
                    // media. The preview then starts at that media's index.
                    if (itemImg1.medias != null && itemImg1.medias.size() > 0) {
                        toPreviewImage(itemImg1.medias, 0);
                    }
                    break;

                case R.id.iv_violation_pic2:
                    Bbs itemImg2 = (Bbs) rlOneRoot.getTag();
                    if (itemImg2.medias != null && itemImg2.medias.size() > 1) {
                        toPreviewImage(itemImg2.medias, 1);
                    }
                    break;

                case R.id.iv_violation_pic3:
                    Bbs itemImg3 = (Bbs) rlOneRoot.getTag();
                    if (itemImg3.medias != null && itemImg3.medias.size() > 2) {
                        toPreviewImage(itemImg3.medias, 2);
                    }

                    break;
            }

        }
    }

    /**
     * The holder for the grid style: one square image that opens the post's details when tapped.
     */
    public class ViewHolderNine extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mIvItemPic;

        private ViewHolderOnClick nineClick;

        public ViewHolderNine(View itemView, ViewHolderOnClick click) {
            super(itemView);
            nineClick = click;

            mIvItemPic = (ImageView) itemView.findViewById(R.id.iv_violation_picture);
            mIvItemPic.setOnClickListener(this);

            DisplayMetrics metric = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // The image is a third of the full screen width with 5 px margins on every side. For
            // example, a 1080 px screen gives a 360 px square plus 10 px of margin across.
            final int width = metric.widthPixels;
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width / 3, width / 3);
            layoutParams1.setMargins(5, 5, 5, 5);
            mIvItemPic.setLayoutParams(layoutParams1);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_violation_picture:
                    final Bbs item = (Bbs) mIvItemPic.getTag();
                    nineClick.onItemClick(item);
                    break;
            }
        }
    }

    /**
     * The callback the holders use to hand a tapped post back to the adapter.
     */
    private interface ViewHolderOnClick{
        void onItemClick(Bbs bbs);
    }

    /**
     * Collects the full-size originUrl of every media in the post, not only the three that are
     * shown. The base address is added to each URL that lacks an http prefix. position picks which
     * image the preview opens on.
     */
    private void toPreviewImage(List<MediaBean> list, int position) {

        Intent intent = new Intent(mContext, PreviewImageActivity.class);
        ArrayList<String> imgs = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            imgs.add((list.get(i).originUrl.startsWith("http") ? "" : "http://res.example/") + list.get(i).originUrl);
        }

        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgs", imgs);
        mContext.startActivity(intent);
    }

    /**
     * Sends the praise request for the post id. The on-screen state has already been changed in
     * onClick before this call.
     */
    private void clickPraise(int bbsId) {
        HttpRequestController.praiseByClick(mContext, bbsId, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse response) {
                if (response.getRetCode() == 0 && response.praiseId > 0) {

                }
            }
        });
    }
}
