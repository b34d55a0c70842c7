// Stand-in for an R8 API outline (androidx.core.location.f_2, no published build has it), written from its
// caller: e(bar, progress) sets a ProgressBar's progress with animation (the API 24 call it outlines).
package androidx.core.location;

import android.widget.ProgressBar;

public final class f_2 {
    public static void e(ProgressBar bar, int progress) {
        bar.setProgress(progress, true);
    }
}
