/*
 * Lets the user check an ID card photo and submit its details. initData shows the photo path from
 * the "picture" extra and uploads it, with this activity as the callback. onSuccess keeps the
 * returned remote URL and asks the presenter to recognize it, and showIdCard fills the form from
 * the result. The confirm button checks that both the local path and the uploaded URL exist and
 * that the form is complete, then submits. showIdCardDetail opens the info screen and closes this
 * one. imageUrl stays empty until the upload succeeds, so confirming earlier only shows a toast.
 */
package com.zaldalor.pinan.mine.authentication.idcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.SexDialogBean
import com.zaldalor.basemodule.bean.UserIdCard
import com.zaldalor.basemodule.dialog.SexPickerDialog
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.DateUtils
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.idcard.contract.IdCardContract
import com.zaldalor.pinan.mine.authentication.idcard.presenter.IdCardRecognizePresenter
import com.bumptech.glide.Glide

@Route(path = "/main/IDCardEditActivity")
class IDCardEditActivity : AbsMvpActivity<IdCardRecognizePresenter>(), UploadDialog.UploadCallback, IdCardContract.IdCardView {

    /**
     * Created in initData and used once to upload the photo, with onSuccess or onFail on this
     * activity receiving the result.
     */
    private var imageLoader: UploadDialog? = null
    /**
     * Local photo path from the launching intent. When it is empty, nothing is shown or uploaded.
     */
    private var picturePath: String = ""
    /**
     * Remote URL of the uploaded photo, set only in onSuccess. Both it and picturePath must be
     * non-empty before submitting.
     */
    private var imageUrl: String = ""

    // 非必须填写的信息
    private var nation: String = ""
    /**
     * Stored as yyyy-MM-dd after conversion in showIdCard. It stays empty if recognition gave no
     * birthday or the conversion returned null.
     */
    private var birthday: String = ""
    /**
     * Like nation and birthday, this is never shown on screen: it is only filled from recognition
     * results and sent in the submit params.
     */
    private var address: String = ""

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    override fun newPresenter(): IdCardRecognizePresenter {
        return createPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = "身份证"
    }

    override fun initData() {
        mIvBack.setOnClickListener { handleClick(it) }
        findViewById<TextView>(R.id.tv_sex).setOnClickListener { handleClick(it) }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { handleClick(it) }

        picturePath = intent.getStringExtra("picture")

        imageLoader = UploadDialog(mContext)
        // An empty path skips both the preview and the upload, so imageUrl stays empty and confirm
        // later asks the user to retake the photo.
        if (picturePath.isNotEmpty()) {
            Glide.with(this)
                .load(picturePath)
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .into(findViewById<ImageView>(R.id.iv_id_card_image))

            // The upload result comes back through onSuccess or onFail on this activity.
            imageLoader?.uploadFile(picturePath, true, this)
        }
    }

    private fun handleClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_sex -> {
                //选择性别
                val sexList = mutableListOf<SexDialogBean>()
                sexList.add(SexDialogBean(1, "男"))
                sexList.add(SexDialogBean(0, "女"))

                // The dialog preselects the current text of tv_sex, or "男" when it is empty.
                var defaultSex = "男"
                val tvSex = findViewById<TextView>(R.id.tv_sex).text.toString().trim()
                if (tvSex.isNotEmpty()) {
                    defaultSex = tvSex
                }
                val sexPickerDialog =
                    SexPickerDialog(this, sexList, defaultSex, object : SexPickerDialog.OnSexSelectListener {
                        override fun onSelected(value: Long, sex: String) {
                            findViewById<TextView>(R.id.tv_sex).text = sex
                            // The tag holds the chosen numeric value (1 or 0 from the list above),
                            // but the submitted params use the displayed text.
                            findViewById<TextView>(R.id.tv_sex).tag = value
                        }
                    })
                sexPickerDialog.show()
            }
            com.zaldalor.car.R.id.btn_confirm -> {
                // Checks run in order and stop at the first failure. Messages for empty fields
                // reuse each view's hint text.
                if (picturePath.isEmpty() || imageUrl.isEmpty()) {
                    showToast("请重新拍摄照片")
                    return
                }

                val realName = findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
                if (realName.isEmpty()) {
                    showToast(findViewById<ClearEditText>(R.id.et_name).hint.toString())
                    return
                }

                val sex = findViewById<TextView>(R.id.tv_sex).text.toString().trim()
                if (sex.isEmpty()) {
                    showToast(findViewById<TextView>(R.id.tv_sex).hint.toString())
                    return
                }

                val idcardNumber = findViewById<ClearEditText>(R.id.et_id_number).text.toString().trim()
                if (idcardNumber.isEmpty()) {
                    showToast(findViewById<ClearEditText>(R.id.et_id_number).hint.toString())
                    return
                }

                // A non-empty number must still pass PlateValidator.isValidIdCard before anything
                // is sent.
                if (!PlateValidator.isValidIdCard(idcardNumber)) {
                    showToast("身份证号格式不正确")
                    return
                }

                // Optional fields go in as empty strings when recognition did not supply them.
                val params = HashMap<String, String>()
                params["name"] = realName
                params["sex"] = sex
                params["num"] = idcardNumber
                params["url"] = imageUrl
                params["nation"] = nation
                params["birthday"] = birthday
                params["address"] = address

                presenter.submitIdCard(params)
            }
        }
    }

    override fun onSuccess(imageList: MutableList<ImageBean>) {
        // Takes the first uploaded file's path as the remote URL and starts recognition on it
        // right away.
        imageUrl = imageList[0].filePath!!

        presenter.recognizeIdCard(imageUrl)
    }

    override fun onFail(errorMsg: String) {
        showToast(errorMsg)
    }

    /**
     * Called after submission. The userIdCard passed in is not read here, because
     * IDCardInfoActivity loads the card itself in initData.
     */
    override fun showIdCardDetail(userIdCard: UserIdCard) {
        startActivity(Intent(this@IDCardEditActivity, IDCardInfoActivity::class.java))
        finish()
    }

    override fun showIdCard(userIdCard: UserIdCard) {
        findViewById<ClearEditText>(R.id.et_name).setText(userIdCard.name)
        // Only 1 or 0 update the sex text; any other value leaves whatever the user picked. The
        // tag is not set here.
        if (userIdCard.sex == 1 || userIdCard.sex == 0) {
            findViewById<TextView>(R.id.tv_sex).text = if (userIdCard.sex == 1) "男" else "女"
        }
        findViewById<ClearEditText>(R.id.et_id_number).setText(userIdCard.num)

        userIdCard.nation?.let {
            if (it.isNotEmpty()) {
                nation = it
            }
        }
        userIdCard.birthday?.let {
            if (it.isNotEmpty()) {
                // A recognized birthday such as 19900101 becomes 1990-01-01. A null from the
                // conversion leaves birthday unchanged.
                DateUtils.convertDateFormat(it, "yyyyMMdd", "yyyy-MM-dd")?.let { it1 ->
                    birthday = it1
                }
            }
        }
        userIdCard.address?.let {
            if (it.isNotEmpty()) {
                address = it
            }
        }
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_idcard_edit
    }

    protected fun createPresenter(): IdCardRecognizePresenter {
        return IdCardRecognizePresenter(this)
    }
}
