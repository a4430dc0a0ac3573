/*
 * Lets the user choose one company from a refreshable list and returns the choice to the caller as
 * an activity result. The id passed in the intent marks the company to preselect, and that
 * selection is applied again after each list load. initView looks up the title-bar views. initData
 * then wires the listeners and the adapter and starts the first load. The presenter delivers
 * results through showList, appendList and the two finish methods.
 */
package com.zaldalor.survey.company

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.AssessCompanyBean
import com.zaldalor.survey.company.adapter.AssessCompanyListAdapter
import com.zaldalor.survey.company.contract.AssessCompanyContract
import com.zaldalor.survey.company.presenter.AssessCompanyPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.survey_activity_assess_company_list.*

/**
 * 共估公司列表Activity
 */
@Route(path = "/survey/AssessCompanyListActivity")
class AssessCompanyListActivity : AbsMvpActivity<AssessCompanyPresenter>(), AssessCompanyContract.View2, OnRefreshListener {

    // Defaults to 0 when the launching intent has no "id" extra.
    private var companyId : Long = 0
    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView

    override fun newPresenter(): AssessCompanyPresenter = createPresenter()

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_assess_company_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvOption = findViewById(R.id.tv_option)!!
        mTvTitle.text = "选择共估公司"
        mTvOption.text = "完成"
        mTvOption.visibility = View.VISIBLE
    }

    override fun initData() {
        companyId = intent.getLongExtra("id",0)
        mIvBack.setOnClickListener { handleClick(it) }
        mTvOption.setOnClickListener { handleClick(it) }
        // The adapter field is nullable and is only set here, so any presenter callback that
        // arrives earlier is ignored through the safe calls.
        adapter = AssessCompanyListAdapter()
        rv_survey_company.adapter = adapter
        refresh_layout.setOnRefreshListener(this)
        onRefresh(refresh_layout)
    }

    private fun handleClick(view: View?) {
        when (view?.id) {
            R.id.iv_back ->{ finish() }

            R.id.tv_option ->{
                val data = adapter?.getSelectedCompany()
                // With no company selected, an error tip is shown and the screen stays open.
                if (data == null) {
                    showErrorTip("请选择公估公司")
                    return
                }

                // Reuses the launching intent as the result, so its extras go back to the caller,
                // with "id" overwritten by the chosen company's id.
                val intent = intent
                intent.putExtra("id", data.id)
                intent.putExtra("name", data.name)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    private var adapter: AssessCompanyListAdapter? = null

    protected fun createPresenter(): AssessCompanyPresenter = AssessCompanyPresenter(this)

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Always asks for a fresh load; only a refresh listener is registered on the layout.
        getPresenter().loadAssessCompanies(true)
    }

    override fun showList(list: MutableList<AssessCompanyBean>) {
        adapter?.setNewData(list)
        // Reapplies the preselection because setNewData replaces the rows that held the previous
        // selection state.
        adapter?.selectCompany(companyId)
    }

    override fun appendList(list: MutableList<AssessCompanyBean>?) {
        // The list is force-unwrapped, so a null list from the presenter throws here.
        adapter?.addData(list!!)
        adapter?.selectCompany(companyId)
    }

    override fun finishRefresh(success: Boolean) {
        refresh_layout.finishRefresh(success)
    }

    // When hasMore is false, the layout enters its no-more-data state instead of ending a normal
    // load-more.
    override fun finishLoadMore(success: Boolean, hasMore: Boolean) {
        if (hasMore) {
            refresh_layout.finishLoadMore(success)
        } else {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

}
