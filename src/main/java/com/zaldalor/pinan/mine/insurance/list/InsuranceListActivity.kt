/*
 * Shows the user's two insurance records, traffic (type 0) and commercial (type 1), each with a
 * status icon and a failure text. onStart asks the presenter for the list every time the screen
 * becomes visible. The presenter answers through showInsurances, which draws each matching record
 * and stores it as the tag of its row. Tapping a row opens InsuranceUpdateActivity with that tag,
 * if there is one, plus the type, and the screen reloads in onStart when the user comes back.
 */
package com.zaldalor.pinan.mine.insurance.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.insurance.list.contract.InsuranceListContract
import com.zaldalor.pinan.mine.insurance.list.presenter.InsuranceListPresenter
import com.zaldalor.pinan.mine.insurance.update.InsuranceUpdateActivity
import kotlinx.android.synthetic.main.activity_insurance_list.*

/**
 * 保单信息
 */
@Route(path = "/main/InsuranceListActivity")
class InsuranceListActivity : AbsMvpActivity<InsuranceListPresenter>(),
    View.OnClickListener, InsuranceListContract.InsuranceListView {

    override fun newPresenter(): InsuranceListPresenter {
        return InsuranceListPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_insurance_list
    }

    override fun initData() {}

    // tv_title and iv_back are looked up with findViewById, while the two rows use synthetic view
    // properties. All four clickable views send their clicks to onClick.
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "保单信息"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        cl_traffic_insurance.setOnClickListener(this)
        cl_commercial_insurance.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Loading happens here and not in initData, which is empty, so changes made in
        // InsuranceUpdateActivity show up on return even though this class does not override
        // onActivityResult.
        presenter.loadList(-1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            // The commercial row sends insuranceType 1 and request code 102. The insuranceBean
            // extra is added only after showInsurances has set a tag, so before the first load, or
            // when there is no type 1 record, the update screen gets the type alone.
            R.id.cl_commercial_insurance -> {
                val intent = Intent(mContext, InsuranceUpdateActivity::class.java)
                if (cl_commercial_insurance.tag != null) {
                    intent.putExtra("insuranceBean", cl_commercial_insurance.tag as UserInsurance)
                }
                intent.putExtra("insuranceType", 1)
                startActivityForResult(intent, 102)
            }
            // Works like the commercial branch, but with insuranceType 0 and request code 101.
            R.id.cl_traffic_insurance -> {
                val intent = Intent(mContext, InsuranceUpdateActivity::class.java)
                if (cl_traffic_insurance.tag != null) {
                    intent.putExtra("insuranceBean", cl_traffic_insurance.tag as UserInsurance)
                }
                intent.putExtra("insuranceType", 0)
                startActivityForResult(intent, 101)
            }
        }
    }

    override fun showInsurances(insuranceBeanList: List<UserInsurance>) {
        // Records whose type is not 0 or 1 are ignored. If the list holds two records of the same
        // type, the later one sets both the drawn status and the tag. An empty list leaves both
        // rows as they were.
        for (insuranceBean in insuranceBeanList) {
            if (insuranceBean.type == 0) {
                updateInsuranceView(insuranceBean)
                cl_traffic_insurance.tag = insuranceBean
            } else if (insuranceBean.type == 1) {
                updateInsuranceView(insuranceBean)
                cl_commercial_insurance.tag = insuranceBean
            }
        }
    }

    // Chooses the row by type and the icon by certified: the values 0 through 4 each pick a
    // drawable. Only 3 shows the failure text, filled from desc, and every other listed state
    // hides it. A certified value outside 0 to 4 leaves the row untouched; for example, certified
    // 5 on a type 0 record keeps whatever icon was shown before.
    private fun updateInsuranceView(insuranceBean: UserInsurance){
        when (insuranceBean.type) {
            0 -> {
                when (insuranceBean.certified) {
                    0 -> {
                        iv_traffic_insurance_certified.setImageResource(R.drawable.ic_uncertified_indicator)
                        tv_traffic_insurance_fail.visibility = View.GONE
                    }
                    1 -> {
                        iv_traffic_insurance_certified.setImageResource(R.drawable.ic_certification_indicator)
                        tv_traffic_insurance_fail.visibility = View.GONE
                    }
                    2 -> {
                        iv_traffic_insurance_certified.setImageResource(R.drawable.ic_certified_success_indicator)
                        tv_traffic_insurance_fail.visibility = View.GONE
                    }
                    3 -> {
                        iv_traffic_insurance_certified.setImageResource(R.drawable.ic_certified_fail_indicator)
                        tv_traffic_insurance_fail.visibility = View.VISIBLE
                        tv_traffic_insurance_fail.text = insuranceBean.desc
                    }
                    4 -> {
                        iv_traffic_insurance_certified.setImageResource(R.drawable.ic_certified_expire_indicator)
                        tv_traffic_insurance_fail.visibility = View.GONE
                    }
                }
            }
            1 -> {
                when (insuranceBean.certified) {
                    0 -> {
                        iv_commercial_insurance_certified.setImageResource(R.drawable.ic_uncertified_indicator)
                        tv_commercial_insurance_fail.visibility = View.GONE
                    }
                    1 -> {
                        iv_commercial_insurance_certified.setImageResource(R.drawable.ic_certification_indicator)
                        tv_commercial_insurance_fail.visibility = View.GONE
                    }
                    2 -> {
                        iv_commercial_insurance_certified.setImageResource(R.drawable.ic_certified_success_indicator)
                        tv_commercial_insurance_fail.visibility = View.GONE
                    }
                    3 -> {
                        iv_commercial_insurance_certified.setImageResource(R.drawable.ic_certified_fail_indicator)
                        tv_commercial_insurance_fail.visibility = View.VISIBLE
                        tv_commercial_insurance_fail.text = insuranceBean.desc
                    }
                    4 -> {
                        iv_commercial_insurance_certified.setImageResource(R.drawable.ic_certified_expire_indicator)
                        tv_commercial_insurance_fail.visibility = View.GONE
                    }
                }
            }
        }
    }

    // An empty result changes nothing on screen, so both rows keep any earlier tag and status.
    override fun showEmpty() {

    }
}
