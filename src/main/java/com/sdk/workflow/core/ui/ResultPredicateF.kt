/*
 * Rx predicate that keeps only PageResultTypes.PageResult.PageResultEvent instances, subtypes
 * included, and drops everything else.
 */
package com.sdk.workflow.core.ui

import com.verification.core.document.common.ui.host.capture.common.PageResultTypes
import io.reactivex.rxjava3.functions.Predicate

object ResultPredicateF : Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        return o is PageResultTypes.PageResult.PageResultEvent
    }
}
