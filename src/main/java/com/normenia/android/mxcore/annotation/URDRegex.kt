package com.normenia.android.mxcore.annotation

/**
 * Marks a [com.normenia.android.mxcore.urd.core.UriHandler] asked for every uri the whole of which matches [regex],
 * or in which [containRegex] is found.
 *
 * The class is listed in the registry `META-INF/mxcore/urd` (see [com.normenia.android.mxcore.urd.MXUrd]).
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class URDRegex(val regex: String = "", val containRegex: String = "")
