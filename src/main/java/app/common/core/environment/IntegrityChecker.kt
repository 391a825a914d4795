/*
 * Declares one check that reports whether the runtime environment has integrity.
 */
package app.common.core.environment

interface IntegrityChecker {
    fun hasEnvironmentIntegrity(): Boolean
}
