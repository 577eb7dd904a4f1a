/*
 * Two message kinds for the JS bridge, REQUEST and RESPONSE, enforced by lint through @StringDef
 * and dropped after compilation.
 */
package com.mx.melvono.webapp.jsbridge.protocol;

import androidx.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@StringDef({
        MXJSBMsgType.REQUEST,
        MXJSBMsgType.RESPONSE,
})
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
public @interface MXJSBMsgType {

    String REQUEST = "REQUEST";
    String RESPONSE = "RESPONSE";

}
