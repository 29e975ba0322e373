/*
 * Shows one skier's profile. The skier and a semicolon-separated key come from the launching
 * intent and immediately fill the name, one headline value and the global rank. A background task
 * then loads the full profile by the skier's id and fills the stats fields. The stats views are
 * looked up in onCreate before the task starts, because the task writes into them through its
 * parent reference once it finishes.
 */
package com.zenberel.skiplus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.zenberel.montagne.base.myski.loader.BaseLoaderProfil;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierProfil;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.util.Conversion;

public class MyskiActivityProfil extends MyskiActivityMain {
	
	/**
	 * Set from the intent in onCreate and read later by GetProfilTask to get the id it loads.
	 */
	BaseMetierClassementSkieur skieur;
	
	/**
	 * Filled only by GetProfilTask.onPostExecute, after the profile has loaded.
	 */
	TextView distance;
	TextView denivelees;
	TextView jourski;
	TextView nbpoints;
	TextView nbdescentes;
	TextView vitesse;
	
	TextView badges;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setFlurryEvtName("Myski - Profil");
		
		this.setContentView(R.layout.skiplus_profil);
		this.initDefaultButton(PROFIL_ACTIVITY);
		this.initBottomBar(STATS_ACTIVITY);
		
		// Both extras are required: a missing "key" makes the split below throw, and a missing
		// skier makes the name line throw.
		skieur = (BaseMetierClassementSkieur) this.getIntent().getSerializableExtra("skieur");
		String keyPodium = this.getIntent().getStringExtra("key");
		
		// Only tab[0] is used here, and it must parse as an int for the switch below.
		String[] tab = keyPodium.split(";");
		
		TextView nom = (TextView)findViewById(R.id.text_nom);
		TextView points = (TextView)findViewById(R.id.text_points);
		TextView classement = (TextView)findViewById(R.id.skiplus_profil_nb_classement);
		
		// Shows the first name plus the surname's first character and a dot, e.g. "Jo" and "Lee"
		// give "Jo L.".
		nom.setText(skieur.getPrenom()+" "+skieur.getNom().substring(0, 1)+".");
		// the first part of the key gives the podium type
		switch(Integer.parseInt(tab[0])){
			// Any value without a case here, such as 3, leaves the points text as the layout set
			// it.
			case 1:
				points.setText(Conversion.denivele(skieur.getDeniveleTotal(), this));
				break;
			case 2:
				points.setText(Conversion.denivele(skieur.getDeniveleJour(), this));
				break;
			case 5:
				points.setText(Conversion.distance(skieur.getDistance(), this));
				break;
			case 0:
				points.setText(Conversion.points(skieur.getNbPoints())+" Pts");
				break;
			case 4:
				points.setText(Conversion.descentes(skieur.getNbDescente()));
				break;
		}
		classement.setText(skieur.getPlaceGlobale()+"");
		
		distance= (TextView)findViewById(R.id.myski_stats_valdistance);
		denivelees = (TextView)findViewById(R.id.myski_stats_valdenivele);
		jourski = (TextView)findViewById(R.id.myski_stats_valjourski);
		nbpoints = (TextView)findViewById(R.id.myski_stats_valpoints);
		nbdescentes = (TextView)findViewById(R.id.myski_stats_valnbdescentes);
		vitesse = (TextView)findViewById(R.id.myski_stats_valvitessemax);
		badges = (TextView)findViewById(R.id.skiplus_profil_nb_badges);
		
		// Started last so that every view field the task writes has already been assigned.
		GetProfilTask getProfilTask = new GetProfilTask(this);
		getProfilTask.execute();
		
	}
	
	/**
	 * Static, so it reaches the screen only through the explicit parent reference. doInBackground
	 * loads the profile off the main thread, and onPostExecute copies each value into the parent's
	 * views on the UI thread.
	 */
	public static class GetProfilTask extends AsyncTask<Void, Integer, BaseMetierProfil>{
		
		MyskiActivityProfil parent = null;
		
		public GetProfilTask(MyskiActivityProfil parent){
			this.parent = parent;
		}
		@Override 
		protected BaseMetierProfil doInBackground(Void... arg0) {
			BaseMetierProfil profil = new BaseMetierProfil(BaseLoaderProfil.getProfil(parent.skieur.getId()));
			return profil;
		}
		
		@Override 
		protected void onPostExecute(BaseMetierProfil result) { 
			
			super.onPostExecute(result); 
			
			parent.distance.setText(Conversion.distance(result.getDistance(), parent));
			parent.denivelees.setText(Conversion.denivele(result.getDenivele(), parent));
			parent.jourski.setText(result.getJours()+"");
			parent.nbpoints.setText(Conversion.points(result.getPoints()));
			parent.nbdescentes.setText(Conversion.descentes(result.getDescentes()));
			parent.vitesse.setText(Conversion.vitesse(result.getVitesseMax(), parent));
			parent.badges.setText(result.getBadges()+"");
		}
	}
}
