/*
 * RxJava error consumer that logs each received throwable at error level, paired with a fixed
 * decoded message.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Consumer
import app.logging.AppLog
import runtime.strings.StringDecoder

internal object ErrorEventLogger : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    AppLog.Forest.e(t, StringDecoder.decode("RfWvM"))
  }
}
