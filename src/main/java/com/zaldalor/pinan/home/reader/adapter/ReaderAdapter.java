/*
 * Adapter for the reader topic list, backed by a list of TopicDetailBean rows. As a ListView
 * adapter, getView picks one of two row layouts from each bean's layout flag. It fills in the
 * title, relative time, read, comment and praise counts, source and first image, and recycles rows
 * through a tag holder. It also carries RecyclerView-style onCreateViewHolder and onBindViewHolder
 * methods with their own holders, including a footer of type 3, whose comment views open the
 * detail screen. Praise icons are drawn by isPraise, and clickPraise updates a bean's praise state
 * in place from a server reply.
 */
package com.zaldalor.pinan.home.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.activity.ReaderDetailActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReaderAdapter extends BaseAdapter {

    /**
     * Used for inflating, Glide loads, toasts, drawable lookups and starting the detail activity.
     */
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * The rows shown; created in the constructor, and its contents change only through the setData
     * overloads.
     */
    private List<TopicDetailBean> mData;

    public ReaderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
        mData.clear();
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the passed list
     * do not show here. The list must be non-null, because addAll rejects null.
     */
    public void setData(List<TopicDetailBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Ignores a null bean and any position at or past the end; for example, position 5 in a 5-row
     * list changes nothing.
     */
    public void setData(int position, TopicDetailBean topicDetailBean) {
        if (topicDetailBean == null || mData == null || mData.size() <= position) {
            return;
        }

        mData.set(position, topicDetailBean);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for a position at or past the end.
     */
    public TopicDetailBean getItemData(int position) {
        if (mData == null || mData.size() <= position) {
            return null;
        }

        return mData.get(position);
    }

    /**
     * Id of the last row, for example 12 for rows with ids 5, 9 and 12; returns 0 when the list is
     * empty.
     */
    public int getLastId() {
        if (mData != null && mData.size() > 0) {
            return mData.get(mData.size() - 1).id;
        } else {
            return 0;
        }
    }

    private boolean mShowFooter = true;
    /**
     * Holds the last position passed to onBindViewHolder.
     */
    private int mPosition;

    /**
     * Types 1 and 2 inflate the two row layouts with their matching holders, and type 3 inflates
     * the footer; any other type returns a null holder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = mInflater.inflate(R.layout.reader_recyle_item_1, parent, false);
                holder =  new MyReaderHolder1(view);
                break;
            case 2:
                view = mInflater.inflate(R.layout.reader_recyle_item_2, parent, false);
                holder = new MyReaderHolder2(view);
                break;
            case 3:
                view = mInflater.inflate(R.layout.market_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns 1 or 2, so the count must cover values 0 to 2.
        return 3;
    }

    /**
     * A bean.layout of 1 gives type 2, and any other value (0, 2 and so on) gives type 1.
     */
    @Override
    public int getItemViewType(int position) {
        TopicDetailBean bean = mData.get(position);
        return (bean.layout == 1) ? 2 : 1;
    }

    /**
     * The casts below rely on the holder having been built by onCreateViewHolder for the same type
     * that getItemViewType reports for this position.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mPosition = position;
        TopicDetailBean bean = mData.get(position);
        switch (getItemViewType(position)) {
            case 1:
                MyReaderHolder1 holder1 = (MyReaderHolder1)holder;
                holder1.mTitle.setText(bean.title);
                holder1.mTime.setText(getPassedTime(bean.createTime));
                holder1.mRead.setText("" + bean.readNumber);
                holder1.mComment.setText("" + bean.replyNumber);
                holder1.mPraise.setText("" + bean.praiseNumber);
                isPraise(bean.isPraised, holder1.mPraise);
                // The source is shown behind a fixed prefix meaning "from".
                holder1.mFrom.setText("来自 " + bean.source);
                if (bean.medias != null && bean.medias.size() > 0){
                    // Only the first media item is shown, cropped to fill the image view.
                    Glide.with(mContext).load(bean.medias.get(0).originUrl).centerCrop().into(holder1.mImageView);
                }
                break;
            case 2:
                MyReaderHolder2 holder2 = (MyReaderHolder2)holder;
                holder2.mTitle.setText(bean.title);
                holder2.mTime.setText(getPassedTime(bean.createTime));
                holder2.mRead.setText("" + bean.readNumber);
                holder2.mComment.setText("" + bean.replyNumber);
                holder2.mPraise.setText("" + bean.praiseNumber);
                isPraise(bean.isPraised, holder2.mPraise);
                holder2.mFrom.setText("来自 " + bean.source);
                if (bean.medias != null && bean.medias.size() > 0){
                    Glide.with(mContext).load(bean.medias.get(0).originUrl).centerCrop().into(holder2.mImageView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // The null guard makes a missing list count as zero rows.
        return (mData == null)?0:mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for an out-of-range position, unlike getItemData.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever setData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicDetailBean detail = mData.get(position);
        int type = getItemViewType(position);

        MyReaderHolder holder;

        // A new row inflates the layout for its type and stores an empty holder as its tag. A
        // recycled row, which ListView only passes back for the same view type, brings its holder
        // back from that tag.
        if (convertView == null) {
            holder = new MyReaderHolder();
            switch (type) {
                case 1:
                    convertView = mInflater.inflate(R.layout.reader_recyle_item_1, parent, false);
                    convertView.setTag(holder);
                    break;
                case 2:
                    convertView = mInflater.inflate(R.layout.reader_recyle_item_2, parent, false);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }

        } else {
            holder = (MyReaderHolder) convertView.getTag();
        }

        // Views are looked up again on every call, for new and recycled rows alike, so the holder
        // only carries these references into the binding below.
        holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
        holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
        holder.mRead = (TextView) convertView.findViewById(R.id.tv_read);
        holder.mComment = (TextView) convertView.findViewById(R.id.tv_comment);
        holder.mPraise = (TextView) convertView.findViewById(R.id.tv_praise);
        holder.mFrom = (TextView) convertView.findViewById(R.id.tv_from);
        holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_picture);

        holder.mTitle.setText(detail.title);
        holder.mTime.setText(getPassedTime(detail.createTime));
        holder.mRead.setText("" + detail.readNumber);
        holder.mComment.setText("" + detail.replyNumber);
        holder.mPraise.setText("" + detail.praiseNumber);
        isPraise(detail.isPraised, holder.mPraise);
        holder.mFrom.setText("来自 " + detail.source);
        if (detail.medias != null && detail.medias.size() > 0){
            Glide.with(mContext).load(detail.medias.get(0).originUrl).centerCrop().into(holder.mImageView);
        } else {
            holder.mImageView.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Holds the footer layout for view type 3; nothing is bound to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for type 2 rows, that is beans with layout 1. Its views are found once, in the
     * constructor.
     */
    public class MyReaderHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTitle;
        private TextView mTime;
        private TextView mRead;
        private TextView mComment;
        private TextView mPraise;
        private TextView mFrom;
        private ImageView mImageView;

        public MyReaderHolder2(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRead = (TextView) itemView.findViewById(R.id.tv_read);
            mComment = (TextView) itemView.findViewById(R.id.tv_comment);
            mPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            mFrom = (TextView) itemView.findViewById(R.id.tv_from);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_picture);
            // Whole-row clicks reach onClick but match no case there, so only a tap on the comment
            // view does anything.
            itemView.setOnClickListener(this);

            mComment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A comment tap opens ReaderDetailActivity with the row position, the topic id and
            // isComment set to true. The id is read from mData at click time through getPosition.
            switch (v.getId()) {
                case R.id.tv_comment:
                    Toast.makeText(mContext, "查看评论", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, ReaderDetailActivity.class);
                    intent.putExtra("position", getPosition());
                    intent.putExtra("id", mData.get(getPosition()).id);
                    intent.putExtra("isComment", true);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same as MyReaderHolder2, but for type 1 rows with the first row layout.
     */
    public class MyReaderHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTitle;
        private TextView mTime;
        private TextView mRead;
        private TextView mComment;
        private TextView mPraise;
        private TextView mFrom;
        private ImageView mImageView;

        public MyReaderHolder1(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRead = (TextView) itemView.findViewById(R.id.tv_read);
            mComment = (TextView) itemView.findViewById(R.id.tv_comment);
            mPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            mFrom = (TextView) itemView.findViewById(R.id.tv_from);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_picture);
            itemView.setOnClickListener(this);

            mComment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_comment:
                    Toast.makeText(mContext, "查看评论", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, ReaderDetailActivity.class);
                    intent.putExtra("position", getPosition());
                    intent.putExtra("id", mData.get(getPosition()).id);
                    intent.putExtra("isComment", true);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tag object for getView rows; its fields are reassigned on every getView call, not only when
     * the row is created.
     */
    public class MyReaderHolder {
        private TextView mTitle;
        private TextView mTime;
        private TextView mRead;
        private TextView mComment;
        private TextView mPraise;
        private TextView mFrom;
        private ImageView mImageView;
    }

    /**
     * Parses createTime with a year-month-day, hours-minutes-seconds-millis pattern and turns it
     * into a relative-time string through DateFormatUtils.
     */
    private String getPassedTime(String createTime) {
        Date time = DateFormatUtils.parse(createTime, "yyyy-MM-dd HH:mm:ss.SSS");
        return DateFormatUtils.getPassedTime1(mContext, time.getTime());
    }

    /**
     * Sends a praise toggle for the bean's id to the server. On a retCode of 0, it updates the
     * bean and the given TextView in place; any other code changes nothing.
     */
    private void clickPraise(final TopicDetailBean bean, final TextView tvPraise) {
        HttpRequestController.praiseByClick(mContext, bean.id, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse apiPraiseResponse) {
                if (apiPraiseResponse.getRetCode() == 0) {
                    // A positive praiseId means the topic is now praised and its count goes up by
                    // one; otherwise the praise was removed and the count goes down.
                    if (apiPraiseResponse.praiseId > 0) {
                        bean.isPraised = 1;
                        bean.praiseNumber++;
                        Toast.makeText(mContext, "点赞", Toast.LENGTH_SHORT).show();
                    } else {
                        bean.isPraised = 0;
                        bean.praiseNumber--;
                        // Keeps the count from going negative; for example, 0 drops to -1 and is
                        // reset to 0.
                        if (bean.praiseNumber < 0) {
                            bean.praiseNumber = 0;
                        }
                        Toast.makeText(mContext, "取消赞", Toast.LENGTH_SHORT).show();
                    }

                    tvPraise.setText("" + bean.praiseNumber);
                    isPraise(bean.isPraised, tvPraise);
                }
            }
        });
    }

    /**
     * A bool of 1 shows the filled praise icon and any other value shows the plain one, drawn to
     * the left of the count.
     */
    private void isPraise(int bool, TextView tvPraise) {
        Drawable drawable;
        if (bool == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.reader_yes_praise);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.reader_praise);
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's minimum size. The padding of 3 is in pixels.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPraise.setCompoundDrawables(drawable, null, null, null);
        tvPraise.setCompoundDrawablePadding(3);
    }

}
