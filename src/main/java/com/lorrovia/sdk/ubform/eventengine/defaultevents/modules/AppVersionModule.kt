/*
 * Evaluates one app-version condition row for the default event engine. It compares the configured
 * version string with the version held by an AppVersionEvaluation and passes the match through the
 * evaluation data's rule, which is AND by default. The outcome is stated from the local version's
 * side and then judged by the configured Comparison, which falls back to EQUAL. An empty
 * configured value, or an invalid version caught as an exception, ends evaluation with FAST_FAIL
 * and skips the rule.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.AppVersion
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ComparisonResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.AppVersionEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import com.lorrovia.sdk.ubform.response.UbException
import runtime.strings.StringDecoder

internal class AppVersionModule(
    override val value: String,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int,
    override val type: ModuleType
) : DefaultEventModule<String> {

    override fun defaultComparison(): Comparison = Comparison.EQUAL

    override fun defaultRule(): Rule = Rule.AND

    override val extras: Map<String, String>
        get() = emptyMap()

    var platform: String = StringDecoder.decode("RGy9")

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        // This stays false when the evaluation data is not an AppVersionEvaluation, so other data
        // passes false into the rule.
        var ubResult = false
        if (evaluationData is AppVersionEvaluation) {
            try {
                // An empty configured version returns FAST_FAIL at once, so the rule is never
                // applied for this row.
                ubResult = if (value.isEmpty()) {
                    return EvaluationResult.FAST_FAIL
                } else {
                    val ubRemoteVersion = AppVersion(value)
                    val ubLocalVersion = AppVersion(evaluationData.appVersion)
                    evaluationData.applyComparison(
                        when {
                            // The result describes the local version relative to the configured
                            // one. Equal versions give EQUAL, isNewer on the local side gives
                            // GREATER, and every other case gives LOWER.
                            ubRemoteVersion == ubLocalVersion -> ComparisonResult.EQUAL
                            ubLocalVersion.isNewer(ubRemoteVersion) -> ComparisonResult.GREATER
                            else -> ComparisonResult.LOWER
                        }, comparison.getOrDefault(defaultComparison())
                    )
                }
            } catch (exception: UbException.UbInvalidAppVersionException) {
                // Only UbInvalidAppVersionException raised inside the try block is caught here.
                // Its message is logged and the row fails fast instead of reaching the rule.
                Logger.logError(exception.message!!)
                return EvaluationResult.FAST_FAIL
            }
        }
        return evaluationData.applyRule(ubResult, rule.getOrDefault(defaultRule()))!!
    }
}
