package app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. SocialApp.onCreate calls
 * {@link #init(Application)} first thing.
 */
public final class AppContextHolder {
    public static Context context;
    public static Context appContext;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        context = application;
        appContext = application;
    }

    public static Context getContext() {
        return context;
    }
}
