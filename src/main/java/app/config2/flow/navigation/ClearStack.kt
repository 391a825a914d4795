package app.config2.flow.navigation

object ClearStack : NavigationCommand() {
    // Equal to any object whose runtime class is ClearStack
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == ClearStack::class.java
    /**
     * Constant hash keeps hashCode consistent with equals, since all ClearStack instances compare
     * equal.
     */
    override fun hashCode(): Int = 1
}
