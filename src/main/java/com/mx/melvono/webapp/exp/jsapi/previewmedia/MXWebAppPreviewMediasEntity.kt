/*
 * Holds the media list to preview and the start index.
 */
package com.mx.melvono.webapp.exp.jsapi.previewmedia

import androidx.annotation.Keep

@Keep
class MXWebAppPreviewMediasEntity {
    var current: Int = 0
    var sources: ArrayList<MXWebAppPreviewMediaEntity>? = null
}
