package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import fr.zenberel.modules.common.model.item.BaseItem;

/** A page of the DataHub screen; media is its icon. */
public class Category extends Item {

    private static final long serialVersionUID = 1L;

    private String media;

    public String getMedia() { return media; }
    public void setMedia(String media) { this.media = media; }

    @JsonIgnore
    @Override
    public BaseItem getBaseItem() {
        return null;
    }
}
