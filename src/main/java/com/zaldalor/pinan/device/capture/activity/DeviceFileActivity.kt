/*
 * Lists the device files of the first stored car in a grid whose files carry section numbers,
 * loading them page by page through pull-to-refresh and load-more. A refresh resets pageIndex to 1
 * and asks the presenter for a page. The page comes back through showFiles, which replaces the
 * adapter's list, or appendFiles, which adds to it. Both flatten the day groups into one list,
 * give each file a section number and advance pageIndex. Tapping a cell opens
 * DeviceFileDetailActivity with the adapter's whole list and the tapped position.
 */
package com.zaldalor.pinan.device.capture.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean
import com.zaldalor.pinan.device.capture.adapter.DeviceFileAdapter
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean
import com.zaldalor.pinan.device.capture.contract.CaptureContract
import com.zaldalor.pinan.device.capture.presenter.CapturePresenter2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import java.io.Serializable

@Route(path = "/main/DeviceFileActivity")
class DeviceFileActivity : AbsMvpActivity<CapturePresenter2>(), AdapterView.OnItemClickListener,
    CaptureContract.View2, OnRefreshLoadmoreListener {

    private lateinit var adapter: DeviceFileAdapter
    private var car: Car? = null

    private val requestType = 207
    /**
     * Page to request next, counting from 1; for example, after a refresh delivers page 1 here,
     * the next load-more asks for page 2.
     */
    private var pageIndex = 1
    private val pageSize = 20
    private val queryType = 1

    override fun newPresenter(): CapturePresenter2 {
        return CapturePresenter2(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<TextView>(R.id.tv_title)).text = "相册"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {
        // Both load callbacks dereference car with !!, so a car must be stored before the first
        // refresh runs.
        car = CarStore().getFirstCar()
        adapter = DeviceFileAdapter(mContext)
        findViewById<StickyGridHeadersGridView>(R.id.sgv_album).setAdapter(adapter)
        findViewById<StickyGridHeadersGridView>(R.id.sgv_album).setOnItemClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadmoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the detail screen where files may have
        // been deleted, so the grid is reloaded from page 1.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun showNoMoreData() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
    }

    /**
     * Replaces the adapter's contents, and each file's section is the index of its group in data.
     * Groups with a null list are skipped but still use up an index: for groups [A with 3 files,
     * null, B with 2], the sections are 0,0,0,2,2.
     */
    override fun showFiles(data: List<DeviceFileTypeBean>) {
        pageIndex++
        if (!findViewById<MultiStateFrameLayout>(R.id.state_layout).isContent) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showContent()
        }
        val allFileList = mutableListOf<DeviceFileBean>()
        data.forEachIndexed { index, mirroFileTypeBean ->
            val fileList = mirroFileTypeBean.getList()
            if (fileList != null) {
                for (file in fileList) {
                    file.setSection(index)
                }
                allFileList.addAll(fileList)
            }
        }
        adapter.setFiles(allFileList)
    }

    /**
     * Here the section comes from the file before it, not from the group index, so numbering
     * continues from the adapter's last file. If that file has day D and section 4, new files with
     * days D, D, E get sections 4, 4, 5.
     */
    override fun appendFiles(data: List<DeviceFileTypeBean>) {
        pageIndex++
        val allFileList = mutableListOf<DeviceFileBean>()
        var prevFile: DeviceFileBean? = null
        data.forEachIndexed { index, mirroFileTypeBean ->
            var fileList: MutableList<DeviceFileBean>? = mirroFileTypeBean.getList()
            if (fileList != null) {
                for (file in fileList) {
                    // A file with the same alarm day as the file before it keeps that
                    // file's section, so a day split across two pages stays under one header. Any
                    // other file gets the next section number.
                    var lastFile: DeviceFileBean = prevFile ?: adapter.getLastFile()
                    var alarmDay: String? = file.getAlarmDay()
                    if (alarmDay == lastFile.getAlarmDay()) {
                        file.setSection(lastFile.getSection())
                    } else {
                        file.setSection(lastFile.getSection() + 1)
                    }
                    prevFile = file
                }
                allFileList.addAll(fileList)
            }
        }
        adapter.appendFiles(allFileList)
    }

    override fun showEmpty() {
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showEmpty()
    }

    override fun finishRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(success)
    }

    // loads the next page
    override fun onLoadmore(refreshlayout: RefreshLayout) {
        (getPresenter() as CapturePresenter2).loadFiles(
            requestType,
            car!!.deviceCode,
            pageIndex,
            pageSize,
            queryType,
            "",
            "",
            false
        )
    }

    // reloads from the first page
    override fun onRefresh(refreshlayout: RefreshLayout) {
        // showFiles advances this to 2 once the first page arrives.
        pageIndex = 1
        (getPresenter() as CapturePresenter2).loadFiles(
            requestType,
            car!!.deviceCode,
            pageIndex,
            pageSize,
            queryType,
            "",
            "",
            true
        )
    }

    /**
     * The detail screen uses position directly as its starting index into this list.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        var list: MutableList<DeviceFileBean>? = adapter.getFiles()
        var detailIntent = Intent(this, DeviceFileDetailActivity::class.java)
        // The cast needs the adapter's list, and the beans in it, to be Serializable at runtime.
        detailIntent.putExtra("list", list as Serializable)
        detailIntent.putExtra("index", position)
        startActivity(detailIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

            }
        }
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_device_file
    }

}
