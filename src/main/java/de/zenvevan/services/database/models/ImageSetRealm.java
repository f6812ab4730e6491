/*
 * A Realm object type with no fields of its own. ApplicationInfoRealm holds a list of these as its
 * images.
 */
package de.zenvevan.services.database.models;

import io.realm.RealmObject;

public class ImageSetRealm extends RealmObject {
}
