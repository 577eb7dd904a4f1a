/*
 * Contract for the container's navigation bar: visibility, icon, title and background colour.
 */
package com.mx.melvono.webapp.container.ui.components

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

interface IMXWebAppContainerNavBar {
    fun show()

    fun iconView(): ImageView?

    fun titleView(): TextView?

    fun setBarColor(@ColorInt color: Int)

    fun hide()
}
