package device.signals

enum class SignalType {
    API_LEVEL,
    BOARD,
    BRAND,
    BUILD_ID,
    DEVICE,
    DISPLAY,
    LOCAL_UUID,
    MANUFACTURER,
    MODEL
}
