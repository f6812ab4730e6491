/*
 * The Application subclass stores itself in a static field so any code can reach a context, and
 * passes the debug flag and build type to BrandsConfig at startup.
 */
package de.zenvevan.utils;

import android.app.Application;
import android.content.Context;

import de.zenvevan.BuildConfig;
import de.zenvevan.utils.brandConfig.BrandsConfig;

public class ApplicationProvider extends Application {
    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context context() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        BrandsConfig.setConfigOptions(BuildConfig.DEBUG, BuildConfig.BUILD_TYPE);
    }
}
