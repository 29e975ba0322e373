/*
 * Tells whether a collection holds at least one element, treating null as empty so callers can
 * skip a null check.
 */
package fr.zenberel.modules.common.utils;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean hasItems(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
