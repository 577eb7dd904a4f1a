/*
 * Holds the settings passed to MXWebApp.init; a null launcher here makes getLauncher use the
 * default one.
 */
package com.mx.melvono.webapp

import com.mx.melvono.mxwebview.MXWebViewConfig
import com.mx.melvono.webapp.container.MXHybridActivityLauncher

class MXWebAppConfig {
    var appId: String? = null

    var miniAppSpaceId: String? = null

    var webViewConfig: MXWebViewConfig? = null

    var launcher: MXHybridActivityLauncher? = null
}
