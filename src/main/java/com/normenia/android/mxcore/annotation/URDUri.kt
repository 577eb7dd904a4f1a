package com.normenia.android.mxcore.annotation

/**
 * Marks an Activity opened by the URD router for `<defaultScheme>://<defaultHost><path>`.
 *
 * The class is listed in the registry `META-INF/mxcore/urd` (see [com.normenia.android.mxcore.urd.MXUrd]).
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class URDUri(val path: String)
