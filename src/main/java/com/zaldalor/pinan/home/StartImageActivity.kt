/*
 * Guide screen that shows three swipeable intro pages on first launch and otherwise routes
 * straight away. initView wires the pager listener and the start button. initData reads the
 * "isStarted" preference to choose between showing the pager and calling routeFromSplash.
 * onPageSelected hides the start button on pages 0 and 1 and shows it on page 2; clicking it saves
 * the flag and routes. routeFromSplash sends the user to login or home from the stored token and
 * uid, then finishes this activity.
 */
package com.zaldalor.pinan.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.base.BaseActivity
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.home.activity.HomeActivity
import com.zaldalor.pinan.mine.login.activity.LoginActivity
import kotlinx.android.synthetic.main.activity_start_image.*

/**
 * Description:引导页
 */
class StartImageActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_start_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        vp_start.addOnPageChangeListener(this)
        tv_start.setOnClickListener(this)
    }

    override fun initData() {
        // The flag defaults to false, so a fresh install sees the guide pages.
        if (PreferenceUtils2.getBoolean("isStarted", false).not()) {
            // Three entries give pager positions 0 to 2, which are the cases handled in
            // onPageSelected.
            val homeImagePagerAdapter = HomeImagePagerAdapter(supportFragmentManager, arrayListOf(1, 2, 3))
            vp_start.visibility=View.VISIBLE
            vp_start.adapter = homeImagePagerAdapter
            vp_indicator.setViewPager(vp_start)
        } else {
            routeFromSplash()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Any position outside 0 to 2 leaves the button's visibility unchanged.
    override fun onPageSelected(position: Int) {
        when(position){
            0->tv_start.visibility=View.INVISIBLE
            1->tv_start.visibility=View.INVISIBLE
            2->tv_start.visibility=View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            // The flag is saved before routing, so the next launch goes straight to
            // routeFromSplash.
            R.id.tv_start -> {PreferenceUtils2.putBoolean("isStarted", true)
            routeFromSplash()
            }
        }
    }

    private fun routeFromSplash() {
        Logger.d("startHome:token:" + PreferenceUtils2.getString("pref_token", ""))
        val token = PreferenceUtils2.getString("token", "")
        Logger.d("startHome:globalToken:" + token)
        // A null or empty token opens login and clears the saved "user_uid".
        if (token.isNullOrEmpty()) {//没有token,走登录界面
            startActivity(Intent(this, LoginActivity::class.java))
            PreferenceUtils2.remove("user_uid")
            Logger.d("startHome:跳转登录页")
        } else {
            val uid = PreferenceUtils2.getLong("user_uid")
            Logger.d("startHome:uid:" + uid)
            val user = UserStore().getFirstUser()
            // Login is chosen when the first stored user has a null or zero id or an id that
            // differs from the saved uid. For example, saved uid 42 with user id 42 goes home, and
            // 42 with 7 goes to login.
            if (user.id == null || user.id == 0L || (uid != user.id)) {
                startActivity(Intent(this, LoginActivity::class.java))
                Logger.d("startHome:跳转登录页")
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                Logger.d("startHome:跳转首页")
            }
        }
        // Runs on every branch, so this screen leaves the back stack whichever activity was
        // started.
        finish()
    }
}
