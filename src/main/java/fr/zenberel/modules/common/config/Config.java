package fr.zenberel.modules.common.config;

import java.util.ArrayList;
import java.util.List;

import fr.zenberel.modules.common.BaseModuleFactory;

/** The app's modules: their factories. */
public final class Config {

    private static final Config INSTANCE = new Config();

    private final List<BaseModuleFactory> factories = new ArrayList<>();

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    /** Registers the factory of each module in the build. */
    public void registerFactories() {
        factories.clear();
    }

    public Iterable<BaseModuleFactory> getFactories() {
        return factories;
    }
}
