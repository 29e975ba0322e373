/*
 * A map marker with a point, title and snippet for a balloon, passed straight to OverlayItem; it
 * never asks for a disclosure indicator.
 */
package com.zenberel.montagne.base.googleMap;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * Un élément d'overlay affiché avec une bulle contextuelle.
 */
public class BaseGoogleMapBalloonOverlayItem extends OverlayItem {
	public BaseGoogleMapBalloonOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}

	public boolean getShowDisclosure() {
		return false;
	}
};
