/*
 * Lists the application's stations and lets the user narrow them by name or switch between all
 * stations and favourites only. All handlers share one ArrayList: each clears it, refills it from
 * the application-wide SparseArray and hands it back to StationsAdapter. Tapping a row opens the
 * detail page with the station id and whether weather data is loaded. A GetMeteo task started at
 * the end of onCreate downloads weather in the background and, on success, attaches it to matching
 * stations and turns weather display on.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMeteo;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.StationsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page de presentation des stations d'un domaine
 *
 */
public class MyskiActivityStations extends MyskiActivityMain {

	/**
	 * Becomes true only after GetMeteo has attached weather data, and is read each time a row is
	 * tapped.
	 */
	public boolean meteo = false;
	public StationsAdapter stationsAdapter;
	public TextView aucune;

	/**
	 * Initialisation de la page
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Stations");

		setContentView(R.layout.skiplus_stations);

		initDefaultButton(STATIONS_ACTIVITY);
		initBottomBar(STATIONS_ACTIVITY);

		aucune = (TextView) findViewById(R.id.skiplus_station_aucune);

		final SparseArray<BaseMetierStation> stations = ((BaseApplication) getApplicationContext()).myskiStations.getListeStations();

		// Working copy handed to the adapter; every handler below mutates this same instance.
		final ArrayList<BaseMetierStation> listAdapter = new ArrayList<BaseMetierStation>();

		for (int i = 0; i < stations.size(); i++) {
			listAdapter.add(stations.valueAt(i));
		}

		stationsAdapter = new StationsAdapter(MyskiActivityStations.this);

		stationsAdapter.updateStations(listAdapter);

		ListView stationsView = (ListView) findViewById(R.id.skiplus_stations_liste);

		stationsView.setAdapter(stationsAdapter);

		EditText recStation = (EditText) findViewById(R.id.skiplus_station_rec);

		recStation.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A ne pas supprimer
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
				// A ne pas supprimer 
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds from every station, not from the current all/favourites view, so typing
				// drops the favourites restriction. An empty query matches every name because
				// contains("") is true.
				listAdapter.clear();

				for (int i = 0; i < stations.size(); i++) {
					BaseMetierStation station = stations.valueAt(i);

					// Case-insensitive substring match, so "VAL" and "val" select the same
					// stations.
					if (station.getNom().toLowerCase().contains(s.toString().toLowerCase())) {
						listAdapter.add(station);
					}
				}

				stationsAdapter.updateStations(listAdapter);
			}
		});

		final Button proxiButton = (Button) findViewById(R.id.skiplus_station_proxi);
		final Button favorisButton = (Button) findViewById(R.id.skiplus_station_favoris);
		final LinearLayout fondSwitch =  (LinearLayout) findViewById(R.id.skiplus_station_fond_switch);

		// Moves the switch to its "on" look and restores the full station list.
		proxiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proxiButton.setTextColor(Color.WHITE);
				proxiButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.station_around_blanc, 0, 0);

				favorisButton.setTextColor(Color.BLACK);
				favorisButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.station_fav_black, 0, 0);

				fondSwitch.setBackgroundResource(R.drawable.station_switch_on);

				listAdapter.clear();

				for (int i = 0; i < stations.size(); i++) {
					BaseMetierStation station = stations.valueAt(i);
					listAdapter.add(station);
				}
	
				stationsAdapter.updateStations(listAdapter);
			}
		});

		// Moves the switch to its "off" look and keeps only stations whose favourite flag is set,
		// read from the same objects the detail page toggles.
		favorisButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proxiButton.setTextColor(Color.BLACK);
				proxiButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.station_around_black, 0, 0);

				favorisButton.setTextColor(Color.WHITE);
				favorisButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.station_fav_blanc, 0, 0);
				
				fondSwitch.setBackgroundResource(R.drawable.station_switch_off);

				listAdapter.clear();

				for (int i = 0; i < stations.size(); i++) {
					BaseMetierStation station = stations.valueAt(i);

					if (station.isFavoris()) {
						listAdapter.add(station);
					}
				}
	
				stationsAdapter.updateStations(listAdapter);
			}
		});

		stationsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				final BaseMetierStation station = (BaseMetierStation) a.getItemAtPosition(position);

				Intent intent = new Intent(MyskiActivityStations.this, MyskiActivityStation.class);

				// The detail page uses this value as the key into the application's SparseArray.
				intent.putExtra("idStation", station.getId());
				// Copies the flag at tap time, so a station opened before the download finishes
				// shows no weather.
				intent.putExtra("meteo", meteo);

				MyskiActivityStations.this.startActivity(intent);
			}
		});

		new GetMeteo(this).execute();
	}

	private class GetMeteo extends AsyncTask<Void, Integer, JSONObject> {
		MyskiActivityStations activity;

		public GetMeteo(final MyskiActivityStations activity) {
			this.activity = activity;
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			// Runs off the main thread, and its result is passed to onPostExecute on the UI
			// thread.
			return BaseLoaderMeteo.getMeteo();
		}

		@Override
		protected void onPostExecute(JSONObject meteo) {
			super.onPostExecute(meteo);

			// optInt yields 0 when the key is missing, so a response without codeRetour is also
			// treated as success.
			if (meteo.optInt("codeRetour") == 0) {
				BaseMetierStations stations = ((BaseApplication) getApplicationContext()).myskiStations;

				JSONArray meteos = meteo.optJSONArray("listeStations");

				if (meteos != null) {
					HashMap<String, JSONObject> assocMeteo = new HashMap<String, JSONObject>();

					// Indexes weather entries by their "nom" value; with duplicate names the later
					// entry wins.
					for (int i = 0; i < meteos.length(); i++) {
						assocMeteo.put(meteos.optJSONObject(i).optString("nom"), meteos.optJSONObject(i));
					}

					// Associe la meteo a chaque station par son flux
					for (int i = 0; i < stations.getListeStations().size(); i++) {
						final BaseMetierStation station = stations.getListeStations().valueAt(i);

						// Each station is matched by its flux value against those names, and
						// stations without a match are left untouched.
						if (assocMeteo.containsKey(station.getFlux())) {
							station.addMeteo(assocMeteo.get(station.getFlux()));
						}
					}

					// Weather display is switched on whenever a listeStations array was present,
					// even if no station matched.
					stationsAdapter.setMeteo(true);
					activity.meteo = true;
				}
			}
		}
	}
}
