/*
 * Parameters for chooseImage; isValid accepts them only when count is positive and at least one
 * sourceType is given.
 */
package com.mx.melvono.webapp.exp.jsapi.chooseimage

import androidx.annotation.Keep

/**
 * chooseImage 参数
 */
@Keep
class MXWAChooseImageParams {

    /**
     * 一次选取最大数目
     */
    var count = 1

    /**
     * 选取方式
     */
    var sourceType = arrayListOf<String>()

    /**
     * 检验参数
     */
    fun isValid(): Boolean {
        if (count <= 0){
            return false
        }
        return !sourceType.isNullOrEmpty()
    }
}
