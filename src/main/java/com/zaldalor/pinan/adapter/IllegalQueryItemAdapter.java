/*
 * Shows a vehicle's violation records in a RecyclerView, optionally topped by a summary header at
 * adapter position 0. When a header view is set, every position shifts by one, and
 * getItemViewType, getItemCount and getRealPosition all apply that same offset. The header row is
 * filled from mCar and headerData. Each record row is filled from a Violation, including a static
 * map snapshot whose URL is built from GPS coordinates converted for the Baidu map. Tapping a
 * record row opens the detail screen with the Violation stored in that row's tag, and tapping the
 * header's problem text opens the car information screen.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.car.CarInfoActivity;
import com.zaldalor.pinan.activity.illegal.IllegalQueryActivity;
import com.zaldalor.pinan.activity.illegal.IllegalQueryDetailActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.IllegalHeaderData;
import com.zaldalor.pinan.model.VehicleViolation.Violation;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:违章记录的适配器
 */
public class IllegalQueryItemAdapter extends RecyclerView.Adapter<ViewHolder>{

    private View mHeaderView;//头部view
    private final int TYPE_HEADER = 0;
    private final int TYPE_NORMAL = 1;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private List<Violation> mItems;//违章记录集合
    private IllegalQueryActivity mContext;//上下文
    private Car mCar;//车辆信息
    /**
     * Summary totals for the header row; while it is null the header holder is left unbound.
     */
    public IllegalHeaderData headerData;

    public IllegalHeaderData getHeaderData() {
        return headerData;
    }

    /**
     * Replaces the summary and rebinds every row, so the header picks up the new totals.
     */
    public void setHeaderData(IllegalHeaderData headerData) {
        this.headerData = headerData;
        notifyDataSetChanged();
    }

    /**
     * 绑定数据和车辆信息
     * @param context
     * @param datas
     * @param car
     */
    public IllegalQueryItemAdapter(Context context, List<Violation> datas,Car car) {
        // The context must be an IllegalQueryActivity, or this cast throws ClassCastException; the
        // concrete type is needed to read its window manager and start activities.
        mContext=(IllegalQueryActivity)context;
        // A null list becomes an empty one so counting and addDatas work; a non-null list is held
        // by reference, so addDatas later clears and refills the caller's list.
        if(datas!=null){
            mItems=datas;
        }else{
            mItems=new ArrayList<>();
        }
        mCar=car;


        mImageLoader=ImageLoader.getInstance();
        // Shared options: the default location image is shown while loading, for an empty URL and
        // on failure, with memory and disk caching on.
        mOptions =new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_location_img_default)
                .showImageForEmptyUri(R.drawable.ic_location_img_default)
                .showImageOnFail(R.drawable.ic_location_img_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

    }

    /**
     * 单独绑定头部
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // The header takes position 0, so registering it is reported as an insertion there,
        // shifting every record row down by one.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 替换数据源
     * @param datas
     */
    public void addDatas(List<Violation> datas){
        // Clears and then copies, so datas must not be null (addAll throws), and afterwards the
        // rows show exactly its contents.
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 判断头部和数据的itemView类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a record row; with one, only position 0 is the
        // header.
        if(mHeaderView == null){
            return TYPE_NORMAL;
        }
        if(position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=null;
        // The header holder wraps the single mHeaderView instance rather than inflating a new
        // view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder=new HeaderHolder(mHeaderView);
        }else{
            View itemLayout= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_illegal_query_list_item, null);
            holder=new MyViewHolder(itemLayout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HEADER) {
            // With no headerData yet the header row is left as laid out; once it is set, mCar must
            // be non-null because its plate and image are read.
            if(headerData!=null){
                HeaderHolder head= (HeaderHolder) viewHolder;
                // An empty or null plate falls back to the "no plate" string.
                head.mTvLicensePlate.setText(TextUtils.isEmpty(mCar.licensePlate) ? mContext.getResources().getString(R.string.car_license_plate_is_no) : mCar.licensePlate);
                mImageLoader.displayImage("http://api.carservice.example/" + mCar.image, head.mIvCarImg, mOptions);

                // mark is passed to the format as it is, while fine is turned into a String first,
                // so the fine placeholder receives a string.
                String score=String.format(mContext.getResources().getString(R.string.illegal_query_count_score),headerData.mark);
                String money=String.format(mContext.getResources().getString(R.string.illegal_query_count_fine),headerData.fine+"");
                head.mTvSorce.setText(score);
                head.mTvFine.setText(money);
                // Exactly one of the two tip views ends up visible: either the problem view
                // showing headerData.tips, or the plain no-problem view.
                if(headerData.isHasProblem){//有异常
                    head.mTvNoProblem.setVisibility(View.GONE);
                    head.mTvProblem.setVisibility(View.VISIBLE);
                    head.mTvProblem.setText(headerData.tips);
                }else{//无异常，一片灰色
                    head.mTvNoProblem.setVisibility(View.VISIBLE);
                    head.mTvProblem.setVisibility(View.GONE);
                }

            }
            return;
        }
        MyViewHolder holder= (MyViewHolder) viewHolder;
        // Layout position minus the header offset; with a header, layout position 3 reads
        // mItems.get(2).
        int pos=getRealPosition(viewHolder);
        final Violation item = mItems.get(pos);
        String countScore=String.format(mContext.getResources().getString(R.string.illegal_query_item_score),item.score);
        // price is truncated to int, so 12.5 shows as 12.
        String countMoney=String.format(mContext.getResources().getString(R.string.illegal_query_item_money),(int)item.price);
        holder.mScore.setText(countScore);
        holder.mMoney.setText(countMoney);
        // Reformats the stored second-precision time to minute precision.
        holder.mDate.setText(DateFormatUtils.format(item.illegalTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        holder.mContent.setText(item.content+"");
        int status=item.status;
        // Only statuses 1 and 2 set an image. Any other value clears the image.
        if(status==1){//未处理
            holder.mCarImg.setImageResource(R.drawable.iv_illegal_no_dealed);
        }else if(status==2){//已处理
            holder.mCarImg.setImageResource(R.drawable.iv_illegal_dealed);
        }else{
            holder.mCarImg.setImageDrawable(null);
        }
        /**=========================开始处理地图===============================*/
        int areaImgWidth=mContext.getWindowManager().getDefaultDisplay().getWidth()/2-holder.mAreaImg.getPaddingLeft()*2;
        int areaImgHeight=areaImgWidth/4;
        String lineUrl = "";
        // 创建坐标转换器，设置原始坐标类型
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordType.GPS);
        converter.coord(new LatLng(item.latitude,item.longitude));
        // The converted point, not the raw GPS one, is what goes into the map URL.
        LatLng desLatLng = converter.convert();
        // Only positive latitude and longitude produce a URL; otherwise lineUrl stays empty and
        // the image loader shows the empty-URI placeholder.
        if (item.longitude > 0 && item.latitude > 0) {
            lineUrl = Utils.generateBaiduMap(areaImgWidth,
                    areaImgHeight,
                    desLatLng.longitude,
                    desLatLng.latitude, 13,
                    "http://master.carservice.example/images/location_48.png");
        }
        // Storing the URL on the Violation carries it to the detail screen, because this same
        // object is passed in the click intent.
        item.addressimg = lineUrl;
        mImageLoader.displayImage(lineUrl, holder.mAreaImg, mOptions);
        // The tag carries the bound Violation so MyViewHolder.onClick can send it without knowing
        // the row's position.
        holder.mRlRoot.setTag(item);

    }

    /**
     * 获取需要填入值的子项
     * @param holder
     * @return
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Undoes the header offset; without a header, layout and item positions are equal.
        return mHeaderView == null ? position : position-1;
    }

    /**
     *  获取所有条目，包括头部和条目
     * @return
     */
    @Override
    public int getItemCount() {
        // One extra row for the header: 5 records with a header give 6 rows.
        return mHeaderView == null ? mItems.size() : mItems.size()+1;
    }

    //数据源的ViewHolder
    public class MyViewHolder extends ViewHolder implements View.OnClickListener {
        public TextView mDate;
        public TextView mContent;
        public TextView mScore;
        public TextView mMoney;
        public ImageView mCarImg;
        public ImageView mAreaImg;
        public RelativeLayout mRlRoot;

        public MyViewHolder(View view) {
            super(view);
            mRlRoot=(RelativeLayout) view.findViewById(R.id.illegal_item_root);
            mCarImg= (ImageView) view.findViewById(R.id.iv_illegal_item_img);
            mAreaImg= (ImageView) view.findViewById(R.id.iv_illegal_item_area_img);
            mScore= (TextView) view.findViewById(R.id.tv_illegal_item_score);
            mMoney= (TextView) view.findViewById(R.id.tv_illegal_item_money);
            mDate= (TextView) view.findViewById(R.id.tv_illegal_item_date);
            mContent= (TextView) view.findViewById(R.id.tv_illegal_item_content);
            // Only the row's root layout is registered for clicks.
            mRlRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.illegal_item_root://条目中的某一项被点击
                    // Reads the Violation last bound to this row, so the detail screen gets the
                    // record currently shown, with its map URL already set.
                    Violation item= (Violation) mRlRoot.getTag();
                    Intent intent=new Intent(mContext,IllegalQueryDetailActivity.class);
                    intent.putExtra("detail_illegal",item);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Holds the header row's views; only the problem text is clickable, and it opens the car
     * information screen.
     */
    public class HeaderHolder extends ViewHolder implements View.OnClickListener {
        public TextView mTvLicensePlate;//车牌号
        public TextView mTvSorce;//违章总记分
        public TextView mTvFine;//违章总罚款
        public TextView mTvProblem;//有问题
        public TextView mTvNoProblem;//没问题
        public ImageView mIvCarImg;//车辆图片

        public HeaderHolder(View itemView) {
            super(itemView);
            mTvLicensePlate=(TextView)itemView.findViewById(R.id.tv_illegal_license_plate);
            mTvSorce=(TextView)itemView.findViewById(R.id.tv_illegal_count_score);
            mTvFine=(TextView)itemView.findViewById(R.id.tv_illegal_count_fine);
            mTvProblem=(TextView)itemView.findViewById(R.id.tv_gray_top_problem);
            mTvNoProblem=(TextView)itemView.findViewById(R.id.tv_gray_top);
            mIvCarImg=(ImageView)itemView.findViewById(R.id.iv_illegal_car_img);
            mTvProblem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gray_top_problem:
                    Intent intentUpdateCar = new Intent(mContext,CarInfoActivity.class);
                    mContext.startActivity(intentUpdateCar);
                    break;
            }
        }
    }
}
