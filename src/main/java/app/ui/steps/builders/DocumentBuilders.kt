/*
 * Factory object with one method per document builder. Each method returns a new instance, so
 * separate calls never share country or format state. @JvmStatic lets Java callers invoke these as
 * plain static methods.
 */
package app.ui.steps.builders

import app.ui.steps.builders.impl.FifthDocumentBuilder
import app.ui.steps.builders.impl.FourthDocumentBuilder
import app.ui.steps.builders.impl.NationalIdCardBuilder
import app.ui.steps.builders.impl.PassportBuilder
import app.ui.steps.builders.impl.SeventhDocumentBuilder
import app.ui.steps.builders.impl.ThirdDocumentBuilder
import app.ui.steps.builders.impl.WorkPermitBuilder

/**
 * Being internal limits these factories to code in the same module.
 */
internal object DocumentBuilders {

    @JvmStatic
    fun passportBuilder(): PassportBuilder = PassportBuilder()

    @JvmStatic
    fun nationalIdCardBuilder(): NationalIdCardBuilder = NationalIdCardBuilder()

    @JvmStatic
    fun thirdDocumentBuilder(): ThirdDocumentBuilder = ThirdDocumentBuilder()

    @JvmStatic
    fun fourthDocumentBuilder(): FourthDocumentBuilder = FourthDocumentBuilder()
    @JvmStatic
    fun fifthDocumentBuilder(): FifthDocumentBuilder = FifthDocumentBuilder()
    @JvmStatic
    fun workPermitBuilder(): WorkPermitBuilder = WorkPermitBuilder()
    @JvmStatic
    fun seventhDocumentBuilder(): SeventhDocumentBuilder = SeventhDocumentBuilder()
}
