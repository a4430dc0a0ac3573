/*
 * Lists Replie comments in an AdapterView with avatar, nickname, elapsed time and text, and keeps
 * a single-selection flag on the items. The adapter owns one list that setData, addData,
 * addFirstData and deleteData edit in place before a full refresh. The selection helpers only
 * change isSelected flags and do not refresh. getView builds the avatar URL and formats
 * createTime. When a reply answers another reply, it highlights the mentioned nickname. Tapping
 * the avatar opens MineDetailActivity for the author.
 */
package com.zaldalor.pinan.activitys.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.mine.detail.MineDetailActivity;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<Replie> mTestItems;
    private Context mContext;
    private LayoutInflater mInflater;

    public CommentAdapter(Context context, List<Replie> testItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            mTestItems = new ArrayList<Replie>();
        } else {
            mTestItems = testItems;
        }
    }

    /**
     * Clears and refills the adapter's own list, so passing null or an empty list leaves it empty.
     */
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
     * testItems must be non-null; its items are appended in order after the existing ones.
     */
    public void addData(List<Replie> testItems) {
        for (Replie notify:testItems){
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top, shifting every existing position down by one.
     */
    public void addFirstData(Replie replie){
        mTestItems.add(0,replie);
        notifyDataSetChanged();
    }

    /**
     * Flags the item at position and clears all others, so an out-of-range position leaves nothing
     * selected. No refresh is triggered.
     */
    public void setSelectItem(int position){
        for(int i=0;i<mTestItems.size();i++){
            if(i==position){
                mTestItems.get(i).isSelected=true;
            }else{
                mTestItems.get(i).isSelected=false;
            }
        }
    }

    public void clearSelected(){
        for(Replie bean:mTestItems){
            bean.isSelected=false;
        }
    }

    /**
     * Returns the first flagged index, or -1 when nothing is selected.
     */
    public int getSelectedIndex(){
        for(int i=0;i<mTestItems.size();i++){
            if(mTestItems.get(i).isSelected){
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the first element equal to replie under its equals(). A missing item still triggers
     * a refresh.
     */
    public void deleteData(Replie replie){
        if(mTestItems.indexOf(replie)!=-1){
            mTestItems.remove(replie);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the last item, or 0 when the list is empty.
     */
    public int getLastId() {
        if(mTestItems!=null&&mTestItems.size()>0){
            return mTestItems.get(mTestItems.size()-1).id;
        }else{
            return 0;
        }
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);
            vh.headerImg = (ImageView) convertView
                    .findViewById(R.id.iv_header_img);
            vh.nickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            vh.time = (TextView) convertView
                    .findViewById(R.id.tv_comment_time);
            vh.comment = (TextView) convertView.findViewById(R.id.tv_comment_content);
            vh.ll_root=(LinearLayout)convertView.findViewById(R.id.ll_root);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Replie replie = getItem(position);
        // Relative avatar paths get the media host prefixed, and values already starting with http
        // are used as is. A null or empty path stays an empty string.
        String url="";
        if(!TextUtils.isEmpty(replie.headImgUrl)&&!replie.headImgUrl.startsWith("http")){
            url="http://media.example/"+replie.headImgUrl;
        }else if(!TextUtils.isEmpty(replie.headImgUrl)){
            url=replie.headImgUrl;
        }
        Glide.with(mContext).load(url).error(R.drawable.iv_default_user_header).into(vh.headerImg);
        vh.nickName.setText(replie.nickName);
        // createTime must match the millisecond pattern; the parsed date's millis are turned into
        // elapsed-time text.
        Date time = DateFormatUtils.parse(replie.createTime,"yyyy-MM-dd HH:mm:ss.SSS");
        String timeForm = DateFormatUtils.getPassedTime1(mContext, time.getTime());
        vh.time.setText(timeForm);
        if(replie.refReply==null){
            String content =replie.content;
            vh.comment.setText(content);
        }else{
            // The two-character prefix puts "@" at index 2, so the span runs from 2 to 2 plus the
            // length of "@" and the nickname. For nickname "Sam" and content "ok" the text is
            // 回复@Sam:ok, and indices 2 to 6 cover "@Sam" in the bg_blue color.
            String content ="回复@"+replie.refReply.nickName+":"+replie.content;
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.bg_blue));
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(redSpan, 2,
                    ("@"+replie.refReply.nickName).length()+2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.comment.setText(builder);
        }
        // A new listener is set on every bind so a recycled row opens the profile of the reply it
        // now shows.
        vh.headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳到个人主页
                Intent intent = new Intent(mContext, MineDetailActivity.class);
                Log.d("TopicListTypeAdapter", "detail.id:" + replie.uid);
                intent.putExtra("uid", replie.uid);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView headerImg;
        public TextView nickName;
        public TextView time;
        public TextView comment;
        public LinearLayout ll_root;
    }
}
