/*
 * Binds each saved scan string to a row of the history list. Tapping a row opens that string
 * through the web app launcher, from the activity that created the adapter.
 */
package com.mx.melvono.webapp.exp.debugpanel.scanhistory

import android.app.Activity
import com.cyvarel.android.library.style.view.recycler.SimpleBindingAdapter
import com.cyvarel.android.library.style.view.recycler.SimpleBindingViewHolder
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.exp.debugpanel.R
import com.mx.melvono.webapp.exp.debugpanel.databinding.MxwaItemScanHistoryBinding

class MXWADPScanHistoryAdapter(activity: Activity) : SimpleBindingAdapter<String, MxwaItemScanHistoryBinding>(activity) {

    override fun getLayoutRes(): Int = R.layout.mxwa_item_scan_history

    override fun onBindViewHolder(vh: SimpleBindingViewHolder<MxwaItemScanHistoryBinding>, position: Int) {
        vh.binding.url = getItem(position)
        // The listener looks the item up again by the holder's current position at click time, not
        // by the bound position, so a row that has moved since binding still opens its own entry.
        vh.binding.mxwaItemScanHistory.setOnClickListener {
            try {
                val url = getItem(vh.adapterPosition)
                // A null or empty entry does nothing when tapped.
                if (url.isNullOrEmpty()) return@setOnClickListener

                MXWebApp.getLauncher().launchFromWebOptions(activity, url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
