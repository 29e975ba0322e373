package fr.zenberel.modules.common.model.item;

/** A link to a page of the web. */
public class Network extends BaseItem {

    private static final long serialVersionUID = 1L;

    public Network(String name, String url, boolean isModule) {
        super(Kind.WEB, name, url, 0);
    }
}
