/*
 * Concrete launcher that overrides nothing; MXWebApp.getLauncher creates it when none is set.
 */
package com.mx.melvono.webapp.container

class DefaultMXHybridActivityLauncher() : MXHybridActivityLauncher() {

}
