/*
 * Parcelable holder for one previewable media item: its url, its type and a poster image url. The
 * parcel constructor and writeToParcel must handle the three fields in the same order.
 */
package com.mx.melvono.webapp.exp.jsapi.previewmedia

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

@Keep
class MXWebAppPreviewMediaEntity() : Parcelable {

    var url: String? = ""
    var type: String? = ""
    var poster: String? = ""

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side would
     * put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        type = parcel.readString()
        poster = parcel.readString()
    }

    /**
     * Any type other than exactly "video", including null, counts as an image.
     */
    fun _isImage(): Boolean {
        return !_isVideo()
    }

    fun _isVideo(): Boolean {
        return TextUtils.equals(this.type, "video")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.url)
        parcel.writeString(this.type)
        parcel.writeString(this.poster)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MXWebAppPreviewMediaEntity> {
        override fun createFromParcel(parcel: Parcel): MXWebAppPreviewMediaEntity {
            return MXWebAppPreviewMediaEntity(parcel)
        }

        override fun newArray(size: Int): Array<MXWebAppPreviewMediaEntity?> {
            return arrayOfNulls(size)
        }
    }
}
