/*
 * Shows a ranking of skiers filtered by four spinners: type, date, zone, and everyone versus
 * Facebook friends. onCreate fills the zone spinner with rankable stations, ordered by distance
 * from the last GPS fix, and attaches the spinner and row listeners. newClassement starts a
 * GetClassementTask keyed "type;zone;date;tous_amis". In friends mode it first fetches the friend
 * ids. The task reads the application-wide ranking cache or loads the ranking. On the UI thread it
 * applies the result only if the activity's current filter fields still produce the same key.
 */
package com.zenberel.skiplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.loader.BaseLoaderClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.ClassementAdapter;
import com.zenberel.skiplus.adapter.ParcoursAdapter;
import com.zenberel.skiplus.comparator.Station;
import com.zenberel.skiplus.listener.ClassementSpinnerDateListener;
import com.zenberel.skiplus.listener.ClassementSpinnerTousAmisListener;
import com.zenberel.skiplus.listener.ClassementSpinnerTypeListener;
import com.zenberel.skiplus.listener.ClassementSpinnerZoneListener;
import com.zenberel.skiplus.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyskiActivityClassement extends MyskiActivityMain{
	/**
	 * These four filter fields are rebuilt into the request key both when a task starts and when
	 * it finishes, so they must hold the selection that is currently shown.
	 */
	public String date="saison";
	public int type=0;
	public int zone =0;
	public int tous_amis=0;
	public ListView listView;
	public ProgressBar progress;
	BaseApplication app;
	/**
	 * This is the same map object as app.lstClassements, so a ranking loaded here stays cached for
	 * later instances of this screen.
	 */
	private HashMap<String,BaseMetierClassement> lstClassement;
	/**
	 * Last key passed to newClassement; a repeat of it is ignored.
	 */
	private String enCours="";
	ClassementAdapter adapter;
	
	TextView points;
	TextView place;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Classement");
		setContentView(R.layout.myski_classement);
		initDefaultButton(CLASSEMENT_ACTIVITY);
		initBottomBar(STATS_ACTIVITY);
		app=(BaseApplication) getApplicationContext();
		// Connectivity is sampled once here; newClassement relies on this flag and does not check
		// again.
		BaseAppConfig.IS_CONNECTED=isOnline(this);
		adapter=new ClassementAdapter(this);
		lstClassement=app.lstClassements;
		points =(TextView)findViewById(R.id.classement_points);
		place =(TextView)findViewById(R.id.classement_place);
		ImageView photo=(ImageView) findViewById(R.id.classement_photo);
		
		BaseMetierSkieur skieur=((BaseApplication)getApplicationContext()).myskiSkieurData;

		// The photo URL combines the backoffice base address and the skier id, and ImageLoader
		// fills the view asynchronously.
		String imageUri = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"image?type=11&imageId="+skieur.getId();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUri, photo); 

		listView = (ListView) findViewById(R.id.myski_classement_details_list);
		progress=(ProgressBar)findViewById(R.id.classement_update);
		Spinner spinnerType=(Spinner)findViewById(R.id.spinner1);
		Spinner spinnerDate=(Spinner)findViewById(R.id.spinner2); 
		Spinner spinnerZone=(Spinner)findViewById(R.id.spinner3);
		Spinner spinnerTousAmis=(Spinner)findViewById(R.id.skiplus_header_tous_amis);
		String[] contenuZone1;
		Log.d("SORT","Start");

		// Position 0 is the world entry, so station names start at position 1 in the same order as
		// the stations list that is also handed to the zone listener.
		ArrayList<String> contenuZone=new ArrayList<String>();
		ArrayList<BaseMetierStation> stations=new ArrayList<BaseMetierStation>();
		contenuZone.add(getString(R.string.classement_monde));
		Log.d("SORT","Premier for");

		// Only stations whose getaClasser value is nonzero are offered as zones.
		for (int i=0; i<app.myskiStations.getListeStations().size();i++){
			BaseMetierStation station=app.myskiStations.getListeStations().valueAt(i);
			if(station.getaClasser()!=0)stations.add(station);
		}
		Log.d("SORT","Location");

		// Stations closest to the last GPS fix come first
		LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		Location me = locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER );
		// Without a GPS fix, the stations keep the order of the application's station list.
		if( me != null)Collections.sort( stations, new Station( me ) );
		Log.d("SORT","Deuxieme for");

		for(BaseMetierStation s :stations){
			contenuZone.add(s.getNom());
		}
		Log.d("SORT","string []");

		contenuZone1=new String[contenuZone.size()];
		Log.d("SORT","troisieme for");
		int i=0;
		for (String s: contenuZone){
			contenuZone1[i]=s;
			i++;
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, contenuZone1);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerZone.setAdapter(spinnerArrayAdapter);
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> dateAdapter=(ArrayAdapter<String>)spinnerDate.getAdapter();
		spinnerDate.setSelection(dateAdapter.getPosition(getString(R.string.classement_start_saison)));
		
		listView.setAdapter(adapter);
		
		spinnerType.setOnItemSelectedListener(new ClassementSpinnerTypeListener(this));
		spinnerDate.setOnItemSelectedListener(new ClassementSpinnerDateListener(this));
		spinnerZone.setOnItemSelectedListener(new ClassementSpinnerZoneListener(stations,this));
		spinnerTousAmis.setOnItemSelectedListener(new ClassementSpinnerTousAmisListener(this));
		// Private skiers are not clickable; the others open their profile together with the filter
		// key, which leaves out the tous_amis part.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {  
                 BaseMetierClassementSkieur skieur=(BaseMetierClassementSkieur) adapterView.getItemAtPosition(position);
                  if(!skieur.isPrive()){
               	   Intent intent=new Intent(MyskiActivityClassement.this,MyskiActivityProfil.class);
	       		    intent.putExtra("skieur", skieur);
	       		    intent.putExtra("key", type+";"+zone+";"+date);
	     			startActivity(intent);
                  }
            }  
         });  
	}

	/**
	 * A repeated key is ignored. When offline, enCours is still updated and no task starts, so a
	 * later call with that same key does nothing.
	 */
	public void newClassement(String key){
		if(!enCours.equals(key)){
			enCours=key;
			if(BaseAppConfig.IS_CONNECTED){
				changeProgress(View.VISIBLE);
				if(tous_amis==0){
					new GetClassementTask(MyskiActivityClassement.this,type+";"+zone+";"+date+";"+tous_amis, tous_amis).execute();
				}else if(tous_amis==1){
					// The active Facebook session is reused, or one is opened. If there is none,
					// the progress bar is hidden because no request is sent.
					Session session=Session.getActiveSession();
					if(session==null)session=Session.openActiveSession(this);
					if(session!=null){requestFacebookFriends(getSession());}
					else {Log.d("SESSION","null");changeProgress(View.GONE);}
				}
			}
		}
	}
	public void changeProgress(int cond){
		progress.setVisibility(cond);
	}
	private void requestFacebookFriends(final Session session){
		Request.executeMyFriendsRequestAsync(session, new Request.GraphUserListCallback(){
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				// Ids are joined with commas and closed with "0". For example, friends 12 and 34
				// give "12,34,0", and no friends gives "0".
				StringBuffer ids=new StringBuffer();
				for (GraphUser user : users) {
					Log.d("AMIS", user.getId()+" :");
					ids.append(user.getId()+",");
				}
				ids.append("0");
				
				// The key is rebuilt from the fields at callback time, so a filter change made
				// during the friends request is already reflected in it.
				new GetClassementTask(MyskiActivityClassement.this,type+";"+zone+";"+date+";"+tous_amis, tous_amis,ids.toString()).execute();
			}
		});
	}
	
	public boolean isOnline(Activity caller) {
	    ConnectivityManager cm = 
	        (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A network that is still connecting counts as online.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * The class is static and holds the activity explicitly. It reads the activity's cache, the
	 * skier id and the filter fields from there. listeAmis is set only by the friends constructor.
	 */
	public static class GetClassementTask extends AsyncTask<Void, Integer, BaseMetierClassement> {
		MyskiActivityClassement parent;
		int tous_amis;
		String listeAmis;
		String key;
		public GetClassementTask(MyskiActivityClassement parent, String key, int tous_amis) {
			this.parent = parent;
			this.key = key;
			this.tous_amis=tous_amis;
		}
		public GetClassementTask(MyskiActivityClassement parent, String key, int tous_amis,String listeAmis){
			this(parent,key,tous_amis);
			this.listeAmis=listeAmis;
		}

		protected void onPreExecute() {
			
		}

		@Override
		protected BaseMetierClassement doInBackground(Void... arg0) {
			Log.d("REC", key);
			BaseMetierClassement ret = null;
			// A cache hit skips the network entirely.
			if(parent.lstClassement.containsKey(key)){
				ret = parent.lstClassement.get(key);

			}else{
				// key is "type;zone;date;tous_amis", zone 0 means the whole world (-1)
				String[] args = key.split(";");
				if(tous_amis==0){
					ret=new BaseMetierClassement(BaseLoaderClassement.getClassement(args[0], args[2], parent.app.myskiSkieurData.getId(), Integer.parseInt(args[1])!=0?Integer.parseInt(args[1]):-1));
				}else if(tous_amis==1){
					ret=new BaseMetierClassement(BaseLoaderClassement.getClassementAmis(args[0], args[2], parent.app.myskiSkieurData.getId(), Integer.parseInt(args[1])!=0?Integer.parseInt(args[1]):-1, listeAmis));
				}
			}
		
			return ret;
		}

		protected void onPostExecute(BaseMetierClassement result) {
			// The progress bar is hidden even when the result turns out to be stale.
			parent.changeProgress(View.GONE);
			// A result for an older selection is dropped without being cached or shown.
			if((parent.type+";"+parent.zone+";"+parent.date+";"+parent.tous_amis).equals(key)){
				if(result!=null){
					parent.lstClassement.put(key,result);
					parent.adapter.updateSkieurs(result.getListeSkieurs());
					BaseMetierClassementSkieur me=result.trouver(parent.app.myskiSkieurData.getId());
					// If the user is not in the ranking, both points and place show "?".
					if(me==null){parent.points.setText("?");parent.place.setText("?");}
					else{
						// Each type formats its own metric. Type 3 and any other value leave the
						// points text unchanged.
						switch(parent.type){
						case 0:parent.points.setText(Conversion.points(me.getNbPoints())+" Pts");break;
						case 1:parent.points.setText(Conversion.denivele(me.getDeniveleTotal(),parent));break;
						case 2:parent.points.setText(Conversion.denivele(me.getDeniveleJour(),parent));break;
						case 4:parent.points.setText(Conversion.descentes(me.getNbDescente()));break;
						case 5:parent.points.setText(Conversion.distance(me.getDistance(),parent));break;
						}
						// Only the default ranking (world, season, everyone) updates
						// ParcoursAdapter.position, using the global place.
						if(key.equals("0;0;saison;0")){
							ParcoursAdapter.position=me.getPlaceGlobale();
						}
						parent.place.setText(me.getPlace()+"");
					}
				}
			}
		}
	}


}
