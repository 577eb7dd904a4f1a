/*
 * Shows the saved scan history in a list with a back button. onCreate creates the adapter, and
 * onPostCreate then fills it from MXWADPScanHistory.loadHistory, so the adapter must exist before
 * the load.
 */
package com.mx.melvono.webapp.exp.debugpanel.scanhistory

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mx.melvono.webapp.exp.debugpanel.R

class MXWADPScanHistoryActivity : AppCompatActivity() {

    private var adapter: MXWADPScanHistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mxwa_activity_scan_history)

        findViewById<ImageView>(R.id.mxHybridScanHistoryBack)!!.setOnClickListener {
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.mxHybridScanHistory)!!.let {
            it.layoutManager = LinearLayoutManager(this)
            adapter = MXWADPScanHistoryAdapter(this)
            it.adapter = adapter
        }
    }

    /**
     * Runs after onCreate, so the adapter is set by then; the null-safe call just skips the fill
     * if it is not.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        adapter?.replaceAll(MXWADPScanHistory.loadHistory())
    }

}
