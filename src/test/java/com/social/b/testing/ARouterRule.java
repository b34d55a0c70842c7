package com.social.b.testing;

import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.rules.ExternalResource;

/**
 * ARouter is a static singleton and Robolectric reuses its sandbox class loader between tests, so
 * ARouter.init() in the next test's Application.onCreate() is skipped (hasInit) and ARouter keeps
 * the previous test's Application. destroy() (debug mode only) resets hasInit and clears Warehouse.
 */
public class ARouterRule extends ExternalResource {
    @Override
    protected void after() {
        ARouter.getInstance().destroy();
    }
}
