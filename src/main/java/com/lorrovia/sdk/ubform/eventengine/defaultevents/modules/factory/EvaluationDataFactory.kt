package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory

import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.AppVersionEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.CustomVariableEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.DateEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.FirstLaunchEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.OccurrenceEvaluation
import java.time.LocalDate
import runtime.strings.StringDecoder

/**
 * Gives each module the local data it is evaluated against. Launches are counted per campaign row in the
 * tracking table, under the key the engine deletes when it resets an event.
 *
 * @property appVersion the host app's version name
 * @property customVariables the custom variables the host app has set
 */
class EvaluationDataFactory(
    private val dao: DefaultEventDao,
    private val appVersion: String,
    private val customVariables: Map<String, Any?>
) {

    fun create(
        type: ModuleType,
        campaignId: String,
        previousResult: EvaluationResult?,
        systemEventData: SystemEventData
    ): EvaluationData {
        val isLaunch = systemEventData.data.containsValue(SystemEvent.APP_LAUNCH)
        val occurrenceKey = StringDecoder.decode("RGpQ") + campaignId
        return when (type) {
            ModuleType.APP_VERSION -> AppVersionEvaluation(previousResult, appVersion)
            ModuleType.CUSTOM_VARIABLE -> CustomVariableEvaluation(previousResult, customVariables)
            ModuleType.DATE -> DateEvaluation(previousResult, LocalDate.now())
            ModuleType.FIRST_LAUNCH -> FirstLaunchEvaluation(previousResult, OccurrenceEvaluation(previousResult, dao, occurrenceKey, isLaunch))
            ModuleType.OCCURRENCE -> OccurrenceEvaluation(previousResult, dao, occurrenceKey, isLaunch)
            ModuleType.TARGETING -> EvaluationData(previousResult)
        }
    }
}
