/*
 * Holds one log record, and equality compares all four fields by value.
 */
package app.logging

data class LogEntry(
    val level: String,
    val labels: List<String>,
    val time: String,
    val metadata: Map<String, String>
)
