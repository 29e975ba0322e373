package com.zenberel.montagne.base.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierStats;

/**
 * Keeps BaseAppConfig.USER_LATITUDE and USER_LONGITUDE updated. Both are reset to 0.0 when no
 * provider could be registered, when a provider is disabled, or when the service is destroyed.
 */
public class BaseServiceGeoLoc extends Service implements LocationListener {

	// variables locales necaires a la position
	private LocationManager lm = null;
	public boolean isLocationEnable = false;

	// gestion de la Location en interne du service
	private int nbLocationAccuracyBest = 0;
	private boolean bBestAccuracy = false;

    // gestion du stat
    BaseMetierStats myskiData = null;

	/** Singleton */
	public static BaseServiceGeoLoc curService = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Singleton
		curService = this;
		// init serviceGeoLoc
        myskiData = ((BaseApplication) getApplication()).myskiData;
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// On met en normal accuracy par defaut
		requestAverageLocation();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void requestBestLocation() {
		if (lm != null) {
			// Unregister first so this listener is never registered twice with different providers
			// or settings.
			lm.removeUpdates(this);
			isLocationEnable = true;
			try {
				// GPS with 0 ms and 0 m minimums delivers every fix. LocationManager throws
				// IllegalArgumentException when the provider does not exist.
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			} catch (IllegalArgumentException e) {
				isLocationEnable = false;
			}
		}
		if (!isLocationEnable) {
			BaseAppConfig.USER_LATITUDE = 0.0;
			BaseAppConfig.USER_LONGITUDE = 0.0;
		}
	}

	private void requestAverageLocation() {

		if (lm != null) {
			lm.removeUpdates(this);
			// On essaie le fournisseur réseau, en cas d'échec on passe par le GPS.
			isLocationEnable = true;
			try {
				// The arguments are a minimum of 1000 ms and 60000 m between updates. GPS with the
				// same settings is tried only if this call throws.
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 60000, this);
			} catch (IllegalArgumentException e) {
				isLocationEnable = false;
			}

			if (false == isLocationEnable) {
				isLocationEnable = true;
				try {
					lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 60000, this);
				} catch (IllegalArgumentException e) {
					isLocationEnable = false;
				}
			}

		}
		if (false == isLocationEnable) {
			BaseAppConfig.USER_LATITUDE = 0.0;
			BaseAppConfig.USER_LONGITUDE = 0.0;
		}
	}

	@Override
	public void onDestroy() {
		if (lm != null) {
			lm.removeUpdates(this);
		}
		// A destroyed service registers no listener again, whoever still calls it.
		lm = null;
		isLocationEnable = false;
		BaseAppConfig.USER_LATITUDE = 0.0;
		BaseAppConfig.USER_LONGITUDE = 0.0;
	}

	@Override
	public void onLocationChanged(Location location) {

		// The shared coordinates are updated on every fix. The stats object receives the location
		// only while getNeedUpdate() is true.
		BaseAppConfig.USER_LATITUDE = location.getLatitude();
		BaseAppConfig.USER_LONGITUDE = location.getLongitude();

        if (myskiData != null && myskiData.getNeedUpdate()) {
            myskiData.setLocation(location);
        }
	}

	@Override
	public void onProviderDisabled(String provider) {
		isLocationEnable = false;
		BaseAppConfig.USER_LATITUDE = 0.0;
		BaseAppConfig.USER_LONGITUDE = 0.0;
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (lm != null) {
			// A l'activation du provider, on check le nombre d'activité voulant
			// une localisation précise
			if (nbLocationAccuracyBest > 0) {
				requestBestLocation();
			} else {
				requestAverageLocation();
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Appelé par chaque activité voulant une localisation précise.
	 */
	public void setLocationAccuracyBest() {
		// Reference count: only the first caller switches to GPS, and later callers only
		// increment. Each call needs a matching releaseLocationAccuracy().
		if (nbLocationAccuracyBest <= 0) {
			nbLocationAccuracyBest = 0;
			bBestAccuracy = true;
			requestBestLocation();
		}
		nbLocationAccuracyBest++;
	}

	public void setLocationAccuracyAverage() {
		// Does nothing while any caller holds best accuracy, or while a provider is already
		// registered.
		if (!isLocationEnable && !bBestAccuracy) {
			requestAverageLocation();
		}
	}

	public void releaseLocationAccuracy() {

		nbLocationAccuracyBest--;
		// Clamped at zero so that extra releases leave the count unchanged.
		if (nbLocationAccuracyBest < 0) {
			nbLocationAccuracyBest = 0;
		}

		if (nbLocationAccuracyBest <= 0) {
			bBestAccuracy = false;
			// on demande à passer en localisation normale si aucune activité ne
			// demande un accuracy fort
			requestAverageLocation();
		}
	}
}
