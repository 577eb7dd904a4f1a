package com.mx.melvono.webapp.exp.jsapi.calender

import androidx.annotation.Keep

/**
 * addPhoneCalendar 参数
 */
@Keep
class AddPhoneCalendarParamsEntity {
    /**
     * 标题
     */
    val title: String? = ""

    /**
     * 描述
     */
    val description: String? = ""

    /**
     * 开始时间
     */
    val startTime: Long = 0

    /**
     * 结束时间
     */
    val endTime: Long = 0
}
