/*
 * Screen that asks the first stored car's device for a snapshot or sends it a text message, but
 * only when the car's deviceType is 1; otherwise it shows the bind-device dialog. A tap sets
 * captureMode, disables the tapped control, opens the status dialog and asks the presenter for the
 * device status. The presenter answers through the CaptureView callbacks. showOnline then issues
 * the capture or the upload that captureMode selects, and showConnecting polls again through the
 * weak-reference handler. The result callbacks re-enable the controls, and every status change is
 * mirrored into the shared DeviceConnectDialog.
 */
package com.zaldalor.pinan.device.capture.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dialog.PermissionDialogs
import com.zaldalor.basemodule.util.WeakRefHandler
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.BaseMvpActivity
import com.zaldalor.commonlibrary.util.DateFormatUtils
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.pinan.R
import com.zaldalor.pinan.device.capture.bean.CaptureBean
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean
import com.zaldalor.pinan.device.capture.contract.view.CaptureView
import com.zaldalor.pinan.device.capture.presenter.CapturePresenter
import com.zaldalor.pinan.view.dialog.DeviceConnectDialog
import com.bumptech.glide.Glide

@Route(path = "/main/MirrorCaptureActivity")
class DeviceCaptureActivity : BaseMvpActivity<CapturePresenter>(), Handler.Callback, CaptureView,
    DeviceConnectDialog.onMirrorConnectClickListener {
    private lateinit var mTvTitle: TextView
    private lateinit var mIvBack: ImageView
    /**
     * Set in initData from getFirstCar and replaced in onResume by carOrNew; the many car!! uses
     * below throw if it is still null.
     */
    private var car: Car? = null
    private var handler: WeakRefHandler? = null
    /**
     * True after a capture tap and false after a send tap; showOnline and handleMessage read it to
     * choose which request follows the status answer.
     */
    private var captureMode = false
    /**
     * Trimmed text kept from the send tap so it can be uploaded once the device reports online, or
     * again after a reconnect.
     */
    private var message: String = ""
    /**
     * Created lazily by showStatusDialog and reused afterwards; the notify helpers do nothing
     * while it is null.
     */
    private var connectDialog: DeviceConnectDialog? = null

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_device_capture
    }

    override fun newPresenter(): CapturePresenter {
        return CapturePresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById<ImageView>(R.id.iv_back)
        mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.text = "后视镜远程操控"
        mIvBack.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivCapture).setOnClickListener {
            captureMode = true

            if (car?.deviceType == 1) {
                // Stays disabled until showCaptureResult, hideOverlayShowTimeout or an offline,
                // timeout or failure callback re-enables it, so overlapping capture requests
                // cannot be started.
                findViewById<ImageView>(R.id.ivCapture).isClickable = false
                showStatusDialog()
                // The answer arrives through showOnline, showConnecting, showOffline,
                // showConnectTimeout or showConnectFail.
                presenter.queryCaptureStatus(car!!.deviceCode, true)
            } else {
                PermissionDialogs.showBindDeviceDialog(mContext)
            }
        }
        findViewById<ImageView>(R.id.ivAlbum).setOnClickListener {
            if (car?.deviceType == 1) {
                ARouter.getInstance().build("/main/DeviceFileActivity").navigation()
            } else {
                PermissionDialogs.showBindDeviceDialog(mContext)
            }
        }
        findViewById<TextView>(R.id.tvSendMessage).setOnClickListener {
            captureMode = false

            if (car!!.deviceType == 1) {
                // Trimming first means whitespace-only input counts as empty and nothing is sent.
                message = findViewById<ClearEditText>(R.id.etMessage).text.toString().trim()
                if (TextUtils.isEmpty(message)) {
                    showToast("消息内容不能为空")
                    return@setOnClickListener
                }
                findViewById<TextView>(R.id.tvSendMessage).isClickable = false
                showStatusDialog()
                presenter.queryCaptureStatus(car!!.deviceCode, true)
            } else {
                PermissionDialogs.showBindDeviceDialog(mContext)
            }
        }
    }

    override fun initData() {
        // The handler is bound to this activity, which handles its messages in handleMessage.
        car = CarStore().getFirstCar()
        handler = WeakRefHandler(this)

        if (car?.deviceType == 1) {
            // The result comes back through showDeviceFile, which fills the picture, location and
            // time before any capture is made.
            presenter.fetchFileList(207, car!!.deviceCode, 0, 1, 1, "", "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Replaces car each time the screen returns to the foreground, so later taps use the
        // store's current car rather than the one read in initData.
        car = CarStore().carOrNew
    }

    /**
     * Message 0 runs the pending capture or upload chosen by captureMode; message 1 is the delayed
     * status poll scheduled by showConnecting. Every message is reported as handled.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg != null && msg.what == 0) {
            if (captureMode) {
                presenter.fetchCapture(car!!.deviceCode)
            } else {
                presenter.uploadCaptureContent(car!!.deviceCode, message)
            }
        } else if (msg != null && msg.what == 1) {
            presenter.queryCaptureStatus(car!!.deviceCode, true)
        }

        return true
    }

    override fun showDeviceFile(deviceFile: DeviceFileBean) {
        // The default image is used both while loading and when loading fails.
        Glide.with(mContext).load(deviceFile.url).placeholder(R.drawable.ic_mirror_get_img_default)
            .error(R.drawable.ic_mirror_get_img_default)
            .into(findViewById<ImageView>(R.id.ivDevicePicture))
        var tvLocation = findViewById<TextView>(R.id.tvDeviceLocation)
        tvLocation.text = getString(
            R.string.mirror_location,
            if (deviceFile.isLocation == 1) deviceFile.location else "暂无位置信息"
        )
        var tvTime = findViewById<TextView>(R.id.tvCaptureTime)
        tvTime.text = getString(R.string.mirror_time, formatAlarmTime(deviceFile.alarmTime))
    }

    /**
     * Parses the time with DateFormatUtils.PATTERN_FULL and returns the text produced by
     * DateUtils.getPassedTime.
     */
    private fun formatAlarmTime(time: String): String {
        return DateUtils.getPassedTime(mContext, time, DateFormatUtils.PATTERN_FULL)
    }

    override fun showOnline() {
        notifyOnline()
        if (captureMode) {
            // The overlay stays visible during a capture until showCaptureResult or
            // hideOverlayShowTimeout hides it.
            findViewById<LinearLayout>(R.id.llOverlay).visibility = View.VISIBLE
            presenter.fetchCapture(car!!.deviceCode)
        } else {
            findViewById<LinearLayout>(R.id.llOverlay).visibility = View.GONE
            presenter.uploadCaptureContent(car!!.deviceCode, message)
        }
    }

    override fun showConnecting() {
        notifyConnecting()
        // Clearing pending messages first keeps only one queued poll, so repeated connecting
        // answers do not stack extra status queries.
        handler?.removeCallbacksAndMessages(null)
        // poll the device status again after three seconds
        handler?.sendEmptyMessageDelayed(1, 3000L)
    }

    override fun showOffline() {
        notifyOffline()
        // Either control may have been disabled by the last tap, so both are re-enabled when the
        // attempt ends.
        findViewById<ImageView>(R.id.ivCapture).isClickable = true
        findViewById<TextView>(R.id.tvSendMessage).isClickable = true
    }

    override fun showConnectTimeout() {
        notifyConnectTimeout()
        findViewById<ImageView>(R.id.ivCapture).isClickable = true
        findViewById<TextView>(R.id.tvSendMessage).isClickable = true
    }

    override fun showConnectFail() {
        notifyConnectFail()
        findViewById<ImageView>(R.id.ivCapture).isClickable = true
        findViewById<TextView>(R.id.tvSendMessage).isClickable = true
    }

    override fun showCaptureResult(captureBean: CaptureBean) {
        findViewById<ImageView>(R.id.ivCapture).isClickable = true
        findViewById<LinearLayout>(R.id.llOverlay).visibility = View.GONE
        notifyConnectSuccess()
        // Only the first URL of the capture list is shown, so the list must hold at least one
        // entry.
        Glide.with(mContext).load(captureBean.getList()[0]).placeholder(R.drawable.ic_mirror_get_img_default)
            .error(R.drawable.ic_mirror_get_img_default)
            .into(findViewById<ImageView>(R.id.ivDevicePicture))
        val noLocation = "暂无位置信息"
        var loc = noLocation
        val location = captureBean.location
        // Unlike showDeviceFile, this also falls back to the placeholder when the location is null
        // or empty, even if isLocation is 1.
        if (captureBean.isLocation == 1 && !location.isNullOrEmpty()) {
            loc = location
        }
        var tvLocation = findViewById<TextView>(R.id.tvDeviceLocation)
        tvLocation.text = getString(R.string.mirror_location, loc)
        val tvTime = findViewById<TextView>(R.id.tvCaptureTime)
        tvTime.text = getString(R.string.mirror_time, formatAlarmTime(captureBean.getTime()))
    }

    override fun hideOverlayShowTimeout() {
        // Only the capture control is re-enabled here; the send control is left unchanged.
        findViewById<ImageView>(R.id.ivCapture).isClickable = true
        findViewById<LinearLayout>(R.id.llOverlay).visibility = View.GONE
        notifyConnectTimeout()
    }

    override fun showSendSuccess(msg: String) {
        notifyConnectSuccess()
        showToast(msg)
        // The input is cleared and its hint restored so the next message starts empty.
        findViewById<ClearEditText>(R.id.etMessage).setText("")
        findViewById<ClearEditText>(R.id.etMessage).setHint("发送消息给设备...")
        val tvSendMessage = findViewById<TextView>(R.id.tvSendMessage)
        tvSendMessage.isClickable = true
    }

    override fun hideOverlayShowFail() {
        // Only the send control is re-enabled here, and the overlay is left unchanged.
        findViewById<TextView>(R.id.tvSendMessage).isClickable = true
        notifyConnectFail()
    }

    /**
     * The first call creates the dialog and registers this activity for its clicks. Later calls
     * reset the existing dialog to its starting state. In both cases the dialog is shown only if
     * it is not already on screen.
     */
    private fun showStatusDialog() {
        var dialog = connectDialog
        if (dialog == null) {
            dialog = DeviceConnectDialog(mContext)
            connectDialog = dialog
            dialog.setListener(this)
        } else {
            dialog.showDeviceStarting()
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun onMirrorConnectClick(view: View?, type: Int) {
        // type 2 is the reconnect action of the dialog
        if (type == 2) {
            showStatusDialog()
            presenter.queryCaptureStatus(car!!.deviceCode, true)
        }
    }

    private fun notifyConnectTimeout() {
        // Each notify helper logs and then forwards the state to the dialog if one exists.
        Logger.d("MirrorCaptureActivity:showDeviceConnectTimeout:")
        connectDialog?.showDeviceConnectTimeout();
    }

    private fun notifyConnectFail() {
        Logger.d("MirrorCaptureActivity:showDeviceConnectFail:")
        connectDialog?.showDeviceConnectFail();
    }

    private fun notifyConnectSuccess() {
        Logger.d("MirrorCaptureActivity:showDeviceConnectSuccess:")
        connectDialog?.showDeviceConnectSuccess();
    }

    private fun notifyConnecting() {
        Logger.d("MirrorCaptureActivity:showDeviceConnectStarting:")
        connectDialog?.showDeviceStarting();
    }

    private fun notifyOffline() {
        Logger.d("MirrorCaptureActivity:showDeviceConnectOffLine:")
        connectDialog?.showDeviceOffLine();
    }

    private fun notifyOnline() {
        Logger.d("MirrorCaptureActivity:showDeviceConnectOnLine:")
        connectDialog?.showDeviceOnLine();
    }

    override fun onDestroy() {
        // Dropping queued messages stops a delayed status poll from reaching the presenter after
        // the screen is destroyed.
        super.onDestroy()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }
}
