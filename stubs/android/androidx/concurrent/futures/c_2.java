// Stand-in for an R8-outlined helper in the concurrent-futures package (androidx.concurrent.futures.c_2), which
// no published build has: the string concatenation that the app's AudioRecorder calls.
package androidx.concurrent.futures;

public final class c_2 {
    private c_2() {
    }

    /** The builder with the three texts appended, as a string, e.g. d(new StringBuilder(), "/r", "/", "audio") = "/r/audio". */
    public static String d(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
