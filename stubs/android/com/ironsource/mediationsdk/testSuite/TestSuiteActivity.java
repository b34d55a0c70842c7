// Stand-in for ironSource (com.ironsource.mediationsdk.testSuite.TestSuiteActivity), an ad SDK that isn't here:
// a type the app's merged runnables name; nothing here makes one.
package com.ironsource.mediationsdk.testSuite;

public final class TestSuiteActivity {
    private TestSuiteActivity() {
    }
}
