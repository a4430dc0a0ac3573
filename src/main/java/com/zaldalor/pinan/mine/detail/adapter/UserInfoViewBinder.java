/*
 * Binds the profile header of a user detail list: avatar, cover, name with a sex icon, signature,
 * certification badge, fan and follow counts, and a follow toggle. bindUser compares the shown
 * user with the first user in the local UserStore to decide whether the follow icon is shown and
 * whether the cover is clickable. Tapping the follow icon updates the local flag and icon at once,
 * then calls followUser, which reverts both through a callback when the server reports failure.
 * The fan and follow counts route to list screens by the shown user's id.
 */
package com.zaldalor.pinan.mine.detail.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.ApiService;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

public class UserInfoViewBinder extends ItemViewBinder {
    /**
     * Read when the cover is tapped, not when binding, so a listener set after a row is bound
     * still takes effect; it stays null unless setOnPublishClickListener is called.
     */
    private View.OnClickListener publishClickListener;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindUser((UserInfoViewBinder.UserInfoViewHolder) holder, (User) item);
    }

    public void setOnPublishClickListener(View.OnClickListener publishClickListener) {
        this.publishClickListener = publishClickListener;
    }

    @NonNull
    protected UserInfoViewBinder.UserInfoViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.mine_detail_user_info_layout, parent, false);
        return new UserInfoViewHolder(view);
    }

    protected void bindUser(@NonNull UserInfoViewBinder.UserInfoViewHolder holder, @NonNull User userBean) {
        // The first stored user is compared by equals on ids, so an equal id marks the shown
        // profile as the viewer's own, which hides the follow icon.
        User user = new UserStore().getFirstUser();
        if(user.getId().equals(userBean.getId())) {
            holder.followIcon.setVisibility(View.GONE);
        } else {
            holder.followIcon.setVisibility(View.VISIBLE);
        }

        String avatarUrl = userBean.getHeadImgUrl();
        if(!TextUtils.isEmpty(avatarUrl) && !avatarUrl.startsWith("http")) {
            avatarUrl = "http://res.example/"+avatarUrl;
        }
        Glide.with(holder.avatar.getContext())
                .load(avatarUrl)
                .bitmapTransform(new CropCircleTransformation(holder.avatar.getContext()))
                .placeholder(R.mipmap.ic_default_user_header)
                .into(holder.avatar);

        // The cover URL is loaded as given, with no host prefix, and the default background stands
        // in while loading and on error.
        Glide.with(holder.background.getContext())
                .load(userBean.getCover())
                .error(R.drawable.ic_user_bg_default)
                .placeholder(R.drawable.ic_user_bg_default)
                .into(holder.background);

        holder.name.setText(userBean.getName());
        // An empty signature shows the field's hint text in its place.
        holder.signature.setText(TextUtils.isEmpty(userBean.getSignature()) ? holder.signature.getHint() : userBean.getSignature());
        Drawable drawable;
        // Sex 1 picks the boy icon, 0 the girl icon, and any other value clears the icon.
        // setBounds is required because setCompoundDrawables draws with the drawable's own bounds,
        // which would otherwise be empty.
        if (userBean.getSex() == 1) {
            drawable = ContextCompat.getDrawable(holder.signature.getContext(), R.drawable.ic_boy);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 5dp is converted to pixels for the gap between the name and the icon.
            holder.name.setCompoundDrawablePadding((int) PlateValidator.dp2px(holder.name.getContext(), 5f));
        } else if (userBean.getSex() == 0) {
            drawable = ContextCompat.getDrawable(holder.signature.getContext(), R.drawable.ic_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawablePadding((int) PlateValidator.dp2px(holder.name.getContext(), 5f));
        } else {
            drawable = null;
        }
        // Passing null for the right-hand drawable also clears an icon left by an earlier bind of
        // this holder.
        holder.name.setCompoundDrawables(null, null, drawable, null);

        // Only a certified value of 1 shows the badge.
        if(userBean.getCertified() == 1) {
            holder.authIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.authIcon.setVisibility(View.GONE);
        }

        String fansNum = String.valueOf(userBean.getFansNum());
        SpannableStringBuilder fansBuilder = new SpannableStringBuilder(fansNum);
        // The span is set over indexes 0 to the digit count before the label is appended; for 1234
        // fans it covers 0 to 4 of 1234 粉丝.
        fansBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
                0, fansNum.length(),
                1);
        fansBuilder.append(" 粉丝");
        holder.fansCount.setText(fansBuilder);

        String followNum = String.valueOf(userBean.getFollowNum());
        SpannableStringBuilder followBuilder = new SpannableStringBuilder(followNum);
        followBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
                0, followNum.length(),
                1);
        followBuilder.append(" 关注");
        holder.followCount.setText(followBuilder);

        // The icon reflects the followed flag: 1 shows the already-followed icon, and any other
        // value shows the unfollowed one.
        if (userBean.getFollowed() == 1) {
            holder.followIcon.setImageResource(R.drawable.ic_already_follow);
        } else {
            holder.followIcon.setImageResource(R.drawable.ic_unfollow);
        }

        // only the logged-in user's own background is clickable
        if(user.getId().equals(userBean.getId())) {
            holder.background.setOnClickListener(v -> {
                if (publishClickListener != null) {
                    publishClickListener.onClick(v);
                }
            });
        }

        // Both count views pass the shown user's id, not the viewer's, as uid.
        holder.fansCount.setOnClickListener(v -> {
            ARouter.getInstance().build("/main/UserFansActivity")
                    .withLong("uid", userBean.getId()).navigation();
        });
        holder.followCount.setOnClickListener(v -> {
            ARouter.getInstance().build("/main/UserFollowActivity")
                    .withLong("uid", userBean.getId()).navigation();
        });
        // Flips the local followed flag and the icon at once. followUser is then called with the
        // same id whether the tap followed or unfollowed; a failed request flips them back.
        holder.followIcon.setOnClickListener(v -> {
            // The prior value is kept so a failure restores it exactly: with followed 1, the tap
            // sets 0 and the unfollowed icon, and a failed request puts back 1 and the followed
            // icon.
            final int oldFollowed = userBean.getFollowed();
            if (userBean.getFollowed() == 1) {
                userBean.setFollowed(0);
            } else {
                userBean.setFollowed(1);
            }
            if (userBean.getFollowed() == 1) {
                holder.followIcon.setImageResource(R.drawable.ic_already_follow);
            } else {
                holder.followIcon.setImageResource(R.drawable.ic_unfollow);
            }
            followUser(userBean.getId(), () -> {
                userBean.setFollowed(oldFollowed);
                holder.followIcon.setImageResource(oldFollowed == 1 ? R.drawable.ic_already_follow : R.drawable.ic_unfollow);
            });
        });
    }

    /**
     * Runs on the IO schedulers with no lifecycle binding; onFail runs when the request fails.
     */
    private void followUser(long id, Runnable onFail) {
        // A new ApiService is obtained from the HttpUtils instance on each call.
        HttpUtils.Companion.getInstance().create(ApiService.class)
                .followUser(id)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> response) {
                        // Only a non-OK response triggers onFail; an OK response leaves the
                        // changed state as it is, and its data is unused.
                        if (!response.isOk()) {
                            onFail.run();
                        }
                    }
                });
    }


    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        ImageView avatar;
        TextView name;
        ImageView authIcon;
        TextView signature;
        TextView fansCount;
        TextView followCount;
        ImageView followIcon;

        UserInfoViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_background);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            authIcon = itemView.findViewById(R.id.iv_auth);
            signature = itemView.findViewById(R.id.tv_signature);
            fansCount = itemView.findViewById(R.id.tv_fans);
            followCount = itemView.findViewById(R.id.tv_follow);
            followIcon = itemView.findViewById(R.id.iv_follow);
        }
    }
}
