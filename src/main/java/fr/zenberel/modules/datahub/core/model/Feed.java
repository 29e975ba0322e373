package fr.zenberel.modules.datahub.core.model;

import java.io.Serializable;
import java.util.List;

/** A DataHub source's entries: its categories and the items listed under them. */
public class Feed implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Item> feed;

    public List<Item> getFeed() { return feed; }
    public void setFeed(List<Item> feed) { this.feed = feed; }
}
