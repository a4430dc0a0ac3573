/*
 * Lists Notification items in two layouts keyed by item type: type 0 uses notify_item_active with
 * an image, a link and a delete button, type 1 uses notify_item with text only. Tapping delete
 * sends deleteNotification to the server on IO schedulers, and only an ok response removes the
 * item locally through removeById, which refreshes the whole list. Tapping a type-0 row opens
 * WebViewActivity with the item's url when that url is non-empty.
 */
package com.zaldalor.pinan.mine.notify.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.about.WebViewActivity;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.mine.notify.bean.Notification;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class NotifyMsgAdapter extends BaseMultiItemQuickAdapter<Notification, BaseViewHolder> {

    public NotifyMsgAdapter() {
        // Starts with an empty list. The type ids registered below must match the cases in
        // bindItem's switch.
        super(new ArrayList<Notification>());
        addItemType(0, R.layout.notify_item_active);
        addItemType(1, R.layout.notify_item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Notification item) {
        bindItem(holder, item);
    }

    /**
     * Removes the first item whose id matches and refreshes the list; breaking right after the
     * removal stops the for-each loop from advancing over a list it just changed, which would
     * throw ConcurrentModificationException. An unknown id changes nothing.
     */
    public void removeById(long id) {
        for (Notification notification : getData()) {
            if (notification.getId() == id) {
                getData().remove(notification);
                notifyDataSetChanged();
                break;
            }
        }
    }

    protected void bindItem(final BaseViewHolder holder, final Notification notification){
        // A view type other than 0 or 1 binds nothing.
        switch (holder.getItemViewType()) {
            case 0: { //活动通知
                holder.setText(R.id.tv_info_name, notification.getTitle());
                holder.setText(R.id.tv_info, notification.getContent());
                holder.setText(R.id.tv_info_time, DateUtils.formatTime(mContext, notification.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                if (!TextUtils.isEmpty(notification.getUrl())) {
                    LinearLayout llActiveRoot = holder.getView(R.id.ll_active_root);
                    llActiveRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", notification.getUrl());
                            mContext.startActivity(intent);
                        }
                    });
                }
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time because earlier removals may have
                        // shifted rows since binding; deleteNotification still removes by id.
                        int pos = holder.getAdapterPosition();
                        deleteNotification(notification.getId(), pos);
                    }
                });

                // relative image paths are resolved against the resource host
                String img = notification.getImg();
                // A non-empty path that does not start with "http" gets the host prefix, so
                // "a/b.png" becomes prefix plus "a/b.png"; values starting with "http", including
                // "https", and empty or null values go to Glide unchanged.
                if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
                    img = "http://res.example/" + img;
                }
                Glide.with(mContext)
                        .load(img)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .error(R.mipmap.ic_default_global_rectangle)
                        .into((ImageView) holder.getView(R.id.iv_active_img));
                // setOnClickListener keeps only the last listener, so this one is what runs on
                // taps; it checks url at click time, and a row with an empty url does nothing.
                holder.getView(R.id.ll_active_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(notification.getUrl())) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", notification.getUrl());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            }
            case 1: {
                holder.setText(R.id.tv_info_name, notification.getTitle());
                holder.setText(R.id.tv_info, notification.getContent());
                holder.setText(R.id.tv_info_time, DateUtils.formatTime(mContext, notification.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
        }
    }

    private void deleteNotification(final long id, final int pos){
        // A response that is not ok leaves the list unchanged.
        HttpUtils.Companion.getInstance().create(ApiService.class)
                .deleteNotification(id)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> response) {
                        if(response.isOk()) {
                            // Removal goes by id, which stays valid even if positions shifted
                            // while the request was in flight.
                            removeById(id);
                        }
                    }
                });
    }
}
