/*
 * A Realm object type with no fields of its own. ApplicationInfoRealm links to one as its theme.
 */
package de.zenvevan.services.database.models;

import io.realm.RealmObject;

public class ApplicationInfoThemeRealm extends RealmObject {
}
