/*
 * Screen for taking scene photos for one survey: it shows the survey location on a static map,
 * lets the user take and review photos, uploads them, and submits them with the location. When
 * type is 0 the presenter locates the device and reports back through showLocation; for any other
 * type the coordinates and address come from the intent extras. Photos live in the image item list
 * held by the SurveyManager singleton, which is cleared on entry and on every exit path and is
 * re-read after returning from request codes 101 and 102. Submit checks the location and the first
 * three photos, uploads the local files, builds a JSON array of uploaded paths and picture types,
 * and hands it to the presenter; the presenter's success callbacks then pick the next screen by
 * type.
 */
package com.zaldalor.survey.home.scene

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.zaldalor.basemodule.bean.ImageItemBean
import com.zaldalor.basemodule.view.GridItemDecoration
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.maplibrary.coordinate.CoordTransform
import com.zaldalor.maplibrary.coordinate.MapUtils
import com.zaldalor.survey.R
import com.zaldalor.survey.home.perfect.SurveyPhotoAuditActivity
import com.zaldalor.survey.home.scene.adapter.SurveySceneImageAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * 现场照片界面
 */
@Route(path = "/survey/SurveySceneActivity")
class SurveySceneActivity : AbsMvpActivity<ScenePresenter>(), SceneContract.SceneView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Read from the "survey_id" extra, defaulting to 0, and passed to every presenter submit call.
     */
    private var surveyId: Long = 0
    /**
     * 0 means locate now and submit through submitSceneInfo; any other value means the location
     * arrives in extras and the submit goes through submitSceneNote; 3 additionally triggers the
     * wrecker submit after success.
     */
    private var type: Int = 0
    /**
     * Latitude and longitude stay 0.0 until set from extras or showLocation, and submit refuses to
     * proceed while either is 0.0.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    private var permissionRequester: RxPermissions? = null
    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private var imageAdapter: SurveySceneImageAdapter? = null
    /**
     * Submit is blocked while this is empty.
     */
    private var locationAddress = ""
    override fun newPresenter(): ScenePresenter {
        return createPresenter()
    }

    protected fun createPresenter(): ScenePresenter {
        return ScenePresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_scene
    }

    /**
     * All four clickable views share onSubmitOrClick, which dispatches on the view id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById<View>(R.id.iv_back) as ImageView
        mTvTitle = findViewById<View>(R.id.tv_title) as TextView
        mTvTitle.setText("现场照片")
        mIvBack.setOnClickListener(View.OnClickListener { view -> onSubmitOrClick(view) })
        findViewById<View>(R.id.iv_take_photo)!!.setOnClickListener(View.OnClickListener { view -> onSubmitOrClick(view) })
        findViewById<View>(R.id.fl_continue)!!.setOnClickListener(View.OnClickListener { view -> onSubmitOrClick(view) })
        findViewById<View>(R.id.btn_submit)!!.setOnClickListener { view -> onSubmitOrClick(view) }
    }

    /**
     * Extras are read first so the map and address below can use them; with a nonzero type the
     * locationAddress extra must be present or the !! throws.
     */
    override fun initData() {
        surveyId = intent.getLongExtra("survey_id", 0)
        type = intent.getIntExtra("type", 0)
        if (type != 0) {
            latitude = intent.getDoubleExtra("latitude", 0.0)
            longitude = intent.getDoubleExtra("longitude", 0.0)
            locationAddress = intent.getStringExtra("locationAddress")!!
        }
        findViewById<RecyclerView>(R.id.rv_scene)!!.setNestedScrollingEnabled(false)
        imageAdapter=SurveySceneImageAdapter()
        // Adds 5 dp spacing in both directions, converted to pixels by dpToPx.
        findViewById<RecyclerView>(R.id.rv_scene)!!.addItemDecoration(GridItemDecoration(dpToPx(5f),dpToPx(5f)))
        findViewById<RecyclerView>(R.id.rv_scene)!!.adapter=imageAdapter
        if (type != 0) {
            // Converts the passed WGS-84 coordinates to BD-09 before building the map URL, passing
            // index 1 then index 0 of the result as the map centre.
            val bd09 = CoordTransform.wgs84ToBd09(latitude, longitude)
            val url = MapUtils.buildStaticMapUrl(375, 165,
                    bd09[1], bd09[0], 15, "http://res.example/icon/location_32_trans.png")
            Glide.with(this@SurveySceneActivity)
                    .load(url)
                    .into(findViewById<View>(R.id.iv_location_image) as ImageView)
            val addressView = findViewById<View>(R.id.tv_location_address) as TextView
            addressView.setText(locationAddress)
        } else {
            // With type 0 the result arrives later in showLocation or showLocationError, so the
            // address and coordinates stay empty and 0.0 until then.
            getPresenter().locateCurrent()
        }
        permissionRequester = RxPermissions(this)
        // Clears the shared list so each visit starts with no photos and earlier images are
        // neither shown nor uploaded.
        SurveyManager.getInstance().getImageItemList().clear()
        imageAdapter?.setOnItemChildClickListener(this)
    }

    private fun onSubmitOrClick(v: View?) {

        when (v?.id) {
            R.id.iv_back -> {
                SurveyManager.getInstance().getImageItemList().clear()

                finish()
            }
            R.id.iv_take_photo -> {
                // The Consumer receives true only if both storage and camera are granted;
                // otherwise a toast points the user to settings.
                RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(Consumer<Boolean> {
                            if (it) {
                                val intent = Intent(this@SurveySceneActivity, SurveySceneCameraActivity::class.java)
                                // Request code 101 is handled in onActivityResult, which rebuilds
                                // the grid from the shared list.
                                startActivityForResult(intent, 101)
                            } else {
                                showToast("请前往设置打开摄像头权限")
                            }
                        })
            }
            R.id.fl_continue -> {
                val intent = Intent(this@SurveySceneActivity, SurveySceneCameraActivity::class.java)
                // Unlike the take-photo path, this passes is_clear as false when reopening the
                // camera to add more photos.
                intent.putExtra("is_clear", false)
                startActivityForResult(intent, 101)
            }
            R.id.btn_submit -> {
                // Guards against submitting before a location is known, whether it came from
                // extras or from showLocation.
                if (latitude == 0.0 || longitude == 0.0 || locationAddress.isEmpty()) {
                    showToast("获取位置信息失败,请返回重试")
                    return
                }
                // The converted pair is used only in the type 0 branch, where index 0 is sent as
                // latitude and index 1 as longitude.
                val bd09 = CoordTransform.bd09ToWgs84(latitude, longitude)
                val list = SurveyManager.getInstance().getImageItemList()

                Log.d("zsh","btn_submit:imageList1:$list ")
                // isImageListValid checks only the first three entries, so later photos are
                // optional.
                if (!isImageListValid(list)) {
                    showToast("至少拍摄前三张照片")
                    return
                }
                val pathList: MutableList<String> = ArrayList()

                // Entries without a local path are skipped, so pathList can be shorter than the
                // shared list.
                for (bean in list) {
                    Log.d("zsh","btn_submit:checkPhoto:${bean.toString()} ")

                    if(bean.localPath.isNullOrEmpty()){
                        continue
                    }else{
                        pathList.add(bean.localPath)
                    }
                }
                val stringBuffer = StringBuffer()
                val picTypes: MutableMap<String, Array<String?>> = HashMap()
                UploadDialog(this).uploadFileList(pathList, true,
                        object : UploadDialog.UploadCallback {


                            override fun onSuccess(imageList: MutableList<ImageBean>) {
                                // An empty upload result sends nothing to the presenter and shows
                                // nothing.
                                if (imageList.isNotEmpty()) {
                                    stringBuffer.append("[")
                                    for (i in imageList.indices) {
                                        val item = imageList[i]
                                        // the picture type is the file name's prefix before "_" (1_, 2_, 3_, 127_)
                                        val key = item.localFileName!!.substringAfterLast("/").substringBefore("_")
                                        // For example, a local file named ".../2_abc.jpg" gives
                                        // the key "2", which becomes the picType.
                                        Logger.d("onUploadSuccess:key:$key")

                                        picTypes.put(key, arrayOf())

                                        stringBuffer.append("")
                                        // Each image becomes {"pic":"<filePath>","picType":<key>},
                                        // with a comma after every object except the last; two
                                        // images with keys 1 and 2 give
                                        // [{"pic":"a","picType":1},{"pic":"b","picType":2}]. The
                                        // key is appended without quotes, so it appears in the
                                        // JSON as a bare value.
                                        if (i != imageList.size - 1) {
                                            stringBuffer.append("{").append("\"pic\":").append("\"" + item.filePath + "\"")
                                                    .append(",\"picType\":").append(key)
                                                    .append("},")
                                        } else {
                                            stringBuffer.append("{").append("\"pic\":").append("\"" + item.filePath + "\"")
                                                    .append(",\"picType\":").append(key)
                                                    .append("}")


                                        }
                                    }
                                    stringBuffer.append("]")

                                    // Type 0 sends the address, the converted coordinates as
                                    // strings, and the JSON under "scenes"; other types send only
                                    // the JSON.
                                    if (type != 0) {
                                        getPresenter().submitSceneNote(surveyId, stringBuffer.toString())
                                    } else {
                                        val map: MutableMap<String, String> = HashMap()
                                        map["address"] = locationAddress
                                        map["latitude"] = bd09[0].toString()
                                        map["longitude"] = bd09[1].toString()
                                        map["scenes"] = stringBuffer.toString()
                                        getPresenter().submitSceneInfo(surveyId, map)
                                    }
                                }
                            }

                            override fun onFail(errorMsg: String) {
                                // A failed upload only shows the message, so the user can tap
                                // submit again.
                                showErrorTip(errorMsg)
                            }
                        })

            }
        }

    }

    /**
     * Adapter positions index the filtered copy, not the shared list, so indexOf maps the tapped
     * item back to its shared-list index; if the item is not found, -1 is passed.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(this@SurveySceneActivity, SurveyScenePhotoImageActivity::class.java)
        val itemBean = imageAdapter!!.data[position] as ImageItemBean
        intent.putExtra("position", SurveyManager.getInstance().getImageItemList().indexOf(itemBean))
        intent.putExtra("showDelete", true)
        // Request code 102 rebuilds the grid on return, picking up any deletion made there.
        startActivityForResult(intent, 102)
    }

    override fun showLocation(location: BDLocation?) {
        // A null location throws here; showLocationError is the path for failures.
        var addrStr = location!!.addrStr
        // drop the leading country name
        if (addrStr.startsWith("中国")) {
            addrStr = addrStr.substring(2, addrStr.length)
        }
        locationAddress = addrStr
        findViewById<TextView>(R.id.tv_location_address)!!.setText(locationAddress)
        latitude = location.latitude
        longitude = location.longitude
        // Unlike initData, the BDLocation coordinates are used without conversion, passing
        // longitude before latitude.
        val url = MapUtils.buildStaticMapUrl(375, 165, location.longitude, location.latitude, 15, "http://res.example/icon/location_32_trans.png")
        Glide.with(this@SurveySceneActivity)
                .load(url)
                .into(findViewById<ImageView>(R.id.iv_location_image)!!)
    }

    override fun showLocationError(msg: String) {
        showErrorTip(msg)
    }

    /**
     * Only the confirm button clears the shared photos, removes "SurveyInfo" from AppManager and
     * closes this screen.
     */
    override fun showAlreadySubmitted() {
        val dialog = TipDialog(this)
        dialog.setMessage("该订单已取消，如有疑问请联系公司客服")
        dialog.setConfirmListener(View.OnClickListener {
            SurveyManager.getInstance().getImageItemList().clear()
            AppManager.getInstance().remove("SurveyInfo")

            finish()
        })
        dialog.show()
    }

    override fun onSubmitSuccess() {
        // Type 3 sends the wrecker submit after a successful submit instead of moving on to the
        // next step.
        if (type != 3) {
            // Every type except 3, including 0, goes straight to this route with the survey id,
            // then clears the shared state and finishes.
            ARouter.getInstance().build("/survey/SurveyPerfectWreckerActivity")
                    .withLong("survey_id", surveyId)
                    .navigation()
            SurveyManager.getInstance().getImageItemList().clear()
            AppManager.getInstance().remove("SurveyInfo")


            finish()
        } else {
            // The presenter reports completion through onWreckerSubmitted.
            getPresenter().submitWrecker(surveyId)
        }
    }

    /**
     * Opens the photo audit screen for the survey, then clears the shared photo list, removes
     * "SurveyInfo" and finishes.
     */
    override fun onWreckerSubmitted() {
        val intent = Intent(this@SurveySceneActivity, SurveyPhotoAuditActivity::class.java)
        intent.putExtra("survey_id", surveyId)
        startActivity(intent)
        SurveyManager.getInstance().getImageItemList().clear()
        AppManager.getInstance().remove("SurveyInfo")

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the grid unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 101) {
            val imageItems = SurveyManager.getInstance().getImageItemList()
            Log.d("onActivityResult", "imageItemList.size:${imageItems.size}")
            val list: MutableList<ImageItemBean> = ArrayList()
            // Only entries with a non-empty local path are shown; with at least one, the large
            // take-photo button is hidden and the grid and continue button are shown, otherwise
            // the reverse.
            for (bean in imageItems) {
                if (bean.localPath != null && bean.localPath.length > 0) {
                    list.add(bean)
                }
            }
            Log.d("onActivityResult", "list.size:${list.size}")
            if (list.isNotEmpty()) {
                findViewById<View>(R.id.iv_take_photo)!!.setVisibility(View.GONE)
                findViewById<View>(R.id.rv_scene)!!.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.fl_continue)!!.setVisibility(View.VISIBLE)
            } else {
                findViewById<View>(R.id.iv_take_photo)!!.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.rv_scene)!!.setVisibility(View.GONE)
                findViewById<View>(R.id.fl_continue)!!.setVisibility(View.GONE)
            }

            // The adapter receives the filtered copy rather than the shared list, which is why
            // onItemChildClick maps positions back with indexOf.
            imageAdapter?.setNewData(list)
        }else if (requestCode == 102) {
            // The same rebuild as for 101, run after the photo view screen returns.
            val imageItems = SurveyManager.getInstance().getImageItemList()
            Log.d("onActivityResult", "imageItemList.size:${imageItems.size}")
            val list: MutableList<ImageItemBean> = ArrayList()
            for (bean in imageItems) {
                if (bean.localPath!= null &&bean.localPath.isNotEmpty() ) { list.add(bean) }
            }
            Log.d("onActivityResult", "list.size:${list.size}")
            if (list.isNotEmpty()) {
                findViewById<View>(R.id.iv_take_photo)!!.setVisibility(View.GONE)
                findViewById<View>(R.id.rv_scene)!!.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.fl_continue)!!.setVisibility(View.VISIBLE)
            } else {
                findViewById<View>(R.id.iv_take_photo)!!.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.rv_scene)!!.setVisibility(View.GONE)
                findViewById<View>(R.id.fl_continue)!!.setVisibility(View.GONE)
            }
            imageAdapter?.setNewData(list)
        }
    }
    /**
     * Needs at least three entries; among the first three, any entry flagged 1, 2 or 3 must have a
     * local path, while entries with other flags pass as they are. For example, flags 1, 2, 5 with
     * no path on the third entry still return true.
     */
    private fun isImageListValid(imageList: List<ImageItemBean>): Boolean {
        if (imageList.isEmpty() || imageList.size < 3)
            return false

        for (i in 0..2) {
            val imageItemBean = imageList[i]

            if ((imageItemBean.getFlag() == 1
                            || imageItemBean.getFlag() == 2
                            || imageItemBean.getFlag() == 3) ) {
                if (imageItemBean.localPath.isNullOrEmpty()){
                    return false
                }
            }
        }
        return true
    }


    /**
     * Converts dp to pixels with the screen density and truncates the result; 5 dp at density 2.0
     * gives 10 px.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }


}
