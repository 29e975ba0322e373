package fr.zenberel.modules.common.model.item;

/** What is asked of an item's screen: opening it. */
public enum Action {
    OPEN
}
