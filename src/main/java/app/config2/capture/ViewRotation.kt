package app.config2.capture

/** A frame's rotation, by its angle in degrees ([identifier]). */
enum class ViewRotation(val identifier: Int) {
    ANGLE_0(0),
    ANGLE_90(90),
    ANGLE_180(180),
    ANGLE_270(270),
}
