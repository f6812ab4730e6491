/*
 * Chooses which server base URL and API key the app talks to and keeps them, plus an application
 * name/version string, in public static fields. setConfigOptions must run before anything reads
 * BASE_URL, API_KEY or APPLICATION_INFO; until then they are null. It reads the URLs from string
 * resources through ApplicationProvider's context, so that context must already be available.
 */
package de.zenvevan.utils.brandConfig;

import android.content.res.Resources;

import de.zenvevan.R;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Configuration of brand management parameters
 */
public class BrandsConfig {
    private static final String EXPERIMENTAL_BUILD_TYPE = "experimental";

    private static final String _EXPERIMENTAL_API_KEY = "EXPERIMENTAL_API_KEY_PLACEHOLDER";
    private static final String _STAGING_API_KEY = "STAGING_API_KEY_PLACEHOLDER";
    private static final String _PRODUCTION_API_KEY = "PRODUCTION_API_KEY_PLACEHOLDER";

    public static URL BASE_URL;
    public static String API_KEY;

    public static String APPLICATION_INFO;

    /**
     * usesExperimentalServers is a boxed Boolean, so passing null throws NullPointerException when
     * it is unboxed in the if below.
     */
    public static void setConfigOptions(Boolean usesExperimentalServers,
                                        String buildType) {

        Resources resources = ApplicationProvider.context().getResources();

        if (usesExperimentalServers) {
            // Experimental servers with any build type other than "experimental" fall to staging;
            // for example, true with "release" selects the staging URL and key.
            if (EXPERIMENTAL_BUILD_TYPE.equals(buildType)) {
                BASE_URL = createBaseUrl(resources.getString(R.string.experimental_url));
                API_KEY = _EXPERIMENTAL_API_KEY;
            } else {
                BASE_URL = createBaseUrl(resources.getString(R.string.staging_url));
                API_KEY = _STAGING_API_KEY;
            }
        } else {
            BASE_URL = createBaseUrl(resources.getString(R.string.production_url));
            API_KEY = _PRODUCTION_API_KEY;
        }

        // Produces "name/version " with a trailing space, for example "App/1.2 ".
        APPLICATION_INFO = Utils.getApplicationName() + "/" + Utils.getApplicationVersion() + " ";
    }

    private static URL createBaseUrl (String urlString) {
        try{
            return new URL(urlString);
        }
        catch (MalformedURLException ignore){}
        return null;
    }
}
