// Stand-in for the host's event asking to send a gift from the quick-send bar (supportCombo: 1 combo, 0 single).
package event

data class QuickSendEvent(val type: Int, val propsId: Int, val supportCombo: Int)
