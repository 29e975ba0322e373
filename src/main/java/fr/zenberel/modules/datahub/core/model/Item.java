package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.List;

import fr.zenberel.modules.common.model.item.BaseItem;

/**
 * An entry of a DataHub feed. Its JSON "type" names its kind: category, rss, alert, image,
 * video, youtube, pdf, module or weather. Its categories are the ids of the categories it is
 * listed under.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = Category.class, name = "category"),
        @JsonSubTypes.Type(value = Rss.class, name = "rss"),
        @JsonSubTypes.Type(value = Alert.class, name = "alert"),
        @JsonSubTypes.Type(value = Image.class, name = "image"),
        @JsonSubTypes.Type(value = Video.class, name = "video"),
        @JsonSubTypes.Type(value = Youtube.class, name = "youtube"),
        @JsonSubTypes.Type(value = Pdf.class, name = "pdf"),
        @JsonSubTypes.Type(value = Module.class, name = "module"),
        @JsonSubTypes.Type(value = Configuration.Weather.class, name = "weather")})
public abstract class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<String> categories;
    private DateTime date;
    private String author;
    private int likes;
    private String resource;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getCategories() { return categories; }
    public void setCategories(List<String> categories) { this.categories = categories; }
    public DateTime getDate() { return date; }
    public void setDate(DateTime date) { this.date = date; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public String getResource() { return resource; }
    public void setResource(String resource) { this.resource = resource; }

    /** What opens when the item is tapped, or null. */
    @JsonIgnore
    public BaseItem getBaseItem() {
        return resource == null ? null : new BaseItem(BaseItem.Kind.WEB, name, resource, 0);
    }

    /** Whether the item can be kept among the favourites. */
    public boolean supportFavorite() {
        return getBaseItem() != null;
    }
}
