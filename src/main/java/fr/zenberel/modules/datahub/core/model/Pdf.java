/*
 * A PDF entry of a DataHub feed, with a thumbnail URL for its preview.
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import fr.zenberel.modules.common.model.item.BaseItem;

/** A PDF document with its thumbnail. */
public class Pdf extends Item {

    private static final long serialVersionUID = 1L;

    private String thumbnail;

    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    @JsonIgnore
    @Override
    public BaseItem getBaseItem() {
        // Null without a resource, which also makes supportFavorite false. The thumbnail plays no
        // part in what opens.
        return getResource() == null ? null : new BaseItem(BaseItem.Kind.PDF, getName(), getResource(), 0);
    }
}
