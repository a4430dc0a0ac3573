/*
 * Binds a vertical feed of topics as either a picture card or a video card, chosen by the type of
 * each topic's first media item. The adapter also acts as the view for TopicFunctionPresenterImpl.
 * Praise, report, delete and share actions on a card are passed to the presenter, and its success
 * and error callbacks come back here as toasts, analytics events or list changes. Praise state and
 * counters live in the TopicDetailBean objects themselves. Click handlers change them and redraw
 * before the presenter call is made. The context must be a TopicHomeActivity, which sizes the
 * media and receives deletions through removeItemAt.
 */
package com.zaldalor.pinan.home.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.weight.SharedPopupWindow;
import com.zaldalor.pinan.home.topic.ListVideoUtil;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.presenter.TopicFunctionPresenterImpl;
import com.zaldalor.pinan.mine.detail.MineDetailActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicListTypeAdapter extends BaseAdapter implements TopicContract.ITopicFunctionView {
    /**
     * Screen width in pixels, used as the width of every card's picture or video.
     */
    private final int mWidth; //屏幕宽度

    private Context mContext;
    private LayoutInflater mInflater;

    private List<TopicDetailBean> mItems;

    /**
     * Created in the constructor with this adapter as its view, so its results arrive through the
     * ITopicFunctionView callbacks below.
     */
    private TopicFunctionPresenterImpl mPresenter;

    ListVideoUtil listVideoUtil;

    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    public TopicListTypeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mItems = new ArrayList<>();

        // The field is always null at this point, so a presenter is always created.
        if (mPresenter == null) {
            mPresenter = new TopicFunctionPresenterImpl(this);
        }
        DisplayMetrics metric = new DisplayMetrics();
        ((TopicHomeActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;
    }

    /**
     * Returns the id of the last loaded topic, or 0 when nothing is loaded.
     */
    public int getLastId() {
        if (mItems == null || mItems.size() <= 0) return 0;
        return mItems.get(mItems.size() - 1).id;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 1 only when the first media has type 1; no media or any other type gives 0. The
     * value picks the layout in getView and must stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        TopicDetailBean TopicDetailBean = mItems.get(position);
        List<MediaBean> medias = TopicDetailBean.medias;
        int type = 0;
        if (medias != null && medias.size() > 0) {
            MediaBean bean = medias.get(0);
            if (bean.type == 0) {
                type = 0;
            } else if (bean.type == 1) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TopicDetailBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TopicDetailBean detail = mItems.get(position);
        int type = getItemViewType(position);
        ListViewHolder holder = null;
        // The layout depends on the type. Because getViewTypeCount is 2, BaseAdapter only hands
        // back a convertView of the same type, so the cast holder always matches the layout.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.topic_fragment_list_picture_item, parent, false);
                    holder = new ListViewHolder(convertView);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.topic_fragment_list_video_item, parent, false);
                    holder = new ListViewHolder(convertView);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        //头像昵称
        Glide.with(mContext).load(detail.headImgUrl).error(R.drawable.iv_default_user_header)
                .bitmapTransform(new CropCircleTransformation(mContext)).thumbnail(0.5f).into(holder.ivHeaderImg);
        holder.tvNickname.setText(TextUtils.isEmpty(detail.nickName) ? "" : detail.nickName);
        // Tapping the header opens the poster's profile using their uid and records analytics
        // event 3_7.
        holder.llTopicHeaderRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineDetailActivity.class);
                intent.putExtra("uid", detail.uid);
                mContext.startActivity(intent);
                MobclickAgent.onEvent(mContext, "3_7");
            }
        });

        if (TextUtils.isEmpty(detail.address)) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            // Keeps the text up to and including the first "市", so "A市B区" becomes "A市". The
            // shortened value is written back into the bean, and later binds see the shortened
            // address.
            if (detail.address.contains("市")) {
                detail.address = detail.address.substring(0, detail.address.indexOf("市") + 1);
            }
            holder.tvAddress.setText(detail.address + "");
        }
        // createTime is converted into a relative elapsed-time string by getPassedTime below.
        holder.tvSendTime.setText(getPassedTime(detail.createTime) + "");

        //图片适配
        List<MediaBean> medias = detail.medias;
        // Scales the media to full screen width while keeping its aspect ratio. For example, a 720
        // x 1280 video on a 1080 px screen gives a multiple of 1.5 and a height of 1920. Sizing is
        // skipped when either stored dimension is 0.
        if (medias != null && medias.size() > 0) {
            MediaBean mediaBean = medias.get(0);
            if (mediaBean.width != 0 && mediaBean.height != 0) {
                float multiple = (float) mWidth / (float) mediaBean.width;
                int mHeight = (int) ((float) mediaBean.height * multiple);
                Log.d("zsh", "mHeight:" + mHeight);
                switch (type) {
                    case 0:
                        ViewGroup.LayoutParams imageParams = holder.ivTopicPic.getLayoutParams();
                        imageParams.width = mWidth;
                        imageParams.height = mHeight;
                        holder.ivTopicPic.setLayoutParams(imageParams);
                        break;
                    case 1:
                        ViewGroup.LayoutParams videoParams = holder.mVideoView.getLayoutParams();
                        videoParams.width = mWidth;
                        videoParams.height = mHeight;
                        Log.d("TopicListTypeAdapter", "params.width:" + videoParams.width);
                        Log.d("TopicListTypeAdapter", "params.height:" + videoParams.height);
                        holder.mVideoView.setLayoutParams(videoParams);
                        break;
                }
            }
        }

        if (medias != null && medias.size() > 0) {
            MediaBean mediaBean = medias.get(0);
            switch (type) {
                case 0:
                    Glide.with(mContext).load(mediaBean.originUrl).thumbnail(0.5f).into(holder.ivTopicPic);
                    break;
                case 1:
                    //videoview适配
                    final ListViewHolder finalHolder = holder;
                    // The player streams mediaBean.url, while originUrl is loaded into a fresh
                    // ImageView that serves as the poster frame shown before playback.
                    holder.mVideoView.setUp(mediaBean.url, true, "");
                    holder.mVideoView.setRotateViewAuto(true);
                    holder.mVideoView.setLockLand(true);
                    holder.mVideoView.setPlayTag("GifHeaderParser");
                    holder.mVideoView.setShowFullAnimation(false);
                    holder.mVideoView.setNeedLockFull(true);
                    ImageView thumbImage = new ImageView(mContext);
                    thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(mediaBean.originUrl).error(R.drawable.ic_video_retry_play).centerCrop().thumbnail(0.5f).into(thumbImage);
                    holder.mVideoView.setThumbImageView(thumbImage);
                    // The fullscreen button is rewired on every bind so that it targets the player
                    // of the card currently bound.
                    holder.mVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(finalHolder.mVideoView);
                        }
                    });
                    break;
            }
        }
        holder.tvTopicStatus.setText(getTopicStatus(detail));
        // A topic is wrapped in hashes ahead of the content, for example "#abc# body".
        // convertTextViewSetText then styles the hashtag part differently from the body.
        if (!TextUtils.isEmpty(detail.topic)) {
            String topicContent = "#" + detail.topic + "# " + (TextUtils.isEmpty(detail.content) ? "" : detail.content);
            holder.tvTopicContext.setText(topicContent);
            convertTextViewSetText(holder.tvTopicContext);
        } else {
            holder.tvTopicContext.setText(detail.content);
        }

        //点赞
        if (detail.isPraised == 0) {
            holder.ivHeartStatus.setImageResource(R.drawable.reader_praise);
        } else {
            holder.ivHeartStatus.setImageResource(R.drawable.reader_yes_praise);
        }
        // Toggles praise locally first: the flag flips and the count moves by one, with a floor at
        // 0 when unpraising. The redraw happens at once, and the presenter's clickPraise is called
        // in both directions.
        holder.llHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.isPraised == 0) {
                    detail.isPraised = 1;
                    detail.praiseNumber++;
                } else {
                    detail.isPraised = 0;
                    detail.praiseNumber--;
                    if (detail.praiseNumber < 0) {
                        detail.praiseNumber = 0;
                    }
                }
                notifyDataSetChanged();
                mPresenter.clickPraise(mContext, detail.id);
            }
        });
        //更多
        holder.llMoreFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the signed-in user through the stored token so that ownership can be
                // decided by comparing uids.
                String token = PreferenceUtils.getString(mContext, "pref_token", "");
                User user = ApiUserDb.getUser(mContext, token);
                int type;
                // 2: own topic (delete), 1: other's topic (report)
                if (detail.uid == user.uid) {
                    type = 2;
                } else {
                    type = 1;
                }
                MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(mContext, type, position);
                moreThanPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // The popup reports which action was chosen: 1 reports the topic and 2 deletes it.
                // The position handed back is passed on to onDeleteTopicSuccess through the
                // presenter.
                moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int report, int position) {
                        if (report == 1) {
                            mPresenter.reportTopic(mContext, detail.id);
                        } else if (report == 2) {
                            mPresenter.deleteTopic(mContext, detail.id, position);
                        }
                    }
                });
            }
        });
        //分享
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean sharedType) {
                        mPresenter.shared(mContext, detail, sharedType, position, detail.id, type);
                        detail.sharedNumber++;
                        mPresenter.writingSharedLog(mContext, detail.id);
                        notifyDataSetChanged();
                        if (sharedType) {
                            MobclickAgent.onEvent(mContext, "3_3_4");
                        } else {
                            MobclickAgent.onEvent(mContext, "3_3_5");
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 话题高亮设置
     *
     * @param mTvContent
     */
    public void convertTextViewSetText(TextView mTvContent) {
        int start = 0;
        // Finds the end of the closing hash. For "#abc# body", substring(1) is "abc# body", its
        // "#" sits at index 3, and adding 2 gives 5, so [0,5) is "#abc#". If there is no second
        // hash, indexOf returns -1, center becomes 1, and only the first character gets the black
        // span.
        int center = mTvContent.getText().toString().substring(1).indexOf("#") + 2;
        int end = mTvContent.getText().toString().length();
        Spannable spanText = new SpannableString(mTvContent.getText());
        // Both ranges are set to 15 dp, because the true flag means device-independent pixels.
        // Only the colour differs: black for the hashtag and grey for the body.
        spanText.setSpan(new AbsoluteSizeSpan(15, true), start, center,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(15, true), center, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
                start, center, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_content_grey)), center, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spanText);
    }

    /**
     * Opens the tapped player in a fullscreen window hosted by the context.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
    }

    /**
     * One holder type serves both layouts. getView touches ivTopicPic only for type 0 and
     * mVideoView only for type 1, so each layout needs only its own media view.
     */
    class ListViewHolder {
        public LinearLayout llTopicHeaderRoot;
        public ImageView ivHeaderImg;
        public TextView tvNickname;
        public TextView tvAddress;
        public TextView tvSendTime;
        public ImageView ivTopicPic;
        public StandardGSYVideoPlayer mVideoView;
        public TextView tvTopicContext;
        public TextView tvTopicStatus;

        public ImageView ivHeartStatus;
        public ImageView ivCommentCount;
        public ImageView ivShareCount;
        public ImageView ivMoreFunction;

        public LinearLayout llHeart;
        public LinearLayout llComment;
        public LinearLayout llShare;
        public LinearLayout llMoreFunction;

        public View itemView;

        public ListViewHolder(View itemView) {
            this.itemView = itemView;
            llTopicHeaderRoot = (LinearLayout) itemView.findViewById(R.id.ll_public_header_root);
            ivHeaderImg = (ImageView) itemView.findViewById(R.id.iv_header_img);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_top_address);
            tvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
            ivTopicPic = (ImageView) itemView.findViewById(R.id.iv_topic_pic);
            mVideoView = (StandardGSYVideoPlayer) itemView.findViewById(R.id.vp_topic_video);
            tvTopicContext = (TextView) itemView.findViewById(R.id.tv_topic_content);
            tvTopicStatus = (TextView) itemView.findViewById(R.id.tv_topic_status);

            ivHeartStatus = (ImageView) itemView.findViewById(R.id.iv_praise_status);
            ivCommentCount = (ImageView) itemView.findViewById(R.id.iv_comment_count);
            ivShareCount = (ImageView) itemView.findViewById(R.id.iv_share_count);
            ivMoreFunction = (ImageView) itemView.findViewById(R.id.iv_more_function);

            llHeart = (LinearLayout) itemView.findViewById(R.id.ll_heart);
            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            llShare = (LinearLayout) itemView.findViewById(R.id.ll_share);
            llMoreFunction = (LinearLayout) itemView.findViewById(R.id.ll_more_function);

        }
    }

    /**
     * Builds the counter line shown under the content; a null bean yields all zeros.
     */
    private String getTopicStatus(TopicDetailBean topicDetailBean) {
        if (topicDetailBean == null) {
            return "0个赞 · 0条评论 · 0个转发";
        }
        int praiseNumber = topicDetailBean.praiseNumber;      // 赞数量
        int replyNumber = topicDetailBean.replyNumber;        // 评论数量
        int sharedNumber = topicDetailBean.sharedNumber;      //转发数量
        return praiseNumber + "个赞 · " + replyNumber + "条评论 · " + sharedNumber + "个转发";
    }

    /**
     * The loading callbacks have empty bodies, so presenter loading states change nothing in the
     * list.
     */
    @Override
    public void showLoading(String s) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetError(String netError) {
        ToastUtils.showToast(mContext, netError);
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(mContext, error);
    }

    @Override
    public void onSendCommentSuccess(Replie replie) {

    }

    /**
     * Only records an analytics event, because the icon and count were already updated when the
     * heart was clicked.
     */
    @Override
    public void onClickPraiseSuccess(int praiseId) {
        MobclickAgent.onEvent(mContext, "3_4");
    }

    @Override
    public void onCancelPraiseSuccess(int praiseId) {

    }

    @Override
    public void onReportTopicSuccess(String s) {
        ToastUtils.showToast(mContext, s);
        MobclickAgent.onEvent(mContext, "3_9");
    }

    /**
     * Removal is delegated to the hosting activity using the position the popup reported, which
     * was captured when the card was bound.
     */
    @Override
    public void onDeleteTopicSuccess(int position) {
        ToastUtils.showToast(mContext, "删除成功");
        ((TopicHomeActivity) mContext).removeItemAt(position);
        MobclickAgent.onEvent(mContext, "3_8");
    }

    @Override
    public void onDeleteCommentSuccess(Replie replie) {

    }

    @Override
    public void showSharedLoading(String s) {

    }

    @Override
    public void dismissSharedLoading() {

    }

    /**
     * createTime must match the pattern "yyyy-MM-dd HH:mm:ss.SSS". The parsed time in milliseconds
     * is turned into display text by getPassedTime1.
     */
    private String getPassedTime(String createTime) {
        Date date = DateFormatUtils.parse(createTime, "yyyy-MM-dd HH:mm:ss.SSS");
        return DateFormatUtils.getPassedTime1(mContext, date.getTime());
    }

    /**
     * Replaces all items; unlike the grid adapter's setData, it has no null check before addAll.
     */
    public void setData(List<TopicDetailBean> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, so pages accumulate; getLastId then reports the id of the
     * newest page's last topic.
     */
    public void addData(List<TopicDetailBean> bbsList) {
        mItems.addAll(bbsList);
        notifyDataSetChanged();
    }

    /**
     * Empties the feed and redraws at once.
     */
    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
