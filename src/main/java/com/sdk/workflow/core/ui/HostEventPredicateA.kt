package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import com.app.capture.workflow.capture.DocumentTask

 /**
  * Type check only; subclasses of DocumentTask.HostEventA match as well.
  */
 object HostEventPredicateA : Predicate<Any>
{
    override fun test(o: Any): Boolean {
        return o is DocumentTask.HostEventA
    }
}
