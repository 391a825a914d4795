/*
 * RxJava predicate that accepts every non-null item passed to it.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate

object AnyObjectFilter: Predicate<Any> {
    override fun test(o: Any): Boolean {
        return o is Any
    }
}
