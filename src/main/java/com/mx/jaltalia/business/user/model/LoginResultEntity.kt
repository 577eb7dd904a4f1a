/*
 * Holds the token and user id returned by the login call.
 */
package com.mx.jaltalia.business.user.model

import androidx.annotation.Keep

@Keep
class LoginResultEntity {
    var token: String? = ""
    var userId: String? = ""
}
