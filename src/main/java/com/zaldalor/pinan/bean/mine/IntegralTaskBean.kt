package com.zaldalor.pinan.bean.mine

/**
 * Desc：积分任务bean
 *
 */
data class IntegralTaskBean(
        val id: Int,
        val baseScore: Int,//基础积分
        val name: String,
        val taskScale: Double,
        val userLevel: Int,
        val points: Int,//积分
        val type: Int,//任务类型
        val userScale: Double,
        val remark: String//描述
)
