package com.sdk.workflow.core.ui

import com.app.core.common.shared.ui.page.result.shared.PageResultTypes
import io.reactivex.rxjava3.functions.Predicate

object ResultPredicateF : Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        // Type check only; subclasses of PageResultEvent match as well.
        return o is PageResultTypes.PageResult.PageResultEvent
    }
}
