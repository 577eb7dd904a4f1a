/*
 * Wraps the scan history strings so the list can be stored and parsed as one JSON object.
 */
package com.mx.melvono.webapp.exp.debugpanel.scanhistory

import androidx.annotation.Keep

@Keep
class MXWADPScanHistories {
    var list : ArrayList<String>? = null
}
