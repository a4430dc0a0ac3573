/*
 * Shows the current car's remaining and used traffic and its active package, and lists recharge
 * packages from every category in one grid. Flow info is only requested when the stored car has
 * deviceType 1. Tapping a package on any other device type opens the bind-device dialog instead of
 * ordering. An order with WeChat available stores its billNo in pendingBillNo and starts WeChat
 * pay. The next onStart then queries that order's detail instead of the flow info. showOrderDetail
 * clears pendingBillNo, shows a toast for the payment result and reloads the flow info and the
 * package list.
 */
package com.zaldalor.pinan.device.flow.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dialog.PermissionDialogs
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.device.flow.FlowOrderBean
import com.zaldalor.pinan.bean.device.flow.FlowOrderDetailBean
import com.zaldalor.pinan.bean.device.flow.FlowPkgCategoryBean
import com.zaldalor.pinan.bean.flowmanage.FlowPkgBean
import com.zaldalor.pinan.device.flow.adapter.FlowPackageAdapter
import com.zaldalor.pinan.device.flow.contract.FlowOrderContract
import com.zaldalor.pinan.device.flow.presenter.FlowOrderPresenter

@Route(path = "/main/FlowInfoActivity")
class DeviceFlowInfoActivity : AbsMvpActivity<FlowOrderPresenter>(), AdapterView.OnItemClickListener, FlowOrderContract.FlowOrderView {

    private var flowAdapter: FlowPackageAdapter? = null
    private var car: Car? = null

    private lateinit var optionImage: ImageView

    /**
     * Empty means no order is waiting for its result. Only showOrder sets this and only
     * showOrderDetail clears it.
     */
    private var pendingBillNo : String = ""

    override fun newPresenter(): FlowOrderPresenter = FlowOrderPresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "后视镜流量充值"
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {this.finish()}
        optionImage = findViewById(R.id.iv_option)
        optionImage.setImageResource(R.drawable.ic_flow_list)
        optionImage.visibility = View.VISIBLE
        optionImage.setOnClickListener {
            ARouter.getInstance().build("/main/FlowRecordActivity").navigation()
        }
    }

    override fun initData() {
        flowAdapter = FlowPackageAdapter(mContext)
        findViewById<StickyGridHeadersGridView>(R.id.gv_flow_pkg).adapter = flowAdapter
        findViewById<StickyGridHeadersGridView>(R.id.gv_flow_pkg).setOnItemClickListener(this)

        car = CarStore().carOrNew
        car?.apply {
            // Devices of any other type get no flow info, but the package list below is still
            // requested.
            if (deviceType == 1) {
                (presenter as FlowOrderPresenter).loadFlowInfo(imei)
            }
        }
        (presenter as FlowOrderPresenter).loadPackageCategories()
    }

    override fun onStart() {
        super.onStart()
        // Checks for a pending bill first, so returning from payment queries the order's result.
        // In that case the flow info is refreshed later, by showOrderDetail.
        if (!TextUtils.isEmpty(pendingBillNo)) {
            (presenter as FlowOrderPresenter).loadFlowOrderDetail(pendingBillNo)
        } else {
            car = CarStore().carOrNew
            car?.apply {
                if (deviceType == 1) {
                    (presenter as FlowOrderPresenter).loadFlowInfo(imei)
                }
            }
        }
    }

    override fun showFlowInfo(flowInfo: FlowInfoBean) {
        //设置剩余流量
        findViewById<TextView>(R.id.tv_remain_flow).text = (flowInfo.remain / 1024 / 1024).toString()
        //设置使用流量
        val round = Math.round(flowInfo.usage * 1.0 / 1024 / 1024)
        // Usage is made a double before dividing by 1024 twice, so it rounds to the nearest whole
        // number. For example, 1572864 gives 1.5, which rounds to 2. remain is divided without
        // this conversion.
        findViewById<TextView>(R.id.tv_used_flow).text = getString(R.string.flow_used, round)
        // apply returns its non-null receiver, so the run block that hides the package section
        // only runs when flowPackage is null.
        flowInfo.flowPackage?.apply {
            if (findViewById<LinearLayout>(R.id.ll_flow_package_info).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_flow_package_info).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_current_package).text = title
            // The initializer reads the package's startTime, because a local cannot refer to
            // itself. The same holds for endTime on the next line.
            var startTime = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            var endTime = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            // If either date fails to format, the service-life text keeps whatever it showed
            // before.
            if (startTime != null && endTime != null) {
                findViewById<TextView>(R.id.tv_service_life).text = getString(R.string.flow_service_life, startTime, endTime)
            }
        }
                ?: run { findViewById<LinearLayout>(R.id.ll_flow_package_info).visibility = View.GONE }
    }

    override fun showPackageCategories(flowPkgList: List<FlowPkgCategoryBean>) {
        val allList = mutableListOf<FlowPkgBean>()
        flowPkgList.forEach { category ->
            category.flowPacketList.forEach {
                // Each package is stamped with its category's name and id before the categories
                // are merged into one flat list. The adapter therefore receives no separate
                // category objects.
                it.name = category.name
                it.groupId = category.id
            }
            allList.addAll(category.flowPacketList)
        }
        flowAdapter?.setPackages(allList)
    }

    override fun showOrder(flowOrder: FlowOrderBean) {
        // If WeChat is not available, nothing happens and pendingBillNo stays as it was.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            pendingBillNo = flowOrder.billNo
            Logger.d("onGetWechatPayOrderSuccess: " + pendingBillNo)
            WXAPIManager.getInstance().wxPay(flowOrder.wxPayPrepayOrder)
        }
    }

    override fun showOrderDetail(detail: FlowOrderDetailBean) {
        pendingBillNo = ""
        // Only payStatus 1 and 2 show a toast. Any other value still clears the pending bill and
        // reloads both lists. car must be non-null here.
        when (detail.payStatus) {
            1 -> showToast("支付成功")
            2 -> showToast("支付失败")
        }
        (presenter as FlowOrderPresenter).loadFlowInfo(car!!.imei)
        (presenter as FlowOrderPresenter).loadPackageCategories()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null package at this position does nothing. Otherwise car must be non-null, because
        // its deviceType is read directly.
        val pkg = flowAdapter!!.getPackage(position)
        if (pkg != null) {
            if (car!!.deviceType != 1) {
                PermissionDialogs.showBindDeviceDialog(mContext)
                return
            }
            (presenter as FlowOrderPresenter).loadFlowOrder(pkg.id)
        }
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_flow_info

}
