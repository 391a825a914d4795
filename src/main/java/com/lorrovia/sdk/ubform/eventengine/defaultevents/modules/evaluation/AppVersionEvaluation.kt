package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult

class AppVersionEvaluation(previousResult: EvaluationResult?, val appVersion: String) : EvaluationData(previousResult)
