/*
 * Holds one mutable customContent value of any type; @Keep protects it from code shrinking.
 */
package com.mx.jaltalia.foundation.third.tpns

import androidx.annotation.Keep

@Keep
class PushTextMessageEvent(var customContent: Any?)
