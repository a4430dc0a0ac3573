/*
 * Lists industries loaded from the server, marks the one passed in as industryId, and sends a
 * newly tapped industry's id to ModifyPresenter.updateUser. ARouter injection in getLayoutView
 * must fill industryId before initView hands it to the adapter, and initData then starts the
 * request. The presenter answers through showUser, which closes the screen. Tapping the industry
 * that is already marked closes the screen without any request.
 */
package com.zaldalor.pinan.mine.modify.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.R
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.mine.modify.adapter.IndustryAdapter
import com.zaldalor.pinan.mine.modify.bean.IndustryBean
import com.zaldalor.pinan.mine.modify.contract.ModifyContract
import com.zaldalor.pinan.mine.modify.presenter.ModifyPresenter

@Route(path = "/main/MineIndustryActivity")
class MineIndustryActivity : AbsMvpActivity<ModifyPresenter>(), ModifyContract.View {
    @JvmField
    var industryId: Long = 0
    @JvmField
    var signature: String? = null

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    override fun newPresenter() = createPresenter()
    protected fun createPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    private var industryAdapter: IndustryAdapter? = null

    override fun getLayoutView(bundle: Bundle?): Int {
        // Injecting here, before returning the layout, fills the extras that initView later reads.
        ARouter.getInstance().inject(this)
        return R.layout.activity_mine_industry
    }

    override fun initView(bundle: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_back)
        tvTitle.text = getString(R.string.mine_industry_text)
        ivBack.setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.rv_industry_list).layoutManager =
                LinearLayoutManager(mContext)
        industryAdapter = IndustryAdapter()
        findViewById<RecyclerView>(R.id.rv_industry_list).adapter = industryAdapter
        industryAdapter?.setSelectedId(industryId)
        // Child-click callback; pos indexes the adapter's current data, which loadIndustries
        // replaced with the server list.
        industryAdapter?.setOnItemChildClickListener { _, _, pos ->
            (industryAdapter!!.data[pos] as IndustryBean).also {
                // Picking the current industry again just closes the screen
                if (it.id == industryId) {
                    finish()
                } else {
                    selectIndustry(it.id)
                }
            }
        }

    }


    override fun initData() {
        loadIndustries()
    }

    private fun loadIndustries() {
        showLoadingDialog(R.string.optioning)
        HttpUtils.getInstance().create(ApiService::class.java).getIndustries()
                .compose(RxSchedulers.applyIoSchedulers()).compose(bindToLifecycle()).subscribe(object : BaseObserver<List<IndustryBean>>() {
                    override fun handleResult(response: BaseResponse<List<IndustryBean>>) {
                        if (response.isOk) {
                            industryAdapter?.setNewData(response.data as List<IndustryBean>?)
                        } else {
                            // On failure only a toast is shown, and the list stays as it was.
                            showToast(response.msg);
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        dismissLoadingDialog();
                    }
                })
    }

    /**
     * The three modify screens call updateUser with the same arguments except the position that
     * holds the chosen value: nickname first, industry third, region fifth.
     */
    private fun selectIndustry(id: Long) {
        presenter.updateUser("", "", id, -1, 0, "")
    }

    override fun showUser(user: User) {
        finish()
    }

    override fun showWxUser(user: WXUser?) {
    }

    override fun showUpdatedUser(user: User) {
    }
}
