/*
 * Shows one accident report looked up by id. initView wires the photo grid, the tow-truck list and
 * the click targets, initData asks the presenter for the detail, and the presenter calls back
 * showAccidentDetail, which fills each section and stores the image and video URLs that onClick
 * opens later. Video thumbnails are built on an io thread through an RxJava Observable and bound
 * on the main thread with Glide. The detailLoaded flag, set only when the detail arrives, gates
 * cancelling; onOperateSuccess resets AccidentCache and closes the screen once a cancel succeeds.
 */
package com.zaldalor.accident

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.orhanobut.logger.Logger
import com.zaldalor.accident.adapter.PhotoAdapter
import com.zaldalor.accident.adapter.WreckerAdapter
import com.zaldalor.accident.bean.AccidentDetailBean
import com.zaldalor.accident.bean.AlarmFileBean
import com.zaldalor.accident.bean.ScenesBean
import com.zaldalor.accident.cache.AccidentCache
import com.zaldalor.accident.contract.AccidentDetailContract
import com.zaldalor.accident.presenter.AccidentDetailPresenter
import com.zaldalor.commonlibrary.base.BaseMvpActivity
import com.zaldalor.maplibrary.coordinate.CoordTransform
import com.zaldalor.maplibrary.coordinate.MapUtils
import com.bumptech.glide.Glide

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.accid_activity_accident_detail.*

import java.io.ByteArrayOutputStream

/**
 * 功能: 事故详情
 */
@Route(path = "/accid/AccidentDetailActivity")
class AccidentDetailActivity : BaseMvpActivity<AccidentDetailPresenter>(), View.OnClickListener, AccidentDetailContract.AccidentDetailView {

    companion object {
        private const val TAG = "AccidentDetailActivity"
    }

    /**
     * Filled by ARouter from the route extras in getLayoutView; if the caller passes nothing it
     * stays 0, and initData still sends that value to the presenter.
     */
    @Autowired
    @JvmField
    var accidentId: Long = 0

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    /**
     * Kept as a field although only set in initView; the adapter for this list is wreckerAdapter.
     */
    private lateinit var accidentInfoLayoutManager: LinearLayoutManager

    /**
     * 交通事故快速处理协议书
     */
    private var liabilityProtocolUrl: String? = null
    /**
     * 我方驾驶证
     */
    private var ownDriverLicenseUrl: String? = null
    /**
     * 我方行驶证
     */
    private var ownDrivingLicenseUrl: String? = null
    /**
     * 对方驾驶证
     */
    private var otherDriverLicenseUrl: String? = null
    /**
     * 对方行驶证
     */
    private var otherDrivingLicenseUrl: String? = null

    /**
     * 标记是否加载了事故详情
     */
    private var detailLoaded = false
    /**
     * 照片相关
     */
    private lateinit var pictureAdapter: PhotoAdapter
    /**
     * 前方视频地址
     */
    private var frontVideoUrl: String? = null
    /**
     * 后方视频地址
     */
    private var backVideoUrl: String? = null
    /**
     * 后方较大视频
     */
    private var backBiggerVideoUrl: String? = null
    /**
     * 只有一个视频时的地址
     */
    private var oneVideoUrl: String? = null
    /**
     * 拖车相关
     */
    private lateinit var wreckerAdapter: WreckerAdapter

    /**
     * Set from the bean in showAccidentDetail and read with !! in showVideos, so showVideos must
     * only run after the non-null, non-empty check made there.
     */
    private var alarmFileList: List<AlarmFileBean>? = null


    override fun newPresenter(): AccidentDetailPresenter {
        return createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Injection must happen before initData reads accidentId, so it is done in this early
        // setup hook rather than in initData.
        ARouter.getInstance().inject(this)
        return R.layout.accid_activity_accident_detail
    }

    protected fun createPresenter(): AccidentDetailPresenter {
        return AccidentDetailPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "报案详情"
        ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        //管理照片
        rv_picture.setHasFixedSize(true)
        // Scene photos are laid out four per row.
        val photoLayoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        rv_picture.setLayoutManager(photoLayoutManager)
        // The grid does not scroll on its own, so the whole page moves as one.
        rv_picture.setNestedScrollingEnabled(false)
        rv_picture.setHasFixedSize(true)
        pictureAdapter = PhotoAdapter(this)
        rv_picture.adapter = pictureAdapter
        //现场拖车信息
        accidentInfoLayoutManager = LinearLayoutManager(mContext)
        rv_accident_info.layoutManager = accidentInfoLayoutManager
        rv_accident_info.isNestedScrollingEnabled = false
        wreckerAdapter = WreckerAdapter(this)
        rv_accident_info.adapter = wreckerAdapter

        // Each of these views is routed to onClick below, which picks a URL or action by view id.
        iv_agreement.setOnClickListener(this)
        iv_own_driver_license.setOnClickListener(this)
        iv_own_driving_license.setOnClickListener(this)
        iv_other_driver_license.setOnClickListener(this)
        iv_other_driving_license.setOnClickListener(this)
        iv_video_back.setOnClickListener(this)
        iv_video_front.setOnClickListener(this)
        iv_video_back_bigger.setOnClickListener(this)
        iv_video_one.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
    }

    /**
     * The result comes back through showAccidentDetail; nothing is shown until then.
     */
    override fun initData() {
        presenter.loadAccidentDetail(accidentId)
    }

    /**
     * The five document images share one Intent to AccidentLookProtocolActivity with extras
     * "imageurl" and "title"; the video and submit branches return early, so only image taps reach
     * startActivity at the end. The URL fields are null until the detail fills them, and stay null
     * when the bean had no such picture.
     */
    override fun onClick(v: View) {
        val intent = Intent(this, AccidentLookProtocolActivity::class.java)
        var url: String? = null
        var title: String? = null
        when (v.id) {
            R.id.iv_agreement -> {//交通事故
                url = liabilityProtocolUrl
                title = "交通事故快速处理协议书"
            }
            R.id.iv_own_driver_license -> {//我方驾驶证
                url = ownDriverLicenseUrl
                title = "驾驶证"
            }
            R.id.iv_own_driving_license -> {//我方行驶证
                url = ownDrivingLicenseUrl
                title = "行驶证"
            }
            R.id.iv_other_driver_license -> {//对方驾驶证
                url = otherDriverLicenseUrl
                title = "驾驶证"
            }
            R.id.iv_other_driving_license -> {//对方行驶证
                url = otherDrivingLicenseUrl
                title = "行驶证"
            }
            // Each video tap navigates by route with intentType 1 and the matching URL field,
            // which is null if no file of that kind was found.
            R.id.iv_video_back -> {//播放后方视频
                ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                        .withString("fileUrl", backVideoUrl)
                        .withInt("intentType", 1)
                        .navigation(this)
                return
            }
            R.id.iv_video_front ->{//播放前方视频
                ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                        .withString("fileUrl", frontVideoUrl)
                        .withInt("intentType", 1)
                        .navigation(this)
                return

            }
            R.id.iv_video_back_bigger ->{//播放后方较大的视频
                ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                        .withString("fileUrl", backBiggerVideoUrl)
                        .withInt("intentType", 1)
                        .navigation(this)
                return

            }
            R.id.iv_video_one ->{//播放只有一个视频时
                ARouter.getInstance().build("/accid/AccidentVideoPlayActivity")
                        .withString("fileUrl", oneVideoUrl)
                        .withInt("intentType", 1)
                        .navigation(this)
                return

            }
            R.id.btn_submit -> {
                // Cancelling is refused until showAccidentDetail has set detailLoaded, since
                // before that the report's state is unknown.
                if (!detailLoaded) {
                    showToast("不能取消报案，事故详情不明确")
                    return
                }
                // On success the presenter calls onOperateSuccess, which closes this screen.
                presenter.cancelAccident(accidentId)
                return
            }
        }
        intent.putExtra("imageurl", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /*************************** 获取事故信息成功 **************************/

    override fun showAccidentDetail(detailBean: AccidentDetailBean) {
        // Fills the page section by section from one bean; most sections are shown only when their
        // data is present. The order matters: btn_submit's visibility is set before the tow-truck
        // section because setLabelText reads it.
        dismissLoadingDialog()

        //标记已有详情
        detailLoaded = true
        sv_accid_detail.visibility = View.VISIBLE

        //设置报案状态
        if(detailBean.reportStep == 3 || detailBean.reportStep == 7 || detailBean.reportStep == 8){
            // A reportStep of 3, 7 or 8 puts the cancelled marker next to the title.
            accid_state.text = "(已取消)"
        }

        //设置报案编号
        tv_accid_number.text = getString(R.string.accid_report_number, detailBean.id)
        // For type 0 the own-duty label and the whole other-party block are hidden.
        if (detailBean.type == 0) {//告警事故隐藏我方责任归属和对方信息
            tv_own_my_duty_belong.visibility = View.GONE
            ll_other_info_root.visibility = View.GONE
        }

        val sceneList = detailBean.sceneList
        if (sceneList != null && sceneList.isNotEmpty()) {
            //显示后方较大视频
            val bean = sceneList.firstOrNull { it.picType == 17 }
            if (bean != null) {
                ll_choose_video_root.visibility = View.VISIBLE
                tv_back_date_bigger.text = bean.shootTime
                //初始化
                val backVideoBean = AlarmFileBean()
                backVideoBean.source = 3
                backVideoBean.url = bean.pic
                backBiggerVideoUrl = bean.pic
                loadThumbnail(backVideoBean)
            }
        }

        //告警事故有视频
        alarmFileList = detailBean.alarmFileList
        // showVideos reads alarmFileList with !!, so it is only reached here, after the null and
        // empty check.
        if (alarmFileList != null && !alarmFileList!!.isEmpty()) {
            ll_video_root.visibility = View.VISIBLE
            showVideos()
        }
        //现场照片和相关照片
        if (sceneList != null) {
            val scenes = ArrayList< ScenesBean>()
            for (sceneBean in sceneList) {
                // picTypes up to 7, plus 10 and 18, go into the photo grid; for example picType 17
                // is left out because it is shown as the bigger video above.
                if (sceneBean.picType <= 7 || sceneBean.picType == 10 || sceneBean.picType == 18) {
                    scenes.add(sceneBean)
                }
            }
            if (scenes.size > 0) {
                ll_picture_root.visibility = View.VISIBLE
            } else {
                ll_picture_root.visibility = View.GONE
            }
            // The adapter also receives the report type; the refresh runs even for an empty list,
            // which clears any earlier rows.
            pictureAdapter.setScenes(scenes, detailBean.type)
            pictureAdapter.notifyDataSetChanged()
        }

        //地图
        if (detailBean.longitude != 0.0 && detailBean.latitude != 0.0) {
            rl_map.visibility = View.VISIBLE
            // The image is a third of the screen width divided further by 1.2 and has an aspect of
            // 1.8; on a 1080 px wide screen that gives 300 by 166 px.
            val imageWidth = (mContext.resources.displayMetrics.widthPixels / 3.6f).toInt()
            //获取纠偏坐标
            val gcjLatLng = CoordTransform.wgs84ToBd09(detailBean.latitude, detailBean.longitude)
            val mapUrl: String = MapUtils.buildStaticMapUrl(
                    imageWidth, (imageWidth / 1.8).toInt(),
                    gcjLatLng[1],
                    gcjLatLng[0],
                    15,
                    "http://res.carsafe.example/icon/location_32_trans.png")

            // A Glide failure is only logged; the marker and location label below are still set.
            try {
                Glide.with(mContext).load(mapUrl).thumbnail(0.5f).into(rl_map.getmIvMap())
            } catch (e: Exception) {
                Logger.d(TAG + " e --->" + e.toString())
            }
            //设置标识
            rl_map.getmIvMapMarker().visibility = View.VISIBLE
            // The location label is hidden when the bean has no location text.
            if (TextUtils.isEmpty(detailBean.location)) {
                rl_map.getmTvMapLocation().visibility = View.GONE
            } else {
                rl_map.getmTvMapLocation().visibility = View.VISIBLE
                rl_map.getmTvMapLocation().text = detailBean.location
            }
        } else {
            rl_map.visibility = View.GONE
        }

        // 事故详情(交通事事故快速处理)
        if (!TextUtils.isEmpty(detailBean.categoryName)) {
            ll_accident_desc_root.visibility = View.VISIBLE
            tv_accident_scene.text = String.format("%s", detailBean.categoryName)
            tv_accid_desc.text = String.format("%s", if (TextUtils.isEmpty(detailBean.description)) "无" else detailBean.description)

            // Only sourceType 2 adds the pattern and fulfil-way rows, each falling back to "无"
            // when null or empty.
            if(detailBean.sourceType == 2) {
                ll_accident_pattern_text.visibility = View.VISIBLE
                ll_accident_fulfillWay_text.visibility = View.VISIBLE
                tv_accident_pattern_text.text = if (detailBean.accidentPatternText.isNullOrEmpty()) "无" else detailBean.accidentPatternText
                tv_accident_fulfillWay_text.text = if (detailBean.fulfillWayText.isNullOrEmpty()) "无" else  detailBean.fulfillWayText
            }else {
                ll_accident_pattern_text.visibility = View.GONE
                ll_accident_fulfillWay_text.visibility = View.GONE
            }

        } else {
            ll_accident_desc_root.visibility = View.GONE
        }

        // 事故详情(微信交警快速处理)
        if(detailBean.sourceType == 2) {
            ll_wx_accident_desc_root.visibility = View.VISIBLE
            //设置交警电话
            var policePhone = "无"
            if (!TextUtils.isEmpty(detailBean.policePhone)) {
                // Safe to unwrap only because the empty check above has just passed.
                policePhone = detailBean.policePhone!!
            }
            tv_wx_accident_phone.text = policePhone
            //交警建议
            tv_wx_accid_desc.text = if (!TextUtils.isEmpty(detailBean.trafficRemark)) detailBean.trafficRemark else "无其他建议"
            //隐藏事故描述
            ll_accid_desc.visibility = View.GONE
            //警官签名
            if (!TextUtils.isEmpty(detailBean.policeSignature)) {
                iv_wx_police_name.visibility = View.VISIBLE
                // The signature is loaded through loadImage, so a relative path is given the
                // resource base address.
                loadImage(iv_wx_police_name, detailBean.policeSignature, R.mipmap.ic_default_global_rectangle)
            } else {
                iv_wx_police_name.visibility = View.GONE
            }
        }else{
            ll_wx_accident_desc_root.visibility = View.GONE
        }

        //如果处理进行中就展示按钮
        if (detailBean.reportStep == 0 || detailBean.reportStep == 1 || detailBean.reportStep == 2) {
            btn_submit.visibility = View.VISIBLE
        } else {
            btn_submit.visibility = View.GONE
        }

        // 交通事故快速处理协议书
        if (!TextUtils.isEmpty(detailBean.liabilityProtocols)) {
            ll_agreement.visibility = View.VISIBLE
            liabilityProtocolUrl = detailBean.liabilityProtocols
            loadImage(iv_agreement, detailBean.liabilityProtocols, R.mipmap.ic_default_global_rectangle)
        }
        //处理拖车
        //我方信息
        val wreckerList = detailBean.wreckerList
        // A null wreckerList skips this block and goes to the elvis branch, which hides both party
        // blocks.
        wreckerList?.let {
            // sourceType 2 hands the whole list to wreckerAdapter and skips the per-party labels;
            // an empty list leaves the adapter as it was.
            if (detailBean.sourceType == 2) { //微信快速处理（拖车信息通用）
                rv_accident_info.visibility = View.VISIBLE
                if (it.size > 0) {
                    wreckerAdapter.setWreckers(it)
                }
            }else{
                // dutyCategoryId 1, 2 and 3 set mirrored duty labels on both sides; any other
                // value leaves both labels as the layout had them.
                when (detailBean.dutyCategoryId) {
                    1 -> {
                        setLabelText(tv_own_my_duty_belong, R.string.accid_own_duty_belong, "对方全责")
                        setLabelText(tv_other_my_duty_belong, R.string.accid_own_duty_belong, "本方全责")
                    }
                    2 -> {
                        setLabelText(tv_own_my_duty_belong, R.string.accid_own_duty_belong, "本方全责")
                        setLabelText(tv_other_my_duty_belong, R.string.accid_own_duty_belong, "对方全责")
                    }
                    3 -> {
                        setLabelText(tv_own_my_duty_belong, R.string.accid_own_duty_belong, "双方同责")
                        setLabelText(tv_other_my_duty_belong, R.string.accid_own_duty_belong, "双方同责")
                    }
                    else -> {
                    }
                }

                // Stance 0 fills the own block and stance 1 the other block; other stances are
                // skipped. If two beans share a stance, the later one overwrites texts and URLs.
                for (bean in it) {
                    if (bean.stance == 0) {//我方
                        ll_own_info_root.visibility = View.VISIBLE
                        setLabelText(tv_own_name, R.string.accid_own_name, bean.name)
                        setLabelText(tv_own_phone, R.string.accid_own_phone, bean.phone)
                        setLabelText(tv_own_license_plate_number, R.string.accid_own_license_plate_number, bean.licensePlate)
                        setLabelText(tv_own_driver_license_number, R.string.accid_own_driver_license_number, bean.drivingLicense)
                        setLabelText(tv_own_insurance_company, R.string.accid_own_insurance_company, bean.insuranceCompanyName)
                        // An empty signature hides the view; it is never made visible again here.
                        if (TextUtils.isEmpty(bean.signature)) {
                            iv_my_sign_name.visibility = View.GONE
                        } else {
                            loadImage(iv_my_sign_name, bean.signature, R.mipmap.ic_default_global_rectangle)
                        }
                        // The licence URL fields are set only when a picture path is present, so
                        // onClick otherwise opens the viewer with null.
                        if (!TextUtils.isEmpty(bean.driverLicensePic)) {
                            ownDriverLicenseUrl = bean.driverLicensePic
                            loadImage(iv_own_driver_license, bean.driverLicensePic, R.drawable.ic_driver_licence_default_small)
                        }
                        if (!TextUtils.isEmpty(bean.drivingLicensePic)) {
                            ownDrivingLicenseUrl = bean.drivingLicensePic
                            loadImage(iv_own_driving_license, bean.drivingLicensePic, R.drawable.ic_driving_license_default_small)
                        }
                    } else if (bean.getStance() == 1) {// 对方信息
                        ll_other_info_root.visibility = View.VISIBLE
                        setLabelText(tv_other_name, R.string.accid_own_name, bean.name)
                        setLabelText(tv_other_phone, R.string.accid_own_phone, bean.phone)
                        setLabelText(tv_other_license_plate_number, R.string.accid_own_license_plate_number, bean.licensePlate)
                        setLabelText(tv_other_driver_license_number, R.string.accid_own_driver_license_number, bean.drivingLicense)
                        setLabelText(tv_other_insurance_company, R.string.accid_own_insurance_company, bean.insuranceCompanyName)
                        if (TextUtils.isEmpty(bean.signature)) {
                            iv_other_my_sign_name.visibility = View.GONE
                        } else {
                            loadImage(iv_other_my_sign_name, bean.signature, R.mipmap.ic_default_global_rectangle)
                        }
                        if (!TextUtils.isEmpty(bean.driverLicensePic)) {
                            otherDriverLicenseUrl = bean.driverLicensePic
                            loadImage(iv_other_driver_license, bean.driverLicensePic, R.drawable.ic_driver_licence_default_small)
                        }
                        if (!TextUtils.isEmpty(bean.drivingLicensePic)) {
                            otherDrivingLicenseUrl = bean.drivingLicensePic
                            loadImage(iv_other_driving_license, bean.drivingLicensePic, R.drawable.ic_driving_license_default_small)
                        }
                    }
                }
            }
        }
        ?: let {
            // Runs only when wreckerList is null, because the let block above always yields Unit
            // rather than null.
            dismissLoadingDialog()
            ll_own_info_root.visibility = View.GONE
            ll_other_info_root.visibility = View.GONE
        }
    }

    private fun showVideos() {
        // One file uses the single-video layout and two use the front and back layout; any other
        // count shows ll_video_root without choosing a layout or loading thumbnails.
        val fileSize = alarmFileList!!.size
        if (fileSize == 1) {//只有一个视频
            showSingleVideo(alarmFileList!![0])
        } else if (fileSize == 2) {//两个摄像头的视频
            showTwoVideos(alarmFileList!!)
        }
    }

    /**
     * 展示一个摄像头视频
     */
    private fun showSingleVideo(bean: AlarmFileBean) {
        rl_accid_video_one.visibility = View.VISIBLE
        ll_front_video.visibility = View.GONE
        ll_back_video.visibility = View.GONE
        val type = bean.type
        // The URL and time are taken only for type 2 files, but the thumbnail is requested
        // whatever the type.
        if (type == 2) {
            if (bean.source == 1) {
                oneVideoUrl = bean.url
            } else if (bean.source == 2) {
                oneVideoUrl = bean.url
            }
            //设置展示时间
            if(!TextUtils.isEmpty(bean.alarmTime)) tv_date_one.text = bean.alarmTime
        }
        loadThumbnail(bean)
    }

    /**
     * 展示两个摄像头的视频
     */
    private fun showTwoVideos(videos: List<AlarmFileBean>) {
        rl_accid_video_one.visibility = View.GONE
        ll_front_video.visibility = View.VISIBLE
        ll_back_video.visibility = View.VISIBLE
        // Only type 2 entries are kept; source 1 fills the front slot and source 2 the back slot,
        // and a later file with the same source overwrites an earlier one.
        val files: MutableList<AlarmFileBean> = ArrayList()
        for (bean in videos) {
            if (bean.type == 2) { //视频文件
                files.add(bean)
            }
        }
        for (bean in files) {
            if (bean.source == 1) {//前摄
                frontVideoUrl = bean.url
                //设置展示时间
                if(!TextUtils.isEmpty(bean.alarmTime)) tv_front_date.text = bean.alarmTime
            } else if (bean.source == 2) {//后摄
                backVideoUrl = bean.url
                if(!TextUtils.isEmpty(bean.alarmTime)) tv_back_date.text = bean.alarmTime
            }
        }
        // Thumbnails are requested for the unfiltered list, so entries that are not type 2 are
        // passed on too.
        loadThumbnails(videos)
    }

    /**
     * 加载缩略图
     */
    private fun loadThumbnail(bean: AlarmFileBean) {
        // A one-item list makes setThumbnail take its single-file branch, where key 3 maps to the
        // bigger back video.
        val files = ArrayList<AlarmFileBean>()
        files.add(bean)
        loadThumbnails(files)
    }

    /**
     * 加载视频缩略图
     */
    private fun loadThumbnails(files: List<AlarmFileBean>) {
        // ThumbnailSubscriber runs on an io thread and its maps are delivered on the main thread,
        // where the views are touched.
        Observable.create(ThumbnailSubscriber(files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Map<Int, Bitmap?>> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(s: Map<Int, Bitmap?>) {
                        setThumbnail(s)
                    }

                    /**
                     * 设置视频缩略图
                     */
                    fun setThumbnail(s: Map<Int, Bitmap?>) {
                        // The chosen bitmap is written as a PNG at quality 100 into the byte
                        // stream, and Glide then loads those bytes.
                        var imageView: ImageView? = null
                        val baos = ByteArrayOutputStream()
                        // With one file the keys are tried in order 1, 2, 3 and the first present
                        // wins; keys 1 and 2 both go to iv_video_one, key 3 to
                        // iv_video_back_bigger.
                        if (files.size == 1) {
                            if (s.containsKey(1)) {
                                s[1]!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                imageView = iv_video_one
                            } else if (s.containsKey(2)) {
                                s[2]!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                imageView = iv_video_one
                            }else if (s.containsKey(3)) {
                                s[3]!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                imageView  =  iv_video_back_bigger
                            }
                        } else {
                            // With several files, key 1 targets iv_video_front and key 2
                            // iv_video_back; other keys are only logged.
                            for (key in s.keys) {
                                Logger.e(TAG + ":key --->" + key)
                                val bitmap = s[key]
                                if (key == 1) {
                                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                    imageView = iv_video_front
                                } else if (key == 2) {
                                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                    imageView = iv_video_back
                                }
                            }
                        }
                        val bytes = baos.toByteArray()
                        // If no expected key was present, imageView stays null and the view keeps
                        // its default image.
                        if (imageView != null) {
                            try {
                                Glide.with(mContext)
                                        .load(bytes)
                                        .placeholder(R.mipmap.ic_default_global_rectangle)
                                        .error(R.mipmap.ic_default_global_rectangle)
                                        .into(imageView)
                            } catch (e: Exception) {
                                Logger.d(TAG + " e --->" + e.toString())
                            }
                        }
                    }

                    // Errors are only logged, so the video views keep whatever image they had.
                    override fun onError(e: Throwable) {
                        Logger.e(TAG + " Throwable --->" + e.toString())
                    }
                })
    }

    /**
     * 资源转换
     */
    private fun formatResource(formatId: Int, value: String): String {
        // The value fills the placeholder of the string resource given by formatId.
        return resources.getString(formatId, "" + value)
    }

    /**
     * 设置TextView的文本
     */
    private fun setLabelText(textView: TextView?, formatId: Int, value: String) {
        // A non-empty value always shows the label. An empty value shows the label with a blank
        // value only while btn_submit is visible, that is, for a report still in progress;
        // otherwise the view keeps its layout visibility.
        if (!TextUtils.isEmpty(value)) {
            textView!!.visibility = View.VISIBLE
            textView.text = formatResource(formatId, "" + value)
        } else {
            if (btn_submit.visibility == View.VISIBLE) { //进行中的事故需要展示info（无信息则为空展示）
                textView!!.visibility = View.VISIBLE
                textView.text = formatResource(formatId, "")
            }
        }
    }

    /**
     * 加载图片
     */
    private fun loadImage(imageView: ImageView?, url: String?, resId: Int) {
        // A non-empty path that does not start with "http" is prefixed with the fixed resource
        // base address; "https" paths also start with "http" and are kept as they are. Null or
        // empty URLs are passed to Glide unchanged, and any exception is only logged.
        try {
            var fullUrl = url
            if (!TextUtils.isEmpty(fullUrl)) {
                if (!fullUrl!!.startsWith("http")) {
                    fullUrl = "http://res.carsafe.example/$fullUrl"
                }
            }
            Glide.with(mContext)
                    .load(fullUrl)
                    .error(resId)
                    .into(imageView!!)
        } catch (e: Exception) {
            Logger.d(TAG + " e --->" + e.toString())
        }
    }

    /**
     * Called by the presenter after cancelAccident succeeds; the cache is reset before finish so
     * later screens do not reuse this report's cached state.
     */
    override fun onOperateSuccess() {
        dismissLoadingDialog()
        showToast("已取消报案")
        //删除缓存
        AccidentCache.getInstance().reset()
        finish()
    }

    /**
     * Bound through ButterKnife to the same back arrow that initView also wires to finish.
     */
    @OnClick(R.id.iv_back)
    fun onViewClicked() {
        finish()
    }
}
