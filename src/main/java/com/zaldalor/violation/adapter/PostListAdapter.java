/*
 * Binds a list of traffic-violation posts to reusable list rows. getView inflates or recycles a
 * row, caches its views in a ViewHolder, then runs a fixed series of bind steps that fill in the
 * author, violation tags, address, media, time and review status, counters, text and praise icon.
 * Because rows are recycled, each bind step sets every view it owns to visible or gone rather than
 * assuming a fresh layout. Taps become navigation to the detail, profile or image-preview screens,
 * or calls on the PostItemListener passed to setListener, which must be set before any praise,
 * share or more-menu tap. Praise and share counts are changed on the post objects themselves and
 * redrawn through notifyDataSetChanged.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostIllegalBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.DensityUtils;
import com.zaldalor.violation.R;
import com.zaldalor.violation.ReportRecordActivity;
import com.zaldalor.violation.ViolationDetailsActivity;
import com.zaldalor.violation.util.IllegalTypeUtil;
import com.zaldalor.violation.view.FlowLayout;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter {
    public static final String TAG = "c";
    /**
     * Backing list. The constructor keeps the caller's list itself, so setPosts and any outside
     * change to that list act on the same object.
     */
    private List<PostDetailBean> postList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives praise, share, report and delete requests. It stays null until setListener is
     * called, and the click handlers call it without a null check.
     */
    private PostItemListener listener;
    /**
     * Screen width in pixels, read once in the constructor and used to size the three-cell picture
     * grid.
     */
    private int screenWidth = 0;

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    public PostListAdapter(Context context, List<PostDetailBean> posts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so getCount and getView never see null.
        if (posts == null) {
            postList = new ArrayList<>();
        } else {
            postList = posts;
        }
        screenWidth = DensityUtils.getScreenSize(context).x;
    }

    @Override
    public int getCount() {
        return postList.size();
    }

    public PostDetailBean getPost(int position) {
        return postList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it and store the holder as its tag, so
        // later recycles skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.violation_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag spacing is reapplied on every bind, whether the row is new or recycled.
        viewHolder.flowLayout.setChildSpacing(8);
        viewHolder.flowLayout.setChildSpacingForLastRow(8);
        viewHolder.flowLayout.setRowSpacing(8);//设置每行间的间距


        final PostDetailBean post = postList.get(position);
        // A null entry returns the row without binding anything into it.
        if (post == null) {
            return convertView;
        }

        PostExtendBean extend = post.getExtend();
        // A missing extend is replaced by an empty bean, so the counters show its defaults and the
        // praise handler has an object to update. That handler then attaches the bean to the post
        // with setExtend.
        final PostExtendBean extendBean = extend == null
                ? new PostExtendBean() : extend;

        viewHolder.styleOneRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(post, position);
            }
        });

        // bindMedia must run before bindActions, because the media list it returns is what the
        // picture click handlers preview.
        bindUser(viewHolder, post);
        bindIllegalInfo(viewHolder, post);
        bindAddress(viewHolder, post);
        final List<PostMediaBean> list = bindMedia(viewHolder, post);
        bindTimeAndStatus(viewHolder, post);
        bindCounters(viewHolder, extendBean);
        bindContent(viewHolder, post);
        bindPraiseStatus(viewHolder, post);
        bindActions(position, viewHolder, post, list, extendBean);
        return convertView;
    }


    /**
     * 绑定用户信息
     */
    private void bindUser(ViewHolder holder, final PostDetailBean post) {
        User user = post.getUser();
        if (user != null) {
            String url = "";
            if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
                // A relative avatar path gets the fixed resource host prepended, and a value that
                // already starts with http is used as is. An empty value leaves url empty, so
                // Glide shows the placeholder.
                url = (user.getHeadImgUrl().startsWith("http") ? "" : "http://res.example/") + user.getHeadImgUrl();
            }
            // Anonymity 1 hides the real avatar and any other value loads it, though only 0 also
            // shows the real name further down.
            if (post.getAnonymity() == 1) { //匿名信息
                holder.headerImage.setImageResource(R.mipmap.ic_default_user_header);
            } else {
                Glide.with(context).load(url).placeholder(R.mipmap.ic_default_user_header)
                        .bitmapTransform(new CropCircleTransformation(context)).into(holder.headerImage);
            }

            //Level为1时显示Svip标识
            if (user.getLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_svip);
                // setCompoundDrawables draws using the drawable's own bounds, so without this call
                // the badge would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.nicknameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // The badge is cleared explicitly because a recycled row may still carry one from
                // an earlier post.
                holder.nicknameView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Clearing the pending Glide request stops an earlier post's avatar load from landing
            // in this recycled view.
            Glide.clear(holder.headerImage);
            holder.headerImage.setImageResource(R.mipmap.ic_default_user_header);
            holder.nicknameView.setCompoundDrawables(null, null, null, null);
        }
        // The real name and profile link appear only when anonymity is 0 and a user is present. In
        // every other case the row shows the anonymous label and the header cannot be tapped.
        if (post.getAnonymity() == 0 && user != null) {
            holder.nicknameView.setText(user.getName());
            holder.topView.setClickable(true);
            holder.topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The profile screen is opened by route path and is keyed by the post's uid.
                    bundle.putLong("uid", post.getUid());
                    ARouter.getInstance()
                            .build("/main/MineDetailActivity")
                            .with(bundle).navigation();

                }
            });

        } else {
            holder.nicknameView.setText("匿名用户");
            // setClickable(false) stops taps from reaching a listener left on the header by an
            // earlier binding of this recycled row.
            holder.topView.setClickable(false);
        }
    }

    /**
     * 绑定违章信息
     */
    private void bindIllegalInfo(ViewHolder holder, PostDetailBean bean) {
        PostIllegalBean illegal = bean.getIllegal();
        if (illegal != null) {
            // Each of the four tags is shown only when it has text and is hidden otherwise, so a
            // recycled row never keeps an old tag.
            String typeName = IllegalTypeUtil.getIllegalType(illegal.getIllegalType());
            if (!TextUtils.isEmpty(typeName)) {
                holder.tag1View.setText(typeName);
                holder.tag1View.setVisibility(View.VISIBLE);
            } else {
                holder.tag1View.setVisibility(View.GONE);
            }

            String plate = illegal.getLicensePlate();
            if (!TextUtils.isEmpty(plate)) {
                holder.tag2View.setText(plate);
                holder.tag2View.setVisibility(View.VISIBLE);
            } else {
                holder.tag2View.setVisibility(View.GONE);
            }

            String address = bean.getAddress();
            // Everything up to and including the first 市 is dropped, so A市B区C路 becomes B区C路. An
            // address without 市 is kept whole.
            if (!TextUtils.isEmpty(address) && address.contains("市")) {
                address = address.substring(address.indexOf("市", 0) + 1, address.length());
            }
            if (!TextUtils.isEmpty(address)) {
                holder.tag3View.setText(address);
                holder.tag3View.setVisibility(View.VISIBLE);
            } else {
                holder.tag3View.setVisibility(View.GONE);
            }

            int status = bean.getTrafficStatus();
            int trafficPoints = (int) illegal.getPoints();
            // The reward tag needs status 2 and at least one point. For example, 5 points fills
            // the reward string with "5".
            if (status == 2 && trafficPoints > 0) {
                String rewards = String.format(context.getResources().getString(R.string.violation_rewards), trafficPoints + "");
                holder.tag4View.setText(rewards);
                holder.tag4View.setVisibility(View.VISIBLE);
                holder.tag4View.setBackgroundResource(R.drawable.violation_rewards_bg);
            } else {
                holder.tag4View.setVisibility(View.GONE);
            }

        } else {
            // Without violation data all four tags are hidden.
            holder.tag1View.setVisibility(View.GONE);
            holder.tag2View.setVisibility(View.GONE);
            holder.tag3View.setVisibility(View.GONE);
            holder.tag4View.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定事件
     */
    private void bindActions(final int position, final ViewHolder holder, final PostDetailBean post,
                             final List<PostMediaBean> list, final PostExtendBean extend) {
        //点赞
        holder.praiseStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model changes before the listener is told. Praise 0 becomes 1 and the count
                // rises, for example from 5 to 6. Undoing lowers the count again and clamps it at
                // 0, so a count already at 0 never shows -1.
                if (post.getPraise() == 0) { //如果没点赞，就点赞
                    MobclickAgent.onEvent(context,"1_4_4");
                    post.setPraise(1);
                    extend.setPraiseNum(extend.getPraiseNum() + 1);
                } else {
                    post.setPraise(0);
                    extend.setPraiseNum(extend.getPraiseNum() - 1);
                    if (extend.getPraiseNum() < 0) extend.setPraiseNum(0);
                }
                // setExtend attaches the bean, which matters when the post had none and getView
                // created a new one. notifyDataSetChanged then redraws the icon and count from the
                // model.
                post.setExtend(extend);
                notifyDataSetChanged();
                //点赞或者取消点赞
                listener.praisePost(post.getId());
            }
        });


        //图片点击事件
        final String address = TextUtils.isEmpty(post.getAddress()) ? "" : post.getAddress();
        // Each grid cell opens the preview at its own index in the full media list. The checks
        // only guard against a null or empty list.
        holder.pic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    previewImages(list, 0, address);
                }
            }
        });

        holder.pic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    previewImages(list, 1, address);
                }
            }
        });

        holder.pic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    previewImages(list, 2, address);
                }
            }
        });
        // pic4 is the single large image, which is always media entry 0.
        holder.pic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    previewImages(list, 0, address);
                }
            }
        });

        //分享
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share popup reports through onResult whether the share is external. The
                // listener gets the row position so it can later call incrementShareCount for that
                // row.
                SharedPopupWindow pop = new SharedPopupWindow(context);
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                pop.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean isOuter) {
                        //数据统计---分享
                        MobclickAgent.onEvent(context, "1_4_6");
                        listener.share(position, post, extend, isOuter);
                    }
                });
            }
        });

        //更多
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's onResult supplies its own position argument, which shadows the outer
                // one and is the value deletePost receives.
                MoreThanPopupWindow pop = new MoreThanPopupWindow(context, 2, position);
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                pop.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int type, int position) {
                        // Type 1 reports the post and type 2 deletes it. Any other type does
                        // nothing.
                        if (type == 1) {
                            //数据统计-------举报
                            MobclickAgent.onEvent(context, "1_4_8");
                            listener.reportPost(post.getId());
                        } else if (type == 2) {
                            //数据统计-------删除
                            MobclickAgent.onEvent(context, "1_4_9");
                            listener.deletePost(post.getId(), position);
                        }
                    }
                });
            }
        });
    }

    /**
     * 分享成功
     */
    public void incrementShareCount(int index) {
        // Called from outside after a share succeeds. A post with no extend bean is left unchanged
        // and nothing is redrawn. index must be within the list.
        PostDetailBean post = getPost(index);
        PostExtendBean extend = post.getExtend();
        if (extend != null) {
            extend.setSharedNum(extend.getSharedNum() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * 是否点个赞
     */
    private void bindPraiseStatus(ViewHolder holder, PostDetailBean post) {
        // Any praise value other than 0 shows the praised icon.
        if (post.getPraise() == 0) {
            holder.praiseStatusIcon.setImageResource(R.drawable.violation_praise);
        } else {
            holder.praiseStatusIcon.setImageResource(R.drawable.violation_reader_yes_praise);
        }
    }


    private void bindContent(ViewHolder holder, PostDetailBean bean) {
        // Empty or null content hides the text view.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.contentView.setVisibility(View.GONE);
            return;
        }
        holder.contentView.setVisibility(View.VISIBLE);
        holder.contentView.setText(bean.getContent());
    }

    /**
     * 点赞、评论、转发数
     */
    private void bindCounters(ViewHolder holder, PostExtendBean bean) {
        // MessageFormat formats numbers with the locale's grouping, so 1234 shows as 1,234 in an
        // English locale.
        holder.praiseCountView.setText(MessageFormat.format("{0}", bean.getPraiseNum()));
        holder.commentCountView.setText(MessageFormat.format("{0}", bean.getReplyNum()));
        holder.forwardCountView.setText(MessageFormat.format("{0}", bean.getSharedNum()));
    }

    private void bindTimeAndStatus(ViewHolder holder, PostDetailBean bean) {
        String sendTime = DateUtils.formatDate(context, bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.sendTimeView.setText(sendTime);
        //0、1显示审核中；2显示罚款和扣分；其余显示处理备注
        final PostIllegalBean illegal = bean.getIllegal();
        // With no illegal info, the status views are hidden.
        if (illegal == null) {
            holder.illegalStatusView.setVisibility(View.GONE);
            holder.illegalLayout.setVisibility(View.GONE);
            return;
        }
        int type = bean.getTrafficStatus();

        // Status 0 and 1 show the under-review label in blue, 2 shows the penalty layout, and any
        // other value shows the handler's remarks in red.
        switch (type) {
            case 0:
            case 1:
                holder.illegalStatusView.setTextColor(context.getResources().getColor(R.color.base_color_4c81ca));
                holder.illegalStatusView.setText("审核中");
                holder.illegalStatusView.setVisibility(View.VISIBLE);
                holder.illegalLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.illegalStatusView.setVisibility(View.GONE);
                holder.illegalView.setVisibility(View.VISIBLE);
                holder.illegalLayout.setVisibility(View.VISIBLE);
                // A negative fine or point value is shown as 0. For example, a fine of -50 with 3
                // points fills the string with 3 and 0.
                int fine = illegal.getFine() < 0 ? 0 : illegal.getFine();
                int point = illegal.getPointPenalty() < 0 ? 0 : illegal.getPointPenalty();
                holder.illegalView.setText(String.format(context.getResources().getString(R.string.violation_illegal),
                        point + "", fine + ""));
                break;
            default:
                holder.illegalStatusView.setTextColor(context.getResources().getColor(R.color.base_red));
                holder.illegalStatusView.setText(String.format("%s", illegal.getHandlerRemarks()));
                holder.illegalStatusView.setVisibility(View.VISIBLE);
                holder.illegalLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 绑定多媒体
     */
    @Nullable
    private List<PostMediaBean> bindMedia(ViewHolder holder, PostDetailBean bean) {
        final List<PostMediaBean> list = bean.getMediaList();
        if (list != null) {
            // Exactly one media item replaces the grid with either the video player or the large
            // pic4 image.
            if (list.size() == 1) { //如果只有一个媒体，显示大图或视频
                holder.pictureRoot.setVisibility(View.GONE);
                // Type 1 means video. A null first item takes the image branch, where the failing
                // call is caught and logged.
                if (list.get(0) != null && list.get(0).getType() == 1) { //视频
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.pic4.setVisibility(View.GONE);
                    bindVideo(holder, list.get(0));
                } else {//图片
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.pic4.setVisibility(View.VISIBLE);

                    // Exceptions thrown while building the Glide request are logged instead of
                    // ending the bind.
                    try {
                        Glide.with(context).load(list.get(0).getUrl())
                                .placeholder(R.mipmap.ic_default_global_rectangle)
                                .error(R.mipmap.ic_default_global_rectangle)
                                .into(holder.pic4);
                    } catch (Exception e) {
                        com.orhanobut.logger.Logger.t(TAG).e("e --->" + e.toString());
                    }
                }
            } else {
                // Each cell is a third of the screen width less twice the left padding. For
                // example, 1080 px with 30 px padding gives 1020 / 3 = 340 px square. The same
                // params object is set on all three cells.
                int pictureLayoutWidth = screenWidth - (holder.pictureRoot.getPaddingLeft() * 2);
                ViewGroup.LayoutParams lp = holder.pic1.getLayoutParams();
                lp.height = lp.width = pictureLayoutWidth / 3;
                holder.pic1.setLayoutParams(lp);
                holder.pic2.setLayoutParams(lp);
                holder.pic3.setLayoutParams(lp);
                holder.videoLayout.setVisibility(View.GONE);
                holder.pic4.setVisibility(View.GONE);
                holder.pictureRoot.setVisibility(View.VISIBLE);
                //如果有多张图片，按位置显示
                holder.pic1.setVisibility(View.GONE);
                holder.pic2.setVisibility(View.GONE);
                holder.pic3.setVisibility(View.GONE);
                for (int j = 0; j < list.size(); j++) {
                    PostMediaBean media = list.get(j);
                    // Only type 0 items among the first three positions are drawn. A video or null
                    // at index 1 leaves pic2 hidden, while pic3 may still show.
                    if (media != null && media.getType() == 0 && j < 3) { //图片
                        bindPicture(holder, media, j);

                    }
                }
            }
        } else {
            // With no media list every media view is hidden, and null is returned to bindActions.
            holder.pictureRoot.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.pic4.setVisibility(View.GONE);
        }
        return list;
    }

    /**
     * 绑定地址
     */
    private void bindAddress(ViewHolder holder, PostDetailBean bean) {
        if (TextUtils.isEmpty(bean.getAddress())) {
            holder.addressView.setVisibility(View.GONE);
            return;
        }
        holder.addressView.setVisibility(View.VISIBLE);
        holder.addressView.setText(bean.getAddress());
    }


    private void bindVideo(final ViewHolder holder, PostMediaBean media) {
        // A new thumbnail view is built on every bind and handed to the player before the cover
        // image loads into it.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.videoPlayer.setUp(media.getUrl(), true, "");
        //增加旋转
        holder.videoPlayer.setRotateViewAuto(true);
        //设置旋转锁定对应的关系
        holder.videoPlayer.setLockLand(true);
        holder.videoPlayer.setPlayTag(TAG);
        //全屏动画
        holder.videoPlayer.setShowFullAnimation(false);
        holder.videoPlayer.setNeedLockFull(false);

        holder.videoPlayer.setThumbImageView(imageView);
        // The fullscreen button is rewired to open the player fullscreen from this adapter's
        // context.
        holder.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.videoPlayer.startWindowFullscreen(context, false, true);
            }
        });

        try {
            Glide.with(context).load(media.getCover())
                    .placeholder(R.mipmap.ic_default_global_rectangle)
                    .error(R.mipmap.ic_default_global_rectangle)
                    .into((ImageView) holder.videoPlayer.getThumbImageView());
        } catch (Exception e) {
            com.orhanobut.logger.Logger.t(TAG).e("e --->" + e.toString());
        }
    }

    private void bindPicture(ViewHolder holder, PostMediaBean media, int index) {
        // An item with no URL is skipped, so its cell stays hidden from bindMedia's reset.
        if (TextUtils.isEmpty(media.getUrl())) {
            return;
        }
        ImageView realView;
        switch (index) {
            case 0:
                realView = holder.pic1;
                holder.pic1.setVisibility(View.VISIBLE);
                break;
            case 1:
                realView = holder.pic2;
                holder.pic2.setVisibility(View.VISIBLE);
                break;
            case 2:
                realView = holder.pic3;
                holder.pic3.setVisibility(View.VISIBLE);
                break;
            // Indexes above 2 fall back to pic1. bindMedia only passes 0 to 2.
            default:
                realView = holder.pic1;
                holder.pic1.setVisibility(View.VISIBLE);
                break;
        }
        try {
            Glide.with(context).load(media.getUrl())
                    .placeholder(R.mipmap.ic_default_global_square)
                    .error(R.mipmap.ic_default_global_square)
                    .into(realView);
        } catch (Exception e) {
            com.orhanobut.logger.Logger.t(TAG).e("e --->" + e.toString());
        }
    }

    /**
     * 替换全部数据并刷新
     */
    public void setPosts(List<PostDetailBean> posts) {
        // posts must not be null. The adapter's own list is copied first, so it keeps its items.
        if (posts == postList) posts = new ArrayList<>(posts);
        postList.clear();
        postList.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * 打开详情界面
     */
    private void openDetail(PostDetailBean bean, int position) {
        // The detail screen gets the post id and row position and is started for result with
        // request code 1. The cast requires context to be a ReportRecordActivity.
        Intent intent = new Intent(context, ViolationDetailsActivity.class);
        intent.putExtra("postId", bean.getId());
        intent.putExtra("position", position);
        ((ReportRecordActivity) context).startActivityForResult(intent, 1);
    }

    /**
     * 放大预览图片
     */
    private void previewImages(List<PostMediaBean> list, int position, String title) {
        // The title is cut just after the first 区, so B区C路 becomes B区. A title without 区 is kept
        // whole.
        if (title.contains("区")) {
            title = title.substring(0, title.indexOf("区", 0) + 1);
        }
        Bundle bundle = new Bundle();
        // The whole media list is sent, videos included, and the cast requires the runtime list to
        // be Serializable. Both position and routeType carry the start index.
        bundle.putSerializable("imgs", (Serializable) list);
        bundle.putInt("position", position);
        bundle.putInt("routeType", position);
        bundle.putString("address", title);
        ARouter.getInstance()
                .build("/base/PreviewImageActivity")
                .with(bundle).navigation();
    }

    public void setListener(PostItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host screen implements. The adapter only updates its local state and leaves
     * the follow-up work for each action to these methods.
     */
    public interface PostItemListener {
        /**
         * 删除
         */
        void deletePost(int postId, int position);

        /**
         * 分享
         */
        void share(int position, PostDetailBean postDetailBean, PostExtendBean extend, boolean isOuter);

        /**
         * 点赞
         */
        void praisePost(int postId);

        /**
         * 举报
         */
        void reportPost(int postId);
    }


    /**
     * Holds one row's views, looked up once when the row is inflated and reused later through the
     * row's tag.
     */
    class ViewHolder {
        public View itemView;
        //顶部用户信息
        ImageView headerImage;//头像
        TextView nicknameView;//昵称
        TextView addressView;//地址
        TextView sendTimeView;//发帖时间

        //中间holder
        LinearLayout pictureRoot;//多图父布局
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        ImageView pic4;//单张图片
        TextView contentView;//帖子内容

        RelativeLayout illegalLayout;//违章信息布局

        TextView praiseCountView;//点赞数文字

        TextView commentCountView;
        TextView forwardCountView;
        ImageView praiseStatusIcon;
        LinearLayout praiseLayout;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        RelativeLayout moreButton;//更多

        RelativeLayout videoLayout; //视频布局
        LinearLayout topView; //头像和名字

        LinearLayout operationLayout;
        TextView illegalView; //罚款和减分

        TextView illegalStatusView; //审核状态

        StandardGSYVideoPlayer videoPlayer;//视频

        RelativeLayout styleOneRoot;

        /**
         * Lays out the four tag views, whose spacing getView sets on every bind.
         */
        FlowLayout flowLayout;

        TextView tag1View;
        TextView tag2View;
        TextView tag3View;
        TextView tag4View;

        ViewHolder(View rootView) {
            itemView = rootView;
            headerImage = rootView.findViewById(R.id.iv_header_img);
            nicknameView = rootView.findViewById(R.id.tv_nickname);
            addressView = rootView.findViewById(R.id.tv_top_address);
            sendTimeView = rootView.findViewById(R.id.tv_send_time);


            pic1 = rootView.findViewById(R.id.iv_violation_pic1_item);
            pic2 = rootView.findViewById(R.id.iv_violation_pic2_item);
            pic3 = rootView.findViewById(R.id.iv_violation_pic3_item);
            pic4 = rootView.findViewById(R.id.iv_violation_pic4_item);
            illegalLayout = rootView.findViewById(R.id.rl_illegal);

            contentView = rootView.findViewById(R.id.tv_violation_title);

            praiseCountView = rootView.findViewById(R.id.tv_praise_count_item);
            commentCountView = rootView.findViewById(R.id.tv_comment_count_item);
            forwardCountView = rootView.findViewById(R.id.tv_forward_count_item);
            praiseStatusIcon = rootView.findViewById(R.id.iv_praise_status_item);
            praiseLayout = rootView.findViewById(R.id.ll_praise_item);
            commentLayout = rootView.findViewById(R.id.ll_comment_item);
            shareLayout = rootView.findViewById(R.id.ll_share_item);

            moreButton = rootView.findViewById(R.id.rl_more);

            videoLayout = rootView.findViewById(R.id.rl_violation_video);

            pictureRoot = rootView.findViewById(R.id.ll_picture_root);
            styleOneRoot = rootView.findViewById(R.id.ll_violation_style_one_root);
            illegalStatusView = rootView.findViewById(R.id.tv_illegal_status);
            operationLayout = rootView.findViewById(R.id.ll_operation);
            topView = rootView.findViewById(R.id.top_view);
            illegalView = rootView.findViewById(R.id.tv_illegal);
            videoPlayer = rootView.findViewById(R.id.vp_file_video);
            //多TAG
            flowLayout = rootView.findViewById(R.id.fl_layout);
            tag1View = rootView.findViewById(R.id.tv_fl_item_1);
            tag2View = rootView.findViewById(R.id.tv_fl_item_2);
            tag3View = rootView.findViewById(R.id.tv_fl_item_3);
            tag4View = rootView.findViewById(R.id.tv_fl_item_4);
        }
    }
}
