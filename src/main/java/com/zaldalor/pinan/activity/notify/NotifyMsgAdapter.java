/*
 * Backs the notification list. It keeps Notification items in one list and renders each as a row
 * with title, content and a relative time derived from createTime. setData replaces all items,
 * addData appends a page, and getLastId returns the final item's id, which the fragment uses as
 * the paging cursor. Both mutators end with notifyDataSetChanged. The list object fixed in the
 * constructor is only changed in place, so a caller's list is shared with the adapter.
 */
package com.zaldalor.pinan.activity.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.message.Notification;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotifyMsgAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Notification> mTestItems;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public NotifyMsgAdapter(Context context, List<Notification> testItems) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // A null argument is replaced by a new empty list, so later calls never work on null.
        if (testItems == null) {
            mTestItems = new ArrayList<Notification>();
        } else {
            mTestItems = testItems;
        }
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    public void setData(List<Notification> testItems) {
        // Clearing first means that null or an empty argument leaves no items.
        mTestItems.clear();
        if (testItems != null && testItems.size() > 0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public List<Notification> getData() {
        return mTestItems;
    }

    public void addData(List<Notification> testItems) {
        // The argument must be non-null; NotifyFragment checks for null before calling.
        for (Notification notify : testItems) {
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    public int getLastId() {
        // Returns the id of the last element by list position, or 0 when the list is empty. For
        // example, ids 12, 11 and 10 give 10.
        return mTestItems != null && mTestItems.size() > 0 ? mTestItems.get(mTestItems.size() - 1).id : 0;
    }


    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public Notification getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, not Notification.id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh = null;
        // A new row is inflated and its TextViews cached in a holder. A recycled row gets the
        // holder back from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.notify_item, null);
            vh.mTitle = (TextView) convertView.findViewById(R.id.tv_info_name);
            vh.mContent = (TextView) convertView.findViewById(R.id.tv_info);
            vh.mTime = (TextView) convertView.findViewById(R.id.tv_info_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Notification item = getItem(position);
        // Concatenation yields a String; a null title is shown as "null".
        vh.mTitle.setText("" + item.title);
        // Null or empty content is shown as an empty line.
        vh.mContent.setText("" + (TextUtils.isEmpty(item.content) ? "" : item.content));
        String time = null;
        try {
            // createTime must match "yyyy-MM-dd HH:mm:ss.SSS" to be turned into milliseconds and
            // then a relative label by getPassedTime1. On a ParseException, time stays null and
            // the row shows "null".
            time = DateFormatUtils.getPassedTime1(mContext, DateFormatUtils.stringToLong(item.createTime, "yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.mTime.setText("" + time);
        return convertView;
    }

    public class ViewHolder {
        public TextView mTitle;
        public TextView mContent;
        public TextView mTime;
    }
}
