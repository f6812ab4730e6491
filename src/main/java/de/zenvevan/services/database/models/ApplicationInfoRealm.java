/*
 * Holds the application's brand information as a Realm object: brand name and slug, imprint and
 * privacy URLs, image sets, a theme, two display flags and three string keys. Each field has a
 * realmGet$ and realmSet$ pair that the proxy interface requires. Realm's generated proxy
 * overrides these accessors for managed instances and reads and writes stored values through them.
 * The three plain getters at the end read the backing fields directly instead of calling the
 * accessors.
 */
package de.zenvevan.services.database.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.de_zenvevan_services_database_models_ApplicationInfoRealmRealmProxyInterface;

// Implements the proxy interface itself, as Realm's transformer would.
public class ApplicationInfoRealm extends RealmObject implements de_zenvevan_services_database_models_ApplicationInfoRealmRealmProxyInterface {
    private int id;
    private String brandName;
    private String brandSlug;
    private String imprintUrl;
    private String privacyStatementUrl;
    /**
     * Links to other Realm objects. Nothing in this class initialises the list, so it is null
     * until set.
     */
    private RealmList<ImageSetRealm> images;
    /**
     * A single linked Realm object, null until set.
     */
    private ApplicationInfoThemeRealm theme;
    /**
     * Both flags are false on an object that never had them set.
     */
    private boolean showBrandInfo;
    private boolean showConventionLoginAtStartup;
    private String usercentricsApiKey;
    private String uxCamApiKey;
    private String autocheckin;

    /**
     * Each accessor just reads or writes its field on an unmanaged instance. These are the methods
     * the proxy interface declares.
     */
    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$brandName() { return brandName; }
    public void realmSet$brandName(String value) { brandName = value; }
    public String realmGet$brandSlug() { return brandSlug; }
    public void realmSet$brandSlug(String value) { brandSlug = value; }
    public String realmGet$imprintUrl() { return imprintUrl; }
    public void realmSet$imprintUrl(String value) { imprintUrl = value; }
    public String realmGet$privacyStatementUrl() { return privacyStatementUrl; }
    public void realmSet$privacyStatementUrl(String value) { privacyStatementUrl = value; }
    public RealmList<ImageSetRealm> realmGet$images() { return images; }
    public void realmSet$images(RealmList<ImageSetRealm> value) { images = value; }
    public ApplicationInfoThemeRealm realmGet$theme() { return theme; }
    public void realmSet$theme(ApplicationInfoThemeRealm value) { theme = value; }
    public boolean realmGet$showBrandInfo() { return showBrandInfo; }
    public void realmSet$showBrandInfo(boolean value) { showBrandInfo = value; }
    public boolean realmGet$showConventionLoginAtStartup() { return showConventionLoginAtStartup; }
    public void realmSet$showConventionLoginAtStartup(boolean value) { showConventionLoginAtStartup = value; }
    public String realmGet$usercentricsApiKey() { return usercentricsApiKey; }
    public void realmSet$usercentricsApiKey(String value) { usercentricsApiKey = value; }
    public String realmGet$uxCamApiKey() { return uxCamApiKey; }
    public void realmSet$uxCamApiKey(String value) { uxCamApiKey = value; }
    public String realmGet$autocheckin() { return autocheckin; }
    public void realmSet$autocheckin(String value) { autocheckin = value; }
    /**
     * These getters return the field values directly, without going through the realmGet$
     * accessors.
     */
    public String getBrandName() { return brandName; }
    public String getPrivacyStatementUrl() { return privacyStatementUrl; }
    public String getUsercentricsApiKey() { return usercentricsApiKey; }
}
