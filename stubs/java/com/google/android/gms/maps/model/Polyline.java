/* STAND-IN for Google Maps v2 (see com.google.android.gms.maps.GoogleMap). */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    /**
     * Keeps only the points; a Maps polyline also has a width and colour.
     */
    public Polyline(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
