/*
 * Declares storage for log entries: reading them, adding some and removing given ones.
 */
package app.logging

interface LogStore {
    val logs: List<LogEntry>
    fun add(log: LogEntry)
    fun addAll(logs: List<LogEntry>)
    fun removeAll(logs: List<LogEntry>)
}
