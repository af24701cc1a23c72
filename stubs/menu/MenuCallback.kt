// Stand-in for the host's menu click callback.
package menu

fun interface MenuCallback {
    fun onClickFinished(success: Boolean)
}
