// Stand-in for an R8-outlined helper in appcompat's widget package (androidx.appcompat.widget.y_2), which no
// published build has: the two-pair bundleOf that the call screen's merged click dispatcher calls.
package androidx.appcompat.widget;

import android.os.Bundle;

public final class y_2 {
    private y_2() {
    }

    /** A bundle of two strings, e.g. b("message", tip, "cancelText", "") = bundleOf("message" to tip, "cancelText" to ""). */
    public static Bundle b(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle(2);
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
