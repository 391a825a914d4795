/*
 * Rx predicate that accepts only DocumentTask.HostEventA instances, subtypes included, and rejects
 * all other values.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import com.sdk.workflow.core.workflow.DocumentTask

 object HostEventPredicateA : Predicate<Any>
{
    override fun test(o: Any): Boolean {
        return o is DocumentTask.HostEventA
    }
}
