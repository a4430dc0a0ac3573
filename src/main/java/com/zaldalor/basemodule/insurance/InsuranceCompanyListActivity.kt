/*
 * Shows a searchable list of insurance companies and returns the one the user picks as this
 * activity's result. initData reads the preselected id and mileageVisible from the launching
 * intent, builds the adapter and asks InsurancePresenter to load the companies. showCompanies, the
 * InsuranceListView callback, keeps the full list and marks the preselected company. The search
 * watcher swaps in a ranked subset from filterCompanies, or restores the full list and selection
 * when the field is cleared. companyId follows item taps, and the confirm button sends back the
 * selected bean.
 */
package com.zaldalor.basemodule.insurance

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.R
import com.zaldalor.basemodule.bean.InsuranceCompanyBean
import com.zaldalor.basemodule.insurance.adapter.InsuranceListAdapter
import com.zaldalor.basemodule.insurance.contract.InsuranceContract
import com.zaldalor.basemodule.insurance.presenter.InsurancePresenter
import com.zaldalor.basemodule.util.ARouterConstant
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.PlateValidator
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.Serializable

@Route(path = ARouterConstant.INSURANCE_COMPANY_LIST)
class InsuranceCompanyListActivity : AbsMvpActivity<InsurancePresenter>(), View.OnClickListener, InsuranceContract.InsuranceListView, BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var mTvOption: TextView
    private lateinit var mAdapter: InsuranceListAdapter
    /**
     * Full unfiltered list from showCompanies; it stays null until data arrives, so typing before
     * then changes nothing.
     */
    private var companyList : List<InsuranceCompanyBean> ? = null
    /**
     * Selected company id, seeded from the "id" extra (0 when the caller passes none), updated on
     * each tap and reapplied whenever the full list is shown again.
     */
    private var companyId: Long = 0L
    private var mileageVisible = 0

    override fun newPresenter(): InsurancePresenter {
        return InsurancePresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_insurance_company_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)!!.text = "选择保险公司"
        mTvOption = findViewById(R.id.tv_option)!!
        mTvOption.text = "确定"
        mTvOption.visibility = View.VISIBLE
        mTvOption.setOnClickListener(this)

        findViewById<AppCompatEditText>(R.id.et_search)!!.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // This guard also keeps mAdapter from being touched before any data is loaded,
                // because companyList is only set after initData has created the adapter.
                companyList?.let {
                    if(s.toString().isNotEmpty()){
                        var list = filterCompanies(s.toString())
                        mAdapter.setNewData(list)
                    }else{
                        mAdapter.setNewData(it)
                        mAdapter.selectById(companyId)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    // Matches the longest prefixes of the query first: exact name matches go to the top, names containing the prefix follow
    private fun filterCompanies(str: String): MutableList<InsuranceCompanyBean>{
        // Every insertion increments i, so i always equals list.size: exact-name matches go to the
        // front and substring matches are appended. For query "abc" over names "ab", "xabc" and
        // "b", length 3 appends "xabc", length 2 puts "ab" at index 0, and length 1 adds nothing,
        // giving [ab, xabc]. "b" is never matched because only prefixes of the query are tried,
        // and the matching is case-sensitive.
        val list = mutableListOf<InsuranceCompanyBean>()
        companyList?.let {
            var i=0;
            for (length in str.length downTo 1){
                println("search:s.length:"+str.length+"---i:"+length)
                val s = str.substring(0, length)
                println("search:str:"+s)
                for (companyBean in it){
                    println("search:channelName:"+companyBean.channelName)
                    if (companyBean.channelName == s){
                        list.add(0,companyBean)
                        println("search:if:index:"+(++i))
                    }else if (companyBean.channelName.contains(s) && !list.contains(companyBean)){
                        list.add(i,companyBean)
                        println("search:else:index:"+(++i))
                    }
                }
            }
        }

        return list
    }

    override fun initData() {
        companyId = intent.getLongExtra("id", 0)
        mileageVisible = intent.getIntExtra("mileageVisible", 0 )
        Logger.d("InsuranceCompanyListActivity:initData: intent: " + companyId)
        mAdapter = InsuranceListAdapter()
        findViewById<RecyclerView>(R.id.rv_insure_company)!!.adapter = mAdapter
        mAdapter.onItemChildClickListener = this
        getPresenter().loadCompanies(mileageVisible)
    }


    /**
     * position indexes whatever the adapter currently shows, possibly a filtered list, so the
     * selection is kept as the bean's id rather than as a position.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = mAdapter.data[position] as InsuranceCompanyBean
        companyId = item.id
        mAdapter.selectById(companyId)
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_option) {
            PlateValidator.hideKeyboard(this, findViewById<AppCompatEditText>(R.id.et_search))
            val bean = mAdapter.getSelected()
            if(bean != null){
                // The extras are added to this activity's own launching intent, so the result also
                // carries the caller's original extras, with "id" overwritten by the chosen
                // company's id.
                intent.apply {
                    putExtra("company",bean as Serializable)
                    putExtra("name",bean.channelName)
                    putExtra("id",bean.id)
                    setResult(Activity.RESULT_OK, this)
                }
            }
            // With nothing selected no result is set, so the caller gets the default cancelled
            // result.
            finish()
        }

    }

    override fun showCompanies(data: List<InsuranceCompanyBean>) {
        this.companyList = data
        mAdapter.setNewData(companyList)
        mAdapter.selectById(companyId)
    }

}
