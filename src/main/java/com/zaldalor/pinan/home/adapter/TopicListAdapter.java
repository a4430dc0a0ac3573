/*
 * Shows a grid of square topic tiles that can be folded down and unfolded again. setData acts only
 * once: when there are more than four topics it inserts an expand marker at index 4 and appends a
 * collapse marker, then hands the list to the OnDataNumber listener. onBindViewHolder draws marker
 * beans at those positions as open and close buttons. Tapping the expand marker removes it and
 * animates the RecyclerView height up to fit every row, and tapping the collapse marker re-inserts
 * it and animates the height back to itemhigth. Other tiles open TakePeccancyActivity for id 1 and
 * TopicHomeActivity for any other id.
 */
package com.zaldalor.pinan.home.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<TopicTypeBean> list;
    /**
     * Side length in pixels given to each tile's root in onCreateViewHolder.
     */
    private int width;
    private boolean descIsOpen;
    /**
     * The adapter sets this view's height directly when folding or unfolding the grid.
     */
    RecyclerView recyclerView;
    LinearLayout linearlayout;
    /**
     * Folded height of the RecyclerView: the end of the collapse animation and the start of the
     * expand one.
     */
    int itemhigth;
    public OnDataNumber ondataNumber;
    /**
     * Expand marker kept here so that the collapse click can insert the same object back at index
     * 4.
     */
    TopicTypeBean topic5;
    TopicTypeBean topic13;
    /**
     * Starts at 1 and becomes 2 after the first setData, which makes every later setData call do
     * nothing.
     */
    int dataState = 1;

    public TopicListAdapter(Context context, ArrayList<TopicTypeBean> list, int width, RecyclerView recyclerView, LinearLayout linearlayout, int itemhigth) {
        this.context = context;
        this.width = width;
        this.recyclerView = recyclerView;
        this.linearlayout = linearlayout;
        this.itemhigth = itemhigth;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<TopicTypeBean>();
        }
    }

    public void setOnPathListener(OnDataNumber onpathlister) {
        this.ondataNumber = onpathlister;
    }

    public void setData(ArrayList<TopicTypeBean> list) {
        if (dataState == 1) {
            // Eight topics become ten items: four topics, the expand marker at index 4, the other
            // four topics, and the collapse marker. Four or fewer topics get no markers.
            if (list.size() > 4) {
                topic5 = new TopicTypeBean(R.drawable.apptheme_text_select_handle_left);
                // A resouse above zero is what onBindViewHolder and the click handler test to
                // recognise a marker.
                topic5.setResouse(1);
                topic13 = new TopicTypeBean(R.drawable.apptheme_text_select_handle_middle);
                topic13.setResouse(1);
                list.add(4, topic5);
                list.add(topic13);
            }
            if (list != null) {
                this.list = list;
            } else {
                this.list = new ArrayList<>();
            }
            notifyDataSetChanged();
            dataState = 2;
            // Receives the list with the markers already added, so the listener must be set
            // through setOnPathListener before this call.
            ondataNumber.refrsh(list);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile uses the same layout, and its root is forced to a width-by-width square.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_topic_item, null);
        MyViewHolder viewHolder1 = new MyViewHolder(view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = width;
        lp.width = width;
        viewHolder1.root.setLayoutParams(lp);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TopicTypeBean topicTypeBean = list.get(position);
        holder.topicName.setText(TextUtils.isEmpty(topicTypeBean.title) ? "" : topicTypeBean.title);
        Glide.with(context).load(topicTypeBean.icon).centerCrop().crossFade().into(holder.topicImg);
        // Visibility and background are reset on every bind because a recycled holder may have
        // shown a marker before.
        holder.top_view.setVisibility(View.VISIBLE);
        holder.bottom_view.setVisibility(View.VISIBLE);
        holder.root.setTag(topicTypeBean);
        int resouse = topicTypeBean.getResouse();
        holder.topicImg.setBackgroundResource(0);
        //判断是否是展开按钮
        if (position == 4 && resouse > 0) {
            // Only index 4 counts as the expand button; elsewhere a bean with resouse above zero
            // is drawn normally unless it is the last item.
            holder.topicImg.setBackgroundResource(R.drawable.ic_bbs_fragment_topic_open);
            holder.top_view.setVisibility(View.INVISIBLE);
            holder.bottom_view.setVisibility(View.INVISIBLE);
        }
        //判断是否是收起按钮
        if (position == list.size() - 1 && resouse > 0) {
            // The last item with resouse above zero becomes the collapse button, and like the
            // expand button it hides the top and bottom views so only the icon shows.
            holder.topicImg.setBackgroundResource(R.drawable.ic_bbs_fragment_close_topic);
            holder.top_view.setVisibility(View.INVISIBLE);
            holder.bottom_view.setVisibility(View.INVISIBLE);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean is read from the tag set at bind time rather than from the list, so it
                // matches the tile that was tapped.
                TopicTypeBean topicTypeBean1 = (TopicTypeBean) v.getTag();
                switch (topicTypeBean1.id) {
                    case 1://如果是违章抓拍状态
                        Intent intent = new Intent(context, TakePeccancyActivity.class);
                        intent.putExtra("mTopic", topicTypeBean1);
                        context.startActivity(intent);
                        break;

                    default:
                        // Position is the value captured at bind time. The notifyDataSetChanged
                        // calls below rebind every tile, so the captured values follow the changed
                        // list.
                        if (position == 4) {//展开收起状态
                            TopicTypeBean topicBean = list.get(4);
                            int resouse = topicTypeBean1.getResouse();
                            if (resouse > 0) {
                                // Removing the expand marker moves the topics from index 5 onward
                                // up one place, so all of them show.
                                list.remove(list.get(4));
                                notifyDataSetChanged();
                                // Rows are counted for size plus one items at five per row: after
                                // removing the marker from ten items, nine remain and ceil(10 /
                                // 5.0) gives 2.
                                int line = (int) Math.ceil((list.size() + 1) / 5.0);
                                int screenWidth = Utils.getScreenWidth(context);
                                // Tile height is the screen width minus six 6dp gaps, divided by
                                // five. On a 1080px screen where 6dp is 18px, that gives (1080 -
                                // 108) / 5 = 194.
                                int itemheigth = (int) ((screenWidth - Utils.convertDpToPixel(context, 6) * 6) / 5);
                                ViewGroup.LayoutParams layoutparams = recyclerView.getLayoutParams();
                                // Total height is the rows of tiles, plus 12dp of padding, plus
                                // one 6dp gap between each pair of rows. With the numbers above
                                // and 12dp as 36px: 194 * 2 + 36 + 18 = 442.
                                layoutparams.height = (int) (itemheigth * line + Utils.convertDpToPixel(context, 12) + Utils.convertDpToPixel(context, 6) * (line - 1));
                                // The first animation frame overwrites the height just set.
                                // Expanding animates from one row up to the computed height.
                                selectFourOrLast(4, layoutparams.height);
                            } else {
                                Intent intent1 = new Intent(context, TopicHomeActivity.class);
                                intent1.putExtra("mTopic", topicTypeBean1);
                                context.startActivity(intent1);
                            }
                        } else if (list.size() > 4 && position == list.size() - 1) {//收起状态
                            // To collapse, the stored expand marker goes back to index 4. The
                            // height computed below is where the animation starts, and it then
                            // shrinks to itemhigth.
                            list.add(4, topic5);
                            notifyDataSetChanged();
                            int line = (int) Math.ceil((list.size() + 1) / 5.0);
                            int screenWidth = Utils.getScreenWidth(context);
                            int itemheigth = (int) ((screenWidth - Utils.convertDpToPixel(context, 6) * 6) / 5);
                            ViewGroup.LayoutParams layoutparams = recyclerView.getLayoutParams();
                            layoutparams.height = (int) (itemheigth * line + Utils.convertDpToPixel(context, 12) + Utils.convertDpToPixel(context, 6) * (line - 1));
                            // Any item value other than 4 selects the shrinking direction, and 20
                            // is one such value.
                            selectFourOrLast(20, layoutparams.height);
                        } else {
                            Intent intent1 = new Intent(context, TopicHomeActivity.class);
                            intent1.putExtra("mTopic", topicTypeBean1);
                            context.startActivity(intent1);
                        }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * root is both the square sized in onCreateViewHolder and the view whose tag carries the bean.
     * The click listener set here is replaced by the one set in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout root;
        public View mRootView;
        public ImageView topicImg;
        public TextView topicName;
        public View top_view;
        public View bottom_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            topicImg = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
            topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            top_view = itemView.findViewById(R.id.top_view);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Animates the RecyclerView height over 200 ms. Item 4 grows the height from itemhigth to
     * newAllHigth, and any other value shrinks it the reverse way.
     */
    private void selectFourOrLast(int item, final int newAllHigth) {
        ValueAnimator valueAnimator;//属性动画
        if (item != 4) {
            valueAnimator = ValueAnimator.ofInt(newAllHigth, itemhigth);
        } else {
            valueAnimator = ValueAnimator.ofInt(itemhigth, newAllHigth);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the interpolated height into the live layout params and
                // requests a layout so that the change is drawn.
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = currentValue;
                recyclerView.requestLayout();
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * Receives the topic list, markers included, once setData has installed it.
     */
    public interface OnDataNumber {
        void refrsh(ArrayList<TopicTypeBean> list);
    }
}
