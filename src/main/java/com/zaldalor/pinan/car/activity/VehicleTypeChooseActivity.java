/*
 * Lists the vehicle types for a series and year, then either adds a new car or updates the stored
 * one with the chosen type. bundle_cid decides which: a value above zero means update, anything
 * else means add. In both paths the successful response is written to the local car database
 * inside the stream, before the observer sees it. On success the observer opens CarDetailActivity
 * for that car, posts an ADD_CAR_SUCCESS event and closes the chooser screens. On failure it
 * toasts the server's message.
 */
package com.zaldalor.pinan.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.VehicleTypeListAdapter;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.car.detail.CarDetailActivity;
import com.zaldalor.pinan.model.VehicleType;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.commonlibrary.event.EventBusUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 车型选择
 */
public class VehicleTypeChooseActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "VehicleTypeChoose";
    @BindView(R.id.lv_series)
    ListView mLvSeries;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;

    private VehicleTypeListAdapter mAdapter;
    private long mSeriesId;
    private String mYear;
    /**
     * Bundle.getLong returns 0 for a missing key, so an absent bundle_cid selects the add path.
     */
    private long mCId;
    private boolean mGotoOBDBind;

    /**
     * Event code posted through EventBusUtils after both a successful add and a successful update.
     */
    public static final int ADD_CAR_SUCCESS = 9821;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_vehicle_options_choose;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvTitle.setImageResource(R.drawable.ic_type_title);
    }

    @Override
    protected void initData() {
        mLvSeries = (ListView) findViewById(R.id.lv_series);
        mAdapter = new VehicleTypeListAdapter(this, null);
        mLvSeries.setAdapter(mAdapter);
        mLvSeries.setOnItemClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Series id and year come from extras forwarded along the chooser; the year is a string
        // and is sent to the server unchanged.
        mSeriesId = extras.getLong("bundle_vehicle_series_id");
        mYear =extras.getString("bundle_vehicle_year");
        mCId = extras.getLong("bundle_cid");
        mGotoOBDBind = getIntent().getBooleanExtra("bundle_goto_obd_bind",true);
        getVehicleType(mSeriesId,mYear);
    }

    private void getVehicleType(long seriesId, String year) {
        showLoadingDialog(R.string.loading);
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getVehicleType(seriesId, year)
                .compose(RxSchedulers.<BaseResponse<List<VehicleType>>>applyIoSchedulers())
                .compose(this.<BaseResponse<List<VehicleType>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<VehicleType>>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<List<VehicleType>> o) {
                        // Code 0 fills the list; any other code only shows the server's message.
                        if (o.getResultCode() == 0) {
                            mAdapter.setData(o.getData());
                        } else {
                            showToast(o.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With bundle_cid 15, a click calls updateCarInfo(typeId, 15). With 0 or a missing extra,
        // it calls addCar(typeId).
        VehicleType option = mAdapter.getItem(position);
        //更新车辆
        if (mCId > 0) {
            updateCarInfo(option.typeId, mCId);
        } else {
            //添加车辆
            addCar(option.typeId);
        }
    }

    private void addCar(long typeId) {
        showLoadingDialog(R.string.loading);
        // doOnNext sits before the scheduler and lifecycle transforms. The new car is therefore
        // saved as the response passes through, before handleResult opens the detail screen.
        HttpManager.getInstance(mContext)
            .create(IAppServices.class)
            .addCar(typeId)
            .doOnNext(new Consumer<BaseResponse<Car>>() {
                @Override
                public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                    // Only successful responses are stored; a failed response reaches handleResult
                    // unsaved and is toasted there.
                    if (carBaseResponse.getResultCode() == 0) {
                        //将car对象存入数据库
                        ApiCarDb apiCarDb = new ApiCarDb(mContext);
                        //添加car到数据库
                        apiCarDb.insert(mContext, carBaseResponse.getData());
                    }
                }
            })
            .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
            .compose(this.<BaseResponse<Car>>bindToLifecycle())
            .subscribe(new BaseObserver<Car>(mContext) {
                @Override
                protected void handleResult(BaseResponse<Car> o) {
                    if (o.getResultCode() == 0) {
                        // Opens the detail screen with the id of the car the server just created.
                        startActivity(o.getData().id);
                        //刷新通知Car列表
                        EventBusUtils.post(new EventMessage(ADD_CAR_SUCCESS));
                    } else {
                        showToast(o.getErrorMsg());
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissLoadingDialog();
                }
            });
    }

    /**
     * ctid is the chosen type id and cid is the stored car's id. cid is final because the
     * anonymous observer below reads it.
     */
    private void updateCarInfo(long ctid, final long cid) {
        showLoadingDialog(R.string.loading);
        // The four empty strings fill the first four updateCar parameters; only the type and car
        // ids carry values.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .updateCar("", "", "", "", ctid, cid)
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            //将car对象存入数据库
                            ApiCarDb apiCarDb = new ApiCarDb(mContext);
                            //删除表中的所有信息
                            apiCarDb.delete();
                            //重新添加car到数据库
                            apiCarDb.insert(mContext, carBaseResponse.getData());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(this.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<Car> o) {
                        if (o.getResultCode() == 0) {
                            // Opens the detail screen with the cid passed in, not an id from the
                            // response.
                            startActivity(cid);
                            //刷新通知Car列表
                            EventBusUtils.post(new EventMessage(ADD_CAR_SUCCESS));
                        } else {
                            showToast(o.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    //跳转到车辆详情界面
    private void startActivity(long cid) {
        Intent intent = new Intent();
        intent.setClass(this, CarDetailActivity.class);
        intent.putExtra("bundle_cid",cid);
        //关闭车辆选择界面
        ActivityManager.getInstance().finishActivity("Vehicle","Choose");
        // Passing an Intent resolves to the framework's startActivity, not back to this long
        // overload.
        startActivity(intent);
        // Also closes this screen once the detail screen has been started.
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back closes only this screen; nothing is added or updated.
        finish();
    }
}
