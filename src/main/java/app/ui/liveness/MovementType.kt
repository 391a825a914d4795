package app.ui.liveness

enum class MovementType {
    TURN_LEFT,
    TURN_RIGHT
}
