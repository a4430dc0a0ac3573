/*
 * Shows the wrecker entries of one survey, whose id arrives in the "survey_id" extra, and drives
 * their creation, editing, deletion and final submission through WreckerListPresenter. Every
 * onResume reloads the list, so changes made on the add/edit screen appear on return; the
 * presenter answers through showWreckers, onWreckerSaved, onWreckerDeleted, onSubmitSuccess and
 * onReportNonexistent. Clicks on "add more", on an item and on "next" go to the presenter first,
 * and navigation happens only in its callbacks, except when an already saved item is opened. The
 * "add more" entry is hidden once five or more entries are shown, both after a load and after a
 * delete.
 */
package com.zaldalor.survey.home.perfect

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyWreckerBean
import com.zaldalor.survey.home.perfect.adapter.SurveyWreckerListAdapter
import com.zaldalor.survey.home.perfect.contract.WreckerListContract
import com.zaldalor.survey.home.perfect.presenter.WreckerListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 车辆信息
 */
@Route(path = "/survey/SurveyPerfectWreckerActivity")
class SurveyWreckerListActivity : AbsMvpActivity<WreckerListPresenter>(), WreckerListContract.WreckerListView,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener{

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mWreckerAdapter: SurveyWreckerListAdapter

    /**
     * Stays 0 when the launching intent has no "survey_id"; every presenter call and every
     * navigation extra in this screen passes this value.
     */
    private var surveyId = 0L

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_wrecker_list
    }

    override fun newPresenter(): WreckerListPresenter {
        return createPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvTitle.text = "基本信息"
    }

    override fun initData() {
        surveyId = intent.getLongExtra("survey_id", 0)
        mIvBack.setOnClickListener { handleClick(it) }
        findViewById<TextView>(R.id.tv_add_more)!!.setOnClickListener { handleClick(it) }
        findViewById<Button>(R.id.btn_next)!!.setOnClickListener { handleClick(it) }
        // The list does not take part in nested scrolling, so a scrolling parent handles the
        // scroll gestures.
        findViewById<RecyclerView>(R.id.rv_wrecker)!!.apply{
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.rv_wrecker)!!.setHasFixedSize(true)
        mWreckerAdapter = SurveyWreckerListAdapter()
        findViewById<RecyclerView>(R.id.rv_wrecker)!!.adapter = mWreckerAdapter
        // Item child clicks and long clicks on the adapter are routed to onItemChildClick and
        // onItemChildLongClick below.
        mWreckerAdapter.onItemChildClickListener = this
        mWreckerAdapter.onItemChildLongClickListener = this
    }

    override fun onResume() {
        super.onResume()
        // The map carries requireWrecker=1 with every load.
        val map = HashMap<String, String>()
        map["requireWrecker"] = "1"
        presenter.loadWreckers(surveyId, map)
    }

    protected fun createPresenter(): WreckerListPresenter {
        return WreckerListPresenter(this)
    }

    private fun handleClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.tv_add_more -> {
                val list = mWreckerAdapter.data
                // More entries may only be added once the first entry is saved (non-zero id); for
                // example, an empty list or a first item with id 0 shows a toast instead, while
                // otherwise stance 2 is saved and onWreckerSaved opens the add screen.
                if (list.isEmpty().not() && list[0].id != 0L) {
                    presenter.saveWreckerStance(surveyId, 2)
                } else {
                    showToast("请填写驾驶人及车辆信息")
                }
            }
            R.id.btn_next -> {
                val list = mWreckerAdapter.data
                // Guards list[0] below against an empty list.
                if (list.isEmpty()) {
                    showToast("请填写驾驶人及车辆信息")
                    return
                }
                val wreckerBean = list[0]
                // Only the first entry is checked: it needs a non-zero id, a driver, a vehicle and
                // a non-empty insurance list before submitting; later entries are not validated
                // here.
                if (wreckerBean.id == 0L) {
                    showToast("请填写驾驶人及车辆信息")
                } else if (wreckerBean.driver == null
                        || wreckerBean.vehicle == null
                            || wreckerBean.insurance == null || wreckerBean.insurance.isEmpty()) {
                    showToast("请完善驾驶人及车辆信息")
                } else {
                    presenter.submit(surveyId)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val wreckerBean = mWreckerAdapter.data[position] as SurveyWreckerBean
        // An entry with id 0 is first saved with stance 1 and then opened via onWreckerSaved; a
        // saved entry opens the same screen directly with type 1 and the whole bean passed as a
        // Serializable.
        if (wreckerBean.id == 0L) {
            presenter.saveWreckerStance(surveyId, 1)
        } else {
            val router = ARouter.getInstance()
                    .build("/survey/SurveyAddWreckerActivity")
                    .withLong("survey_id",surveyId)
                    .withLong("wrecker_id", wreckerBean.id)
                    .withInt("type", 1)
                    .withSerializable("survey_wrecker",wreckerBean)
            router.navigation()
        }
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val wreckerBean = mWreckerAdapter.data[position] as SurveyWreckerBean
        // Only stance-2 entries offer the delete popup; the method returns true either way, so the
        // long click is always consumed.
        if (wreckerBean.stance == 2) {
            val itemView = findViewById<RecyclerView>(R.id.rv_wrecker)!!.layoutManager!!.findViewByPosition(position)!!
            val location = IntArray(2)
            // The window position gives the row's top edge, so the popup appears at that height,
            // half the row's width in from the left.
            itemView.getLocationInWindow(location)
            val popup = DeleteWreckerPopup(this)
            popup.setListener(object : DeleteWreckerPopup.OnDeleteListener {
                override fun onDelete(orderId: Long) {
                    // The popup's orderId argument is ignored; the id captured from the
                    // long-pressed bean is deleted instead.
                    presenter.deleteWrecker(surveyId, wreckerBean.id)
                    popup.dismiss()
                }
            })
            popup.showAtLocation(itemView, Gravity.NO_GRAVITY, itemView.width / 2, location[1])
        }
        return true
    }

    override fun onReportNonexistent() {
        val dialog = TipDialog(this)
        dialog.setMessage("该订单已取消，如有疑问请联系公司客服")
        dialog.setConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        dialog.show()
    }

    override fun showWreckers(data: List<SurveyWreckerBean>) {
        // Caps entries at five: 5 or more hides "add more", 4 shows it.
        if (data.size >= 5) {
            findViewById<TextView>(R.id.tv_add_more)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_add_more)!!.visibility = View.VISIBLE
        }
        mWreckerAdapter.setNewData(data)
    }

    override fun onSubmitSuccess() {
        startActivity(Intent(this, SurveyPhotoAuditActivity::class.java).putExtra("survey_id", surveyId))
        finish()
    }

    /**
     * The stance argument is unused; unlike the item click, no "type" extra or bean is passed.
     */
    override fun onWreckerSaved(wreckerId: Long, stance: Int) {
        ARouter.getInstance()
                .build("/survey/SurveyAddWreckerActivity")
                .withLong("survey_id",surveyId)
                .withLong("wrecker_id",wreckerId)
                .navigation()
    }

    override fun onWreckerDeleted(id: Long) {
        // The entry is removed locally without a reload, then the same five-entry rule as in
        // showWreckers is applied to the remaining count.
        mWreckerAdapter.removeWreckerById(id)
        if (mWreckerAdapter.data.size >= 5) {
            findViewById<TextView>(R.id.tv_add_more)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_add_more)!!.visibility = View.VISIBLE
        }
    }
}
