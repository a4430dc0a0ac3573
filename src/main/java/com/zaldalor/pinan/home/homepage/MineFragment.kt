package com.zaldalor.pinan.home.homepage

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.util.CropCircleTransformation
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.pinan.R
import com.zaldalor.pinan.home.activity.HomeActivity
import com.zaldalor.pinan.home.contract.HomeContract2
import com.zaldalor.pinan.home.presenter.UserPresenter
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_fragment_mine.*

class MineFragment : AbsMvpFragment<UserPresenter>(), View.OnClickListener, HomeContract2.HomeView {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    // Set only by showUser and never reset in this class, so setUserVisibleHint fetches again only
    // until the first user arrives.
    private var infoLoaded = false

    companion object {
        /**
         * Attaches an empty Bundle so that arguments is never null for this fragment.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newPresenter(): UserPresenter {
        return createPresenter()
    }

    override fun getLayoutView(): Int {
        return R.layout.home_fragment_mine
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        ivBack = view.findViewById<View>(R.id.iv_back) as ImageView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        ivBack.setImageResource(R.drawable.ic_notify_normal)
        tvTitle.text = "我的"
        ivBack.setOnClickListener(this)
        cl_head_root.setOnClickListener(this)
        tv_signature.setOnClickListener(this)
        cl_mine_detail.setOnClickListener(this)
        cl_car_detail.setOnClickListener(this)
        cl_device_detail.setOnClickListener(this)
        cl_feedback.setOnClickListener(this)
        cl_certified.setOnClickListener(this)
        cl_policy_info.setOnClickListener(this)
        cl_report_record.setOnClickListener(this)
        cl_shop.setOnClickListener(this)
        cl_setting.setOnClickListener(this)
    }

    override fun initData() {
        loadUserAndMessageCount()
    }

    // Fetches the user and the unread message count together. Both calls are skipped while the
    // presenter is null.
    fun loadUserAndMessageCount(){
        presenter?.loadUser()
        presenter?.loadMessageCount()
    }
    protected fun createPresenter(): UserPresenter {
        return UserPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only while HomeActivity.currentTab is 3, so resuming with any other tab selected
        // sends no requests.
        if (HomeActivity.currentTab == 3){
            loadUserAndMessageCount()
        }
    }

    override fun onClick(v: View?) {
        // Every id handled here gets this listener in initView. A new entry needs both a listener
        // there and a case here.
        when (v?.id) {
            R.id.iv_back -> {
                MobclickAgent.onEvent(mContext, "4_1")//消息
                ARouter.getInstance().build("/main/MessageActivity").navigation()
            }
            R.id.cl_head_root-> {//个人资料
                MobclickAgent.onEvent(mContext, "4_2")
                var user = UserStore().getFirstUser()
                ARouter.getInstance().build("/main/MineInfoActivity").withLong("uid", user.id).navigation()
            }
            R.id.tv_signature-> {//个人简介
                ARouter.getInstance().build("/main/MineSignatureActivity").navigation()
            }
            R.id.cl_certified-> {//实名认证
                MobclickAgent.onEvent(mContext, "4_5")//实名认证
                ARouter.getInstance().build("/main/AuthenticationActivity").navigation()
            }
            R.id.cl_mine_detail-> {
                MobclickAgent.onEvent(mContext, "4_2")
                var user = UserStore().getFirstUser()
                ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", user.getId()).navigation()
            }
            R.id.cl_car_detail-> {//已添加车辆信息
                ARouter.getInstance().build("/main/CarDetailActivity").navigation()
                MobclickAgent.onEvent(mContext, "2_7")
            }
            R.id.cl_device_detail-> {//查看我的设备
                MobclickAgent.onEvent(mContext, "4_4")//设备
                // With no stored car, the toast is shown and onClick returns before any
                // navigation.
                var car = CarStore().getFirstCar() ?: run {
                    showToast("请先添加车辆")
                    return
                }
                // Only device type 1 opens the detail screen. Every other type, including an unset
                // one, goes to binding.
                if (car.getDeviceType() == 1){
                    ARouter.getInstance().build("/main/DeviceDetailActivity").withBoolean("isGoHome",false).navigation()
                }else{
                    // The sticky event with code 110 is removed before the bind screen starts.
                    EventBusUtils.removeStickyEvent(EventMessage2(110, Any()))
                    ARouter.getInstance().build("/main/BindDeviceActivity").navigation()
                }
            }
            R.id.cl_report_record-> {//举报记录
                ARouter.getInstance().build("/violation/ReportRecordActivity").navigation()
            }
            R.id.cl_policy_info-> {//保险
                ARouter.getInstance().build("/main/InsuranceListActivity").navigation()

            }
            R.id.cl_feedback-> {//意见反馈
                MobclickAgent.onEvent(mContext, "4_7_1")//意见反馈
                ARouter.getInstance().build("/main/FeedBackActivity").navigation()
            }
            R.id.cl_shop-> {//积分商城
                ARouter.getInstance().build("/shop/IntegralShopActivity").navigation()
            }
            R.id.cl_setting->{
                MobclickAgent.onEvent(mContext, "4_6")//设置
                ARouter.getInstance().build("/main/SettingActivity").navigation()
            }
            else->{}
        }
    }

    override fun showUser(user: User) {
        infoLoaded = true
        // A null name shows the placeholder nickname instead.
        tv_nickname.text = user.getName()?:"昵称"
        if (user.getLevel() == 1){
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            val drawable = ContextCompat.getDrawable(mContext!!,R.mipmap.ic_svip)!!
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            tv_nickname.setCompoundDrawables(null,null,drawable,null);
        }else{
            // The badge is cleared explicitly because the same TextView is reused on every reload.
            tv_nickname.setCompoundDrawables(null,null,null,null);
        }
        // The signature is clickable, opening the signature editor, only while it is empty. Once
        // filled in, taps do nothing.
        if (user.getSignature().isNullOrEmpty()){
            tv_signature.isClickable = true
            tv_signature.text = "该用户比较懒，没有填写个人简介"
        }else{
            tv_signature.text = user.getSignature()
            tv_signature.isClickable = false
        }
        var color = if (user.getCertified() == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tv_certified_state.visibility = color
        // A header value starting with "http" is used as is, which also covers https. Any other
        // non-empty value is treated as a relative path, so "a/b.png" becomes the base address
        // plus "a/b.png". An empty value stays empty.
        var url = ""
        if (user.getHeadImgUrl().isNullOrEmpty()) {
            url = ""
        } else if (user.getHeadImgUrl().startsWith("http")) {
            url = user.getHeadImgUrl()
        } else {
            url = "http://res.carapp.example/" + user.getHeadImgUrl()

        }
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.ic_default_user_header)
                .bitmapTransform(CropCircleTransformation(mContext))
                .into(iv_user_header)

    }

    override fun showUnreadCount(unreadCount: Int) {
        // Any positive count shows the red icon. Zero or a negative count restores the normal one.
        if( unreadCount > 0){
            ivBack.setImageResource(R.drawable.ic_nofity_red)
        }else{
            ivBack.setImageResource(R.drawable.ic_notify_normal)
        }

    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This covers the fragment becoming visible before any user data has loaded.
        if (isVisibleToUser && !infoLoaded){
            loadUserAndMessageCount()
        }
    }
}
