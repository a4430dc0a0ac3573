/*
 * Shows the consignee list through ConsigneeAdapter and forwards its delete, edit and select
 * callbacks to ConsigneePresenter. The add button opens AddConsigneeActivity in ADD_TYPE mode, and
 * onResume redraws the list so changes made there appear on return. An optional Int "selected_id"
 * extra tells the adapter which entry to mark. Choosing an entry closes the screen right after the
 * presenter records it.
 */
package com.zaldalor.shopmodule.consignee

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.bean.ConsigneeBean
import com.zaldalor.shopmodule.consignee.adapter.ConsigneeAdapter
import com.zaldalor.shopmodule.consignee.contract.ConsigneeContract
import com.zaldalor.shopmodule.consignee.presenter.ConsigneePresenter
import kotlinx.android.synthetic.main.activity_consignee_list.*

class ConsigneeListActivity : AbsMvpActivity<ConsigneePresenter>(), ConsigneeAdapter.OnConsigneeActionListener, ConsigneeContract.ConsigneeView {

    companion object {

    }

    private var adapter: ConsigneeAdapter? = null

    private var selectedId = -1

    override fun newPresenter(): ConsigneePresenter {
        return ConsigneePresenter(this)
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_consignee_list
    }

    override fun initView(saveInstanceState: Bundle?) {
        adapter = ConsigneeAdapter(this, this)
        //设置布局
        rv_consignee_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_consignee_list.adapter = adapter
        //设置分割线
        rv_consignee_list.addItemDecoration(ItemOffsetDecoration())
        btn_add_address.setOnClickListener {
            this@ConsigneeListActivity.startActivity(
                    Intent(this@ConsigneeListActivity, AddConsigneeActivity::class.java)
                            .putExtra(AddConsigneeActivity.TYPE_KEY, AddConsigneeActivity.ADD_TYPE))
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "收获地址"
    }

    override fun initData() {
        // Only an Int under "selected_id" is taken; a missing extra or any other type leaves
        // selectedId at -1 and the adapter untouched.
        val extra = intent.extras?.get("selected_id")
        if (extra is Int) {
            selectedId = extra
            adapter?.setSelectedId(selectedId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws from whatever the adapter already holds; nothing is refetched here.
        adapter?.notifyDataSetChanged()
    }

    override fun onDelete(consigneeBean: ConsigneeBean?) {
        // The bean must be non-null here; only its id reaches the presenter.
        presenter.removeConsignee(consigneeBean!!.id)
    }

    override fun onEdit(index:Int,consigneeBean: ConsigneeBean?) {
        // The edit screen passes -1 and true, while this passes the row index and false.
        presenter.commitConsignee(index, consigneeBean, false)
    }

    override fun onSelect(index:Int,consigneeBean: ConsigneeBean?) {
        presenter.selectConsignee(index,consigneeBean)
        finish()
    }

    // Presenter results only trigger a redraw of the adapter's current data.
    override fun onSuccess() {
        adapter?.notifyDataSetChanged()
    }

    // Adds a 1-pixel gap above every row, which serves as the divider set up in initView.
    private class ItemOffsetDecoration internal constructor() : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect?.set(0, 1, 0, 0)
        }
    }
}
