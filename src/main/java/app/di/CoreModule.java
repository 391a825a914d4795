/*
 * Declares an empty final class with no members or behavior.
 */
package app.di;

public final class CoreModule {
}
