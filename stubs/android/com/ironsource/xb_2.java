// Stand-in for ironSource (com.ironsource.xb_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.ironsource;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class xb_2 {
    private xb_2() {
    }

    public static void c(xb_2 target, TestSuiteActivity activity) {
    }
}
