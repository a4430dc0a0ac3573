/*
 * Shows a topic picker as a RecyclerView in which position 0 is a header listing the user's topic
 * history and every later position is a topic tile from the data list, so adapter position p maps
 * to list index p-1. Both the tiles and the history rows report a tap by passing a TopicTypeBean
 * to the TopicSelecListenner given to the constructor. The header reads and edits the history
 * through TopicHistoryHanlder. It fills its rows once from getHistoryMap, deletes one entry when
 * that row's close icon is tapped, and clears all entries from the clear action.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.utils.TopicHistoryHanlder;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PublishChooseTopicAdapter extends RecyclerView.Adapter<PublishChooseTopicAdapter.PublishChooseTopicBaseViewHolder> {
    private Context mContext;
    private List<TopicTypeBean> mData;
    /**
     * Set once the header holder has been created; after that, a request for view type 0 gets a
     * tile holder instead.
     */
    private boolean isHasTitle;
    /**
     * Set once the header has been filled, so a later bind of position 0 does not add the history
     * rows to the same LinearLayout a second time.
     */
    private boolean isHasSetTitle;
    private TopicSelecListenner mListenner;

    public PublishChooseTopicAdapter(Context context, List<TopicTypeBean> data, TopicSelecListenner listenner) {
        mListenner = listenner;
        mContext = context;
        mData = data;
        // A null list becomes empty, leaving only the header, with an item count of 1.
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }


    @Override
    public PublishChooseTopicBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0 && !isHasTitle) {
            isHasTitle = true;
            return new PublishChooseTopicHeadViewHolder(View.inflate(mContext, R.layout.publish_choose_topic_head_item, null));
        } else {
            return new PublishChooseTopicItemViewHolder(View.inflate(mContext, R.layout.home_topic_item, null));
        }
    }

    @Override
    public void onBindViewHolder(PublishChooseTopicBaseViewHolder holder, int position) {
        // Position 0 is the header, bound with null because it takes its content from the history
        // store; every other position shifts down by one, e.g. position 3 shows mData.get(2).
        if (position == 0) {
            if (!isHasSetTitle) {
                isHasSetTitle = true;
                holder.setData(null);
            }
        } else {
            holder.setData(mData.get(position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the header, so 4 topics give a count of 5.
        return mData == null ? 1 : mData.size() + 1;
    }

    /**
     * Replaces the list by reference and refreshes the whole view; a null list is refused with
     * false and the current data is kept.
     */
    public boolean setData(List<TopicTypeBean> data) {
        if (data == null) {
            return false;
        } else {
            mData = data;
            notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Common base so that both row kinds can be bound through setData.
     */
    abstract class PublishChooseTopicBaseViewHolder extends RecyclerView.ViewHolder {

        protected View mRootView;

        public PublishChooseTopicBaseViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
        }

        public abstract void setData(TopicTypeBean data);
    }

    class PublishChooseTopicItemViewHolder extends PublishChooseTopicBaseViewHolder {


        private View mRoot;
        private TextView mTitleView;
        private ImageView mImgView;

        public PublishChooseTopicItemViewHolder(View itemView) {
            super(itemView);

            mRoot = itemView.findViewById(R.id.root);
            mTitleView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            mImgView = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
        }

        @Override
        public void setData(final TopicTypeBean bean) {
            changeLayoutParams();
            // The listener gets the bean captured by this bind, so a recycled tile reports the
            // topic it now shows.
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListenner.select(bean);
                }
            });

            // Loads the icon as a bitmap and shows the default function icon if loading fails.
            Glide.with(mContext)
                    .load(bean.icon)
                    .asBitmap()
                    .error(R.drawable.default_home_function_icon)
                    .into(mImgView);
            mTitleView.setText(bean.title);

        }

        /**
         * 设置item大小
         */
        private void changeLayoutParams() {
            WindowManager wn = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wn.getDefaultDisplay().getWidth();

            // Makes each tile a square one fifth of the screen width, so five fit in a row; on a
            // screen 1080 px wide each tile is 216 by 216.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width / 5, width / 5);
            mRootView.setLayoutParams(layoutParams);
        }
    }

    class PublishChooseTopicHeadViewHolder extends PublishChooseTopicBaseViewHolder {

        private TextView mClearHistory;
        private LinearLayout mLlContent;


        public PublishChooseTopicHeadViewHolder(View itemView) {
            super(itemView);
            mLlContent = (LinearLayout) mRootView.findViewById(R.id.ll_header_content);
            mClearHistory = (TextView) mRootView.findViewById(R.id.tv_clear_history_topic);
            mClearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHistoryHanlder.getmInstance(mContext).clearHistoryTopic();
                    // Keeps the first child and the last two, which are not history rows, and
                    // removes everything between them; with 6 children, 3 views are removed from
                    // index 1, leaving 3.
                    int childCount = mLlContent.getChildCount();
                    if (childCount > 3) {
                        mLlContent.removeViews(1, childCount - 3);
                    }
                }
            });
        }

        @Override
        public void setData(TopicTypeBean data) {
            // Each map key is a topic title and its value is the topic id; a null or empty map
            // adds no rows.
            Map<String, Integer> historyTopic = getHistoryTopic();
            if (historyTopic != null && !historyTopic.isEmpty()) {
                Set<String> strings = historyTopic.keySet();
                for (final String topicTitle : strings) {
                    TopicTypeBean topicItem = new TopicTypeBean();
                    topicItem.title = topicTitle;
                    topicItem.id = historyTopic.get(topicTitle);

                    final View item = View.inflate(mContext, R.layout.topic_choose_history_item, null);
                    TextView tvTitleView = (TextView) item.findViewById(R.id.tv_history_topic_title);
                    ImageView closedView = (ImageView) item.findViewById(R.id.iv_delete_error);
                    final String itemKey = topicTitle;
                    closedView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the row from the header and its entry from the stored
                            // history.
                            mLlContent.removeView(item);
                            TopicHistoryHanlder.getmInstance(mContext).deleteHistoryTopic(itemKey);
                        }
                    });
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag set below carries the title and id rebuilt from the history
                            // map.
                            mListenner.select((TopicTypeBean) v.getTag());
                        }
                    });
                    tvTitleView.setText(topicTitle);
                    item.setTag(topicItem);
                    // Inserted at index 1, just after the header's first child, so each later
                    // entry lands above the earlier ones and the rows end up in reverse iteration
                    // order.
                    mLlContent.addView(item, 1);

                    // The row has layout params only after addView gives it the LinearLayout
                    // defaults; its height is then fixed at 40 dp converted to pixels.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                    layoutParams.height = (int) Utils.convertDpToPixel(mContext, 40F);
                    item.setLayoutParams(layoutParams);
                }
            }
        }

        private Map<String, Integer> getHistoryTopic() {
            return TopicHistoryHanlder.getmInstance(mContext)
                    .getHistoryMap();
        }
    }

    /**
     * Callback for a picked topic, whether it comes from a tile or from a history row.
     */
    public interface TopicSelecListenner {
        public void select(TopicTypeBean topicItem);
    }
}
