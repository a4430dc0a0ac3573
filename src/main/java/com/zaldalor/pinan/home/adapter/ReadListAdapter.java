/*
 * Feeds a RecyclerView with ReadDetailBean rows and picks one of two item layouts from each bean's
 * layout field. setData replaces the backing list and addData appends to it, and both redraw every
 * row. getLastId reports the id of the last row. getItemViewType maps each bean to view type 1 or
 * 2, onCreateViewHolder inflates the matching layout into ViewHolderOne or ViewHolderTwo, and
 * onBindViewHolder casts the holder by that same type and fills in the title and the three
 * counters.
 */
package com.zaldalor.pinan.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.MediaBean;
import com.zaldalor.pinan.bean.home.ReadDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ReadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null after construction or setData, because a null argument is replaced by an empty
     * list. A non-null caller list is kept by reference, so later changes the caller makes to it
     * show through.
     */
    private List<ReadDetailBean> list;

    public ReadListAdapter(Context context, List<ReadDetailBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ReadDetailBean>();
        }
    }

    /**
     * Swaps in the given list, or an empty one for null, and redraws every row.
     */
    public void setData(List<ReadDetailBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ReadDetailBean>();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, so when that list came from a caller, the caller's
     * list grows too.
     */
    public void addData(List<ReadDetailBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for an empty list and otherwise the id of the last bean, so ids 7, 12, 19 give 19.
     */
    public int getLastId() {
        return (null == list || list.size() <= 0) ? 0 : list.get(list.size()-1).id;
    }


    /**
     * Any layout other than 2 falls back to type 1: layout 2 gives 2, while layouts 1, 3 or 0 all
     * give 1. The super call is reached only when there are no items.
     */
    @Override
    public int getItemViewType(int position) {
        if(null == list || list.size() == 0){
            return super.getItemViewType(position);
        }
        ReadDetailBean readDetailBean = list.get(position);
        if(readDetailBean.layout == 1){
            return  1;
        }else if(readDetailBean.layout == 2){
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The view type selects both the layout file and the holder class, and each holder looks
        // up the same view ids in its own layout.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_read_one_img_item, null);
                viewHolder = new ViewHolderOne(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_read_more_img_item, null);
                viewHolder = new ViewHolderTwo(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type so that the cast below matches the holder that onCreateViewHolder
        // built for this type.
        int type = getItemViewType(position);
        ReadDetailBean readDetailBean = list.get(position);
        if(readDetailBean != null){
            Log.d("ReadListAdapter",readDetailBean.toString());
        }
        List<MediaBean> mediaList = readDetailBean.medias;
        switch (type){
            case 1:
                ViewHolderOne viewHolderOne = (ViewHolderOne)holder;
                viewHolderOne . tvTitle.setText(readDetailBean.title);
                // Each count is concatenated with "" so that TextView.setText receives a String. A
                // bare int would pick the overload that treats it as a string resource id.
                viewHolderOne . tvReadLike.setText(readDetailBean.praiseNumber + "");
                viewHolderOne . tvReadComment.setText(readDetailBean.replyNumber + "");
                viewHolderOne . tvReadForward.setText(readDetailBean.sharedNumber + "");
                if(null != mediaList && mediaList.size() > 0){
                    //TODO加载图片
                }
                break;
            case 2:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo)holder;
                viewHolderTwo . tvTitle.setText(readDetailBean.title);
                viewHolderTwo . tvReadLike.setText(readDetailBean.praiseNumber + "");
                viewHolderTwo . tvReadComment.setText(readDetailBean.replyNumber + "");
                viewHolderTwo . tvReadForward.setText(readDetailBean.sharedNumber + "");
                // Rows using the multi-image layout also need the first media entry to be non-null
                // with a non-empty originUrl, while type 1 only checks that the media list has
                // entries.
                if(null != mediaList && mediaList.size() > 0 && null != mediaList.get(0) && (!TextUtils.isEmpty(mediaList.get(0).originUrl))){
                    //TODO加载图片
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of home_read_one_img_item and registers itself as the click listener on the
     * root layout.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder  implements View.OnClickListener {

        public LinearLayout rootRL;
        public TextView tvTitle;
        public TextView tvReadLike;
        public TextView tvReadComment;
        public TextView tvReadForward;
        public ImageView readImg;

        public ViewHolderOne(View itemView) {
            super(itemView);
            rootRL = (LinearLayout) itemView.findViewById(R.id.rl_read_root1);
            rootRL.setOnClickListener(this);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_read_title);
            tvReadLike = (TextView)itemView.findViewById(R.id.tv_read_like);
            tvReadComment = (TextView)itemView.findViewById(R.id.tv_read_comment);
            tvReadForward = (TextView)itemView.findViewById(R.id.tv_read_forward);
            readImg = (ImageView)itemView.findViewById(R.id.iv_read_img);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Has the same fields as ViewHolderOne but for home_read_more_img_item, whose root has the id
     * rl_read_root2.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder  implements View.OnClickListener {

        public LinearLayout rootRL;
        public TextView tvTitle;
        public TextView tvReadLike;
        public TextView tvReadComment;
        public TextView tvReadForward;
        public ImageView readImg;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            rootRL = (LinearLayout) itemView.findViewById(R.id.rl_read_root2);
            rootRL.setOnClickListener(this);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_read_title);
            tvReadLike = (TextView)itemView.findViewById(R.id.tv_read_like);
            tvReadComment = (TextView)itemView.findViewById(R.id.tv_read_comment);
            tvReadForward = (TextView)itemView.findViewById(R.id.tv_read_forward);
            readImg = (ImageView)itemView.findViewById(R.id.iv_read_img);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
