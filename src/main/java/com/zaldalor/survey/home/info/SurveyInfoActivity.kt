/*
 * Shows one shared survey order on a Baidu map with a driving route from the device's current
 * position to the accident, and offers call, cancel, send-location and start-survey actions.
 * initData asks the presenter to locate the device. showLocation stores the position and requests
 * the detail, and showDetail fills the text views and starts a RoutePlanSearch whose result
 * onGetDrivingRouteResult draws. The position fields, detailBean and the tv_call tag carry state
 * between these callbacks and onClick. Starting the survey fetches the order again through
 * SurveyApi and either shows a cancelled dialog or opens SurveySceneActivity.
 */
package com.zaldalor.survey.home.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.maplibrary.coordinate.CoordTransform
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.survey.R
import com.zaldalor.survey.api.SurveyApi
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.home.info.contract.InfoContract
import com.zaldalor.survey.home.info.presenter.SurveyInfoPresenter
import com.zaldalor.survey.home.scene.SurveyManager
import com.zaldalor.survey.home.scene.SurveySceneActivity
import kotlinx.android.synthetic.main.survey_activity_survey_info.*

@Route(path = "/survey/SurveyInfoActivity")
class SurveyInfoActivity : AbsMvpActivity<SurveyInfoPresenter>(), OnGetGeoCoderResultListener,
    OnGetRoutePlanResultListener, InfoContract.InfoView {

    // Defaults to 0 when the intent lacks survey_id. It is used for the detail load, the cancel
    // request, the status check and as the extra passed to SurveySceneActivity.
    private var surveyId: Long = 0
    // Latest device position from showLocation, used as the route start; it stays 0.0 until the
    // first fix arrives.
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    // Set by showDetail; the tv_send_location branch returns early while it is null.
    private var detailBean: SurveyDetailBean? = null
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    // Taken from mapView in initView and reused by the route callback to clear the map and attach
    // the overlay.
    private var baiduMap: BaiduMap? = null
    /**
     * 路线规划搜索接口
     */
    private var routePlanSearch: RoutePlanSearch? = null
    /**
     * 地址解析
     */
    private var geoCoder: GeoCoder? = null

    override fun newPresenter(): SurveyInfoPresenter {
        return createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivBack = findViewById(R.id.iv_back)!!
        tvTitle = findViewById(R.id.tv_title)!!
        ivBack.setOnClickListener { onClick(it) }
        tvTitle.setText("共享查勘")
        // 不显示地图比例尺控件
        mapView.showScaleControl(false)
        // 不显示地图缩放控件
        mapView.showZoomControls(false)
        baiduMap = mapView.getMap()
        // Zoom level 17 is only the starting view; zoomToSpan in the route callback later refits
        // the camera to the route.
        baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(17f))
        routePlanSearch = RoutePlanSearch.newInstance()
        // This activity is the listener, so search results arrive in onGetDrivingRouteResult; the
        // search object is released in onDestroy.
        routePlanSearch!!.setOnGetRoutePlanResultListener(this)
        geoCoder = GeoCoder.newInstance()
        geoCoder!!.setOnGetGeoCodeResultListener(this)
    }

    protected fun createPresenter(): SurveyInfoPresenter {
        return SurveyInfoPresenter(this)
    }

    override fun initData() {
        surveyId = intent.getLongExtra("survey_id", 0)
        iv_location.setOnClickListener { onClick(it) }
        iv_start_survey.setOnClickListener { onClick(it) }
        tv_cancel.setOnClickListener { onClick(it) }
        tv_call.setOnClickListener { onClick(it) }
        tv_send_location.setOnClickListener { onClick(it) }
        // showLocation, the location callback, stores the position and only then asks the
        // presenter for the detail, so the route start is known before the detail is requested.
        getPresenter().locate()
    }

    override fun showDetail(detailBean: SurveyDetailBean) {
        this.detailBean = detailBean
        // 设置驾驶人姓名
        tv_name_license.setText(this.detailBean?.userName + " | " + this.detailBean?.licensePlate)
        // 设置事故地址
        tv_accident_address.setText(this.detailBean?.addressInput)
        // 设置电话号码
        tv_call.tag = this.detailBean?.userPhone

        // 路线规划
        if (this.detailBean == null || this.detailBean!!.latitudeInput == 0.0 || this.detailBean!!.longitudeInput == 0.0) {
            showToast("没有获取到位置信息")
            return
        }
        // 将地球坐标转换成百度坐标
        val array: DoubleArray = CoordTransform.wgs84ToBd09(
            detailBean.latitudeInput,
            detailBean.longitudeInput
        )
        val desLatLng: LatLng = LatLng(array.get(0).toDouble(), array.get(1).toDouble())
        // The start point uses the stored device position exactly as BDLocation reported it,
        // without conversion.
        planDrivingRoute(LatLng(latitude, longitude), desLatLng)
    }

    override fun showLocation(bdLocation: BDLocation) {
        // Turns the button back on after onClick disabled it, so a new locate cannot start while
        // one is pending.
        iv_location.isClickable = true
        latitude = bdLocation.latitude
        longitude = bdLocation.longitude
        // Each fix reloads the detail, so tapping iv_location refreshes both the start point and
        // the drawn route.
        getPresenter().loadDetail(surveyId)
    }

    override fun showCancelled() {
        finish()
    }

    override fun showSent() {
        showToast("发送成功")
    }

    // Dispatches by view id for every click listener set in initView and initData; unmatched ids
    // fall through to the empty else branch.
    fun onClick(v: View?) {
        val id: Int? = v?.id
        when {
            id == R.id.iv_back -> {
                finish()
            }
            id == R.id.iv_location -> {
                // Stays disabled until showLocation re-enables it, which blocks repeated location
                // requests.
                iv_location.isClickable = false
                getPresenter().locate()
            }
            id == R.id.iv_start_survey -> {
                // Fetches the order again to check its current status before entering the scene
                // screen, rather than relying on detailBean.
                loadSurveyDetail(surveyId)
            }
            id == R.id.tv_cancel -> {
                val dialog = HintNormalDialog(this)
                dialog!!.setMessage("是否取消查勘订单")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmListener(View.OnClickListener {
                        // The outcome comes back through showCancelled, which finishes this
                        // activity.
                        getPresenter().cancelSurvey(surveyId)
                    })
                    .setCancelListener(View.OnClickListener { dialog.dismiss() })
                dialog.show()
            }
            id == R.id.tv_call -> {
                // The tag is null until showDetail has run. ACTION_DIAL only opens the dialer with
                // the number filled in; it does not place the call.
                if (tv_call.tag != null) {
                    var phoneNumber = tv_call.tag as String
                    var intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse("tel:$phoneNumber")
                    startActivity(intent)
                }
            }
            id == R.id.tv_send_location -> {
                val car = CarStore().carOrNew
                // Only a car whose deviceType is 1 may receive the location; any other value stops
                // here with a prompt.
                if (car.deviceType != 1) {
                    showToast("请先绑定设备")
                    return
                }

                if (detailBean == null) {
                    return
                }

                // The same exact-zero rule as in showDetail decides whether a position exists.
                if (detailBean!!.latitudeInput == 0.0 || detailBean!!.longitudeInput == 0.0) {
                    showToast("没有获取到位置信息")
                    return
                }

                val array: DoubleArray = CoordTransform.wgs84ToBd09(
                    detailBean!!.latitudeInput,
                    detailBean!!.longitudeInput
                )
                // Sends the converted latitude and longitude, with the fixed argument 2, to the
                // car's device code.
                getPresenter().sendLocation(car.deviceCode, array.get(0), array.get(1), 2)
            }
            else -> {
            }
        }
    }

    /**
     * 加载订单详情，获取订单状态
     */
    private fun loadSurveyDetail(surveyId: Long) {
        // The onComplete override below closes this indicator.
        showLoading("加载中...")
        val api = HttpUtils.getInstance().create(SurveyApi::class.java)
        api.getOrderDetail(surveyId, mapOf())
            .compose(RxSchedulers.applyIoSchedulers())
            .compose(bindToLifecycle())
            .subscribe(object : BaseObserver<SurveyDetailBean>() {
                override fun handleResult(response: BaseResponse<SurveyDetailBean>) {
                    if (response.isOk) {
                        var detailBean = response.data
                        if (detailBean != null) {
                            // Statuses 3 and 4 show the cancelled dialog, and any other status
                            // opens SurveySceneActivity with this activity's survey id. A
                            // successful response with null data only closes the loading
                            // indicator.
                            if (detailBean.status == 3 || detailBean.status == 4) {
                                showCancelledDialog()
                            } else {
                                val intent = Intent(mContext, SurveySceneActivity::class.java)
                                intent.putExtra("survey_id", this@SurveyInfoActivity.surveyId)
                                startActivity(intent)
                            }
                        }
                    } else {
                        // A failed response shows the server message, and no screen change
                        // happens.
                        showToast(response.msg)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * 路线规划
     */
    private fun planDrivingRoute(startLatLng: LatLng, desLatLng: LatLng) {
        val startNode = PlanNode.withLocation(startLatLng)
        val endNode = PlanNode.withLocation(desLatLng)
        routePlanSearch!!.drivingSearch(DrivingRoutePlanOption().from(startNode).to(endNode))
    }

    /**
     * 取消查勘对话框
     */
    private fun showCancelledDialog() {
        val dialog = TipDialog(this)
        dialog.setMessage("该订单已取消，如有疑问请联系公司客服")
        dialog.setConfirmListener(View.OnClickListener {
            // Confirming clears the image list held by SurveyManager, removes activities tagged
            // SurveyInfo through AppManager, and then finishes this activity.
            SurveyManager.getInstance().getImageItemList().clear()
            AppManager.getInstance().removeByTag("SurveyInfo")
            finish()
        })
        dialog.show()
    }

    /**
     * 驾车路径规划回调
     */
    override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult?) {
        // A null result or any error code ends with a toast and leaves whatever was drawn before
        // on the map.
        if (drivingRouteResult == null || drivingRouteResult!!.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果")
            return
        }

        // Clearing first stops repeated searches, one per location fix, from stacking route
        // overlays.
        baiduMap?.clear()
        // 创建DrivingRouteOverlay实例
        val overlay = SurveyOverlay(baiduMap, mContext)
        // The overlay also receives marker taps on the map.
        baiduMap?.setOnMarkerClickListener(overlay)
        // 获取路径规划数据,(以返回的第一条数据为例)
        // 为DrivingRouteOverlay实例设置数据
        val duration = DateUtils.formatDuration(drivingRouteResult!!.getRouteLines().get(0).duration)
        // Only the first returned route line is used, both for the formatted arrival-time text and
        // for the drawn overlay.
        tv_arrival_time.text = getString(R.string.survey_arrival_time, duration)
        overlay.setData(drivingRouteResult!!.getRouteLines().get(0))
        // 在地图上绘制DrivingRouteOverlay
        overlay.addToMap()

        // Moves and zooms the camera so the whole route fits, replacing the fixed zoom from
        // initView.
        overlay.zoomToSpan()

    }

    override fun onDestroy() {
        // The map view and both search objects are released before the base class teardown.
        mapView?.onDestroy()
        routePlanSearch?.destroy()
        geoCoder?.destroy()
        super.onDestroy()
    }

    // planDrivingRoute issues only driving searches, so these route callbacks have empty bodies.
    override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {
    }

    override fun onGetBikingRouteResult(p0: BikingRouteResult?) {
    }

    override fun onGetTransitRouteResult(p0: TransitRouteResult?) {
    }

    override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {
    }

    override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
    }

    override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
    }

    override fun onGetWalkingRouteResult(p0: WalkingRouteResult?) {
    }
}
