package app.config2.capture

/** An activity that hosts the SDK's capture screens (what requireHostActivity asks of its activity). */
interface HostActivity
