/*
 * Rx predicate that passes only UploadState.Failure instances, subtypes included, out of a stream
 * of mixed values.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.verification.capture.internal.capture.upload.UploadState

object ResultPredicateH : Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        return o is UploadState.Failure
    }
}
