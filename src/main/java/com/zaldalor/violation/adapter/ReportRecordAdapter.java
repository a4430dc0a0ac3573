/*
 * Binds a list of violation posts (Bbs items) to recycled list rows and handles each row's
 * actions. getView reuses a ViolationListViewHolder per row, then runs a fixed series of setters
 * that fill the header, tags, media, status, counts and text, and attach click listeners bound to
 * that row's item and position. Praise, share, report and delete go through a BbsPresenterImpl
 * created with this adapter as its view, and its results return through the IBbsReportRecordView
 * callbacks below. Sharing is a chain: load details, store them in bBsDetails, request the share
 * page, download the first thumbnail, then call WXAPIManager. The hosting Context must be a
 * ReportRecordActivity, because the adapter casts it to show loading dialogs, start activities and
 * remove rows.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bidosatr.violation.R;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.commonlibrary.util.FileUtils;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.violation.ReportRecordActivity;
import com.zaldalor.violation.ViolationDetailsActivity;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.bean.Illegal;
import com.zaldalor.violation.bean.MediaBean;
import com.zaldalor.violation.contract.BbsContract;
import com.zaldalor.violation.net.ViolationHttpController;
import com.zaldalor.violation.presenter.BbsPresenterImpl;
import com.zaldalor.violation.util.IllegalTypeUtil;
import com.zaldalor.violation.view.FlowLayout;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我爆料的列表
 */
public class ReportRecordAdapter extends BaseAdapter implements BbsContract.IBbsReportRecordView {
    public static final String TAG = ReportRecordAdapter.class.getSimpleName();
    /**
     * Created once in the constructor with this adapter as its view, so every presenter result
     * comes back through the callbacks implemented here.
     */
    private BbsPresenterImpl mBbsPresenter;
    /**
     * Holds the most recently loaded post details. It is set only in onGetBbsDetailsSuccess and
     * read by sharedBBS and dowloadImg, so those two depend on a details load having finished
     * first.
     */
    private Bbs bBsDetails;


    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the list passed to the constructor itself, not a copy, so the caller's list and the
     * adapter's rows share the same items. A null argument is replaced by a new empty list, so
     * getCount never sees null.
     */
    private List<Bbs> mItems;

    /**
     * Filled once from the activity's default display and used by setSourceFile to size the grid
     * thumbnails.
     */
    private final DisplayMetrics mMetric;

    // 分享的类型，朋友或朋友圈
    private boolean mSharedType;

    /**
     * The cast below throws ClassCastException unless the context is a ReportRecordActivity. The
     * presenter is built before anything else, so the callbacks can target this instance.
     */
    public ReportRecordAdapter(Context context, List<Bbs> testItems) {
        this.mContext = context;
        mBbsPresenter = new BbsPresenterImpl(this);
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            mItems = new ArrayList<Bbs>();
        } else {
            mItems = testItems;
        }

        mMetric = new DisplayMetrics();
        ((ReportRecordActivity) (mContext)).getWindowManager().getDefaultDisplay().getMetrics(mMetric);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns the id of the last post in the list, or 0 when the list is empty.
     */
    public int getLastId() {
        return mItems != null && mItems.size() > 0 ? mItems.get(mItems.size() - 1).id : 0;
    }

    @Override
    public Bbs getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViolationListViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.violation_list_item, parent, false);
            holder = new ViolationListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViolationListViewHolder) convertView.getTag();
        }

        // The flow-layout spacing is set again on every bind, including recycled rows.
        holder.mFlowLayout.setChildSpacing(8);
        holder.mFlowLayout.setChildSpacingForLastRow(8);
        holder.mFlowLayout.setRowSpacing(8);

        final Bbs detail = mItems.get(position);
        if (detail != null) {

            // Listeners are set again on every bind, so they capture this row's current item and
            // position instead of the ones from the view's earlier use.
            holder.mLlViolationStyleOneRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDetails(detail, position);
                }
            });

            setHeadImg(holder, detail);

            setAnonymity(holder, detail);
            setCertified(holder, detail);
            setRewards(holder,detail);
            // The returned media list is passed to setClickListener, so the thumbnail click
            // handlers preview the same list that was bound here.
            List<MediaBean> medias = setSourceFile(holder, detail);
            setIllegalStatus(holder, detail);
            setAddress(holder, detail);
            setCount(holder, detail);
            setContent(holder, detail);
            setPraised(holder, detail);
            //分享按钮，更多，图片，点赞等监听
            setClickListener(position, holder, detail, medias);
        }

        return convertView;
    }

    /**
     * Fills up to four tags in the flow layout: violation type, licence plate, shortened address
     * and, only for status 1, the reward. Any empty tag is set to GONE. It reads detail.illegal
     * and detail.address without a null check.
     */
    private void setRewards(ViolationListViewHolder holder,Bbs detail) {
        Illegal illegal = detail.illegal;

        String tag1 = IllegalTypeUtil.getIllegalType(illegal.illegalType);
        if(!TextUtils.isEmpty(tag1)) {
            holder.mTvFlItem1.setText(tag1);
            holder.mTvFlItem1.setVisibility(View.VISIBLE);
        } else {
            holder.mTvFlItem1.setVisibility(View.GONE);
        }
        String tag2 = illegal.licensePlate;
        if(!TextUtils.isEmpty(tag2)) {
            holder.mTvFlItem2.setText(tag2);
            holder.mTvFlItem2.setVisibility(View.VISIBLE);
        } else {
            holder.mTvFlItem2.setVisibility(View.GONE);
        }

        String address = "";
        // Keeps only the text after the first 市. For example, "AB市CD路" becomes "CD路"; an address
        // without 市 is used as it is.
        if(detail.address.contains("市")) {
            address = detail.address.substring(detail.address.indexOf("市", 0) + 1, detail.address.length());
        } else {
            address = detail.address;
        }

        if(!TextUtils.isEmpty(address)) {
            holder.mTvFlItem3.setText(address);
            holder.mTvFlItem3.setVisibility(View.VISIBLE);
        } else {
            holder.mTvFlItem3.setVisibility(View.GONE);
        }
        int status = illegal.status;
        if(status == 1) {
            // A negative points value is shown as "0". Any other value is formatted into the
            // violation_rewards string.
            String rewards = String.format(mContext.getResources().getString(R.string.violation_rewards), detail.points < 0 ? "0" : "" + detail.points);
            holder.mTvFlItem4.setText(rewards);
            holder.mTvFlItem4.setVisibility(View.VISIBLE);
            holder.mTvFlItem4.setBackgroundResource(R.drawable.violation_rewards_bg);
        } else {
            holder.mTvFlItem4.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the handlers for praise, the four thumbnails, share and the "more" menu. Each
     * handler uses the detail, position and medias captured at bind time.
     */
    private void setClickListener(final int position, final ViolationListViewHolder holder, final Bbs detail, final List<MediaBean> medias) {
        holder.mIvPraiseStatus.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Updates the item first and redraws the list, then tells the server. The same
                // clickPraise call is made for both praise and un-praise, and
                // onPraiseByClickSuccess does not change the item afterwards.
                if (detail.isPraised == 0) {

                    MobclickAgent.onEvent(mContext, "1_4_4");

                    //点赞，数量+1 以及点赞状态改变，活动数据变化，界面变更
                    detail.isPraised = 1;
                    detail.praiseNumber++;
                } else {
                    //取消点赞，数量-1 以及点赞状态改变，活动数据变化，界面变更
                    detail.isPraised = 0;
                    detail.praiseNumber--;
                    // Clamps the count so that un-praising from 0 shows 0, not -1.
                    if (detail.praiseNumber < 0) {
                        detail.praiseNumber = 0;
                    }
                }
                notifyDataSetChanged();

                 /*点赞时调接口  向服务器传递 postId*/
                clickPraise(detail.id);
            }
        });

        // The full address is passed to toPreviewImage, which trims it at the first 区.
        final String finalAddress = detail.address;
        // Grid tiles 1, 2 and 3 open the preview at list indexes 0, 1 and 2. These are positions
        // in the whole media list, which matches how loadImage places entries by their index.
        holder.mIvPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medias != null && medias.size() > 0)
                    toPreviewImage(medias, 0, finalAddress);
            }
        });
        holder.mIvPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medias != null && medias.size() > 0)
                    toPreviewImage(medias, 1, finalAddress);
            }
        });
        holder.mIvPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medias != null && medias.size() > 0)
                    toPreviewImage(medias, 2, finalAddress);
            }
        });
        // mIvPic4 is only shown when the list has exactly one entry, so it opens the preview at
        // index 0.
        holder.mIvPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (medias != null && medias.size() > 0)
                    toPreviewImage(medias, 0, finalAddress);
            }
        });

        //分享
        holder.mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener(){
                    @Override
                    public void onResult(boolean sharedType) {
                        MobclickAgent.onEvent(mContext, "1_4_6");
                        mSharedType = sharedType;

                        //调接口 传id 获分享图片和下载具体网页
                        bbsDetails(detail.id);
                        detail.sharedNumber++;
                        notifyDataSetChanged();
                        sharedWebpageSuccess(detail.id);
                    }
                });
            }
        });

        //更多
        holder.mRlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup reports its choice as an int. The code treats 1 as report and 2 as
                // delete and ignores any other value.
                MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(mContext, 2);
                moreThanPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int report) {
                        if (report == 1) {
                            MobclickAgent.onEvent(mContext, "1_4_8");
                            reportBbs(detail.id);
                        } else if (report == 2) {
                            MobclickAgent.onEvent(mContext, "1_4_9");
                            // Passes the position captured at bind time through the presenter, so
                            // onDeleteBbsSuccess can tell the activity which row to remove.
                            deleteBbs(detail.id, position);
                        }
                    }
                });

            }
        });
    }

    private void setPraised(ViolationListViewHolder holder, Bbs detail) {
        if (detail.isPraised == 0) {
            holder.mIvPraiseStatus.setImageResource(R.drawable.violation_praise);
        } else {
            holder.mIvPraiseStatus.setImageResource(R.drawable.violation_reader_yes_praise);
        }
    }

    /**
     * Hides the title view when content is null or empty, so a recycled row does not keep the
     * previous post's text.
     */
    private void setContent(ViolationListViewHolder holder, Bbs detail) {
        //需要显示内容
        if (TextUtils.isEmpty(detail.content)) {
            holder.mTvViolationTitle.setVisibility(View.GONE);
        } else {
            holder.mTvViolationTitle.setVisibility(View.VISIBLE);
            holder.mTvViolationTitle.setText(detail.content);
        }
    }

    @SuppressWarnings("deprecation")
    private void setCount(ViolationListViewHolder holder, Bbs detail) {
        // String concatenation turns the int counts into text. This keeps the int from being
        // passed to setText(int), which would treat it as a string resource id.
        holder.mTvPraiseCount.setText("" + detail.praiseNumber);
        holder.mTvCommentCount.setText("" + detail.replyNumber);
        holder.mTvForwardCount.setText("" + detail.sharedNumber);
    }

    @SuppressWarnings("deprecation")
    private void setIllegalStatus(ViolationListViewHolder holder, Bbs detail) {//0 - 未知, 1 - 确认违章, 2 - 未违章

        String dealTime = DateFormatUtils.getPassedTime1(mContext, DateFormatUtils.parse(detail.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        holder.mTvSendTime.setText(dealTime);


        Illegal illegal = detail.illegal;
        if (illegal != null) {

            switch (illegal.status) {
                case 0://未知
                case 2://未违章
                    // Statuses 0 and 2 share one branch. Status 0 shows a fixed "in review" text
                    // in blue, and status 2 shows the handler's remarks in red. Both hide the
                    // violation block.
                    if (illegal.status == 0) {
                        holder.mIllegalStatus.setTextColor(mContext.getResources().getColor(R.color.base_blue));
                        holder.mIllegalStatus.setText("审核中");
                    } else {
                        holder.mIllegalStatus.setTextColor(mContext.getResources().getColor(R.color.base_red));
                        holder.mIllegalStatus.setText(String.format("%s", illegal.handlerRemarks));
                    }
                    holder.mIllegalStatus.setVisibility(View.VISIBLE);
                    holder.mIvViolationStatus.setVisibility(View.GONE);
                    break;
                case 1://确定违章
                    holder.mIllegalStatus.setVisibility(View.GONE);
                    holder.mTvIllegal.setVisibility(View.VISIBLE);
                    holder.mIvViolationStatus.setVisibility(View.VISIBLE);
                    // Negative fine or penalty values are shown as 0. For example, a fine of -1
                    // and a penalty of 3 are formatted as "3" and "0".
                    int fine = (illegal.fine < 0 ? 0 : illegal.fine);
                    int pointPenalty = (illegal.pointPenalty < 0 ? 0 : illegal.pointPenalty);
                    holder.mTvIllegal.setText(String.format(mContext.getResources().getString(R.string.violation_illegal), "" + pointPenalty, "" + fine));
                    holder.mRewards.setText(String.format(mContext.getResources().getString(R.string.violation_rewards), detail.points < 0 ? "0" :  "" + detail.points));
                    break;
            }
        }

    }

    @Nullable
    private List<MediaBean> setSourceFile(ViolationListViewHolder holder, Bbs detail) {
        //判断有没有视频 有没有图片
        List<MediaBean> medias = detail.medias;
        if (medias != null) {

            if (medias.size() == 1) {//一个图或视频的显示到item 最后一个图上 其他隐藏
                holder.mLlPictureRoot.setVisibility(View.GONE);
                if (medias.get(0) != null && medias.get(0).type == 1) {
                    holder.mRlViolationVideo.setVisibility(View.VISIBLE);
                    holder.mIvPic4.setVisibility(View.GONE);
                    loadVideo(holder, medias.get(0));

                } else { //单图片
                    holder.mRlViolationVideo.setVisibility(View.GONE);
                    holder.mIvPic4.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(medias.get(0).thumbUrl)) {
                        try {
                            Glide.with(mContext)
                                    .load((medias.get(0).thumbUrl.startsWith("http") ? ""
                                            : "http://res.example/") + medias.get(0).thumbUrl)
                                    .placeholder(R.mipmap.ic_default_global_rectangle)
                                    .error(R.mipmap.ic_default_global_rectangle)
                                    .into(holder.mIvPic4);
                        } catch (Exception e) {
                            Log.e(TAG, "e --->" + e.toString());
                        }
                    }
                }
                //把视频或单张图片的显示到对应布局
            } else {//多图 每行显示三个
                // Each tile is one third of the screen width minus the left padding counted twice.
                // For example, a 1080 px wide screen with 30 px padding gives 1020 / 3 = 340 px
                // square tiles. One LayoutParams object is shared by all three tiles.
                int mWidth = mMetric.widthPixels;
                mWidth = mWidth - holder.mLlPictureRoot.getPaddingLeft() * 2;//去除padding

                ViewGroup.LayoutParams params1 = holder.mIvPic1.getLayoutParams();
                params1.width = mWidth / 3;
                params1.height = mWidth / 3;
                holder.mIvPic1.setLayoutParams(params1);
                holder.mIvPic2.setLayoutParams(params1);
                holder.mIvPic3.setLayoutParams(params1);

                holder.mRlViolationVideo.setVisibility(View.GONE);
                holder.mIvPic4.setVisibility(View.GONE);
                holder.mLlPictureRoot.setVisibility(View.VISIBLE);
                // All three tiles are hidden first, and loadImage shows only the ones it fills.
                // With an empty list the grid container is visible but every tile stays hidden.
                holder.mIvPic1.setVisibility(View.GONE);
                holder.mIvPic2.setVisibility(View.GONE);
                holder.mIvPic3.setVisibility(View.GONE);
                // Only type 0 entries among the first three are loaded here. loadImage maps
                // indexes 0 to 2 onto the three tiles.
                for (int i = 0; i < medias.size(); i++) {
                    MediaBean m = medias.get(i);
                    //只显示 前三个图片
                    if (m != null && m.type == 0 && i < 3) {
                        loadImage(holder, m, i);
                    }
                }
            }
        } else {
            holder.mLlPictureRoot.setVisibility(View.GONE);
            holder.mRlViolationVideo.setVisibility(View.GONE);
            holder.mIvPic4.setVisibility(View.GONE);
        }
        return medias;
    }

    private void setAddress(ViolationListViewHolder holder, Bbs detail) {
        // A null or empty city hides the address view.
        if (TextUtils.isEmpty(detail.city)) {
            holder.mTvAddress.setVisibility(View.GONE);
        } else {
            holder.mTvAddress.setVisibility(View.VISIBLE);
            holder.mTvAddress.setText(detail.city);
        }
    }

    private void setCertified(ViolationListViewHolder holder, Bbs detail) {
        //认证用户在name后边显示小图标
        if (detail.certified == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.base_ic_v_authenticate);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvNickName.setCompoundDrawables(null, null, drawable, null); //设置右图标
        } else {
            holder.mTvNickName.setCompoundDrawables(null, null, null, null); //清除图标
        }
    }

    /**
     * 设置匿名还是真实nickName
     * 匿名，显示匿名用户，点击无效
     * 非匿名，显示姓名，点击进入个人中心
     */
    private void setAnonymity(ViolationListViewHolder holder, final Bbs detail) {
        // Anonymity 0 shows the nickname and makes the header open the user's centre page with the
        // uid in a Bundle. Any other value shows a fixed anonymous label and turns off clicks on
        // the header.
        if (detail.anonymity == 0) {
            holder.mTvNickName.setText(detail.nickName);
            holder.mTopView.setClickable(true);
            holder.mTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", detail.uid);
                    ARouter.getInstance().build("/main/MyCenterActivity").with(bundle).navigation();
                }
            });
        } else {
            holder.mTvNickName.setText("匿名用户");
            holder.mTopView.setClickable(false);
        }
    }

    private void setHeadImg(ViolationListViewHolder holder, Bbs detail) {
        // With no head image URL, an empty string is still passed to Glide, so the placeholder is
        // shown instead of the previous row's avatar. The image is cropped to a circle.
        String url = "";
        if (!TextUtils.isEmpty(detail.headImgUrl)) {
            url = (detail.headImgUrl.startsWith("http") ? "" : "http://res.example/") + detail.headImgUrl;
        }

        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.ic_default_user_header)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.mIvHeader);
    }

    /**
     * Configures the recycled video player for this item's URL. A new ImageView is created on each
     * bind and set as the cover, and the thumbnail is loaded into it only when thumbUrl is not
     * empty.
     */
    private void loadVideo(final ViolationListViewHolder holder, MediaBean m) {
        Log.d(TAG, "URL m.thumbUrl----:" + m.thumbUrl);
        Log.d(TAG, "URL m.url----:" + m.url);

        //增加封面
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        holder.mVpFileVideo.setUp(m.url, true, "");


        //外部辅助的旋转，帮助全屏
        holder.mVpFileVideo.setRotateViewAuto(true);
        holder.mVpFileVideo.setLockLand(true);
        //播放视频的Tag
        holder.mVpFileVideo.setPlayTag(TAG);
        holder.mVpFileVideo.setShowFullAnimation(false);
        holder.mVpFileVideo.setNeedLockFull(false);

        //封面
        holder.mVpFileVideo.setThumbImageView(imageView);


        // Replaces the fullscreen button's handler so that it opens the window fullscreen using
        // this adapter's context.
        holder.mVpFileVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mVpFileVideo.startWindowFullscreen(mContext, false, true);
            }
        });

        boolean isEmpty = TextUtils.isEmpty(m.thumbUrl);
        try {
            if (!isEmpty) {
                Glide.with(mContext)
                        .load((m.thumbUrl.startsWith("http") ? ""
                                : "http://res.example/") + m.thumbUrl)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .error(R.mipmap.ic_default_global_rectangle)
                        .into((ImageView) holder.mVpFileVideo.getThumbImageView());
            }
        } catch (Exception e) {
            Log.e(TAG, "e --->" + e.toString());
        }
    }

    /**
     * Maps a list index to a grid tile (0 to mIvPic1, 1 to mIvPic2, 2 to mIvPic3) and makes that
     * tile visible. Nothing is shown when thumbUrl is empty, so an image without a thumbnail
     * leaves its tile hidden.
     */
    private void loadImage(ViolationListViewHolder holder, MediaBean m, int i) {
        if (!TextUtils.isEmpty(m.thumbUrl)) {
            ImageView tempImage;
            switch (i) {
                case 0:
                    tempImage = holder.mIvPic1;
                    holder.mIvPic1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tempImage = holder.mIvPic2;
                    holder.mIvPic2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tempImage = holder.mIvPic3;
                    holder.mIvPic3.setVisibility(View.VISIBLE);
                    break;
                default://默认第一个位置显示
                    tempImage = holder.mIvPic1;
                    holder.mIvPic1.setVisibility(View.VISIBLE);
                    break;
            }
            try {
                Glide.with(mContext)
                        .load((m.thumbUrl.startsWith("http") ? ""
                                : "http://res.example/") + m.thumbUrl)
                        .placeholder(R.mipmap.ic_default_global_square)
                        .error(R.mipmap.ic_default_global_square)
                        .into(tempImage);
            } catch (Exception e) {
                Log.e(TAG, "e --->" + e.toString());
            }
        }
    }

    /**
     * Clears first, so this replaces the contents rather than appending. The list held as mItems
     * is copied first, so it keeps its items.
     */
    public void addData(List<Bbs> bbsList) {
        // Without this copy, clearing mItems would also empty the list being iterated, and no
        // items would be added back.
        if (bbsList == mItems) bbsList = new ArrayList<Bbs>(bbsList);
        mItems.clear();
        for (Bbs bbs : bbsList) {
            mItems.add(bbs);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list itself, so a list the caller passed to the constructor is emptied as
     * well.
     */
    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * 违章详情
     */
    private void toDetails(Bbs item, int positon) {
        // Starts the details screen with request code 1 and passes the post id and row position as
        // extras, so the activity's result handling can find the row.
        Intent intentUpdateCar = new Intent(mContext, ViolationDetailsActivity.class);
        intentUpdateCar.putExtra("bbsId", item.id);
        intentUpdateCar.putExtra("position", positon);
        ((ReportRecordActivity) mContext).startActivityForResult(intentUpdateCar, 1);
    }

    private void toPreviewImage(List<MediaBean> list, int position, String address) {
        // Trims the address after its first 区. For example, "AB市CD区EF路" becomes "AB市CD区"; an
        // address without 区 is passed unchanged. The whole media list is cast to Serializable, and
        // the clicked index is stored under both "position" and "routeType".
        String mAddress = address.contains("区") ? address.substring(0, address.indexOf("区", 0) + 1) : address;
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("imgs", (Serializable) list);
        mBundle.putInt("position", position);
        mBundle.putInt("routeType", position);
        mBundle.putString("address", mAddress);
        ARouter.getInstance().build("/bbs/PreviewImageActivity").with(mBundle).navigation();

    }

    //点赞时调接口  向服务器传递 postId
    private void clickPraise(int bbsID) {
        // Sends the post id to the server after the item has already been updated locally.
        mBbsPresenter.praiseByClick(mContext, bbsID);
    }

    //分享 --- 向服务器传递 postId
    private void sharedWebpageSuccess(int bbsID) {
        // Reports the share to the server as soon as a share target is chosen.
        mBbsPresenter.sharedBbsRecord(mContext, bbsID);
    }
    @Override
    public void onSharedBbsRecordSuccess() {

    }
    /**
     * Shows a loading dialog that onReportBbsSuccess or onFail closes.
     */
    private void reportBbs(int bbsID) {
        ((ReportRecordActivity)mContext).showLoading("加载中...");
        mBbsPresenter.reportBbs(mContext, bbsID);
    }
    @Override
    public void onReportBbsSuccess() {
        ((ReportRecordActivity)mContext).dismissLoadingDialog();
        // Closes the dialog opened in reportBbs before showing the success toast.
        ToastUtils.showToast(mContext, "举报成功");
    }
    @Override
    public void onSharedBbSSuccess(String msg, int type) {
        ((ReportRecordActivity)mContext).dismissLoadingDialog();
        // The msg argument is passed on as the URL of the page to share.
        dowloadImg(msg);
    }
    @Override
    public void onPraiseByClickSuccess(int praiseNumber) {
        //点赞 Item数据已在adapter中更改，更新ui 为点赞状态


    }
    @Override
    public void onFail(String msg) {
        ((ReportRecordActivity)mContext).dismissLoadingDialog();
        // Shared failure path for every presenter call: it closes any open loading dialog and
        // shows the server's message.
        ToastUtils.showToast(mContext, msg);
    }
    /**
     * Needs bBsDetails to be set already; it is only called from onGetBbsDetailsSuccess after the
     * field is assigned. Its loading dialog is closed in onSharedBbSSuccess or onFail.
     */
    private void sharedBBS() {
        ((ReportRecordActivity)mContext).showLoading("准备分享...");
        mBbsPresenter.sharedBbS(mContext, bBsDetails.id, 0);
    }
    /**
     * 分享下载最终页面和小图
     */
    private void dowloadImg(final String sharedUrl) {
        // Uses the first media thumbnail of the loaded details; without a media entry only the
        // loading dialog is closed. The loading dialog opened by sharedBBS is closed in this
        // callback whatever the result code.
        if (bBsDetails.medias == null || bBsDetails.medias.isEmpty()) {
            ((ReportRecordActivity)mContext).dismissLoadingDialog();
            return;
        }
        // Downloads the first thumbnail into the app's picture directory under "protocol/".
        // response.getContent() is passed to shareWebPage together with the page URL from the
        // presenter.
        ViolationHttpController.downloadImg(mContext, bBsDetails.medias.get(0).thumbUrl, FileUtils.getPictureStorageDirectory("北斗即时判/") + "protocol/", new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                ((ReportRecordActivity)mContext).dismissLoadingDialog();
                // Shares only when the result code is 0, the URL is not empty and WXAPIManager
                // reports that it is available. Any other result code shows the server's message.
                if (response.getRetCode() == 0) {
                    //微信是否可用

                    if (!TextUtils.isEmpty(sharedUrl) && WXAPIManager.getInstance().checkAvaliable()) {
                        //分享的标题和描述需要自己写
                        String title = "";
                        String describe  = "";
                        if(bBsDetails != null && bBsDetails.illegal != null) {
                            // A post with reward type 1 and positive points gets a title with the
                            // nickname and the points amount. Any other post gets a plain title
                            // with the nickname. The description is built as "#topic#content".
                            if(bBsDetails.illegal.rewardType == 1 && bBsDetails.illegal.points > 0) {
                                title = "举报成功，" + bBsDetails.nickName + "获得了" + bBsDetails.illegal.points + "元举报奖励，违章人将被罚款100元";
                            } else {
                                title = bBsDetails.nickName + "刚刚举报了一个违章行车";
                            }

                            describe = "#" + bBsDetails.topic + "#" +bBsDetails.content;
                        }



                        WXAPIManager.getInstance().shareWebPage(title,describe, mSharedType, sharedUrl, response.getContent());
                    }
                } else {
                    ToastUtils.showToast(mContext, response.getRetInfo() + "");
                }
            }
        });

    }
    /**
     * First step of the share chain. Its loading dialog stays open until onSharedBbSSuccess or
     * onFail closes it.
     */
    private void bbsDetails(int id) {
        ((ReportRecordActivity)mContext).showLoading("正在加载详情...");
        mBbsPresenter.getBbsDetails(mContext, id, 0);
    }
    @Override
    public void onGetBbsDetailsSuccess(Bbs bBsDetails, int position) {
        // The parameter hides the field of the same name, so the field has to be assigned through
        // this. A null result stops the chain before sharing.
        if(bBsDetails != null) {
            this.bBsDetails = bBsDetails;
            sharedBBS();
        }
    }
    private File createSavePath() {
        String mPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            mPath = Environment.getExternalStorageDirectory().getPath() + "/TestCash/";
        else
            mPath = "/TestCash/";

        File dirs = new File(mPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        return dirs;
    }

    @Deprecated
    private void convertTextViewSetText(TextView mTvNickName, String nickName) {
        int end1 = 0;
        mTvNickName.setText(String.format("%s  (他人不可见)", nickName));
        end1 = !TextUtils.isEmpty(nickName) ? nickName.length() : 0;
        int end2 = mTvNickName.getText().toString().length();
        Spannable sp3sp3 = new SpannableString(mTvNickName.getText());
        sp3sp3.setSpan(new AbsoluteSizeSpan(15, true), 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3sp3.setSpan(new AbsoluteSizeSpan(13, true), end1, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp3sp3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_black)), 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3sp3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_topic_content_grey)), end1, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNickName.setText(sp3sp3);
    }

    /**
     * Public so it can be called from outside as well as from the "more" popup. The position is
     * carried through the presenter unchanged.
     */
    public void deleteBbs(int bbsId, int position){
        ((ReportRecordActivity) mContext).showLoading("正在删除帖子...");
        mBbsPresenter.deleteBBs(mContext, bbsId, position);
    }
    @Override
    public void onDeleteBbsSuccess(int position) {
        ((ReportRecordActivity) mContext).dismissLoadingDialog();
        // The row is removed by the activity, not by changing mItems here.
        ToastUtils.showToast(mContext, "帖子已删除");
        ((ReportRecordActivity) mContext).deleteItemFragments(position);
    }

    /**
     * Holds the row's subviews, looked up once per inflated view. itemView is the inflated row, so
     * lookups through itemView and through convertView search the same tree.
     */
    class ViolationListViewHolder {
        public View itemView;
        ImageView mIvHeader;
        TextView mTvNickName;
        TextView mTvAddress;
        TextView mTvSendTime;
        ImageView mIvPic1;
        ImageView mIvPic2;
        ImageView mIvPic3;
        ImageView mIvPic4;
        RelativeLayout mIvViolationStatus;
        TextView mTvViolationTitle;
        TextView mTvPraiseCount;
        TextView mTvCommentCount;
        TextView mTvForwardCount;
        ImageView mIvPraiseStatus;
        LinearLayout mLlPraise;
        LinearLayout mLlComment;
        LinearLayout mLlShare;
        RelativeLayout mRlMore;
        RelativeLayout mRlViolationVideo;
        LinearLayout mLlPictureRoot;
        RelativeLayout mLlViolationStyleOneRoot;
        TextView mIllegalStatus;
        LinearLayout mLlOperation;
        TextView mRewards;
        LinearLayout mTopView;
        TextView mTvIllegal;
        StandardGSYVideoPlayer mVpFileVideo;
        FlowLayout mFlowLayout;
        TextView mTvFlItem1;
        TextView mTvFlItem2;
        TextView mTvFlItem3;
        TextView mTvFlItem4;
        public ViolationListViewHolder(View convertView) {
            this.itemView = convertView;
            this.mIvHeader = (ImageView) convertView.findViewById(R.id
                    .iv_header_img);
            this.mTvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            this.mTvAddress = (TextView) convertView.findViewById(R.id.tv_top_address);
            this.mTvSendTime = (TextView) convertView.findViewById(R.id.tv_send_time);
            this.mIvPic1 = (ImageView) convertView.findViewById(R.id.iv_violation_pic1_item);
            this.mIvPic2 = (ImageView) convertView.findViewById(R.id.iv_violation_pic2_item);
            this.mIvPic3 = (ImageView) convertView.findViewById(R.id.iv_violation_pic3_item);
            this.mIvPic4 = (ImageView) convertView.findViewById(R.id.iv_violation_pic4_item);
            this.mIvViolationStatus = (RelativeLayout) convertView.findViewById(R.id.rl_illegal);
            this.mTvViolationTitle = (TextView) convertView.findViewById(R.id.tv_violation_title);
            this.mTvPraiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count_item);
            this.mTvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count_item);
            this.mTvForwardCount = (TextView) convertView.findViewById(R.id.tv_forward_count_item);
            this.mIvPraiseStatus = (ImageView) convertView.findViewById(R.id.iv_praise_status_item);
            this.mLlPraise = (LinearLayout) convertView.findViewById(R.id.ll_praise_item);
            this.mLlComment = (LinearLayout) convertView.findViewById(R.id.ll_comment_item);
            this.mLlShare = (LinearLayout) convertView.findViewById(R.id.ll_share_item);
            this.mRlMore = (RelativeLayout) convertView.findViewById(R.id.rl_more);
            this.mRlViolationVideo = (RelativeLayout) convertView.findViewById(R.id.rl_violation_video);
            this.mLlPictureRoot = (LinearLayout) convertView.findViewById(R.id.ll_picture_root);
            this.mLlViolationStyleOneRoot = (RelativeLayout) convertView.findViewById(R.id.ll_violation_style_one_root);
            this.mIllegalStatus = (TextView) convertView.findViewById(R.id.tv_illegal_status);
            this.mLlOperation = (LinearLayout) convertView.findViewById(R.id.ll_operation);
            this.mRewards = (TextView) convertView.findViewById(R.id.tv_rewards);
            this.mTopView = (LinearLayout) convertView.findViewById(R.id.top_view);
            this.mTvIllegal = (TextView) convertView.findViewById(R.id.tv_illegal);
            this.mVpFileVideo = (StandardGSYVideoPlayer) convertView.findViewById(R.id.vp_file_video);
            this.mFlowLayout = (FlowLayout) itemView.findViewById(R.id.fl_layout);
            this.mTvFlItem1 = (TextView) itemView.findViewById(R.id.tv_fl_item_1);
            this.mTvFlItem2 = (TextView) itemView.findViewById(R.id.tv_fl_item_2);
            this.mTvFlItem3 = (TextView) itemView.findViewById(R.id.tv_fl_item_3);
            this.mTvFlItem4 = (TextView) itemView.findViewById(R.id.tv_fl_item_4);
        }
    }
}
