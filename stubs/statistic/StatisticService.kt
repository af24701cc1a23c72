// Stand-in for the host's statistics service: keeps every reported event for the host/tests to read.
package statistic

class StatisticService {
    data class Event(val eventId: String, val label: String, val params: Map<String, String?>)

    val events = mutableListOf<Event>()

    fun sendEventStatistic(eventId: String, label: String, params: Map<String, String?>) {
        events.add(Event(eventId, label, params.toMap()))
    }
}
