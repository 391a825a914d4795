package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult.FAST_FAIL
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult.NEXT_FALSE
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult.NEXT_TRUE
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.AppVersionEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.CustomVariableEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.ModuleFactory
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The campaign rules as the stored modules evaluate them. */
@RunWith(RobolectricTestRunner::class)
class CampaignRulesTest {

    private fun module(json: String) = ModuleFactory.create(JSONArray("[$json]")).single()

    private fun appVersion(value: String, comparison: String, local: String, previous: EvaluationResult? = null) = runBlocking {
        module("""{"type":"APP_VERSION","value":"$value","comparison":"$comparison"}""").evaluate(AppVersionEvaluation(previous, local))
    }

    @Test
    fun appVersionComparesNumericallyAndFailsFastOnBadVersions() {
        assertEquals(NEXT_TRUE, appVersion("1.2", "GREATER_THAN", "1.10"))
        assertEquals(NEXT_FALSE, appVersion("1.10", "GREATER_THAN", "1.2"))
        assertEquals(NEXT_TRUE, appVersion("1.2", "EQUAL", "1.2.0"))
        assertEquals(NEXT_TRUE, appVersion("2.0", "EQUAL_OR_LOWER_THAN", "1.9"))
        assertEquals(FAST_FAIL, appVersion("", "EQUAL", "1.0"))
        assertEquals(FAST_FAIL, appVersion("1.x", "EQUAL", "1.0"))
    }

    @Test
    fun customVariableMatchesOnlyAPresentEqualValue() = runBlocking {
        val rule = module("""{"type":"CUSTOM_VARIABLE","RGyA":"plan","value":"gold"}""")
        assertEquals(NEXT_TRUE, rule.evaluate(CustomVariableEvaluation(null, mapOf("plan" to "gold"))))
        assertEquals(NEXT_FALSE, rule.evaluate(CustomVariableEvaluation(null, mapOf("plan" to "free"))))
        assertEquals(NEXT_FALSE, rule.evaluate(CustomVariableEvaluation(null, emptyMap())))
        val hostVariables = LorroviaInternal.getInstance().customVariables
        hostVariables["plan"] = null
        try {
            assertEquals(NEXT_FALSE, rule.evaluate(CustomVariableEvaluation(null, hostVariables)))
        } finally {
            hostVariables.remove("plan")
        }
    }

    @Test
    fun rulesJoinWithThePreviousResult() = runBlocking {
        val or = module("""{"type":"APP_VERSION","value":"1.0","comparison":"EQUAL","rule":"OR"}""")
        assertEquals(NEXT_TRUE, or.evaluate(AppVersionEvaluation(NEXT_FALSE, "1.0")))
        assertEquals(NEXT_FALSE, or.evaluate(AppVersionEvaluation(null, "2.0")))
        assertEquals(NEXT_FALSE, appVersion("1.0", "EQUAL", "1.0", previous = NEXT_FALSE))
    }
}
