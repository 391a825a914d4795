/*
 * Rx error consumer that passes each Throwable, with a message decoded by StringDecoder, to
 * AppLog.Forest.e.
 */
package com.sdk.workflow.core.ui

import app.logging.AppLog
import io.reactivex.rxjava3.functions.Consumer
import runtime.strings.StringDecoder

internal object ErrorLogConsumerC: Consumer<Throwable>
{
    override fun accept(it: Throwable)
    {
        AppLog.Forest.e(it, StringDecoder.decode("RfWvx"))
    }
}
