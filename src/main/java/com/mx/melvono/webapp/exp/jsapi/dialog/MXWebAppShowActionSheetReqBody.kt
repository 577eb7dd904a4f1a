/*
 * Parsed params of showActionSheet; each itemList entry becomes one sheet row.
 */
package com.mx.melvono.webapp.exp.jsapi.dialog

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class MXWebAppShowActionSheetReqBody {
    var itemList: ArrayList<String>? = null
    var itemColor: String? = null
    var alertText: String? = null   //暂不支持
}
