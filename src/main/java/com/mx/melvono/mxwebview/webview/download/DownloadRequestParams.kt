/*
 * Holds a download request's URL, user agent, disposition, MIME type and length.
 */
package com.mx.melvono.mxwebview.webview.download

class DownloadRequestParams(
    val url: String?,
    val userAgent: String?,
    val contentDisposition: String?,
    val mimetype: String?,
    val contentLength: Long
)
