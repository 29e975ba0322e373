package fr.zenberel.modules.common;

/** Something a module's factory shows in the app's generic views (the navigation bar). */
public interface BaseViewConfig {
}
