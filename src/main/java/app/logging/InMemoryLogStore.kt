/*
 * Holds log entries in a synchronized list so that threads can add, snapshot and remove them.
 */
package app.logging

import java.util.Collections

import javax.inject.Inject

internal class InMemoryLogStore @Inject constructor() : LogStore {

    private val entries = Collections.synchronizedCollection(mutableListOf<LogEntry>())

    override fun add(log: LogEntry) {
        entries.add(log)
    }

    override fun addAll(logs: List<LogEntry>) {
        entries.addAll(logs)
    }

    override val logs: List<LogEntry>
        get() = synchronized(entries) { entries.toList() }

    override fun removeAll(logs: List<LogEntry>) {
        entries.removeAll(logs.toSet())
    }
}
