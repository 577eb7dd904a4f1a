/*
 * Default navigation bar: a ConstraintLayout that inflates its own layout with a fixed background
 * colour. It toggles visibility and exposes the icon and title views by id.
 */
package com.mx.melvono.webapp.container.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mx.melvono.webapp.R

class MXWADefaultContainerNavBar : ConstraintLayout, IMXWebAppContainerNavBar {

    /**
     * All three constructors repeat the inflate and default background steps, whichever way the
     * view is created.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.mx_wa_container_nav_bar, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.mx_wa_nav_bar_bg))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.mx_wa_container_nav_bar, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.mx_wa_nav_bar_bg))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.mx_wa_container_nav_bar, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.mx_wa_nav_bar_bg))
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    /**
     * Looked up on each call; the result is null if the layout has no view with this id.
     */
    override fun iconView(): ImageView? = findViewById(R.id.mx_wa_nav_bar_icon)

    override fun titleView(): TextView? = findViewById(R.id.mx_wa_nav_bar_title)

    /**
     * Replaces the default background colour set in the constructor.
     */
    override fun setBarColor(color: Int) = setBackgroundColor(color)

}
