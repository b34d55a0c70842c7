package com.social.b.testing;

import androidx.startup.AppInitializer;
import app.session.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;
import java.lang.reflect.Field;
import org.junit.rules.ExternalResource;

/**
 * ARouter and androidx.startup's AppInitializer are static singletons, and Robolectric reuses its sandbox class loader
 * between tests: the next test's start would skip ARouter.init (hasInit) and the initializers (already initialized).
 * destroy() (debug mode only) resets ARouter; AppInitializer's instance is dropped so the next start runs them again.
 * Before a test, the calls of the app's start are let end (Backend.settle); after it, the stored session is cleared, so
 * that the next start begins logged out, as a new install does (the session's preferences object outlives the test).
 */
public class ARouterRule extends ExternalResource {
    @Override
    protected void before() {
        Backend.settle();
    }

    @Override
    protected void after() {
        UserSession.store.getSharedPreferences().edit().clear().commit();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notInitialized) {
            // nothing to reset
        }
        try {
            Field instance = AppInitializer.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
