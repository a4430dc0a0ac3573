/*
 * Shows one car's details and lets the user open editing screens for it, following an MVP split.
 * On each resume the activity asks CarDetailPresenterImpl to load the car, and the presenter hands
 * it back through showCar. showCarInfo then stores the car, loads its picture and fills the text
 * rows. It also decides from the certified status whether the two detail rows accept taps. Taps do
 * nothing until a car has arrived, and the confirm button of the update dialog unlocks rows that a
 * certified status had locked.
 */
package com.zaldalor.pinan.car.detail

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.car.detail.contract.CarDetailContract.CarDetailView
import com.zaldalor.pinan.car.detail.presenter.CarDetailPresenterImpl
import com.zaldalor.pinan.car.update.activity.UpdateCarActivity
import com.bumptech.glide.Glide

/**
 * 车辆信息
 */
@Route(path = "/main/CarDetailActivity")
class CarDetailActivity : AbsMvpActivity<CarDetailPresenterImpl>(), View.OnClickListener, CarDetailView {


    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvOption: TextView

    /**
     * Assigned only in showUpdateDialog, which builds a new dialog on every tap. The listeners
     * read this field to dismiss whichever dialog is current.
     */
    private lateinit var dialog: HintNormalDialog

    /**
     * Stays null until the presenter delivers a car. onClick returns early while it is null, which
     * is what keeps the `car!!` calls in openUpdateCar and openChooseBrand from throwing.
     */
    private var car: Car? = null

    /**
     * Builds the presenter with this activity as its view, so its results come back through
     * showCar.
     */
    override fun newPresenter(): CarDetailPresenterImpl = createPresenter()

    protected fun createPresenter(): CarDetailPresenterImpl {
        return CarDetailPresenterImpl(this)
    }


    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_car_detail
    }

    override fun initData() {

    }


    /**
     * The back arrow just finishes the activity. The option text and both detail rows all share
     * onClick, which tells them apart by view id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        tvOption = findViewById<View>(R.id.tv_option) as TextView
        tvTitle.text = resources.getText(R.string.car_detail)
        tvOption.text = "修改"
        ivBack.setOnClickListener { finish() }
        tvOption.setOnClickListener(this)
        findViewById<View>(R.id.cl_car_params).setOnClickListener(this)
        findViewById<View>(R.id.cl_car_info).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the car is fetched again whenever this
        // screen returns to the foreground, for example after UpdateCarActivity closes.
        Logger.d("CarDetailActivity:onResume")
        (presenter as CarDetailPresenterImpl)
                .loadCarDetail(mContext)
    }

    override fun onClick(view: View?) {
        if (car == null) {
            return
        }
        when (view?.id) {
            R.id.tv_option ->
                // 修改车辆
                showUpdateDialog()

            R.id.cl_car_params ->
                // 车辆参数
                openChooseBrand()

            R.id.cl_car_info ->
                // 车辆信息
                openUpdateCar()
            else -> {
            }
        }
    }

    private fun showCarInfo(car: Car?) {
        // The field is stored even when the argument is null. In that case the early return leaves
        // every view showing its previous content.
        this.car = car;
        car ?: return
        // An empty image path gives an empty URL, which makes Glide fall back to the default car
        // picture. A path that already starts with "http" is used as is, and that test also
        // matches "https". Any other path is appended to the fixed resource host, so "a/b.png"
        // becomes that host followed by "a/b.png".
        val imgurl = if (TextUtils.isEmpty(car.seriesImg)) "" else {
            if (car.seriesImg?.startsWith("http")!!) {
                car.seriesImg
            } else {
                "http://res.carapp.example/" + car.seriesImg
            }
        }
        Glide
                .with(this)
                .load(imgurl)
                .placeholder(R.mipmap.ic_default_car)
                .error(R.mipmap.ic_default_car)
                .into(findViewById<View>(R.id.iv_car_img) as ImageView)
        // Statuses 1 and 2 lock the two rows, hide their arrows and show the option text that
        // leads to the update dialog. Statuses 0, 3 and any unlisted value do the opposite: the
        // rows are tappable with arrows shown, and the option text is hidden. INVISIBLE keeps its
        // space in the title bar.
        when (car.certified) {
            0, 3 -> {
                findViewById<ConstraintLayout>(R.id.cl_car_params).isClickable = true
                findViewById<ConstraintLayout>(R.id.cl_car_info).isClickable = true
                findViewById<ImageView>(R.id.iv_car_params_arrow).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_car_info_arrow).visibility = View.VISIBLE
                tvOption.visibility = View.INVISIBLE
            }
            1 -> {
                tvOption.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_car_params_arrow).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_car_info_arrow).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_car_params).isClickable = false
                findViewById<ConstraintLayout>(R.id.cl_car_info).isClickable = false
            }

            2 -> {
                findViewById<ImageView>(R.id.iv_car_params_arrow).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_car_info_arrow).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_car_params).isClickable = false
                findViewById<ConstraintLayout>(R.id.cl_car_info).isClickable = false
                tvOption.visibility = View.VISIBLE
            }

            else -> {
                findViewById<ConstraintLayout>(R.id.cl_car_params).isClickable = true
                findViewById<ConstraintLayout>(R.id.cl_car_info).isClickable = true
                findViewById<ImageView>(R.id.iv_car_params_arrow).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_car_info_arrow).visibility = View.VISIBLE
                tvOption.visibility = View.INVISIBLE
            }
        }
        // Each row shows the please_fill_in string when its field is null or empty. Otherwise it
        // shows the field's value.
        findViewById<TextView>(R.id.tv_car_brand).text =
                if (car.brandName.isNullOrEmpty()) getString(R.string.please_fill_in) else car.brandName
        findViewById<TextView>(R.id.tv_car_series).text =
                if (car.seriesName.isNullOrEmpty()) getString(R.string.please_fill_in) else car.seriesName
        findViewById<TextView>(R.id.tv_car_year).text =
                if (car.typeYear.isNullOrEmpty()) getString(R.string.please_fill_in) else car.typeYear
        findViewById<TextView>(R.id.tv_car_type).text =
                if (car.typeName.isNullOrEmpty()) getString(R.string.please_fill_in) else car.typeName
        findViewById<TextView>(R.id.tv_car_plate_num).text =
                if (car.licensePlate.isNullOrEmpty()) getString(R.string.please_fill_in) else car.licensePlate
        findViewById<TextView>(R.id.tv_car_frame_num).text =
                if (car.framenumber.isNullOrEmpty()) getString(R.string.please_fill_in) else car.framenumber
        findViewById<TextView>(R.id.tv_car_engine_num).text =
                if (car.engineNo.isNullOrEmpty()) getString(R.string.please_fill_in) else car.engineNo


    }



    private fun openUpdateCar() {
        val intent = Intent(this@CarDetailActivity, UpdateCarActivity::class.java)
        // Passes only the car id under the "bundle_cid" key, not the whole car.
        intent.putExtra("bundle_cid", car!!.id)
        startActivity(intent)
    }


    private fun openChooseBrand() {
        // Navigates by route string through ARouter and passes the current brand name under
        // "brandName".
        ARouter.getInstance().build("/main/ChooseBrandActivity")
                .withString(
                        "brandName", car!!.brandName)
                .navigation()
    }

    /**
     * Confirming unlocks the rows and shows their arrows, the same as status 0 or 3, but leaves
     * the option text visible. Cancelling only dismisses the dialog. The next showCarInfo, such as
     * on the next resume, applies the certified rules again.
     */
    private fun showUpdateDialog() {
        dialog = HintNormalDialog(mContext)
        dialog.setMessage(resources.getString(R.string.vehicle_is_update_dialog_tip))
                .setConfirmListener {
                    dialog.dismiss()
                    findViewById<ConstraintLayout>(R.id.cl_car_params).isClickable = true
                    findViewById<ConstraintLayout>(R.id.cl_car_info).isClickable = true
                    findViewById<ImageView>(R.id.iv_car_params_arrow).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_car_info_arrow).visibility = View.VISIBLE
                }
                .setCancelListener { dialog.dismiss() }
                .show()
    }

    /**
     * The presenter's callback, which simply forwards the car to showCarInfo.
     */
    override fun showCar(car: Car) {
        showCarInfo(car)
    }
}
