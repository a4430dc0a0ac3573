/*
 * Runs a camera screen that fills an ordered list of photo slots, the ImageItemBean list held by
 * SurveyManager, for a scene survey. initData can reset that list to three required slots and one
 * third-party slot, then picks the first slot with no localPath and hands the list to the
 * thumbnail adapter. CameraHelper previews between onResume and onPause, and its success callback
 * stores the shot's path in the current slot, may append another third-party slot up to maxCount,
 * and moves on to the next empty slot. Tapping a filled thumbnail opens a viewer with request code
 * 101, and an OK result from it recomputes the selection. Leaving the screen clears the shared
 * list.
 */
package com.zaldalor.survey.home.scene

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldalor.basemodule.bean.ImageItemBean
import com.zaldalor.basemodule.util.Constant
import com.zaldalor.basemodule.view.AutoFitTextureView
import com.zaldalor.basemodule.view.CameraHelper
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R
import com.zaldalor.survey.home.scene.adapter.ScenePhotoAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Implements the click, camera and thumbnail-child listeners itself, so all user and camera events
 * come back to this one instance and act on the same currentPosition.
 */
class SurveySceneCameraActivity : AbsActivity(), View.OnClickListener,
    CameraHelper.OnCameraHelperStateListener,
    BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var ivBack: ImageView
    private lateinit var ivOption: ImageView
    private lateinit var photoAdapter: ScenePhotoAdapter

    private var cameraHelper: CameraHelper? = null
    /**
     * -1 means findCurrentPosition found no empty slot; a thumbnail tap can also set it to an
     * index that already has a photo.
     */
    private var currentPosition = 0  // 当前需要/正在拍摄的索引
    /**
     * Holds the user's choice from the iv_back toggle; updateTips only shows the panel again when
     * this is true.
     */
    private var tipsVisible = true
    private var clearData = true
    /**
     * Taken from the SurveyManager singleton when the activity is built, so clear() and add() here
     * change the list the manager hands out.
     */
    private var imageItemList = SurveyManager.getInstance().getImageItemList()

    /**
     * Caps the list size and sets the valid range for selection and tips (0 to 11).
     */
    private val maxCount = 12  // 最大拍摄数量

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.survey_activity_survey_scene_camera
    }

    override fun initView(bundle: Bundle?) {
        // iv_back works here as the tips toggle, and its first icon matches tipsVisible starting
        // as true.
        ivBack = findViewById(R.id.iv_back)!!
        ivOption = findViewById(R.id.iv_option)!!

        ivBack.setImageResource(R.mipmap.base_camera_tips_open)
        ivOption.setImageResource(R.mipmap.base_camera_flash_3)

        ivOption.visibility = View.VISIBLE

        ivBack.setOnClickListener(this)
        ivOption.setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_close)!!.setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_take_photo)!!.setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_right)!!.setOnClickListener(this)

        photoAdapter = ScenePhotoAdapter()
        val rvPhoto: RecyclerView = findViewById(R.id.rv_photo)!!
        rvPhoto.adapter = photoAdapter
    }

    override fun initData() {
        // With is_clear false the list is kept as it is, so a user coming back resumes at its
        // first empty slot.
        clearData = intent.getBooleanExtra("is_clear", true)
        if (clearData) {
            imageItemList.clear()
            // Flags 0x01 to 0x03 mark the three required slots and 0x7F marks a third-party slot;
            // only the first slot starts selected.
            val imageItemBean = ImageItemBean().apply {
                tips = "车架号一般位于挡风玻璃左下方"
                desc = "请您在保证安全下拍摄"
                title = "车架号"
                flag = 0x01
                isSelect = true
                resource = (R.mipmap.survey_frame_number_placeholder)
                tipsResource = R.mipmap.survey_scene_frame_number_tips
            }
            val imageItemBean_1 = ImageItemBean().apply {
                tips = "碰撞部位"
                desc = "请您在保证安全下拍摄"
                title = "碰撞部位"
                flag = 0x02
                resource = (R.mipmap.survey_scene_collision_placeholder)
                tipsResource = R.mipmap.survey_scene_collision_tips
            }

            val imageItemBean_2 = ImageItemBean().apply {
                tips = "全景照"
                desc = "请您在保证安全下拍摄"
                title = "全景照"
                flag = 0x03
                resource = (R.mipmap.survey_scene_panoramic_placeholder)
                tipsResource = R.mipmap.survey_scene_panoramic_tips
            }
            val imageItemBean_3 = ImageItemBean().apply {
                tips = "三者照片"
                desc = "请您在保证安全下拍摄"
                title = "三者照片"
                flag = 0x7F
                resource = (R.mipmap.survey_scene_other_placeholder)
                tipsResource = 0
            }
            imageItemList.add(imageItemBean)
            imageItemList.add(imageItemBean_1)
            imageItemList.add(imageItemBean_2)
            imageItemList.add(imageItemBean_3)
            Log.d("zsh", "initData:ImageItemList:$imageItemList")
        }
        // updateTips reads imageItemList[currentPosition], so the position must be computed before
        // the list is shown and tips are drawn.
        currentPosition = findCurrentPosition()
        photoAdapter.setNewData(imageItemList)
        photoAdapter.selectItem(currentPosition)
        updateTips(currentPosition)
        photoAdapter.setOnItemChildClickListener(this)
        cameraHelper = CameraHelper.getInstance()
        // The listener is set before init, so callbacks raised during setup reach this activity.
        cameraHelper?.setListener(this)
        cameraHelper?.init(this, findViewById<AutoFitTextureView>(R.id.texture_view)!!)
    }

    override fun onResume() {
        super.onResume()
        cameraHelper?.startCameraPreview()
    }

    override fun onPause() {
        super.onPause()
        // The camera is released on every pause and preview restarts on every resume, so it is
        // held only while the screen is in front.
        cameraHelper?.releaseCamera()
    }

    // 点击事件统一处理
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                if (tipsVisible) {
                    ivBack.setImageResource(R.mipmap.base_camera_tips_close)
                    tipsVisible = false
                    findViewById<LinearLayout>(R.id.ll_tips_root)!!.visibility = View.GONE
                } else {
                    ivBack.setImageResource(R.mipmap.base_camera_tips_open)
                    tipsVisible = true
                    findViewById<LinearLayout>(R.id.ll_tips_root)!!.visibility = View.VISIBLE
                }
            }

            R.id.iv_option -> {
                // 闪光灯模式循环切换：1 -> 2 -> 3 -> 1
                val nextFlash = when (cameraHelper?.flash) {
                    1 -> {
                        ivOption.setImageResource(R.mipmap.base_camera_flash_2)
                        2
                    }

                    2 -> {
                        ivOption.setImageResource(R.mipmap.base_camera_flash_1)
                        3
                    }

                    else -> {
                        ivOption.setImageResource(R.mipmap.base_camera_flash_3)
                        1
                    }
                }
                cameraHelper?.flash = nextFlash
            }

            R.id.ib_close -> {
                onBackPressed()
            }

            R.id.ib_take_photo -> {
                // Only true when there are 12 slots and every one has a photo; a smaller list with
                // every slot filled falls through to the branch below.
                if (isFull()) {
                    showToast("最多拍摄12张照片")
                    return
                }
                // Deleting a third-party photo from a full set drops its slot, so every slot left
                // has a photo; a new third-party slot takes this shot.
                if (currentPosition < 0) {
                    photoAdapter.addItem(createThreePersonItem())
                    currentPosition = imageItemList.size - 1
                }
                // The shutter stays disabled until onTakePictureSuccess or onTakePictureFail turns
                // it back on, so only one takePicture is pending at a time.
                findViewById<ImageButton>(R.id.ib_take_photo)!!.isClickable = false
                val path = createImagePath(currentPosition)
                cameraHelper?.takePicture(path)
            }

            R.id.ib_right -> {
                // Indices 0 to 2 are the three required slots, and each must have a localPath
                // before the result is returned.
                for (i in 0..2) {
                    val item = imageItemList[i]
                    Log.d("zsh", "ib_right:i:$i  bean:$item")
                    if (item.localPath.isNullOrEmpty()) {
                        showToast("至少拍摄前三张照片")
                        return
                    }
                }
                // Returns the launching intent unchanged as the result.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }


    override fun onCameraError(error: String?) {
        showToast("${error ?: ""}")
    }

    override fun onTakePictureSuccess(fileName: String) {
        findViewById<ImageButton>(R.id.ib_take_photo)!!.isClickable = true
        Log.d("CaptureListener:", fileName)
        // The bean passed to updateLocalPath carries only the new localPath, for the slot at
        // currentPosition.
        val bean = ImageItemBean().apply {
            localPath = fileName
        }
        photoAdapter.updateLocalPath(bean, currentPosition)
        Log.d("CaptureListener:", "onCaptureSuccess:mCurrentPosition:$currentPosition")
        // After a shot in the last slot, when it is one of slots 3 to 10, one more third-party slot
        // is appended, so the list grows to at most maxCount. A shot in slot 10 gives a list of 12;
        // a shot in slot 11, or a retake of an earlier slot, adds nothing.
        if (currentPosition in 3..(maxCount - 2) && currentPosition == imageItemList.size - 1) {
            Log.d("CaptureListener:", "onCaptureSuccess:添加新条目:$currentPosition")
            val imageItemBean = createThreePersonItem()
            photoAdapter.addItem(imageItemBean)
            photoAdapter.notifyDataSetChanged()
        }
        Log.d("CaptureListener:", "onCaptureSuccess:ImageItemList.size:${imageItemList.size}")
        // Example: with slots 0 to 3 filled and slot 4 just appended, this returns 4; with every
        // slot filled it returns -1.
        currentPosition = findCurrentPosition()
        Log.d("CaptureListener:", "onCaptureSuccess:findCurrentChoose:$currentPosition")
        // -1 also goes to the else branch: selectItem(-1) runs there and the scroll is skipped.
        if (currentPosition > maxCount - 1) {
            photoAdapter.selectItem(-1)
        } else {
            photoAdapter.selectItem(currentPosition)
            if (currentPosition >= 0) findViewById<RecyclerView>(R.id.rv_photo)!!.layoutManager?.scrollToPosition(currentPosition)
        }
        updateTips(currentPosition)
    }

    override fun onTakePictureFail(error: String?) {
        findViewById<ImageButton>(R.id.ib_take_photo)!!.isClickable = true
        showToast("${error ?: ""}")
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Set even when the slot already has a photo; if the viewer does not return OK,
        // currentPosition stays there and the next shot replaces that slot's photo.
        currentPosition = position
        val item = photoAdapter.data[position] as ImageItemBean

        if (item.localPath.isNullOrEmpty()) {
            photoAdapter.selectItem(position)
            findViewById<RecyclerView>(R.id.rv_photo)!!.layoutManager?.scrollToPosition(currentPosition)
            updateTips(position)
        } else {
            // The viewer gets the index and permission to delete, and its OK result for request
            // 101 is handled in onActivityResult.
            val intent = Intent(this, SurveyScenePhotoImageActivity::class.java).apply {
                putExtra("position", position)
                putExtra("showDelete", true)
            }
            startActivityForResult(intent, 101)
        }
    }

    /**
     * 重新初始化数据
     */
    private fun reInitData() {
        // Recomputes the slot to shoot from the list as it now stands, then redraws selection,
        // tips and scroll in the same way as after a capture.
        currentPosition = findCurrentPosition()
        Log.d("zsh", "reInitData:mCurrentPosition:$currentPosition ")
        if (currentPosition > maxCount - 1) {
            photoAdapter.selectItem(-1)
        } else {
            photoAdapter.selectItem(currentPosition)
        }
        updateTips(currentPosition)
        if (currentPosition >= 0) findViewById<RecyclerView>(R.id.rv_photo)!!.layoutManager?.scrollToPosition(currentPosition)
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * 查找当前应该拍摄的照片索引
     */
    private fun findCurrentPosition(): Int {
        // Returns the first slot without a localPath. For example, with slots 0 and 1 filled and
        // slot 2 empty, it returns 2.
        imageItemList.forEachIndexed { index, item ->
            Log.d("zsh", "findCurrentChoose:i: $index :bean: $item")
            if (item.localPath.isNullOrEmpty()) {
                return index
            }
        }
        // 所有条目均已拍摄
        return -1
    }


    /**
     * True as soon as any one slot has a localPath; onBackPressed uses it to decide whether
     * leaving needs a confirmation.
     */
    private fun allPhotosTaken() = imageItemList.any { !it.localPath.isNullOrEmpty() }

    private fun isFull() = imageItemList.size == maxCount && imageItemList.all { !it.localPath.isNullOrEmpty() }


    private fun updateTips(position: Int) {
        // Hides the panel without touching tipsVisible, so the user's toggle choice still holds
        // when a valid slot is selected again.
        if (position < 0 || position > maxCount - 1) {
            findViewById<LinearLayout>(R.id.ll_tips_root)!!.apply {
                if (visibility == View.VISIBLE)
                    visibility = View.GONE
            }
        } else {
            val imageItemBean = imageItemList[position]
            findViewById<TextView>(R.id.tv_top_tip)!!.text = imageItemBean.tips
            findViewById<ImageView>(R.id.iv_example)!!.setImageResource(imageItemBean.tipsResource)
            findViewById<LinearLayout>(R.id.ll_tips_root)!!.apply {
                if (visibility == View.GONE && tipsVisible) {
                    visibility = View.VISIBLE
                }
            }
        }
    }


    // 根据拍摄位置生成图片保存路径
    private fun createImagePath(flag: Int): String {
        // The argument is a slot index, not the bean's flag. Indices 0 to 2 map to prefixes 1_ to
        // 3_ and every other index maps to 127_, the decimal of the 0x7F flag. For example, slot 5
        // gives IMAGE_FILE_PATH + "127_" + the current millis + ".jpg". The timestamp makes a
        // retake of the same slot get a new file name.
        val num = when (flag) {
            0 -> "1_"     // 车架号
            1 -> "2_"     // 碰撞部位
            2 -> "3_"     // 全景照
            else -> "127_" // 其他
        }
        return "${Constant.IMAGE_FILE_PATH}${num}${System.currentTimeMillis()}.jpg"
    }

    /**
     * Builds the same kind of slot as the fourth initial slot but does not set tipsResource.
     */
    private fun createThreePersonItem() = ImageItemBean().apply {
        flag = 0x7F
        tips = "三者照片"
        desc = "请您在保证安全下拍摄"
        title = "三者照片"
        resource = R.mipmap.survey_scene_other_placeholder
    }

    override fun onBackPressed() {
        // Once any photo exists, the user must confirm. Both paths clear the shared list and
        // return RESULT_OK with the launching intent.
        if (allPhotosTaken()) {
            HintNormalDialog(this).apply {
                setCancelText("取消").setCancelListener(DismissClickListener(this))
                setConfirmText("确定").setConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                        imageItemList.clear()
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
                setMessage("退出将重新拍照，是否继续？")
                show()
            }
        } else {
            imageItemList.clear()
            setResult(RESULT_OK, intent)
            finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than OK are ignored, so the current selection and currentPosition stay as
        // they were.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            101 -> reInitData()
        }
    }

    /**
     * A nested class with no reference to the activity; it only dismisses the dialog it was given.
     */
    private class DismissClickListener(private val dialog: HintNormalDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }


}
