/*
 * Supplies the rows of a list of Bbs posts. Each row shows the author's avatar, nickname and
 * elapsed time, the post text, up to three thumbnails, praise and reply counts, and a status icon.
 * getView binds a row and wires its taps. The row and the comment area open the details screen,
 * and each thumbnail opens the image preview. The heart toggles praise locally and then calls the
 * server, and "more" can report the post. Sharing is a chain of calls: bbsDetails stores the
 * fetched post in a field, sharedBBS and dowloadImg then read it, and WXAPIManager ends it.
 * Several calls cast the context to TakePeccancyActivity, so the adapter only works when created
 * from that activity.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activity.bbs.MoreThanPopupWindow;
import com.zaldalor.pinan.activity.bbs.PreviewImageActivity;
import com.zaldalor.pinan.activity.bbs.SharedPopupWindow;
import com.zaldalor.pinan.activity.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.model.Bbs;
import com.zaldalor.pinan.model.bbs.BBsDetails;
import com.zaldalor.pinan.model.bbs.Media;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.wxapi.WXAPIManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs a list view with one inflated violation_item_style_one row per Bbs entry. Items are read
 * and changed in place on the UI thread by getView and the data methods.
 */
public class ViolationListTypeAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stores the caller's list itself, not a copy. setData, addData and clearData therefore change
     * the list the caller passed in.
     */
    private List<Bbs> mItems;

    /**
     * Assigned by initConfig, and that runs from setHeaderImgStyle before getView first calls
     * displayImage.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mOptionRounds;

    /**
     * Holds the post fetched by bbsDetails for the current share. sharedBBS and dowloadImg read it
     * later, so a second share started before the first ends replaces it.
     */
    private BBsDetails bBsDetails;
    /**
     * A null list becomes a new empty list, so getCount returns 0 instead of throwing.
     */
    public ViolationListTypeAdapter(Context context, List<Bbs> testItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if(testItems == null){
            mItems = new ArrayList<Bbs>();
        }else{
            mItems = testItems;
        }
    }

    /**
     * 调节用户头像
     * @param imageView
     */
    private void setHeaderImgStyle(final ImageView imageView){
        // Initializes the loader before the options are built, so mImageLoader is set by the time
        // getView displays anything. This runs again for every bound row.
        initConfig();
        // Avatar options. The default header drawable covers loading, an empty URI and failure.
        // The preprocessor rounds each decoded bitmap before display, using the imageView passed
        // to this call.
        mOptionRounds = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .showImageOnFail(R.drawable.iv_default_user_header)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // 圆角显示
                        return RoundedBitmapDisplayer.roundCorners(bitmap,imageView,-1, 12, Color.parseColor("#ffffff"));
                    }
                })
                .displayer(new SimpleBitmapDisplayer())
                .build();

        // Thumbnail options. resetViewBeforeLoading clears a recycled view so the previous post's
        // picture is not shown while the new one loads.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_violation_default_img)
                .showImageForEmptyUri(R.drawable.ic_violation_default_img)
                .showImageOnFail(R.drawable.ic_violation_default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)//缩放类型
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 图片颜色格式
                .resetViewBeforeLoading(true)// 在加载图片之前重置ImageView
                .displayer(new SimpleBitmapDisplayer())// 设置如何给imageloader显示图片
                .build();
    }

    /**
     * 初始化ImageLoader
     */
    private void initConfig() {
        // Four loader threads run at priority NORM_PRIORITY - 2, which is 3. The memory cache is
        // an LRU of 10 * 1024 * 1024 = 10,485,760 bytes. Files cache without limit in the
        // createSavePath directory under MD5 names. Downloads time out after 5000 ms to connect
        // and 30000 ms to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheExtraOptions(480, 800)
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)// 内存缓存的最大值
                .discCache(new UnlimitedDiscCache(createSavePath()))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5 加密
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s）超时时间
                .writeDebugLogs()
                .build();
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(config);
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
        // The id is just the position, so it does not follow a post after setData or addData
        // reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        // A recycled row keeps the views, listeners and images of another post. Every view below
        // is reset on each call, so any new view added to the row must be set here too.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.violation_item_style_one, parent, false);
        }

        // item and list are final so the listeners below act on the post at this position, not on
        // whatever the recycled view showed before.
        final Bbs item = mItems.get(position);

        final List<Media> list = item.medias;
        RelativeLayout rlOneRoot = (RelativeLayout) itemView.findViewById(R.id.ll_violation_style_one_root);
        rlOneRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击item的详情
                toDetails(item,position);
            }
        });

        RelativeLayout rlHeader = (RelativeLayout) itemView.findViewById(R.id.rl_header_into);
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout mllNice = (LinearLayout) itemView.findViewById(R.id.ll_nice_count);
        LinearLayout mllShare = (LinearLayout) itemView.findViewById(R.id.ll_share_count);
        LinearLayout mllComment = (LinearLayout) itemView.findViewById(R.id.ll_comment_count);
        LinearLayout mllThreeImg = (LinearLayout) itemView.findViewById(R.id.ll_picture_three);
        LinearLayout mllMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        TextView mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname_value);
        TextView mTvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
        TextView mTvViolationTitle = (TextView) itemView.findViewById(R.id.tv_violation_title);
        TextView mTvContext = (TextView) itemView.findViewById(R.id.tv_violation_context);
        final TextView mTvHeartCount = (TextView) itemView.findViewById(R.id.tv_heart_count);
        final TextView mTvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);

        final ImageView mIvUserHeader = (ImageView) itemView.findViewById(R.id.iv_header_img);
        final ImageView mIvPic1 = (ImageView) itemView.findViewById(R.id.iv_violation_pic_1);
        final ImageView mIvPic2 = (ImageView) itemView.findViewById(R.id.iv_violation_pic_2);
        final ImageView mIvPic3 = (ImageView) itemView.findViewById(R.id.iv_violation_pic_3);
        final ImageView mIvStatus = (ImageView) itemView.findViewById(R.id.iv_violation_status);

        final ImageView mIvMoreFunction = (ImageView) itemView.findViewById(R.id.iv_more_function);
        final ImageView mIvHeart = (ImageView) itemView.findViewById(R.id.iv_heart_status);

        // Tapping the comment count opens the same details screen as tapping the row.
        mllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //添加评论
                toDetails(item,position);
            }
        });
        // Each thumbnail opens the preview with the whole media list and its own index: 0, 1 or 2
        // for the three views.
        mIvPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移动到图片详情  0
                if(list!=null && list.size()>0){
                 toPreviewImage(list,0);
                }
            }
        });
        mIvPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移动到图片详情  1
                if(list!=null && list.size()>0){
                    toPreviewImage(list,1);
                }
            }
        });
        mIvPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移动到图片详情  2
                if(list!=null && list.size()>0){
                    toPreviewImage(list,2);
                }
            }
        });
        // The praise state changes before the server answers. For example, isPraised 0 with
        // praiseNumber 4 becomes 1 and 5 with a red heart, and a second tap restores 0, 4 and the
        // hollow heart. The values are written into item, so rebinding the row keeps them. An
        // isPraised value other than 0 or 1 changes nothing on screen but still calls clickPraise.
        mllNice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据设值
                if(item.isPraised == 0){//0未点赞，1已点赞
                    item.isPraised = 1 ;
                    item.praiseNumber = item.praiseNumber+1;
                    mTvHeartCount.setText(""+item.praiseNumber);

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.hearts_red);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mIvHeart.setImageDrawable(drawable);
                }else if(item.isPraised == 1){
                    item.isPraised = 0 ;
                    item.praiseNumber = item.praiseNumber-1;
                    mTvHeartCount.setText(""+item.praiseNumber);

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.hearts_hollow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mIvHeart.setImageDrawable(drawable);
                }
                clickPraise(item.id);
            }
        });
        // The boolean chosen in the popup is carried through bbsDetails, sharedBBS and dowloadImg
        // into shareWebPage.
        mllShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  //分享
                SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
                sharedPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(boolean sharedType) {
                        bbsDetails(item.id,sharedType);
                    }
                });
            }
        });
        // Only a popup result of 1 sends a report. Any other value closes silently.
        mllMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //更多（举报）
                MoreThanPopupWindow moreThanPopupWindow = new MoreThanPopupWindow(mContext);
                moreThanPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                moreThanPopupWindow.setListener(new MoreThanPopupWindow.OnSharedListener() {
                    @Override
                    public void onResult(int report) {
                         if(report == 1){
                             //调用接口
                             reportBbs(item.id);
                         }
                    }
                });
            }
        });

        /**
         * 动态设定三张图片大小
         */
        DisplayMetrics metric = new DisplayMetrics();
        ((TakePeccancyActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The usable width is the screen width minus the left padding counted twice, and each
        // thumbnail is a square a third of that wide. For example, 1080 px with 15 px padding
        // gives 1050, so each image is 350 by 350.
        int width = metric.widthPixels - mllThreeImg.getPaddingLeft()*2;
        // One LayoutParams object is given to all three views, so all three always get the same
        // size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mIvPic1.getLayoutParams();
        layoutParams.width = width/3;
        layoutParams.height = width/3;
        mIvPic1.setLayoutParams(layoutParams);
        mIvPic2.setLayoutParams(layoutParams);
        mIvPic3.setLayoutParams(layoutParams);

        // Rebuilt per row so the avatar preprocessor rounds against this row's header view.
        setHeaderImgStyle(mIvUserHeader);
        // A URL without "http" gets a fixed host prefix, and one that contains it is used as is.
        // An empty or null URL is passed unchanged, so the loader shows the default header through
        // showImageForEmptyUri.
        if(!TextUtils.isEmpty(item.headImgUrl)){
            mImageLoader.displayImage((item.headImgUrl.contains("http")?"":"http://res.media.example/")+item.headImgUrl, mIvUserHeader,mOptionRounds);
        }else{
            mImageLoader.displayImage(item.headImgUrl, mIvUserHeader,mOptionRounds);
        }
        mTvNickName.setText(item.nickName);
        // createTime must match "yyyy-MM-dd HH:mm:ss.SSS". It is converted to epoch milliseconds
        // and getPassedTime1 turns those into the displayed elapsed-time text.
        String dealTime = DateFormatUtils.getPassedTime1(mContext,DateFormatUtils.parse(item.createTime,"yyyy-MM-dd HH:mm:ss.SSS").getTime());
        mTvSendTime.setText(dealTime);
        // Empty content hides the text view so the row leaves no blank gap. Otherwise it is shown
        // again, because a recycled row may have hidden it.
        if(TextUtils.isEmpty(item.content)){
            mTvContext.setVisibility(View.GONE);
        }else{
            mTvContext.setVisibility(View.VISIBLE);
            mTvContext.setText(item.content);
        }
        mTvHeartCount.setText(""+item.praiseNumber);
        mTvCommentCount.setText(""+item.replyNumber);
        Drawable drawable = null;
        // The red heart needs both isPraised 1 and a count above 0. isPraised 1 with a count of 0
        // still shows the hollow heart.
        if(item.isPraised == 1 && item.praiseNumber > 0){
            drawable = mContext.getResources().getDrawable(R.drawable.hearts_red);
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.hearts_hollow);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mIvHeart.setImageDrawable(drawable);

        // Each thumbnail loads the media at its index, and a view with no media there shows the
        // default picture. Only the first three are shown. Relative thumbUrl values get the same
        // prefix as the header.
        ImageView[] pics = {mIvPic1, mIvPic2, mIvPic3};
        // Each index below the media count loads that thumbnail with the same prefix rule as the
        // avatar. The other views fall back to the default picture.
        for(int i=0;i<pics.length;i++){
            if(list!=null && list.size()>i){
                mImageLoader.displayImage((list.get(i).thumbUrl.contains("http")?"":"http://res.media.example/")+list.get(i).thumbUrl, pics[i], mOptions);
            }else{
                // Cancelling matters on a recycled row: a load still pending from the previous
                // post could otherwise finish after the default image is set.
                mImageLoader.cancelDisplayTask(pics[i]);
                pics[i].setImageResource(R.drawable.ic_violation_default_img);
            }
        }
        // Tags the row root with its post, and nothing in this class reads the tag.
        rlOneRoot.setTag(item);

        /**
         * 0:代表简单，未知数据，不显示图标
         1:适法（绿色打钩图标）
         2:不适法（红色叉叉图标）
         */
        int illegalStatus = item.illegalStatus;
        // A status other than 0, 1 or 2 leaves the icon's visibility and image as the previous
        // bound row set them.
        if(illegalStatus==0){
            mIvStatus.setVisibility(View.GONE);
        }else if(illegalStatus==1){
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_violation_yes));
        }else if(illegalStatus==2){
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_violation_no));
        }
        return itemView;
    }

    /**
     * The list is cleared before copying. Because mItems may be the caller's list, passing that
     * same list clears it first and leaves the adapter empty.
     */
    public void setData(List<Bbs> items){
        mItems.clear();
        if(items!=null && items.size()>0){
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(List<Bbs> bbsList){
         // bbsList must not be null, because the for-each loop throws on null.
         for(Bbs bbs:bbsList){
             mItems.add(bbs);
         }
         notifyDataSetChanged();
    }
    public void clearData(){
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Opens details with request code 1, passing the post id and row position as the extras
     * "bbsId" and "position". The result returns to TakePeccancyActivity.onActivityResult.
     */
    private void toDetails(Bbs item,int position){//跳转到详情
        Intent intentUpdateCar = new Intent(mContext, BbsDetailsActivity.class);
        intentUpdateCar.putExtra("bbsId", item.id);
        intentUpdateCar.putExtra("position", position);
        ((TakePeccancyActivity)mContext).startActivityForResult(intentUpdateCar, 1);//为了返回刷新
    }

    private void toPreviewImage(List<Media> list,int position){
        Intent intent = new Intent(mContext,PreviewImageActivity.class);
        intent.putExtra("position",position);
        // The list's runtime type must implement Serializable, or this cast throws
        // ClassCastException.
        intent.putExtra("imgs",(Serializable)list);
        mContext.startActivity(intent);
    }

    /**
     * 点击帖子的点赞接口调用
     * @param bbsId  点击的帖子的id
     */
    private void clickPraise(int bbsId) {
         // The screen already shows the new praise state from the click handler. Only the return
         // code and praiseId are checked here, and nothing is rolled back when they fail.
         HttpRequestController.praiseByClick(mContext, bbsId, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
             @Override
             public void onResult(ApiPraise.ApiPraiseResponse response) {
                 if(response.getRetCode()==0){
                     if(response.praiseId>0){

                     }
                 }
             }
         });
    }

    /**
     * 举报帖子
     * @param bbsId
     */
    private void reportBbs(int bbsId) {
         // On code 0 the user sees a fixed success toast. Any other code shows the server's
         // retInfo text.
         HttpRequestController.reportBbs(mContext, bbsId, new HttpResponseListener<ApiReportBBs.ApiReportBBsResponse>() {
             @Override
             public void onResult(ApiReportBBs.ApiReportBBsResponse response) {
                 if( response.getRetCode() == 0){
                     Utils.toast(mContext,"举报成功");
                 }else{
                     Utils.toast(mContext,response.getRetInfo());
                 }
             }
         });
    }

    /**
     * 分享帖子，用于微信网页展示，获取分享url
     */
    private void sharedBBS(final boolean sharedType) {
        ((TakePeccancyActivity)mContext).showCustomNoticeDialog("准备分享...");
        // Uses the id stored in bBsDetails by bbsDetails, so it must run after that field is set.
        // On success the notice dialog stays open until dowloadImg's callback closes it.
        HttpRequestController.sharedBBS(mContext, bBsDetails.id, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(ApiBbsShared.ApiBbsSharedResponse response) {
                if(response.getRetCode() == 0){
                    /**
                     * 下载一张小图当作微信分享朋友圈的缩略图
                     */
                    dowloadImg(sharedType,response.sharedUrl);
                }else{
                    ((TakePeccancyActivity)mContext).dismissCustomNoticeDialog();
                    Utils.toast(mContext,""+response.getRetInfo());
                }
            }
        });
    }

    /**
     * 下载一张小图片，用于微信说网快分享
     */
    private void dowloadImg(final boolean sharedType,final String sharedUrl){
        // Uses the first media thumbnail as the share image. When the details hold no media, the
        // dialog closes and nothing is shared. The file goes to the picture storage directory under
        // "protocol/".
        if(bBsDetails.medias == null || bBsDetails.medias.isEmpty()){
            ((TakePeccancyActivity)mContext).dismissCustomNoticeDialog();
            return;
        }
        // The first media thumbnail is downloaded into the "protocol/" folder of the picture
        // storage directory. The dialog closes on every result.
        HttpRequestController.downloadImg(mContext, bBsDetails.medias.get(0).thumbUrl, Utils.getPictureStorageDirectory()+"protocol/", new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                ((TakePeccancyActivity)mContext).dismissCustomNoticeDialog();
                if(response.getRetCode() == 0){
                    // The page is shared with the downloaded content as its image only when the
                    // share URL is non-empty and WXAPIManager reports it is available. Otherwise
                    // the chain ends with no message.
                    if(!TextUtils.isEmpty(sharedUrl) && WXAPIManager.getInstance().checkAvaliable()){
                        WXAPIManager.getInstance().shareWebPage(bBsDetails,sharedType,sharedUrl,response.getContent());
                    }
                }else{
                    Utils.toast(mContext,""+response.getRetInfo());
                }
            }
        });
    }

    /**
     * The loading dialog closes on any result. The chain continues to sharedBBS only on code 0
     * with non-null details, and otherwise stops without feedback.
     */
    private void bbsDetails(final int id,final boolean sharedType) {
         ((TakePeccancyActivity)mContext).showCustomNoticeDialog("正在加载详情...");
         HttpRequestController.getBbsDetails(mContext, id,new HttpResponseListener<ApiBbsDetails.ApiBbsDetailsResponse>() {
             @Override
             public void onResult(ApiBbsDetails.ApiBbsDetailsResponse response) {
                 ((TakePeccancyActivity)mContext).dismissCustomNoticeDialog();
                 if(response.getRetCode()==0){
                     if(response.bBsDetails !=null){
                          bBsDetails = response.bBsDetails;
                          sharedBBS(sharedType);
                     }
                 }
             }
         });
    }

    /**
     * Picks a "TestCash" folder under external storage when it is mounted, and a root-level path
     * otherwise. mkdirs is attempted but its result is not checked.
     */
    private File createSavePath() {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath() + "/TestCash/";
        }else{
            path = "/TestCash/";
        }
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }
}
