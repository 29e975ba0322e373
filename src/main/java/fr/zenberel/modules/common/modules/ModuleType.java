package fr.zenberel.modules.common.modules;

/** The kinds of module a source can be; each has one factory. */
public enum ModuleType {
    DATAHUB, WEATHER
}
