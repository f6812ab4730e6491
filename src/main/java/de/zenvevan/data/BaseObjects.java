/*
 * Immutable id, title and kind tag for content items; each value is set once in the constructor,
 * has no setter, and nulls pass through unchecked.
 */
package de.zenvevan.data;

public class BaseObjects {
    public enum OBJECT_TYPE { PAGE, RECIPE, WEBSITE, DOCUMENT, PC_CADDIE_PAGE }

    private final String id;
    private final String title;
    private final OBJECT_TYPE objectType;

    public BaseObjects(String id, String title, OBJECT_TYPE objectType) {
        this.id = id;
        this.title = title;
        this.objectType = objectType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public OBJECT_TYPE getObjectType() {
        return objectType;
    }
}
