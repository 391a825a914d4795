package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import java.time.LocalDate

class DateEvaluation(previousResult: EvaluationResult?, val date: LocalDate) : EvaluationData(previousResult)
