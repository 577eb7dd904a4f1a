/*
 * Default error page: a ConstraintLayout that inflates its own layout with a fixed background
 * colour. It toggles visibility for show and hide and looks up its icon, text and retry views by
 * id.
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

class MXWADefaultContainerErrorPage : ConstraintLayout, IMXWebAppContainerErrorPage {

    /**
     * All three constructors repeat the inflate and background steps, so creating the view from
     * code or from XML gives the same content.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.mx_wa_container_error_page, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.mx_wa_error_page_bg))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.mx_wa_container_error_page, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.mx_wa_error_page_bg))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.mx_wa_container_error_page, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.mx_wa_error_page_bg))
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE rather than INVISIBLE, so the hidden page takes no layout space.
        visibility = View.GONE
    }

    /**
     * The view is looked up on every call, and the result is null if the inflated layout lacks the
     * id.
     */
    override fun iconView(): ImageView? = findViewById(R.id.mx_wa_error_icon)

    override fun textView(): TextView? = findViewById(R.id.mx_wa_error_text)

    /**
     * Looked up as a TextView but exposed only as a View, which is enough for setting a click
     * listener.
     */
    override fun retryView(): View? = findViewById<TextView>(R.id.mx_wa_error_retry)

}
