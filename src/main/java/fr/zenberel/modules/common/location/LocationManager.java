/*
 * Registers itself for updates from each location provider enabled at connect time, provided a
 * location permission is granted, and keeps the latest fix in a field; disconnectLocationClient
 * unregisters it. Updates arrive on the main thread, asked for with a minimum interval of 60 s and
 * a minimum distance of 100 m. connectLocationClient must run after a permission is granted, since
 * without one it returns silently.
 */
package fr.zenberel.modules.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import fr.zenberel.modules.common.utils.Logger;

/** Keeps the device's last location from Android's location service while connected. */
public class LocationManager implements LocationListener {

    private static final long MIN_TIME_MS = 60_000;
    private static final float MIN_DISTANCE_M = 100;

    private final Context context;
    private Location lastLocation;

    public LocationManager(Context context) {
        // The application context is kept so the listener does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public void connectLocationClient() {
        // Either fine or coarse permission is enough; with neither, no provider is registered.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        android.location.LocationManager service = service();
        // Only providers enabled now are used; one enabled later is not picked up until
        // connectLocationClient runs again.
        for (String provider : service.getProviders(true)) {
            // A provider that rejects the request is logged and skipped, so the others still
            // register.
            try {
                service.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            } catch (RuntimeException e) {
                Logger.warn("Location provider " + provider, e);
            }
        }
    }

    public void disconnectLocationClient() {
        service().removeUpdates(this);
    }

    private android.location.LocationManager service() {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the previous one, whatever its provider or accuracy.
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
