package com.zaldalor.basemodule.bean.bbs

import java.io.Serializable

/**
 * One praise in PostDetailBean.praiseList; no screen reads its fields.
 */
class PostPraiseBean : Serializable
