// Small working replacement for AndroidAutoSize (me.jessyan.autosize, not served here), written from its callers: once
// init(application) has run, each activity created gets a density that makes the screen width designWidthInDp dp wide
// (text scaled alike), with the onAdaptListener told before and after.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int designWidthInDp = 360;
    private onAdaptListener listener;
    private boolean initialized;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.listener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return listener;
    }

    /**
     * The design_width_in_dp meta-data in the manifest is not read here, so the width stays 360
     * unless setDesignWidthInDp is called, whereas AndroidAutoSize takes it from the manifest.
     */
    public synchronized AutoSizeConfig init(Application application) {
        if (initialized) {
            return this;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            // AndroidAutoSize adapts the density again when an activity starts, while this stub
            // adapts only on creation.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    private void adapt(Activity activity) {
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = (float) system.widthPixels / designWidthInDp;
        float scaledDensity = density * (system.scaledDensity / system.density);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * 160);
    }
}
