/*
 * Holds the launch options for a hybrid web page and carries them between components as a
 * Parcelable. Navigation style, text style and back behavior are plain strings. The is- getters
 * compare them against fixed values, and the set- methods write those same values. writeToParcel
 * and the Parcel constructor must handle the fields in the same order and with the same types, so
 * a new field has to go in at the same position in both.
 */
package com.mx.melvono.webapp.container

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class MXHybridLaunchParams() : Parcelable {

    var url: String? = ""


    var navigationStyle: String? = "default"

    var navigationBarBackgroundColor: String? = ""

    var navigationBarTextStyle: String? = "black"

    var backBehavior: String? = "pop"

    var closeAllWindow = false


    var _miniAppId: String? = ""


    var _outUrl = false


    var _lazyLoad = false


    var _forceHideBack = false

    /**
     * TextUtils.equals also accepts null, so this is true only for exactly "back"; the default
     * "pop" and a null value both give false.
     */
    val isBackBehaviorBack get() = TextUtils.equals(backBehavior, "back")

    val isNavigationBarTextStyleWhite get() = TextUtils.equals(navigationBarTextStyle, "white")

    val isNavigationStyleCustom
        get() = TextUtils.equals(navigationStyle, "custom")

    fun setBackBehaviorBack() {
        backBehavior = "back"
    }

    fun setNavigationBarTextStyleBlack() {
        navigationBarTextStyle = "black"
    }

    fun setNavigationBarTextStyleWhite() {
        navigationBarTextStyle = "white"
    }

    fun setNavigationStyleCustom() {
        navigationStyle = "custom"
    }

    /**
     * Each boolean is written as one byte, 1 or 0, and the order of writes here is the layout that
     * the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeByte(if (closeCurrentWindow) 1 else 0)
        parcel.writeByte(if (closeAllWindow) 1 else 0)
        parcel.writeString(navigationBarTitleText)
        parcel.writeString(navigationStyle)
        parcel.writeString(navigationBarBackgroundColor)
        parcel.writeString(navigationBarTextStyle)
        parcel.writeByte(if (enablePullDownRefresh) 1 else 0)
        parcel.writeByte(if (interceptBack) 1 else 0)
        parcel.writeString(backBehavior)
        parcel.writeString(_miniAppId)
        parcel.writeByte(if (_outUrl) 1 else 0)
        parcel.writeByte(if (_lazyLoad) 1 else 0)
        parcel.writeByte(if (_forceHideBack) 1 else 0)
    }

    override fun describeContents(): Int = 0

    var closeCurrentWindow = false
    /** Android端标题 */
    var navigationBarTitleText: String? = null

    var enablePullDownRefresh = false

    var interceptBack = false

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and any non-zero byte counts as
     * true. A string written as null comes back null and replaces the default, such as "default"
     * or "black", so the matching is- getter then returns false.
     */
    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        closeCurrentWindow = parcel.readByte() != 0.toByte()
        closeAllWindow = parcel.readByte() != 0.toByte()
        navigationBarTitleText = parcel.readString()
        navigationStyle = parcel.readString()
        navigationBarBackgroundColor = parcel.readString()
        navigationBarTextStyle = parcel.readString()
        enablePullDownRefresh = parcel.readByte() != 0.toByte()
        interceptBack = parcel.readByte() != 0.toByte()
        backBehavior = parcel.readString()
        _miniAppId = parcel.readString()
        _outUrl = parcel.readByte() != 0.toByte()
        _lazyLoad = parcel.readByte() != 0.toByte()
        _forceHideBack = parcel.readByte() != 0.toByte()
    }

    /**
     * Android finds the Parcelable creator through the CREATOR name, and each created instance is
     * rebuilt by the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<MXHybridLaunchParams> {
        override fun createFromParcel(parcel: Parcel): MXHybridLaunchParams {
            return MXHybridLaunchParams(parcel)
        }

        /**
         * The framework fills the returned array, so every slot starts as null.
         */
        override fun newArray(size: Int): Array<MXHybridLaunchParams?> {
            return arrayOfNulls(size)
        }
    }
}
