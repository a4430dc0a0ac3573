/*
 * Shows Replie comments in an AdapterView, each with a round avatar, nickname, relative time and
 * text. Besides full replacement through setData, it can append, insert at the top and remove
 * single replies, each followed by a redraw. A separate selection state lives in each Replie's
 * isSelected flag. setSelectItem, clearSelected and getSelectedIndex manage that flag without
 * redrawing. getLastId gives the id of the last reply, or 0 when there are none.
 */
package com.zaldalor.pinan.activity.bbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.bbs.Replie;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference when given, so every add, clear and remove here also
     * changes it. It is never null.
     */
    private List<Replie> mTestItems;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public CommentAdapter(Context context, List<Replie> testItems) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            this.mTestItems = new ArrayList<Replie>();
        } else {
            this.mTestItems = testItems;
        }

        mImageLoader = ImageLoader.getInstance();
        // Avatars skip both caches, are subsampled by an integer factor, decoded as RGB_565 and
        // drawn with a 360 corner radius for a round look.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .showImageOnFail(R.drawable.iv_default_user_header)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
    }


    public void setData(List<Replie> testItems) {
        mTestItems.clear();
        if (testItems != null && testItems.size() > 0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public List<Replie> getData() {
        return mTestItems;
    }

    /**
     * testItems must not be null, since the loop iterates it directly. Items are appended after
     * the existing ones in their given order.
     */
    public void addData(List<Replie> testItems) {
        for (Replie notify : testItems) {
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 makes the new reply the first row shown.
     */
    public void addFirstData(Replie replie) {
        mTestItems.add(0, replie);
        notifyDataSetChanged();
    }

    /**
     * Marks only the item at position and clears all others, so a position outside 0 to size-1
     * clears every item. No notifyDataSetChanged follows, so the caller must redraw if views
     * depend on the flag.
     */
    public void setSelectItem(int position) {
        for (int i = 0; i < mTestItems.size(); i++) {
            if (i == position) {
                mTestItems.get(i).isSelected = true;
            } else {
                mTestItems.get(i).isSelected = false;
            }
        }
    }

    public void clearSelected() {
        for (Replie m : mTestItems) {
            m.isSelected = false;
        }
    }

    /**
     * Returns the index of the first selected item, or -1 when none is selected or the list is
     * empty.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < mTestItems.size(); i++) {
            if (mTestItems.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }


    /**
     * List.remove(Object) drops only the first element equal to replie. The adapter redraws even
     * when nothing was removed.
     */
    public void deleteData(Replie replie) {
        if (mTestItems.indexOf(replie) != -1) {
            mTestItems.remove(replie);
        }
        notifyDataSetChanged();
    }

    public int getLastId() {
        // Reads the last element, so after addFirstData this is still the oldest appended reply;
        // an empty list gives 0.
        return mTestItems != null && mTestItems.size() > 0 ? mTestItems.get(mTestItems.size() - 1).id : 0;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public Replie getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = inflater.inflate(R.layout.comment_item, null);
            vh.headerImg = (ImageView) convertView.findViewById(R.id.iv_header_img);
            vh.nickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            vh.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            vh.comment = (TextView) convertView.findViewById(R.id.tv_comment_content);
            vh.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Replie ps = getItem(position);
        String url = "";
        // A null or empty headImgUrl leaves url empty, so the loader shows its empty-URI
        // placeholder.
        if (!TextUtils.isEmpty(ps.headImgUrl)) {
            // Only a value whose text before the first colon is exactly "http" or "https" is used
            // as is. Any other value gets the media host prefix.
            String scheme = ps.headImgUrl.split(":")[0];
            if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                url = ps.headImgUrl;
            } else {
                url = "http://res.media-host.example/" + ps.headImgUrl;
            }
        }
        mImageLoader.displayImage(url, vh.headerImg, mOptions);
        vh.nickName.setText(ps.nickName);

        // createTime must match this pattern with milliseconds. The parsed instant feeds the
        // relative-time text shown in the row.
        Date time = DateFormatUtils.parse(ps.createTime, "yyyy-MM-dd HH:mm:ss.SSS");
        String timeForm = DateFormatUtils.getPassedTime1(mContext, time.getTime());
        vh.time.setText(timeForm);


        if (ps.refReply == null) {
            String content = ps.content;
            vh.comment.setText(content);
        } else {
            // A reply to another reply gets a two-character prefix, then @nickname and a colon,
            // before its own text.
            String content = "回复@" + ps.refReply.nickName + ":" + ps.content;
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.bg_blue));
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Colours only the @nickname: the start index 2 skips the prefix and the end adds the
            // same 2. For nickname Tom the span covers indices 2 to 6 exclusive, which is @Tom
            // without the colon.
            builder.setSpan(redSpan, 2, ("@" + ps.refReply.nickName).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.comment.setText(builder);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView headerImg;
        public TextView nickName, time, comment;
        public LinearLayout ll_root;
    }


}
