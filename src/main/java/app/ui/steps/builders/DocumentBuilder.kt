/*
 * Root builder type: every concrete builder must produce a CaptureStep from build().
 */
package app.ui.steps.builders

import ui.steps.CaptureStep

abstract class DocumentBuilder {

    abstract fun build(): CaptureStep
}
