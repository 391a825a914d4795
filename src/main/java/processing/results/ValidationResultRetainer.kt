/*
 * Caches valid results for a configured set of detection types in a concurrent map; callers store
 * result maps, check single types, read the whole cache and clear it.
 */
package processing.results

import app.document.fields.DetectionType
import app.document.fields.ValidationResult
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps valid results of the retainable validations so they need not be repeated.
 */
internal class ValidationResultRetainer(
    private val retainableValidations: Set<DetectionType>,
) {
    /**
     * Holds at most one result per type, and a later valid result replaces the earlier one.
     */
    private val retainedValidationResultMap = ConcurrentHashMap<DetectionType, ValidationResult>()

    internal fun clear() = retainedValidationResultMap.clear()

    /**
     * Casts rather than copies, so callers see later updates to the cache.
     */
    internal fun getRetainedValidationResults() = retainedValidationResultMap as Map<DetectionType, ValidationResult>

    /**
     * Invalid results and non-retainable types are skipped, so they never overwrite a stored
     * entry.
     */
    internal fun retainValidValidationResult(
        validationTypeResultMap: Map<DetectionType, ValidationResult>,
    ) = validationTypeResultMap
        .filter { (validationType, validationResult) ->
            validationType in retainableValidations && validationResult.isValid
        }
        .forEach { (validationType, validationResult) ->
            retainedValidationResultMap[validationType] = validationResult
        }

    /**
     * A missing entry yields false; a stored entry is rechecked for retainability and validity.
     */
    internal fun wasValidationRetained(validationType: DetectionType) =
        (retainedValidationResultMap[validationType]
            ?.let { validationResult ->
                validationType in retainableValidations && validationResult.isValid
            }
            ?: false)
}
