/*
 * Holds, for the app's lifetime, the myski objects that screens share through these public fields,
 * and at launch prepares the image loader and starts the location service. Only myskiData starts
 * filled, with an empty stats object; every other field stays null until code assigns it, so
 * readers must check for null.
 */
package com.zenberel.montagne.base.activity;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.montagne.base.myski.metier.BaseMetierStats;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;

import java.util.HashMap;

/**
 * The Ski+ screens' application: the myski data they share, the image loader they display
 * with and the location service that feeds the route being tracked.
 */
public class BaseApplication extends Application {

	public BaseMetierStats myskiData = new BaseMetierStats();
	public BaseMetierSkieur myskiSkieurData;
	public BaseMetierBadges myskiBadgesData;
	public BaseMetierBadges myskiBadgesDataOwned;
	public BaseMetierStations myskiStations;
	public BaseMetierPartenaires myskiPartenaires;
	public BaseMetierChallenges myskiChallengesData;
	public BaseMetierParcours parcoursEnAttente;
	public BaseMetierParcours parcoursDuJour;
	public BaseMetierStats dernierStat;
	public HashMap<String, BaseMetierClassement> lstClassements;

	@Override
	public void onCreate() {
		super.onCreate();
		// The image loader is a process-wide singleton; checking isInited first leaves a
		// configuration already in place untouched.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		// Started, not bound, on each application launch, so the service runs apart from any
		// screen.
		startService(new Intent(this, BaseServiceGeoLoc.class));
	}
}
