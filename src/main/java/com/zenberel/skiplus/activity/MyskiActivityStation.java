/*
 * Shows one station's detail page. It looks the station up in the application-wide station list by
 * the "idStation" extra, closes itself when nothing matches, and otherwise shows the station's
 * name in the header. One button toggles the favourite flag, saves it through StationBDD and
 * restyles itself to match, and another opens a web page. Weather, snow and open lift/run figures
 * are filled in only when the caller sets the "meteo" extra.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.bdd.StationBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;

/**
 * Page de detail d'une station d'un domaine
 *
 */
public class MyskiActivityStation extends MyskiActivityMain {
	/**
	 * Initialisation de la page
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Station");

		setContentView(R.layout.skiplus_station);

		initDefaultButton(STATION_ACTIVITY);
		initBottomBar(STATS_ACTIVITY);

		// The extra defaults to 0 when absent, and SparseArray.get returns null for a key it does
		// not hold, which the check below handles.
		final BaseMetierStation station = ((BaseApplication) getApplicationContext()).myskiStations.getListeStations().get(getIntent().getIntExtra("idStation", 0));

		if (station == null) {
			// Station impossible a recuperer
			finish();
		} else {
			TextView titre = (TextView) findViewById(R.id.skiplus_header_titre);

			titre.setText(station.getNom());

			final Button favoris = (Button) findViewById(R.id.skiplus_station_favoris);

			// Only the favourite case is restyled here; a non-favourite keeps whatever look the
			// layout gives the button.
			if (station.isFavoris()) {
				favoris.setBackgroundResource(R.drawable.skiplus_station_delete_favoris);
				favoris.setText(R.string.skiplus_station_remove_favoris);
			}

			favoris.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped on the shared in-memory station object, so the stations
					// list sees the change too, and that same object is then written to the
					// database.
					station.setFavoris(!station.isFavoris());

					// Met a jour le bean en BDD
					StationBDD stationBdd = new StationBDD(MyskiActivityStation.this);
					// The database is opened and closed around this single update rather than held
					// for the life of the page.
					stationBdd.open();
					stationBdd.update(station);
					stationBdd.close();

					if (station.isFavoris()) {
						favoris.setBackgroundResource(R.drawable.skiplus_station_delete_favoris);
						favoris.setText(R.string.skiplus_station_remove_favoris);
					} else {
						favoris.setBackgroundResource(R.drawable.skiplus_station_add_favori);
						favoris.setText(R.string.skiplus_station_add_favoris);
					}
				};
			});


			Button anmsm = (Button) findViewById(R.id.skiplus_station_anmsm);

			anmsm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent anmsmIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.anmsm.fr."));
					startActivity(anmsmIntent);
				};
			});

			// A missing extra counts as false, which leaves the weather views as the layout
			// defines them.
			if (getIntent().getBooleanExtra("meteo", false)) {
				ImageView imgMeteo = (ImageView) findViewById(R.id.skiplus_station_meteo);
				TextView meteoHaut = (TextView) findViewById(R.id.skiplus_station_meteo_haut_piste_text);
				TextView meteoBas = (TextView) findViewById(R.id.skiplus_station_meteo_bas_piste_text);

				// Recuperation du meilleur ciel
				int img = station.getCielMatin();

				// A morning sky code of 0 means none, so the afternoon code is used; for example,
				// morning 0 and afternoon 4 shows m4.
				if (img == 0) {
					img = station.getCielAprem();
				}

				// Affiche l'image du ciel
				if (img != 0) {
					// Codes 1 to 6 pick drawables m1 to m6, and any other non-zero code leaves the
					// image unchanged.
					switch (img) {
					case 1:
						imgMeteo.setImageResource(R.drawable.m1);
						break;
					case 2:
						imgMeteo.setImageResource(R.drawable.m2);
						break;
					case 3:
						imgMeteo.setImageResource(R.drawable.m3);
						break;
					case 4:
						imgMeteo.setImageResource(R.drawable.m4);
						break;
					case 5:
						imgMeteo.setImageResource(R.drawable.m5);
						break;
					case 6:
						imgMeteo.setImageResource(R.drawable.m6);
						break;
					default:
						break;
					}
				}

				meteoHaut.setText(station.getTemperatureHaut() + "° C");
				meteoBas.setText(station.getTemperatureBas() + "° C");

				TextView bulletinPoudreuse = (TextView) findViewById(R.id.skiplus_station_bulletin_poudreuse_text);
				TextView bulletinHaut = (TextView) findViewById(R.id.skiplus_station_bulletin_haut_piste_text);
				TextView bulletinBas = (TextView) findViewById(R.id.skiplus_station_bulletin_bas_piste_text);

				// The plus sign is always prefixed, so a value of 0 shows "+0 Cm".
				bulletinPoudreuse.setText("+" + station.getNeigeFraiche() + " Cm");
				bulletinHaut.setText("+" + station.getNeigeHaut() + " Cm");
				bulletinBas.setText("+" + station.getNeigeBas() + " Cm");

				TextView domaineRemontees = (TextView) findViewById(R.id.skiplus_station_domaine_remontees_text);
				TextView domainePistes = (TextView) findViewById(R.id.skiplus_station_domaine_pistes_text);

				// Shown as open over total, for example "12/20" for 12 open of 20.
				domaineRemontees.setText(station.getRemonteOuverte() + "/" + station.getRemonteTotal());
				domainePistes.setText(station.getPisteOuverte() + "/" + station.getPisteTotal());
			}
		}
	}
}
