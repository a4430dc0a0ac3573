/*
 * Shows the photo album of the current car's mirror device as a three-column grid grouped by day,
 * with pull-down refresh and pull-up loading of older pages. initData first requests the car list
 * and then reads the stored car. Only device types 1 and 3 go on to getMirrorPic. Each album
 * response is a map of item lists, which getPicData flattens while tagging every item with a day
 * label and a section number. The field mGirdList and the adapter's list are kept in step by every
 * load, refresh and delete. A tap opens MirrorDetailActivity, and result code 10 from that screen
 * reports the positions that were deleted.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.forum.ApiGetMirrorAlbum;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIrrorGridAlbumActivity extends BaseMvpActivity implements PullToRefreshLayout.OnRefreshListener{
    private static final String TAG = "MirrorGridAlbumActivity";
    private MIrrorGridAlbumActivity mContext = MIrrorGridAlbumActivity.this;
    //标识section
    private static int section = 1;
    //图片的宽高同一化
    private float screenW, width;

    /**
     * Holds the items shown on screen in adapter order; onActivityResult removes entries from it
     * by the positions it receives, so its order must match mGridAdapter.list.
     */
    public List<MirrorAlbumMap.MirrorAlbumItem> mGirdList = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    public View mBack;
    private StickyGridAdapter mGridAdapter;
    private Car mCar;

    private GridView gridView;
    /**
     * Maps a formatted day label to the section number it was first given; it is never cleared, so
     * a day seen earlier keeps its number after a refresh.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    public PullToRefreshLayout ptrl;

    private ImageView mIvNoData;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mirror_grid_album;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
        // Closes the screen without setting a result, unlike the back-key path in onKeyDown.
        scaleZoomIn();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvNoData = (ImageView) findViewById(R.id.iv_no_data_info);
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        // 设置下拉刷新监听器
        ptrl.setOnRefreshListener(this);
        mTvTitle.setText("相册");
        gridView = (GridView) findViewById(R.id.content_view);
        screenW = getWindowManager().getDefaultDisplay().getWidth();
        int paddingLeft = gridView.getPaddingLeft();
        int paddingRight = gridView.getPaddingRight();
        // One third of the usable grid width, for example a 1080-pixel screen with 12-pixel
        // padding on each side gives (1080 - 24) / 3 = 352 pixels per cell.
        width = (screenW - paddingLeft - paddingRight) / 3;
        mGridAdapter = new StickyGridAdapter(mContext, mGirdList, width);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position >= 0) {
                    //跳转到预览界面,查看大图
                    Intent intent = new Intent(mContext, MirrorDetailActivity.class);
                    MirrorAlbumMap.MirrorAlbumItem info = mGridAdapter.list.get(position);
                    // The tapped item is flagged before convertType builds the list passed as
                    // "mList", so the detail screen receives the flag on that item; the flag is
                    // cleared right after the launch call.
                    info.isCurrentClick = true;
                    intent.putExtra("mList", (Serializable) mGridAdapter.convertType());
                    // Request code 1 is the one onActivityResult checks to sync deletions.
                    mContext.startActivityForResult(intent, 1);
                    mGridAdapter.list.get(position).isCurrentClick = false;
                }
            }
        });
    }

    @Override
    protected void initData() {
        HttpRequestController.carList(mContext, new HttpResponseListener<ApiCarList.ApiCarListResponse>() {

            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                // The response is not inspected; the car is read from ApiCarDb after the request
                // completes, and onRefresh and onLoadMore use it afterwards.
                mCar = ApiCarDb.getCar(mContext);
                if (mCar == null) {
                    Utils.toast(mContext, "请先添加车辆");
                    // With no car, both pull directions are disabled, and onRefresh and onLoadMore
                    // also end at once with refreshFinish(1) while mCar is null.
                    ptrl.setCanPullDown(false);
                    ptrl.setCanPullUp(false);
                } else if( mCar != null && (mCar.deviceType == 1 || mCar.deviceType == 3) ){
                    getMirrorPic();
                }
            }
        });

    }

    public void getMirrorPic() {
        if (!isFinishing()) {
            showLoadingDialog("正在加载");
            String startDate = "";
            // Same request as onRefresh: an empty start date asks for the first page.
            HttpRequestController.getMirrorAlbum(mContext, 207,
                    mCar.deviceCode,
                    startDate,
                    3,
                    new HttpResponseListener<ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse>() {
                        @Override
                        public void onResult(ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse response) {
                            dismissLoadingDialog();
                            if (response.getRetCode() == 0) {
                                if (response.mirrorAlbums != null && response.mirrorAlbums.size() > 0) {
                                    mIvNoData.setVisibility(View.GONE);
                                    gridView.setVisibility(View.VISIBLE);
                                    // The field is replaced by a new list, and addData appends the
                                    // same items to the adapter.
                                    mGirdList = getPicData(response.mirrorAlbums);
                                    mGridAdapter.addData(mGirdList);
                                    // A first page of fewer than three items turns off pull-up
                                    // loading.
                                    if (mGridAdapter.getCount() < 3) {
                                        ptrl.setCanPullUp(false);
                                    }
                                } else {
                                    gridView.setVisibility(View.INVISIBLE);
                                    mIvNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Utils.toast(mContext, "" + response.getRetInfo());
                            }
                        }
                    });
        }
    }

    /**
     * Flattens the map in the order its keySet yields. Each alarmTime is reformatted to a day
     * label, and a new label takes the next section number. For example, with section at 1, items
     * from day A, day A and day B get sections 1, 1 and 2, and section ends at 3.
     */
    private List<MirrorAlbumMap.MirrorAlbumItem> getPicData(Map<String, List<MirrorAlbumMap.MirrorAlbumItem>> album) {
        // Shadows the field of the same name; the caller decides whether to replace or extend the
        // field.
        List<MirrorAlbumMap.MirrorAlbumItem> mGirdList = new ArrayList<>();
        for (Object o : album.keySet()) {
            List<MirrorAlbumMap.MirrorAlbumItem> subList = album.get(o);
            for (MirrorAlbumMap.MirrorAlbumItem mirrorItem : subList) {
                String format = DateFormatUtils.format(mirrorItem.alarmTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                mirrorItem.alarmDay = format;
                if (!sectionMap.containsKey(format)) {
                    mirrorItem.section = section;
                    sectionMap.put(format, section);
                    section++;
                } else {
                    mirrorItem.section = sectionMap.get(format);
                }
                mGirdList.add(mirrorItem);
            }
        }
        return mGirdList;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        if (mCar == null) {
            pullToRefreshLayout.refreshFinish(1);
            return;
        }
        String startDate = "";
        HttpRequestController.getMirrorAlbum(mContext, 207,
                mCar.deviceCode,
                startDate,
                3,
                new HttpResponseListener<ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse>() {
                    @Override
                    public void onResult(ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse response) {
                        // Both lists are emptied only once the result succeeds, so a failed
                        // refresh keeps the current grid.
                        if (response.getRetCode() == 0) {
                            mGirdList.clear();
                            mGridAdapter.clearData();
                            if (response.mirrorAlbums != null && response.mirrorAlbums.size() > 0) {
                                mIvNoData.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);
                                mGirdList = getPicData(response.mirrorAlbums);
                                mGridAdapter.addData(mGirdList);
                            } else {
                                gridView.setVisibility(View.INVISIBLE);
                                mIvNoData.setVisibility(View.VISIBLE);
                            }
                            // Code 0 is passed on every success path and 1 on every failure or
                            // no-car path.
                            pullToRefreshLayout.refreshFinish(0);
                        } else {
                            Utils.toast(mContext, "" + response.getRetInfo());
                            pullToRefreshLayout.refreshFinish(1);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        if (mCar == null) {
            pullToRefreshLayout.refreshFinish(1);
            return;
        }
        // The query date defaults to today, but once items exist it is taken from the last shown
        // item's alarmTime, so the next page continues from the oldest loaded day.
        String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
        if (mGirdList != null && mGirdList.size() > 0) {
            endDate = DateFormatUtils.format(mGirdList.get(mGirdList.size() - 1).alarmTime, "yyyy-MM-dd", "yyyy-MM-dd");
        }
        HttpRequestController.getMirrorAlbum(mContext, 207,
                mCar.deviceCode,
                endDate,
                3,
                new HttpResponseListener<ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse>() {
                    @Override
                    public void onResult(ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse response) {
                        dismissLoadingDialog();
                        if (response.getRetCode() == 0) {
                            if (response.mirrorAlbums != null && response.mirrorAlbums.size() > 0) {
                                mIvNoData.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);
                                // getPicData runs twice on the same response; on the second run
                                // every day label is already in sectionMap, so both lists receive
                                // the same items with the same sections.
                                mGirdList.addAll(getPicData(response.mirrorAlbums));
                                mGridAdapter.addData(getPicData(response.mirrorAlbums));
                            } else {
                                // An empty page still counts as success and ends the pull with
                                // refreshFinish(0).
                                Utils.toast(mContext, "全部加载完成");
                            }
                            pullToRefreshLayout.refreshFinish(0);
                        } else {
                            Utils.toast(mContext, "" + response.getRetInfo());
                            pullToRefreshLayout.refreshFinish(1);
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 10 means the detail screen deleted items; its extra "positionIds" lists
        // their positions.
        if (requestCode == 1 && resultCode == 10) {
            //在预览界面删除了数据,同步列表视图
            if (intent != null) {
                ArrayList<Integer> intArrayList = intent.getIntegerArrayListExtra("positionIds");
                if (intArrayList != null && intArrayList.size() > 0) {
                    // Positions are applied in the order received, and each removal shifts the
                    // later entries down by one before the next position is used, on both lists
                    // alike.
                    for (Integer i : intArrayList) {
                        mGirdList.remove(mGirdList.get(i));
                        mGridAdapter.deleteData(i);
                        // Checked after every removal, so the no-data image appears as soon as the
                        // adapter becomes empty.
                        if (mGridAdapter.getCount() == 0) {
                            gridView.setVisibility(View.INVISIBLE);
                            mIvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns MirrorIndexActivity.RESULT_CODE to the caller before finishing;
            // the event is still passed on to super.
            Intent intent1 = new Intent(this, MirrorIndexActivity.class);
            setResult(MirrorIndexActivity.RESULT_CODE, intent1);
            finish();
            scaleZoomIn();
        }
        return super.onKeyDown(keyCode, event);
    }
}
