package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model

import java.io.File

/** Makes the detection model held in a model file, with the score it must reach. */
interface ModelFactory {
    fun create(modelFile: File, threshold: Float): Model
}

/** A detection model. */
interface Model

/** A model file with the threshold its scores are judged by. */
class ThresholdModel(val modelFile: File, val threshold: Float) : Model
