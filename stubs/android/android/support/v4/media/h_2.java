// Stand-in for an R8-outlined helper in the support media package (android.support.v4.media.h_2), which no
// published build has: the string concatenations that the app's merged click dispatcher and AudioRecorder call.
package android.support.v4.media;

public final class h_2 {
    private h_2() {
    }

    /** The number followed by the text, e.g. b(12, "") = "12". */
    public static String b(int value, String text) {
        return value + text;
    }

    /** A builder that starts with the text, e.g. f("/data/data/").append("x") builds "/data/data/x". */
    public static StringBuilder f(String text) {
        return new StringBuilder(text);
    }
}
