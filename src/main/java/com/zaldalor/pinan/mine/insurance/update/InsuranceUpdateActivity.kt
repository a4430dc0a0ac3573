/*
 * Shows and edits one vehicle insurance policy: the insurer, end date, city and a policy photo.
 * initData reads the intent extras and either shows an empty add form or fills the fields from the
 * passed UserInsurance, locking them when allowEdit is 0. Taps open the insurer list, the city
 * list, a date dialog, the camera screen or the photo preview through startActivityForResult with
 * request codes 1001 to 1004, and onActivityResult writes the picked values back into the views,
 * keeping the insurer id as the company TextView's tag. The "完成" option validates the form,
 * uploads a local photo first when needed, then calls presenter.submitUpdate; the presenter's
 * showUserInsurance callback closes the screen.
 */
package com.zaldalor.pinan.mine.insurance.update

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.InsuranceTakePhotoActivity
import com.zaldalor.pinan.mine.PreviewBigImageActivity
import com.zaldalor.pinan.mine.insurance.update.contract.InsuranceUpdateContract
import com.zaldalor.pinan.mine.insurance.update.presenter.InsuranceUpdatePresenter
import com.bumptech.glide.Glide
import java.util.Calendar
import java.util.Date

/**
* 车险保单更新页面
 */
@Route(path = "/main/InsuranceUpdateActivity")
class InsuranceUpdateActivity : AbsMvpActivity<InsuranceUpdatePresenter>(), View.OnClickListener,
        InsuranceUpdateContract.InsuranceUpdateView {

    /**
     * Date seed for the picker, set to today in initData, replaced by the parsed end-date text on
     * tap and by the dialog's choice; month is 1-based.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * Null means a new policy is being added; this decides whether the add-photo prompt or the
     * photo block is shown.
     */
    private var mInsuranceBean: UserInsurance? = null
    /**
     * Only read here, when it is sent to the camera screen, so it goes out as 0.
     */
    private var insuranceTypeId: Int = 0
    /**
     * Written by the date dialog; submitting reads the TextView text, not this field.
     */
    private var endDate: String? = null// 保单结束时间
    /**
     * Read from the "insuranceType" extra with default -1; it is sent unchanged to submitUpdate.
     */
    private var mType = 0// 0:交强险,1:商业险
    private lateinit var mTvOption: TextView
    /**
     * 添加或更新保单图片地址
     */
    private var mPictureUrl = ""
    private var mNewPictureUrl = ""
    private var intentType = -1

    /**
     * Creates a presenter bound to this activity as its view.
     */
    override fun newPresenter() = createPresenter()

    /**
     * Every field tap goes to onClick; back simply finishes. Because setOnClickListener makes a
     * view clickable, initData must set isClickable afterwards to lock fields.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val tvTitle = this.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "保单信息"
        mTvOption = this.findViewById(R.id.tv_option)
        mTvOption.text = "完成"
        mTvOption.setOnClickListener(this)

        findViewById<TextView>(R.id.tv_end_date).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_district).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_add_insurance_bill).setOnClickListener(this)
        this.findViewById<TextView>(R.id.tv_update_picture).setOnClickListener(this)

    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_insurance_update
    }

    /**
     * Uses mTvOption, so it must run after initView has assigned that lateinit field, or access
     * throws.
     */
    override fun initData() {
        mType = intent.getIntExtra("insuranceType", -1)
        Logger.d("InsuranceUpdateActivity:initData: mType: $mType")
        intentType = intent.getIntExtra("intentType", -1)
        val hasInsurance = intent.hasExtra("insuranceBean")
        if (hasInsurance) {
            // 保单信息
            mInsuranceBean = intent.getSerializableExtra("insuranceBean") as UserInsurance
            val drawableRight = ContextCompat.getDrawable(this, R.mipmap.ic_right_arrow_indicator)
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // arrow would have zero size and not show.
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)

            val drawableDown = ContextCompat.getDrawable(this, R.mipmap.ic_down_arrow_indicator)
            drawableDown?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight)

            // Only an explicit 0 locks the form; a null allowEdit is treated as editable.
            if (mInsuranceBean?.allowEdit != null && mInsuranceBean?.allowEdit == 0) {
                // 不允许编辑
                findViewById<TextView>(R.id.tv_company).setCompoundDrawables(null, null, null, null)
                findViewById<TextView>(R.id.tv_district).setCompoundDrawables(null, null, null, null)
                findViewById<TextView>(R.id.tv_end_date).setCompoundDrawables(null, null, null, null)
                mTvOption.visibility = View.GONE
                this.findViewById<TextView>(R.id.tv_update_picture).visibility = View.GONE

                // Clearing clickable stops taps from reaching onClick, so locked fields cannot
                // open pickers.
                findViewById<TextView>(R.id.tv_company).isClickable = false
                findViewById<TextView>(R.id.tv_end_date).isClickable = false
                findViewById<TextView>(R.id.tv_district).isClickable = false

                findViewById<ImageView>(R.id.iv_add_insurance_bill).isClickable = false
                this.findViewById<TextView>(R.id.tv_update_picture).isClickable = false

            } else {
                // 可以编辑
                findViewById<TextView>(R.id.tv_company).setCompoundDrawables(null, null, drawableRight, null)
                findViewById<TextView>(R.id.tv_district).setCompoundDrawables(null, null, drawableRight, null)
                findViewById<TextView>(R.id.tv_end_date).setCompoundDrawables(null, null, drawableDown, null)
                mTvOption.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.tv_update_picture).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_company).isClickable = true
                findViewById<TextView>(R.id.tv_end_date).isClickable = true
                findViewById<TextView>(R.id.tv_district).isClickable = true

                findViewById<ImageView>(R.id.iv_add_insurance_bill).isClickable = true
                this.findViewById<TextView>(R.id.tv_update_picture).isClickable = true
            }

        }
        // Any value other than 0, including the -1 default, is labelled 商业险.
        if (mType == 0) {
            findViewById<TextView>(R.id.tv_type).text = "交强险"
        } else {
            findViewById<TextView>(R.id.tv_type).text = "商业险"
        }
        if (mInsuranceBean == null) {
            findViewById<LinearLayout>(R.id.ll_add_insurance_bill).visibility = View.VISIBLE
            mTvOption.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_insurance_img).visibility = View.VISIBLE
            val companyName = mInsuranceBean!!.companyName
            // Falls back to inCompanyName when companyName is null or empty.
            val companyText = if (companyName == null || companyName.isEmpty()) {
                mInsuranceBean?.inCompanyName
            } else {
                mInsuranceBean!!.companyName
            }
            findViewById<TextView>(R.id.tv_company).text = companyText
            // onClick and the submit check cast this tag to Long, so the stored id must be a Long.
            findViewById<TextView>(R.id.tv_company).tag = mInsuranceBean!!.inCompanyId
            findViewById<TextView>(R.id.tv_end_date).text = mInsuranceBean!!.endDate
            findViewById<TextView>(R.id.tv_district).text = mInsuranceBean!!.districtName
            val pictureUrl = mInsuranceBean!!.pictureUrl
            // Null becomes "", so an empty mPictureUrl always means no photo.
            mPictureUrl = if (pictureUrl == null || pictureUrl.isEmpty()) {
                ""
            } else {
                mInsuranceBean!!.pictureUrl
            }
            // showPicture also stores the url and sets the tap-to-preview listener.
            showPicture(mPictureUrl)
        }
        // Today's date; for March, Calendar.MONTH is 2, so month becomes 3.
        val instance = Calendar.getInstance()
        instance.time = Date()
        year = instance.get(Calendar.YEAR)
        month = instance.get(Calendar.MONTH) + 1
        day = instance.get(Calendar.DAY_OF_MONTH)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_option -> switchStateSaveInsuranceBill()
            R.id.tv_end_date -> {
                // Text in yyyy-MM-dd form splits into three parts that become year, month and day;
                // any other part count keeps the old values, and non-numeric parts make parseInt
                // throw.
                val endDate = findViewById<TextView>(R.id.tv_end_date).text.toString().trim()
                if (endDate.isNotEmpty()) {
                    val split = endDate.split("-")
                    if (split.size == 3) {
                        year = Integer.parseInt(split[0])
                        month = Integer.parseInt(split[1])
                        day = Integer.parseInt(split[2])
                    }
                }
                showDatePicker()
            }
            R.id.tv_company -> {
                // Passes the current insurer id as "id" only when one is set; the result comes
                // back under 1003.
                val router = ARouter.getInstance().build("/base/InsuranceCompanyListActivity")
                val companyId = findViewById<TextView>(R.id.tv_company).tag
                if (companyId != null) {
                    router.withLong("id", companyId as Long)
                }
                router.navigation(this, 1003)
            }
            // The city pick returns under 1004.
            R.id.tv_district -> ARouter.getInstance().build("/main/ChooseOneCityActivity")
                    .withInt("type", 1).navigation(this, 1004)
            R.id.iv_add_insurance_bill, R.id.tv_update_picture -> openTakePhoto()
        }

    }

    /**
     * 点击切换保存或是更新保险保单
     */
    private fun switchStateSaveInsuranceBill() {
        val companyName = findViewById<TextView>(R.id.tv_company).text.toString().trim()
        if (companyName.isEmpty()) {
            showToast("请选择投保公司")
            return
        }
        // The tag is null for a new policy until an insurer is picked under 1003.
        val companyId = findViewById<TextView>(R.id.tv_company).tag
        if (companyId == null) {
            showToast("请选择投保公司")
            return
        }
        val endDate = findViewById<TextView>(R.id.tv_end_date).text.toString().trim()
        if (endDate.isEmpty()) {
            showToast("请选择保险到期时间")
            return
        }
        val isDate = DateUtils.isValidDate(endDate,
                "yyyy-MM-dd")
        if (!isDate) {
            showToast("请检查保险到期时间")
            return
        }
        val district = findViewById<TextView>(R.id.tv_district).text.toString().trim()
        if (district.isEmpty()) {
            showToast("请选择投保城市")
            return
        }
        if (mPictureUrl.isEmpty()) {
            showToast("请添加保单图片")
            return
        }

        Logger.d("InsuranceUpdateActivity:switchStateSaveInsuranceBill: mNewPictureUrl: $mNewPictureUrl")
        Logger.d("InsuranceUpdateActivity:switchStateSaveInsuranceBill:" + " mPictureUrl: " +
                mPictureUrl)
        // A path without the "http" prefix is a local file and is uploaded first; a remote url is
        // submitted as is.
        if (!mPictureUrl.startsWith("http")) {
            val uploadDialog = UploadDialog(this)
            uploadDialog.uploadFile(mPictureUrl, true, object : UploadDialog.UploadCallback {
                override fun onSuccess(imageList: MutableList<ImageBean>) {
                    // The first uploaded file's path replaces the local one, so a later retry
                    // submits without uploading again; an empty list or null path throws.
                    mPictureUrl = imageList[0].filePath!!
                    // Sends the values read when the option was tapped, not values changed during
                    // the upload.
                    presenter.submitUpdate(mType,
                            companyId as Long, mPictureUrl, endDate, district)
                }

                // Upload failure only shows the message; nothing is submitted.
                override fun onFail(errorMsg: String) {
                    showToast(errorMsg)
                }
            })
        } else {
            presenter.submitUpdate(mType, companyId as Long, mPictureUrl, endDate, district)
        }
    }

    /**
     * 打开拍照页面
     */
    private fun openTakePhoto() {
        // The photo path returns under request code 1001.
        val intent = Intent(mContext, InsuranceTakePhotoActivity::class.java)
        intent.putExtra("insuranceTypeId", insuranceTypeId)
        startActivityForResult(intent, 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, is ignored for all four request
        // codes.
        if (resultCode != RESULT_OK) {
            return
        }
        when {
        // 保险拍照
            requestCode == 1001 && data != null -> {
                // An empty path leaves the add prompt showing and asks for a new photo.
                mPictureUrl = data.getStringExtra("pictureUrl")
                if (TextUtils.isEmpty(mPictureUrl)) {
                    ToastUtils.showToast(mContext,
                            "没有获取到照片信息,请重新拍照")
                    return
                }
                // 隐藏添加图片指引按钮
                this.findViewById<LinearLayout>(R.id.ll_add_insurance_bill).visibility = View.GONE
                // 显示图片
                findViewById<LinearLayout>(R.id.ll_insurance_img).visibility = View.VISIBLE
                showPicture(mPictureUrl)
            }
            // The preview returns OK for 1002 when the photo is removed; the cleared path makes
            // submit ask for a new photo.
            requestCode == 1002 && resultCode == RESULT_OK -> {
                // 显示添加图片的按钮
                findViewById<LinearLayout>(R.id.ll_add_insurance_bill).visibility = View.VISIBLE
                // 隐藏显示的图片
                findViewById<LinearLayout>(R.id.ll_insurance_img).visibility = View.GONE
                // 置空图片路径
                mPictureUrl = ""
            }
            requestCode == 1003 && data != null -> {
                val name = data.getStringExtra("name")
                // Missing id defaults to 0; it is stored as a Long to match the later casts.
                val id = data.getLongExtra("id", 0)
                findViewById<TextView>(R.id.tv_company).text = name
                findViewById<TextView>(R.id.tv_company).tag = id
            }
            requestCode == 1004 && data != null -> {
                // Only the city name is kept; submit sends this text as the district.
                val cityName = data.getStringExtra("city_name")
                findViewById<TextView>(R.id.tv_district).text = cityName
            }
        }

    }

    /**
     * 根据图片路径显示照片
     * @param pictureUrl 图片路径
     */
    private fun showPicture(pictureUrl: String) {
        // Keeps mPictureUrl in step with what is shown; Glide shows the default card while loading
        // and on error.
        mPictureUrl = pictureUrl
        Glide.with(this).load(pictureUrl)
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .into(findViewById<ImageView>(R.id.iv_insurance_img))
        // The listener reads mPictureUrl when tapped, so it previews the latest path, not this
        // parameter.
        findViewById<ImageView>(R.id.iv_insurance_img).setOnClickListener {
            val bigIntent = Intent(mContext,
                    PreviewBigImageActivity::class.java)
            if (!TextUtils.isEmpty(mPictureUrl))
                bigIntent.putExtra("imageUrl", mPictureUrl)
            if (mInsuranceBean != null) {
                // certified 1 or 2 sends routeType 0, anything else 1; for a new policy no
                // routeType is sent.
                if (mInsuranceBean?.certified != null &&
                        (mInsuranceBean?.certified == 1 || mInsuranceBean?.certified == 2)) {
                    bigIntent.putExtra("routeType", 0)
                } else {
                    bigIntent.putExtra("routeType", 1)
                }
            }
            // The preview's result comes back under request code 1002.
            startActivityForResult(bigIntent, 1002)
        }
    }

    /**
     * 显示日期选择器
     */
    private fun showDatePicker() {
        // The year is always replaced by the current year, so the dialog opens in this year with
        // the stored month and day.
        val mNewDate = intArrayOf(year, month, day)
        mNewDate[0] = Calendar.getInstance().get(Calendar.YEAR)
        val dialog = DatePickerYMDDialog(this, mNewDate[0], mNewDate[1]
                , mNewDate[2], 100, true, object : DatePickerYMDDialog.OnDateSelectedListener {
            // ymd holds year, month and day; the shown text is what submit later validates.
            override fun onDateSelected(ymd: IntArray, selectDate: String?) {
                year = ymd[0]
                month = ymd[1]
                day = ymd[2]
                endDate = selectDate
                findViewById<TextView>(R.id.tv_end_date).text = endDate
            }
        })
        dialog.show()
    }

    /**
     * The presenter receives this activity as its view.
     */
    protected fun createPresenter(): InsuranceUpdatePresenter {
        return InsuranceUpdatePresenter(this)
    }

    /**
     * The returned record is not used; receiving it just closes the screen.
     */
    override fun showUserInsurance(data: UserInsurance) {
        finish()
    }
}
