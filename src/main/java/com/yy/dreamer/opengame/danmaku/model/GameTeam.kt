/*
 * Describes one team of a game round and its button, and derives the button's colors and title. It
 * travels between components as a Parcelable. The fields are written and read back in a fixed
 * order.
 */
package com.yy.dreamer.opengame.danmaku.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt

import com.yy.peiwan.util.ColorUtil

//添加队伍信息
data class GameTeam(
    val gameSerial:String?=null, //游戏唯一id
    val gameRound:String?=null, //单轮游戏id
    val button: TeamButton?     //战队图标信息
) : Parcelable {
    //获取队伍背景色
    @ColorInt
    fun bgColor():Int{
        // A null button passes null, with opaque 0xff0000ff as the fallback argument.
        return ColorUtil.parseColor(button?.buttonColor,  0xff0000ff.toInt())
    }

    //获取文字颜色
    @ColorInt
    fun textColor():Int{
        // The fallback argument is opaque white.
        return ColorUtil.parseColor(button?.buttonTextColor,  0xffffffff.toInt())
    }

    //获取队伍标题
    fun title():String{
        // Yields an empty string when the button or its text is null.
        return button?.buttonText ?: ""
    }

    /**
     * Reads must follow the write order in writeToParcel: serial, round, then button.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(TeamButton::class.java.getClassLoader())
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameSerial)
        parcel.writeString(gameRound)
        parcel.writeParcelable(button,flags)
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<GameTeam> {
        override fun createFromParcel(parcel: Parcel): GameTeam {
            return GameTeam(parcel)
        }

        override fun newArray(size: Int): Array<GameTeam?> {
            return arrayOfNulls(size)
        }

    }


}
