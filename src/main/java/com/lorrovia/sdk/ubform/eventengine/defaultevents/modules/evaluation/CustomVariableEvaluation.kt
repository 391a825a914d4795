package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult

class CustomVariableEvaluation(previousResult: EvaluationResult?, val customVariables: Map<String, Any?>) :
    EvaluationData(previousResult)
