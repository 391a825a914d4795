package support.compare

/** Tells whether a name (such as a granted permission's) is the one looked for. */
object StringMatcher {
    fun matches(value: String, expected: String): Boolean = value == expected
}
