/*
 * Directory recipe with its html, stylesheet url and pdf url, plus one mutable cache string that
 * callers fill through the setter after construction.
 */
package de.zenvevan.data.directory;

public class Recipe extends BaseDirectoryContent {
    private final String html;
    private final String cssUrl;
    private final String pdfUrl;
    /**
     * The only non-final field: reads before setCssFileCache has been called return null.
     */
    private String cssFileCache;

    public Recipe(String id, String title, String html, String cssUrl, String pdfUrl) {
        super(id, title, OBJECT_TYPE.RECIPE);
        this.html = html;
        this.cssUrl = cssUrl;
        this.pdfUrl = pdfUrl;
    }

    public String getHtml() {
        return html;
    }

    public String getCssUrl() {
        return cssUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getCssFileCache() {
        return cssFileCache;
    }

    public void setCssFileCache(String cssFileCache) {
        this.cssFileCache = cssFileCache;
    }
}
