package app.sdk.consent.core.UI.model

/**
 * Level of an option item, from its stored level 0, 1 or 2; any other value is OTHER.
 */
enum class ItemKind {
    ZERO,
    ONE,
    TWO,
    OTHER
}
