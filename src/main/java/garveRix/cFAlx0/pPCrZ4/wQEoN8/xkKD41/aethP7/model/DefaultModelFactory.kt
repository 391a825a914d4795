/*
 * Builds every Model as a ThresholdModel from the given model file and threshold.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model

import java.io.File

class DefaultModelFactory : ModelFactory {

    override fun create(modelFile: File, threshold: Float): Model {
        return ThresholdModel(modelFile, threshold)
    }

}
