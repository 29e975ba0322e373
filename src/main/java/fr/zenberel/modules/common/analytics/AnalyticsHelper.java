/*
 * Eagerly created singleton that collects analytics back ends in the order they are added; a
 * service added twice is kept twice.
 */
package fr.zenberel.modules.common.analytics;

import java.util.ArrayList;
import java.util.List;

/** Holds the analytics services registered at application start. */
public final class AnalyticsHelper {

    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    private final List<AnalyticsService> services = new ArrayList<>();

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper getInstance() {
        return INSTANCE;
    }

    public void addService(AnalyticsService service) {
        services.add(service);
    }
}
