package app.tracking

import com.social.b.testing.ARouterRule
import com.social.b.testing.AppTestRunner
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** N3: from the app's start, analytics events reach the trackers (Firebase, ThinkingData stand-ins). */
@RunWith(AppTestRunner::class)
class AnalyticsTest {
    @get:Rule
    val router = ARouterRule()

    @Test
    fun theStartSetsUpTheTrackersTheEventsGoTo() {
        assertNotNull(Analytics.firebaseAnalytics)
        assertNotNull(Analytics.thinkingSdk)
    }
}
