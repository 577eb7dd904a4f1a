/*
 * Keeps the debug panel's scan history as a most-recent-first list in shared preferences. The list
 * is stored as one JSON string of MXWADPScanHistories under a single key. addHistory reads the
 * list with loadHistory, changes it, then writes the whole list back.
 */
package com.mx.melvono.webapp.exp.debugpanel.scanhistory

import com.bridalix.android.library.kit.util.JSON
import com.mx.melvono.webapp.util.MXWAPref

class MXWADPScanHistory {

    companion object {

        private const val HISTORY_KEY = "mxwadp_scan_history"

        fun addHistory(scanInput: String) {

            val histories = loadHistory()
            // Removing an existing copy before inserting moves a repeated scan to the front
            // instead of storing it twice.
            if (histories.contains(scanInput)) {
                histories.remove(scanInput)
            }
            histories.add(0, scanInput)
            // The size is checked after the insert, so at most 51 entries are kept: with 51
            // stored, adding a new one gives 52 and the oldest is dropped.
            if (histories.size > 51) {
                histories.removeAt(histories.lastIndex)
            }
            val _histories = MXWADPScanHistories()
            _histories.list = histories

            MXWAPref.getPreferences().edit().putString(HISTORY_KEY, JSON.toJson(_histories)).apply()
        }

        fun loadHistory(): ArrayList<String> {
            // With nothing stored, the default "{}" parses to a wrapper whose list is null, and
            // that case yields a new empty list.
            val _histories  = JSON.parseObject(
                MXWAPref.getPreferences().getString(HISTORY_KEY, "{}"),
                MXWADPScanHistories::class.java
            )
            val histories = if (_histories?.list == null) {
                ArrayList<String>()
            } else {
                _histories.list!!
            }

            return histories
        }

    }

}
