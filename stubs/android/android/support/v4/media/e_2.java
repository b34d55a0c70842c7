// Stand-in for an R8-outlined helper in the support media package (android.support.v4.media.e_2), which no
// published build has: the string concatenation that the app's merged click dispatcher calls.
package android.support.v4.media;

public final class e_2 {
    private e_2() {
    }

    /** The text followed by the number, e.g. a("0", 7) = "07". */
    public static String a(String text, int value) {
        return text + value;
    }
}
