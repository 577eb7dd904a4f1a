/*
 * Contract for the container's error page: show/hide it and expose its icon, text and retry views.
 */
package com.mx.melvono.webapp.container.ui.components

import android.view.View
import android.widget.ImageView
import android.widget.TextView

interface IMXWebAppContainerErrorPage {
    fun show()

    fun iconView(): ImageView?

    fun textView(): TextView?

    fun retryView(): View?

    fun hide()
}
