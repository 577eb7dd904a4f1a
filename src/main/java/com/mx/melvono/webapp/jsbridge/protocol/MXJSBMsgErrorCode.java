/*
 * Status codes allowed for bridge messages, checked by lint through @IntDef wherever the
 * annotation is placed on a type use. SOURCE retention means the annotation is gone after
 * compilation. The 400 to 500 values mirror HTTP status codes.
 */
package com.mx.melvono.webapp.jsbridge.protocol;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@IntDef({
        MXJSBMsgErrorCode.CODE_OK,
        MXJSBMsgErrorCode.BAD_REQUEST,
        MXJSBMsgErrorCode.FORBIDDEN,
        MXJSBMsgErrorCode.NOT_FOUND,
        MXJSBMsgErrorCode.INTERNAL_ERROR,
        MXJSBMsgErrorCode.CUSTOM_ERROR
})
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
public @interface MXJSBMsgErrorCode {

    int CODE_OK = 0;
    int BAD_REQUEST = 400;
    int FORBIDDEN = 403;
    int NOT_FOUND = 404;
    int INTERNAL_ERROR = 500;

    // Negative, so it cannot collide with any HTTP-style code above.
    int CUSTOM_ERROR = -3310;
}
