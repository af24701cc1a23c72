// Stand-in for the host's chat input event: keyboard/emotion panel shown and its height.
package emotion

class ChannelChatEmotionStateEvent(val show: Boolean, val keyboardHeight: Int)
