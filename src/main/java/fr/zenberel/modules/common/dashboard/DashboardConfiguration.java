/*
 * Keeps the list of widget holders it is given, in that order, without copying it, and returns it
 * typed as an Iterable for callers to loop over.
 */
package fr.zenberel.modules.common.dashboard;

import java.util.List;

import fr.zenberel.modules.common.widget.WidgetHolder;

/** A dashboard: its widgets in order. */
public class DashboardConfiguration {

    private final List<WidgetHolder> widgetHolders;

    public DashboardConfiguration(List<WidgetHolder> widgetHolders) {
        this.widgetHolders = widgetHolders;
    }

    public Iterable<WidgetHolder> getWidgetHolders() {
        return widgetHolders;
    }
}
