package com.normenia.android.mxcore.urd.core

import android.content.Context
import android.net.Uri

/**
 * A request to open [uri] from [context].
 */
open class UriRequest(val context: Context, val uri: Uri)
