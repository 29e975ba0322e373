package fr.zenberel.modules.common.config;

import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.modules.ModuleType;

/** A content source of the app: one module of a type, with its id in the content API. */
public class Source {

    private final long id;
    private final ModuleType type;
    private final String name;

    public Source(long id, ModuleType type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The factory registered for the source's type. */
    public BaseModuleFactory getFactory() {
        return Config.getInstance().getFactory(type);
    }
}
