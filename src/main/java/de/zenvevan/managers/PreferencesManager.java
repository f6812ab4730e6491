/*
 * Singleton over one private SharedPreferences file holding a configured flag, a per-install
 * token, a registration id and the chosen language. The file is fetched from the application
 * context on each call, and writes use apply, so later reads see them at once while the disk write
 * happens in the background.
 */
package de.zenvevan.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import de.zenvevan.utils.ApplicationProvider;

public class PreferencesManager {
    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public static PreferencesManager instance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ApplicationProvider.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public boolean isPCCaddieConfigured() {
        return preferences().getBoolean("pc_caddie_configured", false);
    }

    public void setPCCaddieConfigured(boolean configured) {
        preferences().edit().putBoolean("pc_caddie_configured", configured).apply();
    }

    /**
     * The first call creates and stores a random UUID, and later calls return that same token;
     * synchronized so two first calls on different threads cannot store different tokens.
     */
    public synchronized String getUserToken() {
        String token = preferences().getString("user_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences().edit().putString("user_token", token).apply();
        }
        return token;
    }

    public String getPreferenceCloudMessageRegistrationId() {
        // Null when no id has been stored.
        return preferences().getString("cloud_message_registration_id", null);
    }

    public void setLanguage(String language) {
        preferences().edit().putString("language", language).apply();
    }
}
