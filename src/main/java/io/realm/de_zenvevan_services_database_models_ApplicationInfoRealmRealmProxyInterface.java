/*
 * Declares a realmGet$/realmSet$ accessor pair for each persisted field of the application info
 * model, which Realm uses to read and write those fields. Most fields are scalars or strings,
 * while images is a RealmList of ImageSetRealm and theme is a single linked
 * ApplicationInfoThemeRealm object.
 */
package io.realm;

import de.zenvevan.services.database.models.ApplicationInfoThemeRealm;
import de.zenvevan.services.database.models.ImageSetRealm;

public interface de_zenvevan_services_database_models_ApplicationInfoRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$brandName();
    public void realmSet$brandName(String value);
    public String realmGet$brandSlug();
    public void realmSet$brandSlug(String value);
    public String realmGet$imprintUrl();
    public void realmSet$imprintUrl(String value);
    public String realmGet$privacyStatementUrl();
    public void realmSet$privacyStatementUrl(String value);
    /**
     * Images are held as a to-many RealmList of ImageSetRealm objects.
     */
    public RealmList<ImageSetRealm> realmGet$images();
    public void realmSet$images(RealmList<ImageSetRealm> value);
    public ApplicationInfoThemeRealm realmGet$theme();
    public void realmSet$theme(ApplicationInfoThemeRealm value);
    public boolean realmGet$showBrandInfo();
    public void realmSet$showBrandInfo(boolean value);
    public boolean realmGet$showConventionLoginAtStartup();
    public void realmSet$showConventionLoginAtStartup(boolean value);
    public String realmGet$usercentricsApiKey();
    public void realmSet$usercentricsApiKey(String value);
    public String realmGet$uxCamApiKey();
    public void realmSet$uxCamApiKey(String value);
    /**
     * autocheckin is stored as a String, not a boolean like the two show flags above.
     */
    public String realmGet$autocheckin();
    public void realmSet$autocheckin(String value);
}
