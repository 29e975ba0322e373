/*
 * Builds an ARTICLE item with a title, link, text and a module id of 0; the text is fixed at
 * construction, while the placeholder picture starts as null and can be set afterwards.
 */
package fr.zenberel.modules.common.model.item;

/** A text item: its title, text (HTML or plain) and picture. */
public class Article extends BaseItem {

    private static final long serialVersionUID = 1L;

    private final String description;
    private String placeholderPicture;

    public Article(String title, String description, String url) {
        super(Kind.ARTICLE, title, url, 0);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getPlaceholderPicture() {
        return placeholderPicture;
    }

    public void setPlaceholderPicture(String placeholderPicture) {
        this.placeholderPicture = placeholderPicture;
    }
}
