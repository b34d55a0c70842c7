// Stand-in for an R8-outlined helper in the support media package (android.support.v4.media.f_2), which no
// published build has: the string concatenation that the app's AudioRecorder calls.
package android.support.v4.media;

public final class f_2 {
    private f_2() {
    }

    /** The builder with both texts appended, as a string, e.g. c(new StringBuilder(), "/a", "/b/") = "/a/b/". */
    public static String c(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
