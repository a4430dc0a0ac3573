/*
 * Pages through the survey's scene photos that have a local path and, when the caller allows it,
 * deletes them. initData filters the SurveyManager image list into localImageList and gives it to
 * SceneImagePagerAdapter. currentPosition then follows the visible page and picks both the title
 * and the delete target. A delete edits the SurveyManager list and the adapter, and the screen
 * closes with RESULT_OK when no photo remains or the user leaves.
 */
package com.zaldalor.survey.home.scene

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.basemodule.bean.ImageItemBean
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R
import com.zaldalor.survey.home.scene.adapter.SceneImagePagerAdapter

class SurveyScenePhotoImageActivity : AbsActivity(), ViewPager.OnPageChangeListener,
    View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var ivOption: ImageView

    private lateinit var pagerAdapter: SceneImagePagerAdapter
    /**
     * Index into the adapter's items, not into imageItemList; it stays 0 when the requested photo
     * cannot be shown.
     */
    private var currentPosition = 0
    private var imageItemList = SurveyManager.getInstance().getImageItemList()
    private var localImageList = ArrayList<ImageItemBean>()
    private var deleteVisible = false
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_scene_photo_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivBack = findViewById(R.id.iv_back)!!
        tvTitle = findViewById(R.id.tv_title)!!
        ivOption = findViewById(R.id.iv_option)!!

        ivOption.setImageResource(R.mipmap.survey_white_delete)

        ivBack.setOnClickListener(this)
        ivOption.setOnClickListener(this)

        pagerAdapter = SceneImagePagerAdapter(this)
        val viewPager: ViewPager = findViewById(R.id.view_pager)!!
        viewPager.adapter = pagerAdapter
    }

    override fun initData() {
        deleteVisible = intent.getBooleanExtra("showDelete", false)
        val position = intent.getIntExtra("position", 0)

        ivOption.visibility = if (deleteVisible) View.VISIBLE else View.INVISIBLE

        localImageList.clear()

        for (imageBean in imageItemList) {
            if (!imageBean.localPath.isNullOrEmpty()) {
                localImageList.add(imageBean)
            }
        }

        // Maps the caller's full-list index to the filtered index. For example, list [A with path,
        // B without, C with] and position 2 give localImageList [A, C] and currentPosition 1. An
        // out-of-range position or an entry without a path leaves it at 0.
        if (position < imageItemList.size) {
            val imageBean = imageItemList[position]
            if (!imageBean.localPath.isNullOrEmpty()) {
                currentPosition = localImageList.indexOf(imageBean)
            }

        }

        pagerAdapter.setItems(localImageList)

        val viewPager: ViewPager = findViewById(R.id.view_pager)!!
        viewPager.currentItem = currentPosition
        // updateTitle indexes the adapter's items, so it is skipped when no photo has a path.
        if (localImageList.isNotEmpty()) {
            updateTitle(currentPosition)
        }

        // Registered after the initial currentItem is set, so that assignment does not reach
        // onPageSelected.
        val viewPager1 = findViewById<ViewPager>(R.id.view_pager)!!
        viewPager1.addOnPageChangeListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.iv_option -> {
                val dialog = HintNormalDialog(this)
                dialog.setMessage("确定删除?")
                dialog.setCancelText("取消")
                dialog.setConfirmText("确定")
                dialog.setCancelListener(DismissDialogClickListener(dialog))
                dialog.setConfirmListener(View.OnClickListener {
                    dialog.dismiss()

                    if (currentPosition < pagerAdapter.items.size) {
                        val bean = localImageList[currentPosition]
                        Log.d("jdoe", "删除:bean: $bean")

                        // Looked up by value because, once pathless entries are filtered out, its
                        // full-list index can differ from currentPosition.
                        val indexOf = imageItemList.indexOf(bean)
                        Log.d("jdoe", "删除:indexOf: $indexOf")
                        // Entries up to index 3 are kept and only have their path cleared
                        if (indexOf > 3) {
                            imageItemList.removeAt(indexOf)
                        } else {
                            imageItemList[indexOf].localPath = ""
                        }

                        //删除bean图片后，需要更改界面数据
                        pagerAdapter.removeItem(currentPosition)
                        // With nothing left to show the screen closes; otherwise the pager is
                        // reset to the same index and the title redrawn.
                        if (pagerAdapter.items.isEmpty()) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            val viewPager1 = findViewById<ViewPager>(R.id.view_pager)!!
                            viewPager1.currentItem = currentPosition
                            updateTitle(currentPosition)
                        }
                    }
                })
                dialog.show()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps currentPosition in step with swipes so the title and the delete target follow the
     * visible page.
     */
    override fun onPageSelected(position: Int) {
        currentPosition = position
        updateTitle(currentPosition)
    }

    private fun updateTitle(position: Int) {
        // The title is the bean's title, a line break and the 1-based currentPosition over the
        // total, e.g. "2/3" for the second of three pages.
        val count = pagerAdapter.count
        val bean: ImageItemBean = pagerAdapter.items[position]
        val title =
            "${bean.title}\n${currentPosition + 1}/$count"
        tvTitle.text = title
    }

    /**
     * The back key exits the same way as the back icon, with RESULT_OK.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
