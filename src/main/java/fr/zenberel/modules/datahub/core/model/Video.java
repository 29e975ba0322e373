/*
 * A video entry of a DataHub feed, opened as a video.
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import fr.zenberel.modules.common.model.item.BaseItem;

/** A video shown in a web view. */
public class Video extends Item {

    private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override
    public BaseItem getBaseItem() {
        // Null without a resource URL, which keeps the item out of the favourites.
        return getResource() == null ? null : new BaseItem(BaseItem.Kind.VIDEO, getName(), getResource(), 0);
    }
}
