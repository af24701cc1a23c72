// Stand-in for the host's performance trace: logs how long each named section took.
package perf

import android.os.SystemClock
import android.util.Log

class PerfTrace private constructor() {
    private val starts = mutableMapOf<String, Long>()

    fun begin(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
    }

    fun end(name: String) {
        starts.remove(name)?.let { Log.i("PerfTrace", "$name took ${SystemClock.elapsedRealtime() - it} ms") }
    }

    companion object {
        @JvmStatic
        val instance = PerfTrace()
    }
}
