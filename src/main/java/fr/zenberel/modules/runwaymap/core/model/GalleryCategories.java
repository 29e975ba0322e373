/*
 * Holds display settings for the gallery map, exposed only through getters: the carousel
 * categories, a zoom area, two zoom thresholds, a flag for drawing ways and a URL string.
 */
package fr.zenberel.modules.runwaymap.core.model;

import java.util.ArrayList;

/**
 * Gallery categories info for the gallery map
 */
public class GalleryCategories {
    private ArrayList<GalleryCategory> carouselIcons;
    private ZoomArea zoomArea;
    /**
     * Both zoom values start at 100 and keep that default unless something assigns them.
     */
    private float zoomLevelSlope = 100.0f;
    private float wayNameZoomLevel = 100.0f;
    private boolean drawWays;
    private String vailShazamUrl;

    public ArrayList<GalleryCategory> getCarouselIcons() {
        return carouselIcons;
    }

    public ZoomArea getZoomArea() {
        return zoomArea;
    }

    public float getZoomLevelSlope() {
        return zoomLevelSlope;
    }

    public float getWayNameZoomLevel() {
        return wayNameZoomLevel;
    }

    public boolean isDrawWays() {
        return drawWays;
    }

    public String getVailShazamUrl() {
        return vailShazamUrl;
    }
}
