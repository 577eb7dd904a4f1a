package com.normenia.android.mxcore.urd.common

import android.content.Context

/**
 * DefaultUriRequest，MXRouter对外提供的请求类
 *
 * @deprecated Use [com.normenia.android.mxcore.urd.common.UrdUriRequest] instead
 */

@Deprecated("Use UrdUriRequest instead")
class DefaultUriRequest(context: Context, urlPattern: String) : UrdUriRequest(context, urlPattern)
