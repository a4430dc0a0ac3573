/*
 * Shows the saved ID card and, depending on its certification state, offers a way to redo it.
 * initData registers clicks and asks the presenter to load the card. The card comes back in
 * showIdCard, which fills in the image, name, sex and number. The "修改" option routes to the
 * photo-taking page, passing IDCardEditActivity as the target path, and closes this screen.
 */
package com.zaldalor.pinan.mine.authentication.idcard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.UserIdCard
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.idcard.contract.IdCardLoadContract
import com.zaldalor.pinan.mine.authentication.idcard.presenter.IdCardPresenter
import com.bumptech.glide.Glide

@Route(path = "/main/IDCardInfoActivity")
class IDCardInfoActivity : AbsMvpActivity<IdCardPresenter>(), IdCardLoadContract.IdCardLoadView {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView
    override fun newPresenter(): IdCardPresenter {
        return createPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvOption = findViewById(R.id.tv_option)
        mTvTitle.text = "身份证"
        mTvOption.text = "修改"
    }

    override fun initData() {
        mIvBack.setOnClickListener { handleClick(it) }
        mTvOption.setOnClickListener { handleClick(it) }

        // 加载证件信息
        presenter.loadIdCard()
    }

    private fun handleClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_option -> {
                // 跳转到拍摄身份证页面
                ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity")
                    .withString("targetPath", "/main/IDCardEditActivity")
                    .navigation()
                // Finishing here means that after editing, the user sees the new info screen that
                // showIdCardDetail in the edit screen starts, not this one.
                finish()
            }
        }
    }

    override fun showIdCard(userIdCard: UserIdCard) {
        // A certified value of 0 or 3 shows the option. A value of 1 or 2 hides it but keeps its
        // space in the layout. Any other value leaves the visibility as it was before.
        when (userIdCard.certified) {
            0, 3 -> {
                mTvOption.visibility = View.VISIBLE
            }
            1, 2 -> {
                mTvOption.visibility = View.INVISIBLE
            }
        }
        Glide.with(this)
            .load(userIdCard.url)
            .error(R.mipmap.base_default_rectangle_card)
            .placeholder(R.mipmap.base_default_rectangle_card)
            .into(findViewById<ImageView>(R.id.iv_id_card_image))
        findViewById<TextView>(R.id.tv_name).text = userIdCard.name
        // Any sex other than 1, including 0 or an unexpected value, displays "女".
        findViewById<TextView>(R.id.tv_sex).text = if (userIdCard.sex == 1) "男" else "女"
        findViewById<TextView>(R.id.tv_id_number).text = userIdCard.num
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_idcard_info
    }

    protected fun createPresenter(): IdCardPresenter {
        return IdCardPresenter(this)
    }
}
