/*
 * Callback contract for receiving a web download request's parameters.
 */
package com.mx.melvono.mxwebview.webview.download

interface DownloadRequestListener {
    fun onDownloadRequest(downloadRequest: DownloadRequestParams)
}
