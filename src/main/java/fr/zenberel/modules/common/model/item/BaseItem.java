package fr.zenberel.modules.common.model.item;

import java.io.Serializable;

/** An item any module can open: a web page, an image, a PDF, a video, a module or an article. */
public class BaseItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Kind { WEB, IMAGE, PDF, VIDEO, MODULE, ARTICLE }

    private final Kind kind;
    private final String title;
    private final String url;
    private final long moduleId;

    public BaseItem(Kind kind, String title, String url, long moduleId) {
        this.kind = kind;
        this.title = title;
        this.url = url;
        this.moduleId = moduleId;
    }

    public Kind getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getModuleId() {
        return moduleId;
    }
}
