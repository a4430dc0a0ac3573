/*
 * Binds a list of posts (Bbs) to the rows of a list for a screen hosted by TakePeccancyActivity;
 * the constructor and several handlers cast the context to that activity. getView fills a possibly
 * recycled row from one Bbs (avatar, city, up to three thumbnails, status icon, counts, age and
 * topic-styled text) and wires that row's click handlers. Likes change the Bbs in place and redraw
 * before the server answers, then roll back if the server returns an error code. Sharing is a
 * chain of callbacks: bbsDetails loads the post into the bBsDetails field, sharedBBS then requests
 * a share link, and dowloadImg fetches the first thumbnail. The later two steps read that field,
 * so they depend on bbsDetails having set it first.
 */
package com.zaldalor.pinan.activitys.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activitys.bbs.MoreThanPopupWindow;
import com.zaldalor.pinan.activitys.bbs.PreviewImageActivity;
import com.zaldalor.pinan.activitys.bbs.SharedPopupWindow;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.bbs.BBsDetails;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.mine.detail.MineDetailActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViolationListTypeAdapter extends BaseAdapter {

    public static final String TAG = "zsh";

    /**
     * Held by reference, not copied: when a list is passed to the constructor, setData, addData
     * and clearData change that same list.
     */
    private List<Bbs> mItems;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Details of the post most recently loaded by bbsDetails. One field serves every row, so a
     * second share started before the first finishes replaces what sharedBBS and dowloadImg read.
     */
    private BBsDetails bBsDetails;
    /**
     * Screen size, read once in the constructor; getView uses its width to size the thumbnails.
     */
    private final DisplayMetrics mMetric;

    /**
     * A null list becomes an empty one, so getCount never sees null. The context must be a
     * TakePeccancyActivity, because its window manager is reached through a cast here.
     */
    public ViolationListTypeAdapter(Context context, List<Bbs> testItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems = testItems;
        }
        //获取屏幕大小
        mMetric = new DisplayMetrics();
        ((TakePeccancyActivity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(mMetric);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns the id of the last post in list order, or 0 when the list is empty.
     */
    public int getLastId() {
        return mItems != null && mItems.size() > 0 ?
            mItems.get(mItems.size() - 1).id : 0;
    }

    @Override
    public Bbs getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        // Every bound value and listener is set again on each call, because the row view may be
        // recycled from another position. The listeners capture this call's detail, medias and
        // position.
        final Bbs detail = mItems.get(position);
        ViolationListViewHolder holder;
        // A new row is inflated and its views are looked up once. The holder is kept in the view's
        // tag, so recycled rows skip the lookups.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.violation_fragment_list_item, parent, false);
            holder = new ViolationListViewHolder(itemView);

            //放入缓存
            itemView.setTag(holder);

        } else {
            holder = (ViolationListViewHolder) itemView.getTag();
        }
        //用户头像
        if (!TextUtils.isEmpty(detail.headImgUrl)) {
            Glide.with(mContext)
                .load((detail.headImgUrl.startsWith("http") ? "" : "http://res.carforum.example/")
                    + detail.headImgUrl)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.mIvHeader);
        } else {
            Glide.clear(holder.mIvHeader);
        }
        //用户昵称
        holder.mTvNickName.setText(detail.nickName);
        //用户城市
        if (TextUtils.isEmpty(detail.address)) {
            holder.mTvAddress.setVisibility(View.GONE);
        } else {
            holder.mTvAddress.setVisibility(View.VISIBLE);
            String address;
            // Only the text up to and including the first 市 is shown; for example, 广东省深圳市南山区
            // becomes 广东省深圳市. Text without 市 is shown whole.
            if (detail.address.contains("市")) {
                address = detail.address.substring(0, detail.address.indexOf("市") + 1);
            } else {
                address = detail.address;
            }
            holder.mTvAddress.setText(address);
        }
        //图片宽度
        int width = mMetric.widthPixels - (holder.mLlPictureRoot.getPaddingLeft() * 2);
        ViewGroup.LayoutParams params = holder.mIvPic1.getLayoutParams();
        params.width = width / 3;
        params.height = width / 3;
        holder.mIvPic1.setLayoutParams(params);
        holder.mIvPic2.setLayoutParams(params);
        holder.mIvPic3.setLayoutParams(params);
        // All three slots are cleared first so a recycled row shows no pictures from the previous
        // post. A slot with no matching media stays empty.
        Glide.clear(holder.mIvPic1);
        Glide.clear(holder.mIvPic2);
        Glide.clear(holder.mIvPic3);
        final List<MediaBean> medias = detail.medias;
        if (medias != null && medias.size() > 0) {
            //佐证图片1
            if (medias.get(0) != null && medias.get(0).thumbUrl != null
                && !TextUtils.isEmpty(medias.get(0).thumbUrl)) {

                Glide.with(mContext)
                    .load((medias.get(0).thumbUrl.startsWith("http") ? ""
                        : "http://res.carforum.example/") + medias.get(0).thumbUrl)
                    .into(holder.mIvPic1);
            }
            //佐证图片2
            if (medias.size() > 1 && medias.get(1) != null && medias.get(1).thumbUrl != null
                && !TextUtils.isEmpty(medias.get(1).thumbUrl)) {

                Glide.with(mContext)
                    .load((medias.get(1).thumbUrl.startsWith("http") ? ""
                        : "http://res.carforum.example/") + medias.get(1).thumbUrl)
                    .into(holder.mIvPic2);
            }
            //佐证图片3
            if (medias.size() > 2 && medias.get(2) != null && medias.get(2).thumbUrl != null
                && !TextUtils.isEmpty(medias.get(2).thumbUrl)) {

                Glide.with(mContext)
                    .load((medias.get(2).thumbUrl.startsWith("http") ? ""
                        : "http://res.carforum.example/") + medias.get(2).thumbUrl)
                    .into(holder.mIvPic3);
            }
        }
        //违章状态
        int illegalStatus = detail.illegalStatus;
        // 0 hides the status icon, and 1 and 2 each show their own icon. Any other value leaves
        // the icon as the recycled row last had it.
        if (illegalStatus == 0) {
            holder.mIvViolationStatus.setVisibility(View.GONE);
        } else if (illegalStatus == 1) {
            holder.mIvViolationStatus.setVisibility(View.VISIBLE);
            holder.mIvViolationStatus
                .setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_violation_yes));
        } else if (illegalStatus == 2) {
            holder.mIvViolationStatus.setVisibility(View.VISIBLE);
            holder.mIvViolationStatus
                .setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_violation_no));
        }

        // Each count is passed as a format argument to its string resource.
        holder.mTvPraiseCount
            .setText(mContext.getString(R.string.violation_praise, detail.praiseNumber));

        holder.mTvCommentCount
            .setText(mContext.getString(R.string.violation_comment, detail.replyNumber));

        holder.mTvForwardCount
            .setText(mContext.getString(R.string.violation_forward, detail.sharedNumber));

        // createTime is parsed with the pattern given here, and the elapsed-time text is computed
        // from its millisecond value.
        String dealTime = DateFormatUtils.getPassedTime1(mContext,
            DateFormatUtils.parse(detail.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        holder.mTvSendTime.setText(dealTime);

        // Without a topic, only the content is shown. With a topic, the text is built as #topic#
        // followed by the content and then styled, and the styling relies on the text starting
        // with # and containing a second #.
        if (TextUtils.isEmpty(detail.topic)) {
            holder.mTvViolationTitle.setText("" + detail.content);
        } else {
            //标题内容
            String content =
                "#" + detail.topic + "# " + (TextUtils.isEmpty(detail.content) ? "" : detail.content);
            holder.mTvViolationTitle.setText(content);
            convertTextViewSetText(holder.mTvViolationTitle);
        }

        // Opens the poster's profile, passing the uid as a long extra.
        holder.mLlHeaderRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineDetailActivity.class);
                intent.putExtra("uid", (long) detail.uid);
                mContext.startActivity(intent);
            }
        });

        //点击点赞
        if (detail.isPraised == 0) {
            holder.mIvPraiseStatus.setImageResource(R.drawable.reader_praise);
        } else {
            holder.mIvPraiseStatus.setImageResource(R.drawable.reader_yes_praise);
        }
        holder.mIvPraiseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like state and count change locally before the request is sent.
                togglePraise(detail);
                // If the server answers with an error code, clickPraise toggles the like back.
                clickPraise(detail.id);
            }
        });
        // Each thumbnail opens the preview with the whole media list and that slot's index as the
        // start position.
        holder.mIvPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medias != null && medias.size() > 0) {
                    toPreviewImage(medias, 0);
                }
            }
        });
        holder.mIvPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medias != null && medias.size() > 0) {
                    toPreviewImage(medias, 1);
                }
            }
        });
        holder.mIvPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medias != null && medias.size() > 0) {
                    toPreviewImage(medias, 2);
                }
            }
        });
        holder.mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean sharedType) {
                        // Three things start at once here: the details load that begins the share
                        // chain, a local +1 on the forward count followed by a redraw, and the
                        // share record request.
                        bbsDetails(detail.id, sharedType, position);
                        detail.sharedNumber += 1;
                        notifyDataSetChanged();
                        sharedWebpageSuccess(detail.id);
                    }
                });
            }
        });

        holder.mRlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu type is 2 when the signed-in user, found by the stored token, wrote the
                // post and the post's illegal record has status 0; otherwise it is 1.
                String token = PreferenceUtils.getString(mContext, "pref_token", "");
                int type;
                User user = ApiUserDb.getUser(mContext, token);
                if (detail.uid == user.uid && detail.illegal != null
                    && detail.illegal.status == 0) {
                    type = 2;
                } else {
                    type = 1;
                }
                MoreThanPopupWindow moreWindow =
                    new MoreThanPopupWindow(mContext, type, position);
                moreWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                moreWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    // The popup reports 1 for report and 2 for delete, and passes back the row
                    // position it was given.
                    @Override
                    public void onResult(int report, int position) {
                        //点击举报
                        if (report == 1) {
                            reportBbs(detail.id);
                        }//点击删除
                        else if (report == 2) {
                            deleteBbs(detail.id, position);
                        }
                    }
                });
            }
        });

        return itemView;
    }

    /**
     * Clears first and then copies, so items must not be the list this adapter holds; otherwise it
     * is emptied before the copy. A null or empty argument leaves the adapter empty.
     */
    public void setData(List<Bbs> items) {
        mItems.clear();
        if (items != null && items.size() > 0) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the posts in order and redraws once at the end; bbsList must not be null.
     */
    public void addData(List<Bbs> bbsList) {
        for (Bbs bbs : bbsList) {
            mItems.add(bbs);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list, which is the caller's own list if one was passed to the constructor.
     */
    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    private void toDetails(Bbs item, int position) {
        Intent intentUpdateCar = new Intent(mContext, BbsDetailsActivity.class);
        intentUpdateCar.putExtra("bbsId", item.id);
        intentUpdateCar.putExtra("position", position);
        ((TakePeccancyActivity) mContext).startActivityForResult(intentUpdateCar, 1);
    }

    private void toPreviewImage(List<MediaBean> list, int position) {
        Intent intent = new Intent(mContext, PreviewImageActivity.class);
        intent.putExtra("position", position);
        // The cast requires the list's runtime class to implement Serializable; otherwise it
        // throws ClassCastException.
        intent.putExtra("imgs", (Serializable) list);
        mContext.startActivity(intent);
    }

    /**
     * 点赞功能
     */
    private void clickPraise(int bbsId) {
        HttpRequestController.praiseByClick(mContext, bbsId,
            new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
                @Override
                public void onResult(ApiPraise.ApiPraiseResponse response) {
                    // On return code 0, the like already applied by togglePraise is kept.
                    if (response.getRetCode() == 0) {
                        if (response.praiseId > 0) {
                        } else {
                        }
                    } else {
                        // On any other code, every loaded post with this id is toggled back before
                        // the server message is shown. For example, a post at 5 likes is tapped to
                        // 6, and an error returns it to 5 and not liked.
                        for (Bbs bbs : mItems) {
                            if (bbs.id == bbsId) {
                                togglePraise(bbs);
                            }
                        }
                        Utils.toast(mContext, "" + response.getRetInfo());
                    }
                }
            });
    }

    /**
     * Flips the like and its count, and notifyDataSetChanged redraws the row from the changed
     * Bbs. When a like is undone, the count is floored at 0.
     */
    private void togglePraise(Bbs bbs) {
        if (bbs.isPraised == 0) {
            bbs.isPraised = 1;
            bbs.praiseNumber += 1;
        } else {
            bbs.isPraised = 0;
            // For example, undoing a like from a count of 0 gives max(0, -1) = 0.
            bbs.praiseNumber = Math.max(0, bbs.praiseNumber - 1);
        }
        notifyDataSetChanged();
    }

    private void sharedWebpageSuccess(int bbsID) {
        HttpRequestController.sharedBbsRecord(mContext, bbsID,
            new HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse>() {
                @Override
                public void onResult(
                    ApiBbsSharedRecord.ApiBbsSharedRecordResponse bbsSharedRecordResponse) {
                }
            });
    }

    /**
     * 举报
     */
    private void reportBbs(int bbsId) {
        // Shows a fixed success message on return code 0, and otherwise the server's message.
        HttpRequestController.reportBbs(mContext, bbsId,
            new HttpResponseListener<ApiReportBBs.ApiReportBBsResponse>() {
                @Override
                public void onResult(ApiReportBBs.ApiReportBBsResponse response) {
                    if (response.getRetCode() == 0) {
                        Utils.toast(mContext, "举报成功");
                    } else {
                        Utils.toast(mContext, response.getRetInfo());
                    }
                }
            });
    }

    /**
     * 分享bbs
     */
    private void sharedBBS(final boolean sharedType, final int position) {
        ((TakePeccancyActivity) mContext).showCustomNoticeDialog("准备分享...");
        // This runs only after bbsDetails has stored bBsDetails. The notice dialog opened just
        // above is closed here on failure, or by dowloadImg on success.
        HttpRequestController.sharedBBS(mContext, bBsDetails.id,
            new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
                @Override
                public void onResult(ApiBbsShared.ApiBbsSharedResponse response) {
                    if (response.getRetCode() == 0) {
                        // The share URL from the response is passed on, together with the share
                        // type and row position this chain started with.
                        dowloadImg(sharedType, response.sharedUrl, position);
                    } else {
                        ((TakePeccancyActivity) mContext).dismissCustomNoticeDialog();
                        Utils.toast(mContext, "" + response.getRetInfo());
                    }
                }
            });
    }

    /**
     * 分享bbs
     */
    private void dowloadImg(final boolean sharedType, final String sharedUrl, final int position) {
        // This reads the first media of the loaded details; a post without media only closes the
        // dialog.
        if (bBsDetails.medias == null || bBsDetails.medias.isEmpty()) {
            ((TakePeccancyActivity) mContext).dismissCustomNoticeDialog();
            return;
        }
        // Downloads the first media's thumbnail into the protocol/ folder of the picture
        // directory. The dialog opened by sharedBBS closes once the download answers, and a
        // non-zero code shows the server message.
        HttpRequestController
            .downloadImg(mContext, bBsDetails.medias.get(0).thumbUrl,
                Utils.getPictureStorageDirectory() + "protocol/",
                new HttpResponseListener<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        ((TakePeccancyActivity) mContext).dismissCustomNoticeDialog();
                        if (response.getRetCode() == 0) {
                            if (!TextUtils.isEmpty(sharedUrl)) {
                                if (WXAPIManager.getInstance().checkAvaliable()) {
                                }
                            }
                        } else {
                            Utils.toast(mContext, "" + response.getRetInfo());
                        }
                    }
                });
    }

    private void bbsDetails(int id, final boolean sharedType, final int position) {
        ((TakePeccancyActivity) mContext).showCustomNoticeDialog("正在加载详情...");
        // Only a zero code with non-null details stores them and moves on to sharedBBS. Otherwise
        // the chain stops once the dialog closes.
        HttpRequestController.getBbsDetails(mContext, id,
            new HttpResponseListener<ApiBbsDetails.ApiBbsDetailsResponse>() {
                @Override
                public void onResult(ApiBbsDetails.ApiBbsDetailsResponse response) {
                    ((TakePeccancyActivity) mContext).dismissCustomNoticeDialog();
                    if (response.getRetCode() == 0 && response.bBsDetails != null) {
                        bBsDetails = response.bBsDetails;

                        sharedBBS(sharedType, position);
                    }
                }
            });
    }

    private File createSavePath() {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath() + "/TestCash/";
        } else {
            path = "/TestCash/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 设置字体样式
     */
    public void convertTextViewSetText(TextView textView) {
        // The text is split just after its second #: the part before is black, the rest grey, and
        // both parts are 15 dp. If there is no second #, indexOf returns -1 and the split falls at
        // index 1.
        int thisStart = 0;
        // 第二个符号的位置
        int secondStart = textView.getText().toString().substring(1).indexOf("#") + 2;
        // 获取总字数
        int thisEnd = textView.getText().toString().length();
        // 设置字体样式
        Spannable recentClassNameSpan = new SpannableString(textView.getText());
        // Example: for #abc# hi, substring(1) is abc# hi, where # is at index 3, and 3 + 2 gives
        // 5. So #abc# is styled black and " hi" grey.
        recentClassNameSpan
            .setSpan(new AbsoluteSizeSpan(15, true), thisStart,
                secondStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recentClassNameSpan
            .setSpan(new AbsoluteSizeSpan(15, true), secondStart,
                thisEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recentClassNameSpan
            .setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
                thisStart, secondStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recentClassNameSpan.setSpan(
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_content_grey)),
            secondStart, thisEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(recentClassNameSpan);
    }

    /**
     * 删除bbs
     */
    public void deleteBbs(int bbsId, final int position) {
        ((TakePeccancyActivity) mContext).showCustomNoticeDialog("正在删除帖子...");
        // This call does not remove the post from this adapter's list. On success, the hosting
        // activity's deleteItemFragments receives the position that came from the popup.
        HttpRequestController.deleteBBs(mContext, bbsId,
            new HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse>() {
                @Override
                public void onResult(ApiDeleteBBs.ApiDeleteBBsResponse response) {
                    ((TakePeccancyActivity) mContext).dismissCustomNoticeDialog();
                    if (response.getRetCode() == 0) {
                        Utils.toast(mContext, "帖子已删除");
                        ((TakePeccancyActivity) mContext).deleteItemFragments(position);
                    } else {
                        Utils.toast(mContext, "" + response.getRetInfo());
                    }
                }
            });
    }

    /** ViewHolder used to assist listview */
    class ViolationListViewHolder {
        public View itemView;
        RelativeLayout mLlHeaderRoot;
        ImageView mIvHeader;
        TextView mTvNickName;
        TextView mTvAddress;
        TextView mTvSendTime;
        ImageView mIvPic1;
        ImageView mIvPic2;
        ImageView mIvPic3;
        ImageView mIvViolationStatus;
        TextView mTvViolationTitle;
        TextView mTvPraiseCount;
        TextView mTvCommentCount;
        TextView mTvForwardCount;
        LinearLayout mLlPraise;
        LinearLayout mLlComment;
        LinearLayout mLlShare;
        RelativeLayout mRlMore;
        ImageView mIvPraiseStatus;
        LinearLayout mLlPictureRoot;

        /**
         * Each view is looked up once per inflated row. Each cast must match the view's type in
         * violation_fragment_list_item, or ClassCastException is thrown here.
         */
        public ViolationListViewHolder(View itemView) {
            this.itemView = itemView;
            mLlHeaderRoot = (RelativeLayout) itemView.findViewById(R.id.ll_public_header_root);
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_header_img);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_top_address);
            mTvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
            mIvPic1 = (ImageView) itemView.findViewById(R.id.iv_violation_pic1);
            mIvPic2 = (ImageView) itemView.findViewById(R.id.iv_violation_pic2);
            mIvPic3 = (ImageView) itemView.findViewById(R.id.iv_violation_pic3);
            mIvViolationStatus = (ImageView) itemView.findViewById(R.id.iv_violation_status);
            mTvViolationTitle = (TextView) itemView.findViewById(R.id.tv_violation_title);
            mTvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
            mTvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTvForwardCount = (TextView) itemView.findViewById(R.id.tv_forward_count);
            mLlPraise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
            mLlComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            mLlShare = (LinearLayout) itemView.findViewById(R.id.ll_share);
            mRlMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            mIvPraiseStatus = (ImageView) itemView.findViewById(R.id.iv_praise_status);
            mLlPictureRoot = (LinearLayout) itemView.findViewById(R.id.ll_picture_root);
        }
    }
}
