/*
 * Debug screen that turns form fields into hybrid-container launch parameters and opens the
 * entered URL through the web app launcher. Each time the open button is clicked it reads every
 * field, turning checkboxes into fixed strings or flags, and it launches only when the URL is
 * non-empty. The URL field is first set from the launching intent's "url" extra. After
 * onPostCreate and on each onRestart, fillUrlField may replace it with clipboard text that passes
 * its URL check.
 */
package com.mx.melvono.webapp.exp.debugpanel

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.bridalix.android.library.kit.util.WebUtils
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.container.MXHybridLaunchParams

class MXHybridTestEntranceActivity: AppCompatActivity() {
    /**
     * Views resolve lazily on first access, which must come after setContentView in onCreate;
     * before that findViewById yields null and the !! throws.
     */
    private val btnOpen by lazy { findViewById<View>(R.id.btnOpen)!! }
    private val url by lazy { findViewById<EditText>(R.id.url)!! }
    private val navigationBarTitleText by lazy { findViewById<EditText>(R.id.navigationBarTitleText)!! }
    private val isNavigationBarTextStyleWhite by lazy { findViewById<CompoundButton>(R.id.isNavigationBarTextStyleWhite)!! }
    private val navigationBarBackgroundColor by lazy { findViewById<EditText>(R.id.navigationBarBackgroundColor)!! }
    private val isBackBehaviorBack by lazy { findViewById<CompoundButton>(R.id.isBackBehaviorBack)!! }
    private val isNavigationStyleCustom by lazy { findViewById<CompoundButton>(R.id.isNavigationStyleCustom)!! }
    private val enablePullDownRefresh by lazy { findViewById<CompoundButton>(R.id.enablePullDownRefresh)!! }
    private val interceptBack by lazy { findViewById<CompoundButton>(R.id.interceptBack)!! }
    private val rootLayout by lazy { findViewById<View>(R.id.rootLayout)!! }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hybrid_test_entrance)
        btnOpen.setOnClickListener {
            val params = MXHybridLaunchParams()
            params.url = url.editableText.toString()

            val title = navigationBarTitleText.editableText.toString()
            // A blank title becomes null, while the background colour below is passed through even
            // when empty.
            params.navigationBarTitleText = if (TextUtils.isEmpty(title)) null else title

            if (isNavigationBarTextStyleWhite.isChecked) {
                params.setNavigationBarTextStyleWhite()
            } else {
                params.setNavigationBarTextStyleBlack()
            }
            params.navigationBarBackgroundColor = navigationBarBackgroundColor.text.toString()
            // Checked maps to "back" and unchecked to "pop"; navigation style likewise maps to
            // "custom" or "default".
            params.backBehavior = if (isBackBehaviorBack.isChecked) "back" else "pop"
            params.navigationStyle = if (isNavigationStyleCustom.isChecked) "custom" else "default"
            params.enablePullDownRefresh = enablePullDownRefresh.isChecked

            params.interceptBack = interceptBack.isChecked
            // With an empty URL the click does nothing and shows no message.
            if (!TextUtils.isEmpty(params.url)) {
                val launcher = MXWebApp.getLauncher()
                launcher.launchWithParams(this, params)
            }

        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        url.setText(intent.getStringExtra("url"))
        // Posting defers the clipboard read until after this method returns, so an accepted
        // clipboard value replaces the intent extra set just above.
        rootLayout.post { fillUrlField() }
    }

    override fun onRestart() {
        super.onRestart()
        rootLayout.post { fillUrlField() }
    }


    // Prefills the URL field when the fetched text is a URL or starts with https://
    private fun fillUrlField() {
        val urlTemp = TextHandleUtils.getClipboardText(this)
        if (!WebUtils.isUrl(urlTemp)) {
            if (TextUtils.isEmpty(urlTemp)) {
                return
            }

            if (!urlTemp.startsWith("https://")) {
                return
            }
        }

        url.setText(urlTemp)
    }
}
