package com.social.b.testing;

import androidx.startup.AppInitializer;
import com.alibaba.android.arouter.launcher.ARouter;
import java.lang.reflect.Field;
import org.junit.rules.ExternalResource;

/**
 * ARouter and androidx.startup's AppInitializer are static singletons, and Robolectric reuses its sandbox class loader
 * between tests: the next test's start would skip ARouter.init (hasInit) and the initializers (already initialized).
 * destroy() (debug mode only) resets ARouter; AppInitializer's instance is dropped so the next start runs them again.
 */
public class ARouterRule extends ExternalResource {
    @Override
    protected void after() {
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
