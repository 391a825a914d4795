/*
 * Rx predicate that keeps only AvcHost.Result.ChunkResultEvent values, subtypes included, and
 * drops all others.
 */
package com.sdk.workflow.core.ui

import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import io.reactivex.rxjava3.functions.Predicate

object ResultPredicateC : Predicate<Any>
{
    override fun test(o: Any): Boolean
    {
        return o is AvcHost.Result.ChunkResultEvent
    }
}
