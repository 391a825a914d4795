// Stand-in for the app's native runtime bootstrap. Its native library can't be had, so nothing is
// loaded and nothing is registered; the Java code that calls it compiles and runs.
package app.core;

public final class NativeBootstrap {

    private NativeBootstrap() {
    }

    public static void staticInit() {
    }
}
