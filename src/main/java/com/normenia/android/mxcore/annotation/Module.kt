package com.normenia.android.mxcore.annotation

import kotlin.reflect.KClass

/**
 * Marks a module implementation found by [com.normenia.android.mxcore.mod.Mod].
 *
 * The class is listed, one fully qualified name a line, in `META-INF/services/<interface FQN>` for every interface
 * named in [interfaces]; [key] is the name [com.normenia.android.mxcore.mod.Mod.getModule] looks it up by.
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Module(val interfaces: Array<KClass<*>>, val key: String = "")
