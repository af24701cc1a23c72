// Stand-in for the host's visibleIf helper: runs the block when the condition holds and returns
// null otherwise, so `visibleIf(c) { .. } ?: { .. }()` takes the else branch.
package com.yy.mobile.util

inline fun visibleIf(condition: Boolean, block: () -> Unit): Unit? = if (condition) block() else null
