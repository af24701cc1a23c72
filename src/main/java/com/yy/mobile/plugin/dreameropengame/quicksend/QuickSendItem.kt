package com.yy.mobile.plugin.dreameropengame.quicksend

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * supportCombo is 0 for single-send gifts and 1 otherwise. sendBtnColor is a colour string parsed
 * with ColorUtil.
 *
 * Equality and hashCode include _selected, so changing isSelected changes the hash; an item stored
 * in a HashSet or used as a map key cannot be found again after toggling.
 */
data class QuickSendItem(
    private val _name: String,
    private val _price: String,
    private val _iconUrl: String,
    private var _selected: Boolean,
    private val _type: Int,
    private val _propsId: Int,
    private val _supportCombo: Int,
    private val _sendBtnColor: String
) {
    /**
     * Every read writes a log entry, so reading in a loop or on each bind logs once per access.
     */
    val name : String get() {
        LogInjectManager.info("Inject_QuickSendItem","getName")
        return _name
    }
    val price : String get() {
        LogInjectManager.info("Inject_QuickSendItem","getPrice")
        return _price
    }
    val iconUrl : String get() {
        LogInjectManager.info("Inject_QuickSendItem","getIconUrl")
        return _iconUrl
    }
    val type : Int get() {
        LogInjectManager.info("Inject_QuickSendItem","getType")
        return _type
    }
    val propsId : Int get() {
        LogInjectManager.info("Inject_QuickSendItem","getPropsId")
        return _propsId
    }
    /**
     * This returns the raw Int rather than a Boolean despite its is- prefix.
     */
    val isSupportCombo : Int get() {
        LogInjectManager.info("Inject_QuickSendItem","isSupportCombo")
        return _supportCombo
    }
    val sendBtnColor : String get() {
        LogInjectManager.info("Inject_QuickSendItem","getSendBtnColor")
        return _sendBtnColor
    }
    var isSelected : Boolean get() {
        LogInjectManager.info("Inject_QuickSendItem","isSelected")
        return _selected
    }
    set(value) {
        LogInjectManager.info("Inject_QuickSendItem","setSelected", value)
        _selected = value
    }

    // Reads the backing values directly so that printing does not go through the logging getters
    override fun toString(): String {
        return "QuickSendItem(name=" + _name + ", price=" + _price + ", iconUrl=" + _iconUrl +
            ", isSelected=" + _selected + ", type=" + _type + ", propsId=" + _propsId +
            ", isSupportCombo=" + _supportCombo + ", sendBtnColor=" + _sendBtnColor + ")"
    }
}
