/*
 * Fetches a goods detail, draws its spec choices as selectable buttons, and turns the current
 * choice into an order held in OrderCache. renderSpecs must run first, because it assigns the
 * lateinit detail that hasEnoughPoints, hasMatchingCar and submitOrder read. It also seeds
 * selectedSpecs with the first value of each category. Clicks on the spec buttons then overwrite
 * the entry for their category, and submitOrder looks up the spec that matches the selected
 * values. loadDetail does not depend on this state and only returns the request observable.
 */
package com.zaldalor.shopmodule.detail.model

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.util.DensityUtils
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.api.ShopApi
import com.zaldalor.shopmodule.bean.GoodsDetail
import com.zaldalor.shopmodule.bean.OrderBean
import com.zaldalor.shopmodule.cache.OrderCache
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.Observable

class GoodsSpecPresenter : BaseModel() {

    /**
     * Maps each category name to its chosen value. LinkedHashMap keeps the categories in the order
     * renderSpecs met them, which is the order the values reach hasSpecAttr in submitOrder.
     */
    private val selectedSpecs: MutableMap<String, String> = LinkedHashMap()
    fun getSelectedSpecs() = selectedSpecs
    lateinit var detail: GoodsDetail

    fun loadDetail(goodsId: Int): Observable<BaseResponse<GoodsDetail>> {
        // The id is widened to Long for the API call, and the result is composed with
        // applyIoSchedulers.
        return HttpUtils.instance.create(ShopApi::class.java)
                .getGoodsDetail(goodsId.toLong())
                .compose(RxSchedulers.applyIoSchedulers())
    }

    fun hasEnoughPoints(): Boolean {
        // Only type 2 is compared with the stored user's points, and equal counts pass: 500 points
        // against a price of 500 returns true. All other types return true.
        if (detail.type == 2) {
            val userId = PreferenceUtils2.getLong("user_uid")
            val user = UserStore().getUserById(userId)
            return user.points >= detail.price
        }
        return true
    }

    fun hasMatchingCar(): Boolean {
        // Only virtual == 2 needs a car: the first stored car must exist and have deviceType 1.
        // Any other virtual value returns true.
        if (detail.virtual == 2) {
            val car = CarStore().getFirstCar()
            if (car != null && car.deviceType == 1) {
                return true
            }
            return false
        }
        return true
    }

    fun renderSpecs(context: Context, ll_goods_spec: ViewGroup, detail:GoodsDetail) {
        this.detail = detail
        // Each category adds a bold title and then a wrapping row of buttons, both appended to the
        // same container.
        detail.categoryAttrList.forEach { category ->
            //添加类别名称
            val item_title = TextView(context)
            item_title.text = category.name
            item_title.paint.isFakeBoldText = true
            item_title.textSize = 15f
            item_title.setTextColor(ContextCompat.getColor(context, R.color.base_text_color_333333))
            ll_goods_spec.addView(item_title)
            //规格容器
            val flex_value = FlexboxLayout(context)
            flex_value.flexWrap = FlexWrap.WRAP
            // Values are comma-separated, so "Red,Blue" gives two buttons in that order.
            category.specAttrValue.split(",")
                    .forEach { specValue ->
                        //规格
                        val value = RadioButton(context)
                        // The spaces pad the label inside the selector background, since the radio
                        // circle is removed below.
                        value.text = "  $specValue  "
                        value.background = ContextCompat.getDrawable(context, R.drawable.goods_selector)
                        value.setButtonDrawable(null)
                        value.setTextColor(ContextCompat.getColorStateList(context, R.color.text_goods_selector));
                        // The buttons are not in a RadioGroup, so checkChildRadio keeps one
                        // checked button per row. The map entry is then overwritten with this
                        // value.
                        value.setOnClickListener {
                            checkChildRadio(flex_value, it)
                            selectedSpecs[category.name] = specValue
                        }
                        val params = FlexboxLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        value.layoutParams = params
                        flex_value.addView(value)
                        // Sets 4dp above and below and 8dp to the right. params is assigned again
                        // after the margin change.
                        params.setMargins(0, DensityUtils.dp2px(context, 4f), DensityUtils.dp2px(context, 8f), DensityUtils.dp2px(context, 4f))
                        value.layoutParams = params
                        //默认选中第一项
                        checkChildAt(flex_value, 0)
                        // Runs once per value, but only the first call inserts, so the default
                        // stays the first value, such as "Red" for "Red,Blue". The re-check above
                        // likewise keeps child 0 checked. A category name seen twice keeps its
                        // first default.
                        selectedSpecs.getOrPut(category.name) { specValue }
                    }
            ll_goods_spec.addView(flex_value)
        }
    }

    fun submitOrder() {
        val orderBean = OrderBean()
        // Takes the first spec whose hasSpecAttr accepts the selected values. If none does, spec!!
        // below throws a NullPointerException.
        val spec = detail.specList.firstOrNull { it.hasSpecAttr(selectedSpecs.values) }
        orderBean.consigneeId = detail.categoryId
        orderBean.name = detail.name
        orderBean.img = detail.thumb
        orderBean.virtual = detail.virtual
        // Both money fields and the point count come from price. pointCount truncates, so 99.9
        // gives 99.
        orderBean.orderMoney = detail.price
        orderBean.payMoney = detail.price
        orderBean.pointCount = detail.price.toInt()
        val number = orderBean.GoodsNumber()
        number.goodsSpecId = spec!!.id
        // The quantity is fixed at one.
        number.number = 1
        // Only the first two attribute values are copied. A spec with no attributes leaves both
        // fields unset.
        if (spec.specAttrList.size >= 2) {
            orderBean.specOne = spec.specAttrList[0].attrValue
            orderBean.specTwo = spec.specAttrList[1].attrValue
        } else if (spec.specAttrList.size == 1) {
            orderBean.specOne = spec.specAttrList[0].attrValue
        }
        orderBean.goods = ArrayList()
        orderBean.goods.add(number)
        // Replaces any order already held in the cache with this one.
        OrderCache.getInstance().order = orderBean
    }

    fun checkChildRadio(flexbox: FlexboxLayout, view: View) {
        // Every child is cast to RadioButton, so the row must hold only buttons. Exactly the
        // clicked view ends up checked.
        for (i in 0 until flexbox.flexItemCount) {
            (flexbox.getChildAt(i) as RadioButton).isChecked = flexbox.getChildAt(i) == view
        }
    }

    /**
     * There is no bounds check, so the row must already have a child at index i.
     */
    fun checkChildAt(flexbox: FlexboxLayout, i: Int) {
        (flexbox.getChildAt(i) as RadioButton).isChecked = true
    }

}
