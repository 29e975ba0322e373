/*
 * Orders stations by straight-line distance from the location given to the constructor, and turns
 * "latitude,longitude[,altitude]" strings into Location objects. compare parses both stations'
 * positions through generateLocation on every call, so a sort parses each string many times.
 */
package com.zenberel.skiplus.comparator;

import android.location.Location;
import android.util.Log;

import com.zenberel.montagne.base.myski.metier.BaseMetierStation;

import java.util.Comparator;

public class Station implements Comparator<BaseMetierStation> {

    Location me;

    public Station(Location loc) {
        this.me = loc;
    }

    @Override
    public int compare(BaseMetierStation a, BaseMetierStation b) {
        Location a_loc = Station.generateLocation(a.getLoc());
        Location b_loc = Station.generateLocation(b.getLoc());

        if (a_loc == null) {
            Log.d("SORT", "a == null");
        } else {
            Log.d("SORT", "a != null");
        }

        // Stations without a position come last.
        if (a_loc == null || b_loc == null)
            return (a_loc == null ? 1 : 0) - (b_loc == null ? 1 : 0);

        // distanceTo gives metres. The explicit comparison yields -1, 0 or 1, so equal distances
        // tie.
        return a_loc.distanceTo(me) > b_loc.distanceTo(me) ?
                1 : a_loc.distanceTo(me) < b_loc.distanceTo(me) ?
                -1 : 0;
    }

    public static Location generateLocation(String loc) {
        // The raw string becomes the Location's provider name.
        Location retour = new Location(loc);
        Log.d("SORT", loc);

        // "45.9,6.8,1200" gives latitude 45.9, longitude 6.8 and altitude 1200. "45.9,6.8" gives
        // altitude 0. A single part returns null. A part that is not a number throws
        // NumberFormatException.
        String[] split = loc.split(",");
        if (split.length < 2) {
            retour = null;
        } else {
            retour.setLatitude(Double.parseDouble(split[0]));
            retour.setLongitude(Double.parseDouble(split[1]));
            if (split.length > 2)
                retour.setAltitude(Double.parseDouble(split[2]));
            else
                retour.setAltitude(0);
        }
        return retour;
    }
}
