/*
 * Binds each row of integral_task_item from an IntegralTaskBean, writing the name and a points
 * label composed from points and remark.
 */
package com.zaldalor.pinan.mine.integral.task.Adapter

import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.mine.IntegralTaskBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TaskAdapter(private val list: List<IntegralTaskBean>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.integral_task_item) {

    /**
     * Every item must be an IntegralTaskBean or null; any other type fails the cast.
     */
    override fun convert(helper: BaseViewHolder?, o: Any?) {
        bindTask(helper , o as IntegralTaskBean?)
    }

    protected fun bindTask(helper: BaseViewHolder?, task: IntegralTaskBean?) {
        helper?.setText(R.id.tv_task_name, task?.name)

        // Zero points shows only the remark, a missing or empty remark shows +N积分, and otherwise
        // both appear. For example, 10 points with a remark holding a, backslash-n, b gives "+10积分
        // (a", a line break, then "b)".
        helper?.setText(R.id.tv_task_integral,
                if (task?.points == 0||task?.points.toString().isEmpty())
                    task?.remark?.replace("\\n", "\n")
                else if (task?.remark.isNullOrEmpty())
                    "+${task?.points}积分"
                else {
                    var strCover = ""
                    strCover = strCover.plus("+").plus("${task?.points}积分 ")
                            .plus("(").plus("${task?.remark?.replace("\\n", "\n")}")
                            .plus(")")

                    strCover
                }
        )
    }
}
