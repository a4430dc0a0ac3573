/*
 * Renders each violation-report post (Bbs) as a list row and turns row taps into presenter
 * requests whose results come back through the BbsContract view callbacks below. convert fills a
 * recycled row through a chain of setter helpers, then attaches click listeners that capture the
 * bound item and its adapter position. Sharing is an asynchronous chain: bbsDetails leads to
 * onGetBbsDetailsSuccess, which stores bBsDetails and calls sharedBBS, then onSharedBbSSuccess,
 * then dowloadImg. mSharedType and bBsDetails carry state between those steps. The context must be
 * a TakeViolationActivityNew, because it is cast for display metrics, loading dialogs and item
 * removal.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bidosatr.violation.R;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.commonlibrary.util.FileUtils;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.violation.TakeViolationActivityNew;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.bean.Illegal;
import com.zaldalor.violation.bean.MediaBean;
import com.zaldalor.violation.contract.BbsContract;
import com.zaldalor.violation.manager.StandardVideoAllCallBackManager;
import com.zaldalor.violation.manager.StandardVideoListener;
import com.zaldalor.violation.net.ViolationHttpController;
import com.zaldalor.violation.presenter.BbsPresenterImpl;
import com.zaldalor.violation.provider.api.ApiUserDb;
import com.zaldalor.violation.util.IllegalTypeUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the list adapter and as the view side of BbsPresenterImpl, so every request it
 * starts reports back to one of the overridden callbacks in this class.
 */
public class ViolationListAdapterNew extends BaseQuickAdapter<Bbs, BaseViewHolder> implements BbsContract.IBbsReportRecordView {
    public static final String TAG = "ViolationListAdapterNew";

    /**
     * Used as a plain Context for resources, Glide and analytics, and cast to
     * TakeViolationActivityNew for its loading dialog and item removal.
     */
    private Context mContext;
    /**
     * Filled once in the constructor with the window's display size; setSourceFile reads its
     * widthPixels to size the three-image grid.
     */
    private final DisplayMetrics mMetric;
    private BbsPresenterImpl mBbsPresenter;
    /**
     * Set by the share popup's result and only read later in dowloadImg, after the detail,
     * share-URL and download requests have completed.
     */
    private boolean mSharedType;
    /**
     * Only onGetBbsDetailsSuccess assigns this, to the post most recently fetched for sharing;
     * sharedBBS and dowloadImg dereference it, so they must run after that callback.
     */
    private Bbs bBsDetails;

    public ViolationListAdapterNew(Context context) {
        super(R.layout.violation_list_item);
        this.mContext = context;
        mBbsPresenter = new BbsPresenterImpl(this);
        mMetric = new DisplayMetrics();
        ((TakeViolationActivityNew) context).getWindowManager().getDefaultDisplay().getMetrics(mMetric);
        List<Bbs> data = getData();
        Log.i(TAG, " data--->" + data);
    }

    /**
     * Returns the id of the last loaded post, or 0 when the list is empty; for posts with ids 9, 7
     * and 5 in that order it returns 5.
     */
    public int getLastId() {
        return getData().size() > 0 ? getData().get(getData().size() - 1).id : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Bbs item) {
        // Captured at bind time, so the share and delete handlers pass the position the row had
        // when it was bound, not when it is tapped.
        int position = helper.getAdapterPosition();
        setHeadImg(helper, item);
        setNickName(helper, item);
        setCertified(helper, item);
        setAddress(helper, item);
        // The returned media list is captured by the three thumbnail click handlers; it may be
        // null.
        List<MediaBean> temps = setSourceFile(helper, item);
        setRewards(helper, item);
        setIllegalStatus(helper, item);
        setCount(helper, item);
        setContent(helper, item);
        setIsPraised(helper, item);
        // Listeners are attached after all views are filled and are replaced on every bind, so
        // each recycled row acts on the item it now shows.
        setOnClickListener(position, helper, item, temps);
    }

    private void setIsPraised(BaseViewHolder holder, Bbs detail) {
        // Zero means not yet praised; any other value shows the praised icon.
        if (detail.isPraised == 0) {
            holder.setImageResource(R.id.iv_praise_status_item, R.drawable.violation_praise);
        } else {
            holder.setImageResource(R.id.iv_praise_status_item, R.drawable.violation_reader_yes_praise);
        }
    }

    private void setOnClickListener(int position, BaseViewHolder holder, final Bbs detail, final List<MediaBean> temps) {
        holder.getView(R.id.ll_praise_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "1_4_4");
                // The toggle and count change are applied locally before the server call; if the
                // call fails, onFail only shows a toast and the local state stays toggled.
                if (detail.isPraised == 0) {
                    detail.isPraised = 1;
                    detail.praiseNumber = detail.praiseNumber + 1;
                } else {
                    detail.isPraised = 0;
                    detail.praiseNumber = detail.praiseNumber - 1;
                    // Keeps the shown count from going negative: un-praising with a count of 0
                    // yields -1 and is reset to 0.
                    if (detail.praiseNumber < 0) {
                        detail.praiseNumber = 0;
                    }
                }
                // Rebinds every row rather than only this one, so the icon and count are redrawn
                // from the changed fields.
                ViolationListAdapterNew.this.notifyDataSetChanged();
                clickPraise(detail.id);
            }
        });

        // Copied into a final local so the anonymous listeners can hand the post address to the
        // preview screen.
        final String finalAddress = detail.address;
        // Each of the three grid slots opens the preview over the whole media list, starting at
        // its own fixed index 0, 1 or 2; an empty or null list makes the tap do nothing.
        holder.setOnClickListener(R.id.iv_violation_pic1_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temps != null && temps.size() > 0) {
                    toPreviewImage(temps, 0, finalAddress);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_violation_pic2_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temps != null && temps.size() > 0) {
                    toPreviewImage(temps, 1, finalAddress);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_violation_pic3_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temps != null && temps.size() > 0) {
                    toPreviewImage(temps, 2, finalAddress);
                }
            }
        });
        // Final copy of the bind-time position, needed for use inside the anonymous listener and
        // carried through the detail request to the share-URL request.
        final int finalPosition = position;
        holder.setOnClickListener(R.id.ll_share_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "1_4_6");
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean sharedType) {
                        // The popup's boolean is stored first, because the share itself happens
                        // only at the end of the asynchronous chain that bbsDetails starts.
                        mSharedType = sharedType;
                        // The detail request shows a loading dialog and eventually triggers the
                        // share; meanwhile the share count is raised locally, the rows are
                        // rebound, and the share is recorded on the server. All of this runs as
                        // soon as the popup reports a choice.
                        bbsDetails(detail.id, finalPosition);
                        detail.sharedNumber = detail.sharedNumber + 1;
                        ViolationListAdapterNew.this.notifyDataSetChanged();
                        sharedWebpageSuccess(detail.id);
                    }
                });
            }
        });
        final int finalPosition1 = position;
        holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup type 1 is the default; type 2 is chosen only when the signed-in user wrote
                // the post and its illegal status is 0.
                int type = 1;
                // The current user is looked up by the token stored in preferences, then compared
                // with the post's uid.
                String token = PreferencesUtil.getString(mContext, "pref_token", "");
                User user = ApiUserDb.getUser(mContext, token);
                if (detail.uid == user.uid) {//本人
                    if (detail.illegal != null && detail.illegal.status == 0) {
                        type = 2;
                    }
                }
                MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(mContext, type);
                moreThanPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int report) {
                        // Result 1 reports the post and result 2 deletes it; any other value is
                        // ignored.
                        if (report == 1) {
                            MobclickAgent.onEvent(mContext, "1_4_8");
                            reportBbs(detail.id);
                        } else if (report == 2) {
                            MobclickAgent.onEvent(mContext, "1_4_9");
                            deleteBbs(detail.id, finalPosition1);
                        }
                    }
                });
            }
        });
    }

    private void setContent(BaseViewHolder holder, Bbs detail) {
        // A null or empty content string shows as empty text.
        holder.setText(R.id.tv_violation_title, TextUtils.isEmpty(detail.content) ? "" : detail.content);
    }

    private void setCount(BaseViewHolder holder, Bbs detail) {
        // Counts are shown exactly as stored, after any local changes made by the praise and share
        // handlers.
        holder.setText(R.id.tv_praise_count_item, "" + detail.praiseNumber);
        holder.setText(R.id.tv_comment_count_item, "" + detail.replyNumber);
        holder.setText(R.id.tv_forward_count_item, "" + detail.sharedNumber);
    }

    private void setIllegalStatus(BaseViewHolder holder, Bbs detail) {
        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss.SSS, and its epoch
        // milliseconds are turned into passed-time text by getPassedTime1.
        String dealTime = DateFormatUtils.getPassedTime1(mContext, DateFormatUtils.parse(detail.createTime, "yyyy-MM-dd HH:mm:ss.SSS").getTime());
        holder.setText(R.id.tv_send_time, dealTime);
        Illegal illegal = detail.illegal;
        if (illegal != null) {
            int status = illegal.status;
            // Statuses 0 and 2 hide the penalty block and show handlerRemarks in place of the send
            // time; status 1 shows the penalty block and the send time. With any other status, or
            // a null illegal, the views keep whatever a previous bind left.
            switch (status) {
                case 0:
                    holder.setGone(R.id.rl_illegal, false);
                    holder.setGone(R.id.tv_illegal_status, true);
                    holder.setGone(R.id.tv_send_time, false);
                    holder.setText(R.id.tv_illegal_status, "" + illegal.handlerRemarks);
                    break;
                case 1:
                    holder.setGone(R.id.rl_illegal, true);
                    holder.setGone(R.id.tv_illegal_status, false);
                    holder.setGone(R.id.tv_send_time, true);
                    holder.setGone(R.id.tv_illegal, true);
                    // Negative fines and penalty points are shown as 0; for example, a fine of -5
                    // with 3 points formats as "3" and "0".
                    int num = illegal.fine < 0 ? 0 : illegal.fine;
                    int score = illegal.pointPenalty < 0 ? 0 : illegal.pointPenalty;
                    holder.setImageResource(R.id.iv_violation_status, R.drawable.violation_ic_violation_yes);
                    // The format string receives the points first and the fine second.
                    holder.setText(R.id.tv_illegal, String.format(mContext.getResources().getString(R.string.violation_illegal), "" + score, "" + num));
                    break;
                case 2:
                    holder.setGone(R.id.rl_illegal, false);
                    holder.setGone(R.id.tv_illegal_status, true);
                    holder.setGone(R.id.tv_send_time, false);
                    holder.setText(R.id.tv_illegal_status, "" + illegal.handlerRemarks);
                    break;
            }
        }

    }

    private void setRewards(BaseViewHolder holder, Bbs detail) {
        Illegal illegal = detail.illegal;
        // detail.illegal is read here without a null check, so every bound item is expected to
        // carry one.
        String illegalType = IllegalTypeUtil.getIllegalType(illegal.illegalType);
        if (!TextUtils.isEmpty(illegalType)) {
            // Four tags are filled in turn (type, plate, place, reward), and each is hidden when
            // its text is empty so a recycled row shows no stale tag.
            holder.setText(R.id.tv_fl_item_1, illegalType);
            holder.setGone(R.id.tv_fl_item_1, true);
        } else {
            holder.setGone(R.id.tv_fl_item_1, false);
        }

        String plate = illegal.licensePlate;
        if (!TextUtils.isEmpty(plate)) {
            holder.setText(R.id.tv_fl_item_2, plate);
            holder.setGone(R.id.tv_fl_item_2, true);
        } else {
            holder.setGone(R.id.tv_fl_item_2, false);
        }

        // Keeps only the text after the first 市 character. For example, "AB市CD路" gives "CD路",
        // while an address ending in 市 gives an empty place, which hides the tag.
        String place = detail.address.contains("市") ? detail.address.substring(detail.address.indexOf("市", 0) + 1, detail.address.length()) : detail.address;
        if (!TextUtils.isEmpty(place)) {
            holder.setText(R.id.tv_fl_item_3, place);
            holder.setGone(R.id.tv_fl_item_3, true);
        } else {
            holder.setGone(R.id.tv_fl_item_3, false);
        }
        int status = illegal.status;
        // Only status 1 shows the reward tag; every other status hides it.
        switch (status) {
            case 1:
                // A negative points value is passed to the format as the integer 0, and any other
                // value as its decimal string.
                String rewards = String.format(mContext.getResources().getString(R.string.violation_rewards), detail.points < 0 ? 0 : "" + detail.points);
                holder.setText(R.id.tv_fl_item_4, rewards);
                holder.setGone(R.id.tv_fl_item_4, true);
                holder.setBackgroundRes(R.id.tv_fl_item_4, R.drawable.violation_rewards_bg);
                break;
            default:
                holder.setGone(R.id.tv_fl_item_4, false);
                break;
        }
    }

    /**
     * Builds the same tag texts as setRewards, but as a list of strings. A null detail or null
     * illegal yields an empty list, never null.
     */
    private List<String> setContentList(Bbs detail) {
        List<String> mlist = null;
        if (detail != null && detail.illegal != null) {
            Illegal illegal = detail.illegal;
            mlist = new ArrayList<>();
            String illegalType = IllegalTypeUtil.getIllegalType(illegal.illegalType);
            if (!TextUtils.isEmpty(illegalType)) {
                mlist.add(illegalType);
            }

            String plate = illegal.licensePlate;
            if (!TextUtils.isEmpty(plate)) {
                mlist.add(plate);
            }

            String place = detail.address.contains("市") ? detail.address.substring(detail.address.indexOf("市", 0) + 1, detail.address.length()) : detail.address;
            if (!TextUtils.isEmpty(place)) {
                mlist.add(place);
            }

            int status = illegal.status;
            switch (status) {
                case 1:
                    String rewards = String.format(mContext.getResources().getString(R.string.violation_rewards), detail.points < 0 ? 0 : "" + detail.points);
                    mlist.add(rewards);
                    break;
            }
        } else {
            mlist = new ArrayList<>();
        }
        return mlist;
    }

    @Nullable
    private List<MediaBean> setSourceFile(BaseViewHolder holder, Bbs detail) {
        List<MediaBean> temps = detail.medias;
        if (temps != null) {
            // Exactly one media item uses the large view: type 1 is shown as video, anything else
            // as an image in pic4. A null list hides every media view and is returned as null.
            if (temps.size() == 1) {
                holder.setGone(R.id.ll_picture_root, false);
                if (temps.get(0) != null && temps.get(0).type == 1) {
                    holder.setGone(R.id.rl_violation_video, true);
                    holder.setGone(R.id.iv_violation_pic4_item, false);
                    loadVideo(holder, temps.get(0));
                } else {
                    holder.setGone(R.id.rl_violation_video, false);
                    holder.setGone(R.id.iv_violation_pic4_item, true);
                    // A thumbUrl that already starts with "http" is used as is; any other value is
                    // prefixed with the fixed resource host. The same rule applies to the avatar,
                    // video cover and grid images.
                    Glide.with(mContext).load((temps.get(0).thumbUrl.startsWith("http") ? "" : "http://res.example/") + temps.get(0).thumbUrl)
                            .placeholder(R.mipmap.ic_default_global_square)
                            .error(R.mipmap.ic_default_global_square)
                            .into((ImageView) holder.getView(R.id.iv_violation_pic4_item));
                }
            } else {
                // Sizes each grid cell as a square, one third of the screen width minus twice the
                // video container's left padding. For example, 1080 px with 30 px of padding gives
                // 1020, so each cell is 340 px.
                int width = mMetric.widthPixels - (holder.getView(R.id.rl_violation_video).getPaddingLeft() * 2);
                ViewGroup.LayoutParams params = holder.getView(R.id.iv_violation_pic1_item).getLayoutParams();
                params.width = width / 3;
                params.height = width / 3;
                holder.getView(R.id.iv_violation_pic1_item).setLayoutParams(params);
                holder.getView(R.id.iv_violation_pic2_item).setLayoutParams(params);
                holder.getView(R.id.iv_violation_pic3_item).setLayoutParams(params);
                // Every media view is hidden before any is shown again, so a recycled row never
                // keeps images from the item it showed earlier. An empty list also takes this
                // branch, leaving the grid root visible with all three slots hidden.
                holder.getView(R.id.rl_violation_video).setVisibility(View.GONE);
                holder.getView(R.id.iv_violation_pic4_item).setVisibility(View.GONE);

                holder.setGone(R.id.ll_picture_root, true);
                holder.getView(R.id.iv_violation_pic1_item).setVisibility(View.GONE);
                holder.getView(R.id.iv_violation_pic2_item).setVisibility(View.GONE);
                holder.getView(R.id.iv_violation_pic3_item).setVisibility(View.GONE);
                //显示图片
                for (int i = 0; i < temps.size(); i++) {
                    MediaBean m = temps.get(i);
                    if (m != null) {
                        // The list index doubles as the slot index, so only images among the first
                        // three items are shown. A video at index 0 leaves slot one hidden, and
                        // items from index 3 onward never reach loadImage.
                        if (m.type == 0 && i < 3) {//0是图片 1是视频
                            loadImage(holder, m, i);
                        }
                    }
                }
            }
        } else {
            holder.setGone(R.id.ll_picture_root, false);
            holder.setGone(R.id.rl_violation_video, false);
            holder.setGone(R.id.iv_violation_pic4_item, false);
        }
        return temps;
    }

    private void setAddress(BaseViewHolder holder, Bbs detail) {
        // An empty city hides the label; setVisible brings it back after a recycled row had hidden
        // it.
        if (TextUtils.isEmpty(detail.city)) {
            holder.setGone(R.id.tv_top_address, false);
        } else {
            holder.setVisible(R.id.tv_top_address, true);
            holder.setText(R.id.tv_top_address, detail.city);
        }
    }

    private void setCertified(BaseViewHolder holder, Bbs detail) {
        // A certified value of 1 draws the badge to the right of the nickname. setBounds is
        // required because setCompoundDrawables does not size the drawable itself. Any other value
        // clears the badge so a recycled row does not keep it.
        if (detail.certified == 1) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.base_ic_v_authenticate);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            TextView tv = (TextView) holder.getView(R.id.tv_nickname);
            tv.setCompoundDrawables(null, null, nav_up, null);
        } else {
            TextView tv = (TextView) holder.getView(R.id.tv_nickname);
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setNickName(BaseViewHolder holder, final Bbs detail) {
        // When anonymity is 0, the real nickname is shown and tapping the header opens the
        // author's profile with their uid. Any other value shows the nickname with the
        // hidden-from-others suffix and makes the header non-clickable.
        if (detail.anonymity == 0) {
            holder.setText(R.id.tv_nickname, detail.nickName);
            holder.getView(R.id.tv_nickname).setClickable(true);
            holder.setOnClickListener(R.id.ll_public_header_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "1_4_7");
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", detail.uid);
                    ARouter.getInstance().build("/main/MyCenterActivity").with(bundle).navigation();
                }
            });
        } else {
            convertTextViewSetText((TextView) holder.getView(R.id.tv_nickname), detail.nickName);
            holder.getView(R.id.ll_public_header_root).setClickable(false);
        }
    }

    private void setHeadImg(BaseViewHolder holder, Bbs detail) {
        // With an empty headImgUrl nothing is loaded, so the avatar view keeps whatever image it
        // already had.
        if (!TextUtils.isEmpty(detail.headImgUrl)) {
            Glide.with(mContext).load((detail.headImgUrl.startsWith("http") ? "" : "http://res.example/") + detail.headImgUrl)
                    .placeholder(R.drawable.violation_iv_default_user_header)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into((ImageView) holder.getView(R.id.iv_header_img));
        }
    }

    private void loadVideo(BaseViewHolder holder, final MediaBean m) {
        Log.d(TAG, "thumbUrl ----:" + m.thumbUrl);
        Log.d(TAG, "url ----:" + m.url);
        // Configures the player in the row for the single video item; TAG is set as the play tag,
        // and the fullscreen button opens the player fullscreen from this context.
        final StandardGSYVideoPlayer view = (StandardGSYVideoPlayer) holder.getView(R.id.vp_file_video);
        //非全屏取消标题显示
        view.setUp(m.url, true, "");
        //设置旋转
        view.setRotateViewAuto(true);
        //设置全屏
        view.setLockLand(true);
        //设置Tag
        view.setPlayTag(TAG);
        //关闭全屏动画
        view.setShowFullAnimation(false);
        //设置显示锁屏按钮
        view.setNeedLockFull(true);
        //点击全屏
        view.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startWindowFullscreen(mContext, false, true);
            }
        });
        // All three playback callbacks are empty; the listener is attached without reacting to any
        // event.
        view.setStandardVideoAllCallBack(new StandardVideoAllCallBackManager(new StandardVideoListener() {
            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
            }
        }));
        // A new ImageView is created on each bind and loaded through Glide as the player's cover
        // image.
        ImageView thumbImage = new ImageView(mContext);
        Glide.with(mContext)
                .load((m.thumbUrl.startsWith("http") ? "" : "http://res.example/") + m.thumbUrl)
                .error(R.mipmap.ic_default_global_square)
                .placeholder(R.mipmap.ic_default_global_square)
                .into(thumbImage);
        view.setThumbImageView(thumbImage);
    }

    private void loadImage(BaseViewHolder holder, final MediaBean m, int index) {
        // Each of slots 0 to 2 maps to its own grid view, which is made visible before the
        // thumbnail is loaded into it.
        if (!TextUtils.isEmpty(m.thumbUrl)) {
            ImageView tempImage = null;
            switch (index) {
                case 0:
                    tempImage = holder.getView(R.id.iv_violation_pic1_item);
                    holder.getView(R.id.iv_violation_pic1_item).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tempImage = holder.getView(R.id.iv_violation_pic2_item);
                    holder.getView(R.id.iv_violation_pic2_item).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tempImage = holder.getView(R.id.iv_violation_pic3_item);
                    holder.getView(R.id.iv_violation_pic3_item).setVisibility(View.VISIBLE);
                    break;
                // Indexes past 2 reuse the first slot; setSourceFile passes only 0 to 2. An empty
                // thumbUrl leaves the slot as it was.
                default:
                    tempImage = holder.getView(R.id.iv_violation_pic1_item);
                    holder.getView(R.id.iv_violation_pic1_item).setVisibility(View.VISIBLE);
                    break;
            }
            Glide.with(mContext).load((m.thumbUrl.startsWith("http") ? "" : "http://res.example/") + m.thumbUrl)
                    .placeholder(R.mipmap.ic_default_global_square)
                    .error(R.mipmap.ic_default_global_square)
                    .into(tempImage);
        }
    }

    private void toPreviewImage(List<MediaBean> list, int position, String address) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so it must be a serializable list implementation. Both
        // "position" and "routeType" receive the tapped slot index.
        bundle.putSerializable("imgs", (Serializable) list);
        bundle.putInt("position", position);
        bundle.putInt("routeType", position);
        bundle.putString("address", address);
        ARouter.getInstance().build("/bbs/PreviewImageActivity").with(bundle).navigation();
    }

    /**
     * 点击赞
     */
    private void clickPraise(int bbsId) {
        // A successful result arrives in onPraiseByClickSuccess, which does nothing; a failure
        // goes to onFail.
        mBbsPresenter.praiseByClick(mContext, bbsId);
    }

    @Override
    public void onPraiseByClickSuccess(int praiseId) {

    }

    /**
     * 分享成功，更新分享数
     */
    private void sharedWebpageSuccess(int bbsID) {
        // Records the share on the server; success arrives in onSharedBbsRecordSuccess, which does
        // nothing.
        mBbsPresenter.sharedBbsRecord(mContext, bbsID);
    }

    @Override
    public void onSharedBbsRecordSuccess() {
    }

    /**
     * 举报帖子
     */
    private void reportBbs(int bbsId) {
        mBbsPresenter.reportBbs(mContext, bbsId);
    }

    @Override
    public void onReportBbsSuccess() {
        ToastUtils.showToast(mContext, "举报成功");
    }

    @Override
    public void onFail(String msg) {
        ((TakeViolationActivityNew) mContext).dismissLoadingDialog();
        ToastUtils.showToast(mContext, msg);
    }

    private void sharedBBS(int position) {
        // Requests the share URL for the fetched post; the bind-time position is passed through
        // and handed back in onSharedBbSSuccess.
        mBbsPresenter.sharedBbS(mContext, bBsDetails.id, position);
    }

    @Override
    public void onSharedBbSSuccess(String url, int position) {
        // The returned URL and position go straight to the thumbnail download and share step.
        dowloadImg(url, position);
    }

    /**
     * 分享微信
     */
    private void dowloadImg(final String sharedUrl, final int position) {
        //缩略图
        if (bBsDetails.medias == null || bBsDetails.medias.isEmpty()) {
            ((TakeViolationActivityNew) mContext).dismissLoadingDialog();
            // A post without media ends the chain here: the loading dialog is closed and nothing
            // is shared.
            return;
        }
        // Downloads the first media item's thumbnail into a protocol folder under the app's
        // picture directory. The response content is later passed to shareWebPage as its last
        // argument.
        ViolationHttpController.downloadImg(mContext, bBsDetails.medias.get(0).thumbUrl, FileUtils.getPictureStorageDirectory("北斗即时判/") + "protocol/", new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                ((TakeViolationActivityNew) mContext).dismissLoadingDialog();
                // A retCode of 0 means success; any other code toasts retInfo and ends the chain.
                if (response.getRetCode() == 0) {
                    //处理返回结果
                    if (TextUtils.isEmpty(sharedUrl) || !WXAPIManager.getInstance().checkAvaliable()) {
                        return;
                    }
                    String title = "";
                    String description = "";
                    if (bBsDetails != null) {
                        if (bBsDetails.illegal != null) {
                            // The reward title is used only when rewardType is 1 and points is
                            // above 0; otherwise the generic title is used. The description is "#"
                            // + topic + "#" + content, so topic "A" and content "B" give "#A#B". A
                            // null illegal leaves both strings empty.
                            if (bBsDetails.illegal.rewardType == 1
                                    && bBsDetails.illegal.points > 0) {
                                title = "举报成功，" + bBsDetails.nickName + "获得了" + bBsDetails.illegal.points + "元举报奖励，违章人将被罚款100元";
                            } else {
                                title = bBsDetails.nickName + "刚刚举报了一个违章行车";
                            }

                            description = "#" + bBsDetails.topic + "#" + bBsDetails.content;
                        }
                    }
                    WXAPIManager.getInstance().shareWebPage(title, description, mSharedType, sharedUrl, response.getContent());
                } else {
                    ToastUtils.showToast(mContext, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 获取帖子详情
     */
    private void bbsDetails(int id, int position) {
        ((TakeViolationActivityNew) mContext).showLoading("正在加载详情...");
        // The loading dialog shown above is closed in either onGetBbsDetailsSuccess or onFail.
        mBbsPresenter.getBbsDetails(mContext, id, position);
    }

    @Override
    public void onGetBbsDetailsSuccess(Bbs details, int position) {
        ((TakeViolationActivityNew) mContext).dismissLoadingDialog();
        // A null result closes the dialog without sharing; otherwise the details are stored before
        // sharedBBS reads them.
        if (details != null) {
            bBsDetails = details;
            sharedBBS(position);
        }
    }

    /**
     * 创建储存路径
     */
    private File createSavePath() {
        String path;
        // Uses the external storage directory when it is mounted, and a root-level path otherwise;
        // mkdirs runs only when the folder is missing, and its result is ignored.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().getPath() + "/TestCash/";
        } else {
            path = "/TestCash/";
        }

        File file = new File(path);
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }

        return file;
    }

    /**
     * 匿名输入框的内容设置
     *
     * @param textView
     * @param text
     */
    private void convertTextViewSetText(TextView textView, String text) {
        String hint = "%s  (他人不可见)";
        int start = 0;
        int txtLength = 0;
        // initData SpannableString
        String info = String.format(hint, text);
        textView.setText(info);
        // For a null name, String.format writes "null" while txtLength stays 0, so the whole
        // string gets the small grey style.
        txtLength = !TextUtils.isEmpty(text) ? text.length() : 0;
        int len = textView.getText().toString().length();
        Spannable spannableString = new SpannableString(textView.getText());
        // set the 0 to countIndex font size .
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), start, txtLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set the countIndex to end font size .
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), txtLength, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_black)), start, txtLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_topic_content_grey)), txtLength, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // update the texetview text内容
        textView.setText(spannableString);
    }

    /**
     * 删除帖子
     */
    private void deleteBbs(int bbsId, int position) {
        ((TakeViolationActivityNew) mContext).showLoading("正在删除帖子...");
        // Shows the loading dialog, then sends the delete request with the bind-time position,
        // which comes back in onDeleteBbsSuccess.
        mBbsPresenter.deleteBBs(mContext, bbsId, position);
    }

    @Override
    public void onDeleteBbsSuccess(int position) {
        // After the toast, the activity is asked to remove the item at the position captured when
        // the row was bound.
        ToastUtils.showToast(mContext, "帖子已删除");
        ((TakeViolationActivityNew) mContext).deleteItemFragments(position);
    }
}
