/*
 * A picture entry of a DataHub feed, opened as an image.
 */
package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import fr.zenberel.modules.common.model.item.BaseItem;

/** A picture. */
public class Image extends Item {

    private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override
    public BaseItem getBaseItem() {
        // Without a resource URL nothing opens and the item cannot be a favourite.
        return getResource() == null ? null : new BaseItem(BaseItem.Kind.IMAGE, getName(), getResource(), 0);
    }
}
