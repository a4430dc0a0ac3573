/*
 * Binds traffic-violation forum posts into a RecyclerView list with two view types: a header at
 * position 0 and post rows everywhere else. The constructor reads the screen metrics from the
 * hosting TakeViolationActivity and loads the signed-in user from the stored uid. Both are kept in
 * fields, one for sizing the picture grid and one for choosing the action offered by the more
 * menu. convert hands each row to bindItem, which calls one helper per area of the row in a fixed
 * order and then wires the click handlers. Praise, share, delete and report clicks go to the
 * ActionListener given through setListener, while picture and profile clicks navigate through
 * ARouter.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostIllegalBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.violation.R;
import com.zaldalor.violation.TakeViolationActivity;
import com.zaldalor.violation.util.IllegalTypeUtil;
import com.zaldalor.violation.view.FlowLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ViolationListAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Filled once in the constructor from the default display. bindMedia reads widthPixels from it
     * to size the three square grid pictures.
     */
    private final DisplayMetrics displayMetrics;
    /**
     * Assigned only through setListener. The praise, share and more handlers call it directly, so
     * it has to be set before rows can be tapped.
     */
    private ActionListener listener;
    /**
     * Looked up once at construction from the uid saved in preferences. A later change of account
     * is not seen until a new adapter is built. The more-menu handler compares its id with the
     * post author's uid.
     */
    private User user;
    /**
     * TYPE_HEADER and TYPE_ITEM match the two layouts registered in the constructor.
     * getItemViewType returns TYPE_HEADER only for position 0.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Implemented by the hosting screen to carry out the row actions. The adapter itself only
     * flips the local praise state and shows the popups.
     */
    public interface ActionListener {

        /**
         * Called from the more popup with the post id and the reason value that the popup returns.
         */
        void onReport(int postId, int handleStatus);

        /**
         * 分享
         */
        void onShare(int position, PostDetailBean imgBean, boolean isRanking);

        /**
         * 点赞
         */
        void onPraise(int postId);

        /**
         * 删除
         */
        void onDelete(int postId);
    }


    /**
     * The context is cast to TakeViolationActivity, so building the adapter from any other context
     * throws ClassCastException.
     */
    public ViolationListAdapter(Context context) {
        // Starts with an empty backing list; rows are supplied later through the base adapter's
        // data methods.
        super(new ArrayList<>());
        addItemType(TYPE_HEADER, R.layout.violation_head_item);
        addItemType(TYPE_ITEM, R.layout.violation_list_item);
        displayMetrics = new DisplayMetrics();
        TakeViolationActivity activity = (TakeViolationActivity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // The uid is read once here, so the user field reflects the account stored at construction
        // time.
        long uid = PreferenceUtils2.getLong("user_uid");
        user = new UserStore().getUserById(uid);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (PostDetailBean) item);
    }

    /**
     * Rows whose id is 0 are only logged, and none of their views are updated. For any other post,
     * the helpers below run in sequence and the click handlers are attached last, so they capture
     * the media list returned by bindMedia.
     */
    protected void bindItem(final BaseViewHolder helper, final PostDetailBean item) {
        final int id = item.getId();
        // Read once at bind time and closed over by the share and more handlers, which pass this
        // value on when clicked.
        final int position = helper.getAdapterPosition();
        if (id == 0) {
            com.orhanobut.logger.Logger.e("itemTag:item-> " + id);
            return;
        }
        FlowLayout fl = helper.getView(R.id.fl_layout);
        // Spacing for the tag chips that bindTags fills: 15 between chips, including on the last
        // row, and 5.0 between rows.
        fl.setChildSpacing(15);
        fl.setChildSpacingForLastRow(15);
        fl.setRowSpacing(5.0F);
        com.orhanobut.logger.Logger.e("itemTag:item->" + item.toString());
        //点赞，分享，回复数量
        PostExtendBean extendBean = item.getExtend();
        // A missing extend object is replaced with a fresh one. Counts then bind from its
        // defaults, and the praise handler has an object to update and later store back on the
        // item.
        if (extendBean == null) {
            extendBean = new PostExtendBean();
        }
        //头像显示
        bindAvatar(helper, item);
        //昵称显示
        bindNickname(helper, item);
        //设置 VIP 标识
        bindVipBadge(helper, item);
        //发表地点
        bindAddress(helper, item);
        //图片视频显示
        final List<PostMediaBean> imgList = bindMedia(helper, item);
        //违拍标签
        bindTags(helper, item);
        //发布时间显示
        bindTimeAndStatus(helper,item);
        //计数（赞，评论，转发）
        bindCounts(helper,extendBean);
        //标题显示
        bindTitle(helper,item);
        //赞图标
        bindPraiseIcon(helper,item);
        //绑定事件
        final PostExtendBean finalExtendBean = extendBean;
        // The full address is passed to picture previews unchanged, unlike the tag chip, which
        // bindTags trims after the first 市.
        String address = item.getAddress();
        bindClickListeners(position, helper, item,imgList,finalExtendBean,address);

    }



    private void bindPraiseIcon(BaseViewHolder helper, PostDetailBean item) {
        // A praise value of 0 shows the empty icon; any other value shows the praised icon.
        if (item.getPraise() == 0) {
            helper.setImageResource(R.id.iv_praise_status_item, R.drawable.violation_praise);
        } else {
            helper.setImageResource(R.id.iv_praise_status_item, R.drawable.violation_reader_yes_praise);
        }
    }

    /**
     * Every handler closes over the item, its media list and the extend object from this bind.
     * Clicks therefore act on that data and on the position captured in bindItem.
     */
    private void bindClickListeners(final int finalPosition, BaseViewHolder helper, final PostDetailBean item, final List<PostMediaBean> imgList, final PostExtendBean extendBean,final String address) {
        //点赞
        helper.setOnClickListener(R.id.ll_praise_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the local state changes.
                MobclickAgent.onEvent(mContext, "1_4_4");
                // Optimistic toggle. For example, praise 0 with 5 praises becomes praise 1 with 6,
                // and a second click gives praise 0 with 5 again. The decrement is floored at 0,
                // so a count of 0 stays at 0.
                if (item.getPraise() == 0) {
                    item.setPraise(1);
                    extendBean.setPraiseNum(extendBean.getPraiseNum() + 1);

                } else {
                    item.setPraise(0);
                    extendBean.setPraiseNum(extendBean.getPraiseNum() - 1);
                    if (extendBean.getPraiseNum() < 0) {
                        extendBean.setPraiseNum(0);
                    }
                }
                // Stores the extend object back on the item, which matters when bindItem created
                // it because the post had none. Then redraws every row so the icon and count
                // change, and only then notifies the listener.
                item.setExtend(extendBean);
                ViolationListAdapter.this.notifyDataSetChanged();
                listener.onPraise(item.getId());
            }
        });
        //第一张图
        helper.setOnClickListener(R.id.iv_violation_pic1_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grid slots 0, 1 and 2 open the preview at the matching index, and the single
                // large picture opens it at index 0.
                if (imgList != null && imgList.size() > 0) {
                    openPreview(imgList, 0,address);
                }
            }
        });
        //第二张图
        helper.setOnClickListener(R.id.iv_violation_pic2_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList != null && imgList.size() > 0) {
                    openPreview(imgList, 1,address);
                }
            }
        });
        //第三张图
        helper.setOnClickListener(R.id.iv_violation_pic3_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList != null && imgList.size() > 0) {
                    openPreview(imgList, 2,address);
                }
            }
        });
        //单张大图
        helper.setOnClickListener(R.id.iv_violation_pic4_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList != null && imgList.size() > 0) {
                    openPreview(imgList, 0,address);
                }
            }
        });
        //分享
        helper.setOnClickListener(R.id.ll_share_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "1_4_6");
                // A new share popup is created on every click, and its ranking flag is forwarded
                // to onShare along with the bound position and item.
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean isRanking) {
                        listener.onShare(finalPosition, item, isRanking);
                    }
                });
            }
        });
        //更多
        helper.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 is chosen only when the current user wrote the post, it carries violation
                // info, and trafficStatus is not 2. For example, an own post with status 1 gives
                // 2, an own approved post with status 2 gives 1, and any other author's post gives
                // 1.
                int type;
                if (item.getUid() == user.id) {
                    if (item.getIllegal() == null) {
                        //举报
                        type = 1;
                    } else {
                        if (item.getTrafficStatus() == 2) {
                            //举报
                            type = 1;
                        } else {
                            //删除
                            type = 2;
                        }
                    }
                } else {
                    //举报
                    type = 1;
                }

                // The popup receives the chosen type and the bound position.
                MoreThanPopupWindow moreThanPopW = new MoreThanPopupWindow(mContext, type, finalPosition);
                moreThanPopW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                moreThanPopW.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int type, int reason) {
                        // The popup's result type selects the callback: 1 calls onDelete with the
                        // post id, and 2 calls onReport with the post id and the reason.
                        if (type == 1) {
                            MobclickAgent.onEvent(mContext, "1_4_8");
                            listener.onDelete(item.getId());
                        } else if (type == 2) {
                            MobclickAgent.onEvent(mContext, "1_4_9");
                            listener.onReport(item.getId(), reason);
                        }

                    }
                });


            }
        });
    }


    private void bindTitle(BaseViewHolder helper, PostDetailBean item) {
        //标题
        if (TextUtils.isEmpty(item.getContent())) {
            // BaseViewHolder.setGone shows the view when passed true and sets it GONE when passed
            // false. Here an empty or null content hides the title.
            helper.setGone(R.id.tv_violation_title, false);
        } else {
            helper.setGone(R.id.tv_violation_title, true);
            helper.setText(R.id.tv_violation_title, item.getContent());
        }
    }

    private void bindCounts(BaseViewHolder helper, PostExtendBean extendBean) {
        //点赞数
        String praises = MessageFormat.format("{0}", extendBean.getPraiseNum());
        helper.setText(R.id.tv_praise_count_item, praises);
        //评论数
        String replys = MessageFormat.format("{0}", extendBean.getReplyNum());
        helper.setText(R.id.tv_comment_count_item, replys);
        //转发数
        String shared = MessageFormat.format("{0}", extendBean.getSharedNum());
        helper.setText(R.id.tv_forward_count_item, shared);
    }

    private void bindTimeAndStatus(BaseViewHolder helper, PostDetailBean item) {
        //时间
        String time = DateUtils.formatTime(mContext, item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_send_time, time);
        //违章信息
        PostIllegalBean illegal = item.getIllegal();
        // Posts without violation info hide both status views and return here.
        if (illegal == null) {
            helper.setGone(R.id.tv_illegal_status, false);
            helper.setGone(R.id.rl_illegal, false);
            return;
        }
        // Status 0 or 1 shows blue 审核中 text. Status 2 hides that text and shows the penalty panel
        // instead. Any other value shows the handler remarks in red.
        int trafficStatus = item.getTrafficStatus();
        if (trafficStatus != 2) {
            if (trafficStatus == 0 || trafficStatus == 1) {
                helper.setTextColor(R.id.tv_illegal_status, mContext.getResources().getColor(R.color.base_color_4c81ca));
                helper.setText(R.id.tv_illegal_status, "审核中");
            } else {
                helper.setTextColor(R.id.tv_illegal_status, mContext.getResources().getColor(R.color.base_red));
                helper.setText(R.id.tv_illegal_status, String.format("%s",
                        illegal.getHandlerRemarks()));
            }
            helper.setGone(R.id.rl_illegal, false);
            helper.setGone(R.id.tv_illegal_status, true);
        } else {
            helper.setGone(R.id.tv_illegal_status, false);
            helper.setGone(R.id.rl_illegal, true);
            helper.setGone(R.id.tv_illegal, true);
            // Negative fine or points are clamped to 0 before display; for example, -1 shows as 0.
            int fine = illegal.getFine() < 0 ? 0 : illegal.getFine();
            int points = illegal.getPointPenalty() < 0 ? 0 : illegal.getPointPenalty();
            //审核通过，显示违章处罚信息
            helper.setImageDrawable(R.id.iv_violation_status, mContext.getResources().getDrawable(R.drawable.violation_ic_violation_yes));
            // Points are passed as the first format argument and the fine as the second.
            helper.setText(R.id.tv_illegal, String.format(mContext.getResources().getString(R.string.violation_illegal),
                    "" + points, "" + fine));
        }
    }

    private void bindTags(BaseViewHolder helper, PostDetailBean item) {
        // A missing violation object is replaced with an empty one so the type, plate and points
        // getters can run. Chips whose value is empty are hidden.
        PostIllegalBean illegal = item.getIllegal();
        if (illegal == null) {
            illegal = new PostIllegalBean();
        }
        //违法类型
        String content = IllegalTypeUtil.getIllegalType(illegal.getIllegalType());
        if(!TextUtils.isEmpty(content)){
            helper.setText(R.id.tv_fl_item_1,content);
            helper.setGone(R.id.tv_fl_item_1,true);
        }else{
            helper.setGone(R.id.tv_fl_item_1,false);
        }
        //车牌
        String licensePlate = illegal.getLicensePlate();
        if(!TextUtils.isEmpty(licensePlate)){
            helper.setText(R.id.tv_fl_item_2,licensePlate);
            helper.setGone(R.id.tv_fl_item_2,true);
        }else{
            helper.setGone(R.id.tv_fl_item_2,false);
        }

        // Keeps only the text after the first 市. For example, 杭州市西湖区文三路 becomes 西湖区文三路. If 市 is
        // the last character, the result is empty and the chip is hidden.
        String address = item.getAddress();
        if(!TextUtils.isEmpty(address) && address.contains("市")){
               address = address.substring(address.indexOf("市", 0) + 1, address.length());
        }

        //地址
        if(!TextUtils.isEmpty(address)){
            helper.setText(R.id.tv_fl_item_3,address);
            helper.setGone(R.id.tv_fl_item_3,true);
        }else{
            helper.setGone(R.id.tv_fl_item_3,false);
        }

        //奖励
        int trafficStatus = item.getTrafficStatus();
        // The points value is cast to int. The reward chip shows only for approved posts
        // (trafficStatus 2) with a reward above 0.
        int reward = (int) illegal.getPoints();
        if(trafficStatus == 2 && reward>0){
            String rewardStr = String.format(mContext.getResources().getString(R.string.violation_rewards), "" + reward);
            helper.setText(R.id.tv_fl_item_4,rewardStr);
            helper.setGone(R.id.tv_fl_item_4,true);
            helper.setBackgroundRes(R.id.tv_fl_item_4, R.drawable.violation_rewards_bg);
        }else{
            helper.setGone(R.id.tv_fl_item_4,false);
        }

    }

    @Nullable
    private List<PostMediaBean> bindMedia(BaseViewHolder helper, PostDetailBean item) {
        final List<PostMediaBean> imgList = item.getMediaList();
        if (imgList != null) {
            // Exactly one media entry shows either the video (type 1) or the single large picture.
            // Any other count, including an empty list, shows the three-slot grid. A null list
            // hides every media view.
            if (imgList.size() == 1) {
                // A single entry never uses the grid. When that entry has type 1 the video player
                // is shown; otherwise the large picture is shown.
                helper.setGone(R.id.ll_picture_root, false);
                if (imgList.get(0) != null && imgList.get(0).getType() == 1) {
                    helper.setGone(R.id.rl_violation_video, true);
                    helper.setGone(R.id.iv_violation_pic4_item, false);
                    bindVideo(helper, imgList.get(0));
                } else {
                    helper.setGone(R.id.rl_violation_video, false);
                    helper.setGone(R.id.iv_violation_pic4_item, true);
                    if (!TextUtils.isEmpty(imgList.get(0).getUrl())) {
                        Glide.with(mContext).
                                load(imgList.get(0).getUrl()).
                                placeholder(R.mipmap.ic_default_global_rectangle).
                                error(R.mipmap.ic_default_global_rectangle).
                                into(((ImageView) helper.getView(R.id.iv_violation_pic4_item)));
                    }
                }
            } else {
                LinearLayout root = helper.getView(R.id.ll_picture_root);
                ImageView iv1 = helper.getView(R.id.iv_violation_pic1_item);
                ImageView iv2 = helper.getView(R.id.iv_violation_pic2_item);
                ImageView iv3 = helper.getView(R.id.iv_violation_pic3_item);
                // Three square cells share the width left after padding on both sides. For
                // example, a 1080 px screen with 30 px padding gives (1080 - 60) / 3 = 340 px per
                // side.
                int screenWidth = displayMetrics.widthPixels;
                int space = root.getPaddingLeft();
                int viewWidth = (screenWidth - space * 2) / 3;
                // One params object, taken from the first view, is set on all three image views so
                // they share the same size.
                ViewGroup.LayoutParams params = iv1.getLayoutParams();
                params.width = params.height = viewWidth;
                iv1.setLayoutParams(params);
                iv2.setLayoutParams(params);
                iv3.setLayoutParams(params);
                helper.setGone(R.id.rl_violation_video, false);
                helper.setGone(R.id.iv_violation_pic4_item, false);
                helper.setGone(R.id.ll_picture_root, true);
                // All three slots are hidden first so that slots without a bound picture stay
                // hidden in a recycled row. bindPicture shows each slot again as it loads it.
                helper.setGone(R.id.iv_violation_pic1_item, false);
                helper.setGone(R.id.iv_violation_pic2_item, false);
                helper.setGone(R.id.iv_violation_pic3_item, false);
                for (int i = 0; i < imgList.size(); i++) {
                    PostMediaBean image = imgList.get(i);
                    // Only type 0 entries among the first three are bound as pictures.
                    if (image != null && image.getType() == 0 && i < 3) {
                        bindPicture(helper, image, i);
                    }
                }
            }
        } else {
            // A null list hides the grid, the video and the large picture.
            helper.setGone(R.id.ll_picture_root, false);
            helper.setGone(R.id.rl_violation_video, false);
            helper.setGone(R.id.iv_violation_pic4_item, false);
        }
        return imgList;
    }

    private void bindAddress(BaseViewHolder helper, PostDetailBean item) {
        // The top line shows the full address, hidden when it is empty or null.
        if (TextUtils.isEmpty(item.getAddress())) {
            helper.setGone(R.id.tv_top_address, false);
        } else {
            helper.setGone(R.id.tv_top_address, true);
            helper.setText(R.id.tv_top_address, item.getAddress());
        }
    }

    private void bindVipBadge(BaseViewHolder helper, PostDetailBean item) {
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        // Level 1 puts the SVIP drawable at the end of the nickname. setBounds is needed because
        // setCompoundDrawables draws with the drawable's existing bounds. Any other case clears
        // the drawables so a recycled row loses the badge.
        if (item.getUser() != null && item.getUser().getLevel() == 1) {
            //显示 SVIP 标识
            Drawable end = mContext.getResources().getDrawable(R.mipmap.ic_svip);
            end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, end, null);
        } else {
            tvNickname.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindNickname(BaseViewHolder helper, final PostDetailBean item) {
        // The nickname is shown and the header opens the author's profile only when a user is
        // present and anonymity is 0. Otherwise the header is made unclickable and 匿名用户 is shown.
        if (item.getUser() != null && item.getAnonymity() == 0) {
            helper.setText(R.id.tv_nickname, item.getUser().getName());
            // Also registers the header with the adapter's child-click mechanism, in addition to
            // the direct listener set below.
            helper.addOnClickListener(R.id.ll_public_header_root);
            helper.setOnClickListener(R.id.ll_public_header_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "1_4_7");
                    Bundle bundle = new Bundle();
                    // The profile screen receives the post's uid under the key uid.
                    bundle.putLong("uid", item.getUid());
                    ARouter.getInstance()
                            .build("/main/MineDetailActivity")
                            .with(bundle)
                            .navigation();
                }
            });
        } else {
            helper.getView(R.id.ll_public_header_root).setClickable(false);
            helper.setText(R.id.tv_nickname, "匿名用户");
        }
    }

    private void bindAvatar(BaseViewHolder helper, PostDetailBean item) {
        // Same rule as bindNickname: a real avatar is loaded only for a non-anonymous post that
        // has a user.
        if (item.getUser() != null && item.getAnonymity() == 0) {
            String headImgUrl = "";
            if (!TextUtils.isEmpty(item.getUser().getHeadImgUrl())) {
                // A URL that already starts with http is used as is; any other value gets the
                // resource base prefix. When the user has no head image URL, the model stays the
                // empty string.
                headImgUrl = item.getUser().getHeadImgUrl().startsWith("http") ? "" : "http://res.example/";
                headImgUrl += item.getUser().getHeadImgUrl();
            }
            Glide.with(mContext).
                    load(headImgUrl).
                    placeholder(R.mipmap.ic_default_user_header).
                    error(R.mipmap.ic_default_user_header).
                    bitmapTransform(new CropCircleTransformation(mContext)).
                    into(((ImageView) helper.getView(R.id.iv_header_img)));
        } else {
            // Anonymous posts and posts without a user load the default header resource through
            // the same circle crop.
            Glide.with(mContext).
                    load(Integer.valueOf(R.mipmap.ic_default_user_header)).
                    placeholder(R.mipmap.ic_default_user_header).
                    bitmapTransform(new CropCircleTransformation(mContext)).
                    into(((ImageView) helper.getView(R.id.iv_header_img)));
        }
    }

    /**
     * Configures the row's shared player for this entry and gives it a new cover ImageView on
     * every bind. The cover is loaded into whatever thumb view the player then returns.
     */
    private void bindVideo(BaseViewHolder helper, PostMediaBean item) {
        //增加封面
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        final StandardGSYVideoPlayer player = helper.getView(R.id.vp_file_video);
        // Passes the entry URL with the cache flag true and an empty title.
        player.setUp(item.getUrl(), true, "");
        player.setRotateViewAuto(true);
        player.setLockLand(true);
        // Every row uses the same play tag string.
        player.setPlayTag("zsh");
        player.setShowFullAnimation(false);
        player.setNeedLockFull(false);
        player.setThumbImageView(imageView);
        // Replaces the player's fullscreen click so it goes straight to landscape fullscreen.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                player.startWindowFullscreen(mContext, false, true);
            }
        });
        //添加封面
        Glide.with(mContext).
                load(item.getCover()).
                error(R.mipmap.ic_default_global_rectangle).
                placeholder(R.mipmap.ic_default_global_rectangle).
                into((ImageView) player.getThumbImageView());
    }

    /**
     * Indexes 0 to 2 map to the three grid views, and any other index falls back to the first.
     * bindMedia only passes indexes below 3. An empty URL loads nothing, so the slot stays hidden.
     */
    private void bindPicture(BaseViewHolder helper, PostMediaBean image, int index) {
        ImageView ivPicture;
        if (!TextUtils.isEmpty(image.getUrl())) {
            switch (index) {
                case 0:
                    ivPicture = helper.getView(R.id.iv_violation_pic1_item);
                    helper.setGone(R.id.iv_violation_pic1_item, true);
                    break;
                case 1:
                    ivPicture = helper.getView(R.id.iv_violation_pic2_item);
                    helper.setGone(R.id.iv_violation_pic2_item, true);
                    break;
                case 2:
                    ivPicture = helper.getView(R.id.iv_violation_pic3_item);
                    helper.setGone(R.id.iv_violation_pic3_item, true);
                    break;
                default:
                    ivPicture = helper.getView(R.id.iv_violation_pic1_item);
                    helper.setGone(R.id.iv_violation_pic1_item, true);
                    break;
            }
            // Applies the same http-prefix rule as bindAvatar before loading with the square
            // placeholder.
            String headImgUrl = image.getUrl().startsWith("http") ? "" : "http://res.example/";
            headImgUrl += image.getUrl();
            Glide.with(mContext).
                    load(headImgUrl).
                    placeholder(R.mipmap.ic_default_global_square).
                    error(R.mipmap.ic_default_global_square).
                    into(ivPicture);
        }
    }

    /**
     * The cast needs the list's runtime class to implement Serializable. The index is written
     * under both position and routeType, together with the post address.
     */
    private void openPreview(List<PostMediaBean> img, int index, String address) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgs", (Serializable) img);
        bundle.putInt("position", index);
        bundle.putInt("routeType", index);
        bundle.putString("address", address);
        ARouter.getInstance()
                .build("/base/PreviewImageActivity")
                .with(bundle)
                .navigation();
    }

    /**
     * Replaces any earlier listener; the handlers read the field at click time.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }


}
