/*
 * Parcelable holder for one team button: a required id plus optional text, background color and
 * text color. The four strings are written and read in one fixed order, and a null id read back
 * from a parcel becomes an empty string.
 */
package com.yy.dreamer.opengame.danmaku.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TeamButton(
    val buttonId: String, //按钮ID
    val buttonText: String? = null,//按钮文案
    val buttonColor: String? = null, //按钮颜色，可以为空
    val buttonTextColor: String? = null //文字颜色，可以为空
): Parcelable{
    /**
     * Reads the strings in exactly the order writeToParcel writes them, so reordering either side
     * without the other shifts every field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()?:"", parcel.readString(), parcel.readString(), parcel.readString() ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonId)
        parcel.writeString(buttonText)
        parcel.writeString(buttonColor)
        parcel.writeString(buttonTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamButton> {
        override fun createFromParcel(parcel: Parcel): TeamButton {
            return TeamButton(parcel)
        }

        override fun newArray(size: Int): Array<TeamButton?> {
            return arrayOfNulls(size)
        }
    }

}
