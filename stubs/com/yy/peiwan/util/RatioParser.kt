// Stand-in for the host's ratio parser: "0.5", "1/2" or "50%", 0f when unparsable.
package com.yy.peiwan.util

object RatioParser {
    fun parseRatio(text: String?): Float {
        val s = text?.trim() ?: return 0f
        val value = when {
            s.endsWith("%") -> s.dropLast(1).trim().toFloatOrNull()?.div(100f)
            '/' in s -> {
                val num = s.substringBefore('/').trim().toFloatOrNull()
                val den = s.substringAfter('/').trim().toFloatOrNull()
                if (num != null && den != null) num / den else null
            }
            else -> s.toFloatOrNull()
        }
        return if (value != null && value.isFinite()) value else 0f
    }
}
