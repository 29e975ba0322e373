/*
 * Shows the skier's list of recorded routes and, on resume, files any route waiting in the
 * application object into that list and into the local route database. mettreAJour matches the
 * pending route to a stored one by start day, assigns it the nearest station within the configured
 * radius, saves it, opens its detail screen and rebuilds the list. It also sets the global station
 * ID to the station visited most often. UpdateTask, started from the header refresh icon, merges
 * server stats and owned badges into the database, then calls mettreAJour again on the UI thread.
 * The other tasks post one route's stats to the server to collect badges, and look up the skier's
 * ranking.
 */
package com.zenberel.skiplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderClassement;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStat;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.ParcoursAdapter;
import com.zenberel.skiplus.comparator.Station;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MySkiActivityStats extends MyskiActivityMain {
	static SharedPreferences prefs = null;
	/**
	 * Season totals over the stored routes other than the pending one, summed in mettreAJour and
	 * read by the badge checks in updateParcours.
	 */
	double deniveleSaison = 0;
	double distanceSaison = 0;
	int descentesSaison = 0;
	/**
	 * Earliest route start date seen; it starts at the current time so that any parsed past date
	 * replaces it.
	 */
	Date joursSki = new Date();
	boolean alreadyChecked = false;
	/**
	 * Parses the start strings; their first ten characters are the day, which is what the same-day
	 * match compares.
	 */
	SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Stats");
		setContentView(R.layout.myski_stats);

		initDefaultButton(STATS_ACTIVITY);
		initBottomBar(STATS_ACTIVITY);

		prefs = getSharedPreferences("com.zenberel.skiplus", MODE_PRIVATE);
		ImageView actualiser = (ImageView) findViewById(R.id.skiplus_header_actualiser);
		actualiser.setVisibility(View.VISIBLE);
		actualiser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new UpdateTask(MySkiActivityStats.this).execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d("NOTIF", "Resume stat");
		// Notification à afficher ?
		actualNotif();

		// The stats screen runs only for a real (non-fake) skier profile; otherwise the activity
		// closes itself.
		if (((BaseApplication) getApplicationContext()).myskiSkieurData != null
				&& !((BaseApplication) getApplicationContext()).myskiSkieurData.isFake())
			mettreAJour();
		else
			finish();

	}

	private void mettreAJour() {
		BaseMetierSkieur skieur = ((BaseApplication) getApplicationContext()).myskiSkieurData;

		BaseApplication app = (BaseApplication) getApplicationContext();

		// On vérifie si le parcours est déjà enregistré
		boolean existe = false;
		// Everything from here up to the list rebuild runs only when a route is waiting to be
		// saved.
		if (app.parcoursEnAttente != null) {
			BaseMetierParcours now = app.parcoursEnAttente;
			// On défini une station par défaut
			now.setIdStation(BaseCommonConfig.ID_STATION_FICTIVE);

			for (BaseMetierParcours parcours : skieur.getStatSkieur().getParcours()) {
				// Two routes count as the same outing when the day parts match, e.g. "12/02/2015
				// 09:30" and "12/02/2015 14:10". The stored route absorbs the new data and becomes
				// the one saved, so existe selects an update rather than an insert.
				if (parcours.getDateDebut().substring(0, 10).equals(now.getDateDebut().substring(0, 10))) {
					parcours.update(now);
					existe = true;
					now = parcours;
				} else {
					deniveleSaison += parcours.getDenivele();
					distanceSaison += parcours.getDistance();
					descentesSaison += parcours.getNbDescentes();
					try {
						// Unparseable dates are skipped silently and leave joursSki unchanged.
						if (parser.parse(parcours.getDateDebut()).before(joursSki)) {
							joursSki = parser.parse(parcours.getDateDebut());
						}
					} catch (ParseException e) {}
				}
			}

			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location me = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// The first station is the starting candidate; the loop from index 1 keeps whichever
			// station is strictly closer to the last GPS fix.
			BaseMetierStation proche = app.myskiStations.getListeStations().valueAt(0);
			Location stationLocation = Station.generateLocation(proche.getLoc());

			// Without a last GPS fix, or without a location for the first station, the route falls
			// back to the fictive station. distanceTo returns metres, hence the factor of 1000 on
			// the distance limit below.
			if(stationLocation != null && me != null){
				float min = stationLocation.distanceTo(me);
				for (int i =1;i<app.myskiStations.getListeStations().size();i++) {
					BaseMetierStation stationTest = app.myskiStations.getListeStations().valueAt(i);
					// A station without a position is never the nearest.
					Location locTest = Station.generateLocation(stationTest.getLoc());
					float minTest = locTest == null ? Float.MAX_VALUE : locTest.distanceTo(me);
					if(minTest<min){
						min = minTest;
						proche = stationTest;
					}
				}

				// Distance avec station inférieur ?
				if (min<=BaseCommonConfig.MAX_DISTANCE*1000){
					now.setIdStation(proche.getId());
				}else{
					now.setIdStation(BaseCommonConfig.ID_STATION_FICTIVE);
				}
			}else{
				now.setIdStation(BaseCommonConfig.ID_STATION_FICTIVE);
			}

			
			
			ParcoursBDD parcoursBDD = new ParcoursBDD(this);
			parcoursBDD.open();
			// A new route is added to the in-memory list as well as to the database, so the list
			// built below shows it.
			if (!existe) {
				skieur.getStatSkieur().getParcours().add(now);
				parcoursBDD.insert(now);
			} else {
				parcoursBDD.update(now);
			}
			parcoursBDD.close();

			// The detail screen receives the route itself as an Intent extra.
			Intent intent = new Intent(MySkiActivityStats.this, MySkiActivityDetailParcours2.class);
			intent.putExtra("parcours", now);
			startActivity(intent);

		}

		// Set Liste Parcours
		ParcoursAdapter adapter = new ParcoursAdapter(this);
		List<BaseMetierParcours> parcours = new ArrayList<BaseMetierParcours>();
		HashMap<Double, Integer> popu = new HashMap<Double, Integer>();
		double choosenOne = 0;
		int max = 0;
		// Counts routes per real station, leaving out the fictive one. A count must strictly
		// exceed max, so on a tie the station that reached it first wins: for stations 5, 7, 5, 7,
		// station 5 reaches 2 first and stays chosen.
		for (BaseMetierParcours par : skieur.getStatSkieur().getParcours()) {
			parcours.add(par);
			// Pour la station par défaut
			if (par.getIdStation() != BaseCommonConfig.ID_STATION_FICTIVE) {
				if (!popu.containsKey(par.getIdStation())) {
					popu.put(par.getIdStation(), 0);
				}
				popu.put(par.getIdStation(), popu.get(par.getIdStation()) + 1);
				if (popu.get(par.getIdStation()) > max) {
					choosenOne = par.getIdStation();
					max = popu.get(par.getIdStation());
				}
			}
		}		
		
		// When every route sits at the fictive station, choosenOne stays 0, so ID_STATION becomes
		// 0 just as in the empty case.
		if (skieur.getStatSkieur().getParcours().size() > 0) {
			BaseCommonConfig.ID_STATION = (int) choosenOne;
		} else {
			BaseCommonConfig.ID_STATION = 0;
		}

		adapter.updateParcours(parcours);
		ListView list = (ListView) findViewById(R.id.myski_liste_parcours);
		list.setAdapter(adapter);

	}

	/**
	 * Checks every badge not yet owned that is global (station 0) or tied to ID_STATION. For each,
	 * it computes the measure that the badge's performance type needs from route now plus the
	 * season totals, and asks BaseCommonConfig.getBadge whether the level is reached. Won badges
	 * are added to the route and to the in-memory owned set.
	 */
	private void updateParcours(BaseMetierParcours now) {
		BaseApplication app = (BaseApplication) getApplicationContext();
		SparseArray<BaseMetierBadge> badges = app.myskiBadgesData.getBadges();
		// On verifie tous les types de performances
		for (int i =0;i<badges.size();i++){
			int id = badges.keyAt(i);
			if (app.myskiBadgesDataOwned.getBadges().get(id) == null) {
				BaseMetierBadge badge = badges.get(id);
				if (badge.getIdStation() == 0 || badge.getIdStation() == BaseCommonConfig.ID_STATION) {
					boolean obtenu = false;
					int level = badge.getLevel();
					int performance = badge.getIdPerformance();
					switch (performance) {
						// Denivelé
						case 1:
							obtenu = BaseCommonConfig.getBadge(performance, level, now.getDenivele());
							break;
						case 2:
							obtenu = BaseCommonConfig.getBadge(performance, level, deniveleSaison + now.getDenivele());
							break;
						case 9:
							obtenu = BaseCommonConfig.getBadge(performance, level, distanceSaison + now.getDistance());
							break;
						// Distance
						case 4:
							obtenu = BaseCommonConfig.getBadge(performance, level, now.getDistance());
							break;
						// Descentes
						case 5:
							obtenu = BaseCommonConfig.getBadge(performance, level, descentesSaison + now.getNbDescentes());
							break;
						// Fréquence
						case 8:
							// Days elapsed from the earliest stored start to this route's start,
							// truncated by long division: 10/01 08:00 minus 01/01 09:00 is 8 days
							// 23 hours, giving 8.
							try {
								obtenu = BaseCommonConfig.getBadge(performance, level,
										(parser.parse(now.getDateDebut()).getTime() - joursSki.getTime()) / (1000 * 60 * 60 * 24));
							}
							catch (ParseException e) {
								
							}
							break;
						case 3:
							// Type 3 is always checked with a value of 0.
							obtenu = BaseCommonConfig.getBadge(performance, level, 0);
							break;
						case 6:
							obtenu = BaseCommonConfig.getBadge(performance, level, now.getAltitudeMax());
							break;
						// Type 7 never awards a badge here; obtenu stays false.
						case 7:
							// Drapeaux
							break;
						// Temps 
						default:
							try {
								obtenu = BaseCommonConfig.getBadge(
										performance,
										level,
										(parser.parse(now.getDateDebut()).getTime() - joursSki.getTime()) / (1000 * 60 * 60 * 24));
							}
							catch (ParseException e) {
							}
					} // Fin des switch case

					if (obtenu) {
						Log.d("BADGES", "Attribution de " + badge.getId());
						now.getListeBadges().add(badge);
						app.myskiBadgesDataOwned.getBadges().put(badge.getId(),badge);
					} else {
						Log.d("BADGES", "non Attribution");
					}
				}
			} else {
				Log.d("BADGES", "Possédé");
			} // Fin test si possédé
		}
	}

	/**
	 * Posts one route's stats for the current skier. When the reply's codeRetour is "0", it
	 * records each badge in the comma-separated listeBadges field that is neither owned nor
	 * already on the route, both in memory and in the owned-badge database. Offline it does
	 * nothing, and it returns true either way.
	 */
	public static class SendStatTask extends AsyncTask<Void, Integer, Boolean> {

		BaseMetierParcours key;
		BaseApplication app;
		MySkiActivityStats parent;

		public SendStatTask(MySkiActivityStats parent, BaseMetierParcours key, BaseApplication app) {
			super();
			this.key = key;
			this.parent = parent;
			this.app = app;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// On vérifie si une connexion est dispo
			if (parent.isOnline()) {
				if (app == null) {
					Log.d("BUG", "Null");
				} else {
					Log.d("BUG", "Not Null");
				}
				JSONObject json = BaseLoaderStat.sendStats(key, app.myskiSkieurData.getId());
				if (json.optString("codeRetour").equals("0")) {
					// On vérifie les badges obtenus
					String listeId = json.optString("listeBadges", "");
					String[] liste = listeId.split(",");
					// Splitting an empty string yields one empty element, so this test keeps an
					// empty list from being parsed as an ID.
					if (liste.length > 0 && !liste[0].equals("")) {
						for (String idBadge : liste) {
							// Server IDs are looked up in the full badge catalogue, not in the
							// owned set.
							BaseMetierBadge badge = app.myskiBadgesData.getBadges().get(Integer.parseInt(idBadge));

							if (app.myskiBadgesDataOwned.getBadges().get(badge.getId()) == null && !key.getListeBadges().contains(badge)) {
								key.getListeBadges().add(badge);
								app.myskiBadgesDataOwned.getBadges().put(badge.getId(),badge);
								BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(parent);
								badgeOwnedBDD.open();
								badgeOwnedBDD.insert(badge);
								badgeOwnedBDD.close();
							} // Fin du non possédé
						} // Fin des ids des badges
					} // Fin test si retour vide
				}
			} // Fin de la vérification si connecté
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {}

	}

	/**
	 * Fetches a ranking in the background. onPostExecute finds the current skier by ID and writes
	 * their overall place into the given TextView, if there is one, and into
	 * ParcoursAdapter.position.
	 */
	public static class SetClassementTask extends AsyncTask<Void, Void, BaseMetierClassement> {

		String key;
		BaseApplication app;
		MySkiActivityStats parent;
		TextView vue;

		public SetClassementTask(String key, BaseApplication app, MySkiActivityStats parent, TextView vue) {
			super();
			this.key = key;
			this.app = app;
			this.parent = parent;
			this.vue = vue;
		}

		@Override
		protected BaseMetierClassement doInBackground(Void... params) {
			String[] tab = key.split(";");
			// key holds three semicolon-separated fields, with the numeric middle one passed last
			// and 0 mapped to -1: "a;3;b" calls getClassement("a", "b", id, 3), while "a;0;b"
			// passes -1.
			BaseMetierClassement classement = new BaseMetierClassement(BaseLoaderClassement.getClassement(tab[0], tab[2], app.myskiSkieurData
					.getId(), Integer.parseInt(tab[1]) == 0 ? -1 : Integer.parseInt(tab[1])));
			return classement;
		}

		@Override
		protected void onPostExecute(BaseMetierClassement result) {
			super.onPostExecute(result);
			// Stops at the first entry whose ID matches the current skier.
			for (BaseMetierClassementSkieur skieur : result.getListeSkieurs()) {
				if (skieur.getId() == app.myskiSkieurData.getId()) {
					if (vue != null) {
						vue.setText(skieur.getPlaceGlobale());
					}
					ParcoursAdapter.position = skieur.getPlaceGlobale();
					break;
				}
			}
		}

	}

	/**
	 * When online, replaces the skier's stats with the server's, merged with the local route
	 * database, and stores the owned badges fetched from the server. onPostExecute rebuilds the
	 * screen whether or not the device was online.
	 */
	public static class UpdateTask extends AsyncTask<Void, Integer, Boolean> {

		MySkiActivityStats parent;

		public UpdateTask(MySkiActivityStats parent) {
			super();
			this.parent = parent;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			BaseApplication app = (BaseApplication) parent.getApplicationContext();
			if (parent.isOnline()) {
				BaseMetierStatSkieur statSkieur = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(app.myskiSkieurData.getId()));

				ParcoursBDD parcoursBDD = new ParcoursBDD(parent);
				parcoursBDD.open();
				ArrayList<BaseMetierParcours> parcours = parcoursBDD.get();

				// Server routes already in the database, as judged by contains, are updated and
				// removed from the local list; the others are inserted.
				for (BaseMetierParcours metier : statSkieur.getParcours()) {
					if (!parcours.contains(metier)) {
						parcoursBDD.insert(metier);
					} else {
						parcours.remove(metier);
						parcoursBDD.update(metier);
					}
				}
				// Routes still in the local list exist only on the device and are appended to the
				// new stats, so they stay on screen.
				for (BaseMetierParcours metier : parcours) {
					statSkieur.addParcours(metier);
				}
				parcoursBDD.close();
				app.myskiSkieurData.setStatSkieur(statSkieur);

				// On enregistre les badges
				BaseMetierBadges badgesOwned = new BaseMetierBadges(
						BaseLoaderBadgesObt.getBadges(app.myskiSkieurData.getId() + ""), true);
				BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(parent);
				badgeOwnedBDD.open();
				// Inserts every badge the server returned.
				for (int i =0;i<badgesOwned.getBadges().size();i++) {
					badgeOwnedBDD.insert(badgesOwned.getBadges().valueAt(i));
				}
				badgeOwnedBDD.close();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread, so mettreAJour can touch views; the toast appears even when
			// nothing was fetched.
			parent.mettreAJour();
			Toast.makeText(parent, R.string.skiplus_update_ok, Toast.LENGTH_SHORT).show();
		}

	}

}
