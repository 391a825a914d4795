package app.config2.capture

/** A view's visibility, as the transition-aware visibility helpers set it. */
enum class ViewVisibility {
    VISIBLE,
    INVISIBLE,
    GONE;

    /** Only becoming visible is an appearing transition. */
    fun isAppearing(): Boolean = this == VISIBLE
}
