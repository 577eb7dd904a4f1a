package com.bridalix.android.library.net.response

/**
 *
 * 用于后端返回的数据格式协议
 */
interface IMXNetResultEntity<Data> {
    /**
     * 请求是否成功
     */
    fun success(): Boolean

    /**
     *  状态码
     */
    fun code(): String?

    /**
     * 数据内容
     */
    fun data(): Data?

    /**
     * 状态信息
     */
    fun message(): String?
}
