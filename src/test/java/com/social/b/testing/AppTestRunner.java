package com.social.b.testing;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app starts on a device: the manifest's content providers (androidx.startup's
 * InitializationProvider, which runs the module initializers) are installed before Application.onCreate.
 * Robolectric's environment has that step but leaves it off by default. The backend replacement is started here,
 * outside the sandboxes, before any start: each test class's sandbox then finds it in the properties it copies (one
 * started inside a sandbox stays unseen by the next class's), its calls are answered and Backend.settle lets them end.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Backend.start();
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
