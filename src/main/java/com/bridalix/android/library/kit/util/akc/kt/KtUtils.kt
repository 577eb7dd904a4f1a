/*
 * Kotlin extension helpers: two-decimal rounding for doubles, and null-to-default getters for
 * boxed primitives and strings.
 */
package com.bridalix.android.library.kit.util.akc.kt

import java.math.BigDecimal
import java.util.Collections
import kotlin.math.abs

/**
 * Ignores the receiver and always returns an empty list.
 */
fun List<Any?>?.emptyObjectList() : List<Any> =
    Collections.emptyList()

val Double.absRounded : Double
    get() = if(this != 0.0) abs(roundToTwoDecimals) else 0.0

val Double.roundToTwoDecimals : Double
    get() = (if(this != 0.0){
        // Parsing toString keeps the decimal value as printed. HALF_EVEN rounds ties toward the
        // even digit: 2.345 gives 2.34, and 2.355 gives 2.36. NaN or infinity make BigDecimal
        // throw.
        val bigDecimal = BigDecimal(this.toString())
        bigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN).toDouble()
    }else{
        0.0
    })

val Double.roundToIntTwoDecimals : Int
    get() = (if(this != 0.0){
        val bigDecimal = BigDecimal(this.toString())
        // Rounds to two places, then toInt drops the fraction: 2.999 gives 3, and 2.994 gives 2.
        bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toInt()
    }else{
        0
    })

@get:JvmName("byteOrZero")
val Byte?.orZero : Byte
    get() = this ?: 0

@get:JvmName("intOrMinusOne")
val Int?.orMinusOne : Int
    get() = this ?: -1

@get:JvmName("longOrZero")
val Long?.orZero : Long
    get() = this ?: 0L

@get:JvmName("floatOrZero")
val Float?.orZero : Float
    get() = this ?: 0f

@get:JvmName("doubleOrZero")
val Double?.orZero : Double
    get() = this ?: 0.0

@get:JvmName("stringOrEmpty")
val String?.orEmpty : String
    get() = this ?: ""
