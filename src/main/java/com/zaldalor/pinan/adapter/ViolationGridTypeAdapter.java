/*
 * Shows Bbs posts in a grid, one square thumbnail per post; tapping a thumbnail opens that post's
 * detail screen for a result. The list given to the constructor is kept as the backing list
 * itself, so setData, addData and clearData change that same list and then refresh the grid. The
 * context must be a TopicHomeActivity, because getView and toDetails both cast it to that class to
 * read the screen size and start the activity.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ViolationGridTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Bbs> mItems;
    private LayoutInflater mInflater;

    /**
     * A null list is replaced with an empty ArrayList, so getCount and the data methods never see
     * null.
     */
    public ViolationGridTypeAdapter(Context context, List<Bbs> testItems) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            mItems = new ArrayList<Bbs>();
        } else {
            this.mItems = testItems;
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Bbs getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift whenever the data is
        // replaced or grows.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as given. The click listener, image, size and tag below are
        // set on every call, because the cell may last have shown another post.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.violation_fragment_gird_item, parent, false);
        }

        final Bbs item = mItems.get(position);
        List<MediaBean> list = item.medias;
        final ImageView mIvItemPic = (ImageView) convertView.findViewById(R.id.iv_violation_picture);
        // The listener captures this call's item and position, replacing the one left by an
        // earlier use of the cell.
        mIvItemPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetails(item, position);
            }
        });

        // A thumbnail loads when the post has at least one media; otherwise the cell is cleared.
        // URLs without an http prefix get the base address prepended.
        if(list != null && !list.isEmpty()){
            Glide.with(mContext).load((list.get(0).thumbUrl.startsWith("http") ? "" : "http://res.example/") + list.get(0).thumbUrl).into(mIvItemPic);
        } else {
            Glide.with(mContext).load((String) null).into(mIvItemPic);
        }

        // Each cell is a square a third of the screen width. For example, a 1080 px wide screen
        // gives 360 by 360 cells.
        DisplayMetrics metric = new DisplayMetrics();
        ((TopicHomeActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        final int width = metric.widthPixels;
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(width / 3, width / 3);
        mIvItemPic.setLayoutParams(layoutParams1);
        mIvItemPic.setTag(item);

        return convertView;
    }


    /**
     * The list is cleared first, so null or empty input leaves the grid with no cells.
     */
    public void setData(List<Bbs> items) {
        mItems.clear();
        if (items != null && items.size() > 0) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * bbsList must not be null, since the for-each loop would throw on it. Items are appended
     * after the existing ones, and positions already in use keep their posts.
     */
    public void addData(List<Bbs> bbsList) {
        for (Bbs bbs : bbsList) {
            mItems.add(bbs);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The post id and its grid position go to the detail screen. The result returns to the
     * TopicHomeActivity under request code 1.
     */
    private void toDetails(Bbs item, int position) {
        //查看详情
        Intent intentUpdateCar = new Intent(mContext, BbsDetailsActivity.class);
        intentUpdateCar.putExtra("bbsId", item.id);
        intentUpdateCar.putExtra("position", position);
        ((TopicHomeActivity)mContext).startActivityForResult(intentUpdateCar, 1);
    }
}
