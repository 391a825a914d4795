/*
 * Rx predicate that keeps only DocumentTask.HostEventC instances, subtypes included, and drops
 * every other value.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import com.sdk.workflow.core.workflow.DocumentTask

 object HostEventPredicateC: Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        return o is DocumentTask.HostEventC
    }
}
