/*
 * Binds forum post records to rows of a recycler list, filling in media, author, text, route
 * summary, counters and praise state for each row, and turning row clicks into navigation or
 * listener calls. fillData casts each model and hands it to bindPostItem, which runs one bind
 * helper per section of the row. The praise handler changes the post and its extend bean in place,
 * so the list data and the visible counts stay the same after a rebind. Delete, option, share and
 * praise actions are passed to the OnPostActionListener, which must be set before any of those
 * clicks happen. Taps on media come back through the nine-photo delegate.
 */
package com.zaldalor.forum.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostExtendBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.view.popupwindow.MoreThanPopupWindow;
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.forum.R;
import com.zaldalor.forum.engin.ImageSizeCalculator;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ForumPostAdapter extends BGARecyclerViewAdapter implements BGANinePhotoLayout.Delegate {

    /**
     * Every row inflates the same item layout, and all the view ids used below come from that
     * layout.
     */
    public ForumPostAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.forum_post_fragment_item);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Object model) {
        // Each model must be a PostDetailBean, because any other type fails this cast with a
        // ClassCastException.
        this.bindPostItem(helper, position, (PostDetailBean) model);
    }

    protected void bindPostItem(BGAViewHolderHelper helper, int position, PostDetailBean postDetailBean) {

        bindPhotos(helper, postDetailBean, position);

        bindUser(helper, postDetailBean);

        bindContent(helper, postDetailBean);

        bindTrack(helper, postDetailBean);

        // A missing extend bean becomes a fresh one so the counters, praise and share handlers all
        // get a non-null object. It is stored back on the post, so a rebind keeps its counts.
        PostExtendBean extendBean = postDetailBean.getExtend();
        if (extendBean == null) {
            extendBean = new PostExtendBean();
            postDetailBean.setExtend(extendBean);
        }

        bindCounts(helper, extendBean);

        bindPraise(helper, postDetailBean, extendBean);

        bindMoreClick(helper, position, postDetailBean);

        bindShareClick(helper, postDetailBean, extendBean);
    }

    /**
     * The route block is shown only when the post carries a RouteInfo, and a recycled row that had
     * one is hidden again.
     */
    private void bindTrack(BGAViewHolderHelper helper, PostDetailBean postDetailBean) {
        RouteInfo routeInfo = postDetailBean.getRoute();
        if(routeInfo == null){
            helper.setVisibility(R.id.layout_post_track,View.GONE);
        }else{
            helper.setVisibility(R.id.layout_post_track,View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            // Mileage is divided by 1000 and shown with at most one decimal, so 12345 becomes
            // "12.3".
            String mileage = decimalFormat.format(routeInfo.getMileage()/1000.0);
            helper.setText(R.id.tv_post_mileage,mileage);
            // Driving time is divided by 60 before display, and top speed is shown unchanged.
            helper.setText(R.id.tv_post_time_cost,String.valueOf(routeInfo.getDrivingTime()/60));
            helper.setText(R.id.tv_post_average_speed,String.valueOf(routeInfo.getTopSpeed()));
            // Tapping the track image opens the route track screen for this route's id.
            helper.getView(R.id.iv_post_track_item).setOnClickListener(v -> {
                Logger.d((Object) ("nanTag onClick() called with: v = [" + String.valueOf(v) + "]"));
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/device/RouteTrackActivity")
                        .withLong("routeId",routeInfo.getId())
                        .navigation();
            });
        }

    }

    /**
     * Runs on every bind and again after each praise tap, so the three counters always show the
     * bean's current values.
     */
    private void bindCounts(BGAViewHolderHelper helper, PostExtendBean extendBean) {
        if (extendBean != null) {
            helper.setText(R.id.tv_praise_count, extendBean.getPraiseNum() + "");
            helper.setText(R.id.tv_comment_count, extendBean.getReplyNum() + "");
            helper.setText(R.id.tv_share_count, extendBean.getSharedNum() + "");
        }
    }

    private void bindShareClick(BGAViewHolderHelper helper, PostDetailBean postDetailBean, PostExtendBean extendBean) {
        // A new share popup is built on every tap, and its listener is attached after it has been
        // shown.
        helper.getView(R.id.ll_share).setOnClickListener(v -> {
            SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
            sharedPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            // The row position is read from the holder at the moment a share target is picked, not
            // from the bind-time position, and the popup's choice reaches the listener as
            // isWatchLocation.
            sharedPopupWindow.setListener(place -> listener.onPostShared(helper.getPosition(), postDetailBean, extendBean, place));
        });

    }

    private void bindMoreClick(BGAViewHolderHelper helper, int position, PostDetailBean postDetailBean) {
        helper.getView(R.id.rl_more_function).setOnClickListener(v -> {
            // The current user is looked up from the stored uid on every tap, not once at bind
            // time.
            long uid = PreferenceUtils2.getLong("user_uid");
            User user = new UserStore().getUserById(uid);
            int style;
            // Style 2 is used when the post belongs to the current user, for example uid 42 on
            // both sides, and style 1 otherwise.
            if (postDetailBean.getUid() == user.id) {
                style = 2;
            } else {
                style = 1;
            }
            MoreThanPopupWindow morePopwindow = new MoreThanPopupWindow(mContext, style, position);
            morePopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            morePopwindow.setListener((index, type) -> {
                // Popup index 1 deletes the post by id. Index 2 passes the chosen type on as an
                // option, and any other index does nothing.
                switch (index) {
                    case 1:
                        listener.onPostDelete(postDetailBean.getId());
                        break;
                    case 2:
                        listener.onMoreOptionSelected(postDetailBean.getId(), type);
                        break;
                }
            });
        });
    }

    private void bindPraise(BGAViewHolderHelper helper, PostDetailBean postDetailBean, PostExtendBean extendBean) {

        // A praise flag of 0 means not praised, and any other value draws the clicked icon.
        if (postDetailBean.getPraise() == 0) {
            helper.setImageResource(R.id.iv_praise_status, R.mipmap.ic_praise_normal);
        } else {
            helper.setImageResource(R.id.iv_praise_status, R.mipmap.ic_praise_click);
        }

        helper.getView(R.id.ll_heart).setOnClickListener(v -> {
            // The tap flips the flag and changes the count in place on the shared beans, so
            // scrolling away and back shows the same state.
            if (postDetailBean.getPraise() == 0) {
                postDetailBean.setPraise(1);
                extendBean.setPraiseNum(extendBean.getPraiseNum() + 1);
            } else {
                postDetailBean.setPraise(0);
                extendBean.setPraiseNum(extendBean.getPraiseNum() - 1);
                // The count never goes below zero: un-praising with a count of 0 gives -1, which
                // is reset to 0.
                if (extendBean.getPraiseNum() < 0) {
                    extendBean.setPraiseNum(0);
                }
            }
            bindCounts(helper, extendBean);
            // The praise icon is redrawn from the flag that was just flipped.
            helper.setImageResource(R.id.iv_praise_status, postDetailBean.getPraise() == 0 ? R.mipmap.ic_praise_normal : R.mipmap.ic_praise_click);
            // The listener is told only after the local state and icon have been updated, so the
            // row changes at once.
            listener.onPostPraised(postDetailBean.getId());
        });
    }

    private void bindContent(BGAViewHolderHelper helper, PostDetailBean postDetailBean) {
        // An empty or null body hides the text view, so no blank gap is left in the row.
        if (TextUtils.isEmpty(postDetailBean.getContent())) {
            helper.setVisibility(R.id.tv_post_content, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_post_content, View.VISIBLE);
            helper.setText(R.id.tv_post_content, postDetailBean.getContent());
        }
    }

    private void bindUser(BGAViewHolderHelper helper, PostDetailBean postDetailBean) {
        User contact = postDetailBean.getUser();
        // Avatar, nickname, badge and profile click are set only when the post has a user. Address
        // and send time are set either way.
        if (contact != null) {
            Glide.with(mContext).load(contact.getHeadImgUrl())
                    .placeholder(R.mipmap.ic_default_user_header)
                    .error(R.mipmap.ic_default_user_header)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(mContext)})
                    .thumbnail(0.5f)
                    .into((ImageView) helper.getView(R.id.iv_header_img));

            String nickName = contact.getName();
            helper.setText(R.id.tv_nickname, TextUtils.isEmpty(nickName) ? "" : nickName);

            TextView nickNameTV = helper.getView(R.id.tv_nickname);
            if (contact.getLevel() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_svip);
                // setCompoundDrawables draws nothing unless bounds are set, so the badge gets its
                // own intrinsic size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nickNameTV.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Non-level-1 users have the badge cleared, so a recycled row does not keep it.
                nickNameTV.setCompoundDrawables(null, null, null, null);
            }

            // Tapping the header opens the profile of the post's uid and records an analytics
            // event first.
            helper.getView(R.id.ll_public_header_root).setOnClickListener(v -> {
                MobclickAgent.onEvent(mContext, "3_7");
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/MineDetailActivity")
                        .withLong("uid", postDetailBean.getUid())
                        .navigation();
            });
        }

        String areaStr = postDetailBean.getAddress();
        if (TextUtils.isEmpty(areaStr)) {
            helper.setVisibility(R.id.tv_top_address, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_top_address, View.VISIBLE);
            // The address is cut after the first "市", so "杭州市西湖区" becomes "杭州市". It is written
            // back to the post, so later binds skip the cut.
            if (areaStr.contains("市")) {
                areaStr = areaStr.substring(0, areaStr.indexOf("市") + 1);
                postDetailBean.setAddress(areaStr);
            }
            helper.setText(R.id.tv_top_address, String.format("%s", areaStr));
        }

        helper.setText(R.id.tv_send_time, String.format("%s", formatTime(postDetailBean.getCreateTime())));
    }

    /**
     * Parses the post's create time with the given pattern and returns the display text that
     * DateUtils makes from it.
     */
    private String formatTime(String publishTime) {
        return DateUtils.formatTime(mContext, publishTime, "yyyy-MM-dd HH:mm:ss");
    }

    private void bindPhotos(BGAViewHolderHelper helper, PostDetailBean postDetailBean, int position) {
        ArrayList<String> photos = new ArrayList<>();
        int type = 0; //0 图片 1视频
        List<PostMediaBean> mediaBeenList = postDetailBean.getMediaList();
        // A non-null list is shown even when empty. A null list hides the photo grid.
        if (mediaBeenList != null) {
            helper.setVisibility(R.id.npl_item_moment_photos, View.VISIBLE);
            for (PostMediaBean mediaBean : mediaBeenList) {
                // Video entries contribute their cover image to the grid, and other entries
                // contribute their URL.
                photos.add(mediaBean.getType() == 1 ? mediaBean.getCover() : mediaBean.getUrl());
            }
            BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.npl_item_moment_photos);
            ninePhotoLayout.setDelegate(this);
            ninePhotoLayout.setPositionListItem(position);
            // Only a single item gets an explicit size from the calculator. With several items,
            // type stays 0 and the layout's own sizing applies.
            if (photos.size() == 1) {
                type = mediaBeenList.get(0).getType();
                String model = type == 1 ? mediaBeenList.get(0).getCover() : mediaBeenList.get(0).getUrl();
                int[] size = ImageSizeCalculator.getInstance().computeDisplaySize(mContext, type, model);
                ninePhotoLayout.setImgWidth(size[0]);
                ninePhotoLayout.setImgHeight(size[1]);
            }
            ninePhotoLayout.setType(type);
            ninePhotoLayout.setData(photos);
        } else {
            helper.setVisibility(R.id.npl_item_moment_photos, View.GONE);
        }
    }


    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int imgPosition, int type, String model, List<String> models, int itemPosition) {
        Logger.d((Object) ("nanTag :: " + "onClickNinePhotoItem() called with: ninePhotoLayout = [" + ninePhotoLayout + "], imgPosition = [" + imgPosition + "], itemPosition = [" + imgPosition + "], type = [" + type + "], model = [" + model + "], models = [" + models.size() + "]"));
        // A video tap plays the first media entry of the tapped post, passing its cover as path
        // and its URL as videoPath.
        if (type == 1) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/forum/VideoPlayActivity");
            List<PostMediaBean> videos = ((PostDetailBean) getData().get(itemPosition)).getMediaList();
            if (videos != null) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/forum/VideoPlayActivity")
                        .withString("path", videos.get(0).getCover())
                        .withString("videoPath", videos.get(0).getUrl())
                        .navigation();
            }
        } else {
            Bundle bundle = new Bundle();
            // Image URLs are wrapped into new media beans, so the preview gets the whole list and
            // opens at the tapped index.
            List<PostMediaBean> medias = new ArrayList<>();
            for (String url : models) {
                PostMediaBean postMediaBean = new PostMediaBean();
                postMediaBean.setUrl(url);
                medias.add(postMediaBean);
            }
            bundle.putSerializable("imgs", (Serializable) medias);
            bundle.putInt("position", imgPosition);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/PreviewImageActivity")
                    .with(bundle)
                    .navigation();
        }
    }

    /**
     * Every action handler calls this listener without a check, so it must be set before rows can
     * be tapped.
     */
    private OnPostActionListener listener;

    public void setListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    public interface OnPostActionListener {
        void onPostDelete(int postId);

        void onMoreOptionSelected(int postId, int optionPosition);

        /**
         * isWatchLocation carries the value the share popup reports for the chosen target.
         */
        void onPostShared(int position, PostDetailBean postDetailBean, PostExtendBean postExtendBean, boolean isWatchLocation);

        void onPostPraised(int postId);
    }
}
