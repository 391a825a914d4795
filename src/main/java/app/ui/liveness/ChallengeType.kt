package app.ui.liveness

enum class ChallengeType {
    RECITE,
    MOVEMENT
}
