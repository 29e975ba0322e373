/*
 * A news or event entry of a DataHub feed, and the base of Alert. Besides the common item fields
 * it carries a description, an address, event start and end dates, a website and a list of
 * attached media items. It always opens as an article.
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.BaseItem;

/** A news or event entry: text, place, dates, website and medias. */
public class Rss extends Item {

    private static final long serialVersionUID = 1L;

    private String address;
    private String description;
    private DateTime startEventDate;
    private DateTime endEventDate;
    private String website;
    /**
     * Starts empty, and the setter turns null into an empty list, so callers can iterate without a
     * null check.
     */
    private List<Item> medias = new ArrayList<>();

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public DateTime getStartEventDate() { return startEventDate; }
    public void setStartEventDate(DateTime startEventDate) { this.startEventDate = startEventDate; }
    public DateTime getEndEventDate() { return endEventDate; }
    public void setEndEventDate(DateTime endEventDate) { this.endEventDate = endEventDate; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public List<Item> getMedias() { return medias; }
    public void setMedias(List<Item> medias) { this.medias = medias == null ? new ArrayList<>() : medias; }

    /** The whole entry as an article. */
    @JsonIgnore
    @Override
    public BaseItem getBaseItem() {
        // Unlike the other types it ignores the resource, so supportFavorite is true even when
        // resource is null.
        return new Article(getName(), description, website);
    }
}
