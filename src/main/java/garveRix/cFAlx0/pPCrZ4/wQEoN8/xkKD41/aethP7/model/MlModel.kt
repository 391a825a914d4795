package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model

/** An on-device detection model, by the name the analytics report it under. */
class MlModel(val name: String)
