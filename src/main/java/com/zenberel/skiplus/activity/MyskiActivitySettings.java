/*
 * Builds the settings screen. Rows open the store listing, terms, contact, about and
 * account-creation screens. One row logs the skier out by clearing the three local tables and the
 * shared application data, then restarts the MySki entry screen. Four lists of label/id pairs
 * cover push, temperature, distance and season options. The get*Position methods map a value
 * stored in the "zenberelM" preferences back to an index in these lists. The lists are filled in
 * onCreate, so those methods work only after it has run.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.skiplus.R;

import java.util.ArrayList;

public class MyskiActivitySettings extends MyskiActivityMain {

	RelativeLayout btnNoter;
	RelativeLayout btnAide;
	RelativeLayout btnApropos;
	RelativeLayout btnCreer;
	RelativeLayout btnCo;
	RelativeLayout btnCGU;
	RelativeLayout btnSignalerProb;
	
	LinearLayout cadreTypePush;
	CheckBox cbAlert;
	CheckBox cbInfoEvent;
	CheckBox cbPromotion;
	CheckBox cbSnow;
	CheckBox cbWeather;
	
	/**
	 * Each list pairs a display label with the integer stored in preferences; list order decides
	 * the positions that the get*Position methods return.
	 */
	ArrayList<DataSpinner> lstDataPush;
	ArrayList<DataSpinner> lstDataTemp;
	ArrayList<DataSpinner> lstDataDist;
	ArrayList<DataSpinner> lstDataSeason;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.base_settings);
		this.setFlurryEvtName("Myski - Stats");
		this.setFlurryEvtName("Secours - Ecran settings");
		this.initDefaultButton(PARAMETRES_ACTIVITY);
		this.initBottomBar(PARAMETRES_ACTIVITY);
		
		//type de push
		lstDataPush = new ArrayList<DataSpinner>();
		lstDataPush.add(new DataSpinner(getString(R.string.base_settingPush_abonne), 0));
		lstDataPush.add(new DataSpinner(getString(R.string.base_settingPush_desabonne), 1));
		ArrayAdapter<DataSpinner> adapterPush = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataPush);
		adapterPush.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		//type de temp
		lstDataTemp = new ArrayList<DataSpinner>();
		lstDataTemp.add(new DataSpinner(getString(R.string.base_settingTemp_celsius), BaseCommonConfig.SETTINGS_TEMP_C));
		lstDataTemp.add(new DataSpinner(getString(R.string.base_settingTemp_fahrenheit), BaseCommonConfig.SETTINGS_TEMP_F));
		ArrayAdapter<DataSpinner> adapterTemp = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataTemp);
		adapterTemp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		//type de distance
		lstDataDist = new ArrayList<DataSpinner>();
		lstDataDist.add(new DataSpinner(getString(R.string.base_settingDist_metric), BaseCommonConfig.SETTINGS_DIST_METRIC));
		lstDataDist.add(new DataSpinner(getString(R.string.base_settingDist_imperial), BaseCommonConfig.SETTINGS_DIST_IMPERIAL));
		ArrayAdapter<DataSpinner> adapterDist = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataDist);
				adapterDist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		//type de saison
		lstDataSeason = new ArrayList<DataSpinner>();
		// Ids do not follow list order: automatic (3) is at index 0, winter (1) at index 1, summer
		// (2) at index 2.
		lstDataSeason.add(new DataSpinner(getString(R.string.base_settingSeason_automatic), 3));
		lstDataSeason.add(new DataSpinner(getString(R.string.base_settingSeason_winter), 1));
		lstDataSeason.add(new DataSpinner(getString(R.string.base_settingSeason_summer), 2));
		ArrayAdapter<DataSpinner> adapterSeason = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataSeason);
				adapterSeason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		//bouton noter l'appli
		btnNoter = (RelativeLayout) findViewById(R.id.base_settings_btn_noter_lappli);
		btnNoter.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View arg0) { 
				// Builds a market: URI from the trimmed package name, so the store app opens this
				// app's own listing.
				String pck = getApplicationContext().getPackageName();
			    Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse("market://details?id="+pck.trim()));
			    startActivity(intent);
			    
			    Toast.makeText(getApplicationContext(), "ouverture du PlayStore", Toast.LENGTH_SHORT).show();
			}
		});
		
		//bouton CGU
		btnCGU = (RelativeLayout) findViewById(R.id.base_settings_btn_cgu);
		btnCGU.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) { 
				Intent cguIntent = new Intent(MyskiActivitySettings.this, MyskiActivityCGU.class); 
				startActivity(cguIntent);
			}    
		});
		
		//bouton Aide nous contacter
		btnAide = (RelativeLayout) findViewById(R.id.base_settings_btn_aide);
		btnAide.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View arg0) { 
				Intent i = new Intent(MyskiActivitySettings.this, MyskiActivityContact.class);  
		        startActivity(i); 
			}
		});
		
		//bouton A propos
		btnApropos = (RelativeLayout) findViewById(R.id.base_settings_btn_a_propos);
		btnApropos.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View arg0) { 
				Intent i = new Intent(MyskiActivitySettings.this, MyskiActivityApropos.class);  
		        startActivity(i); 
			}
		});
		
		//bouton creer compte
		btnCreer = (RelativeLayout) findViewById(R.id.base_settings_btn_creer);
		btnCreer.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View arg0) { 
				Intent i = new Intent(MyskiActivitySettings.this, MyskiActivityCreer.class);  
		        startActivity(i); 
			}
		});
		
		// Final so the click listener below can read and reset its skier and badge fields.
		final BaseApplication app = (BaseApplication)getApplicationContext();
		
		//bouton deco-connect
		btnCo = (RelativeLayout) findViewById(R.id.base_settings_btn_deco);
		
		// A non-fake skier means a real account is signed in, so the row is relabelled as a
		// disconnect action.
		if(!app.myskiSkieurData.isFake()){
			((TextView)findViewById(R.id.base_setting_co_label)).setText(R.string.base_settingLabelDeco);
		}
		
		btnCo.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View arg0) { 
				// Each table is opened, cleared and closed in turn, removing the skier, owned
				// badges and routes stored on the device.
				SkieurBDD skieurBDD = new SkieurBDD(MyskiActivitySettings.this);
				skieurBDD.open();
				skieurBDD.clear();
				skieurBDD.close();
				
				BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(MyskiActivitySettings.this);
				badgeOwnedBDD.open();
				badgeOwnedBDD.clear();
				badgeOwnedBDD.close();
				
				ParcoursBDD parcoursBDD = new ParcoursBDD(MyskiActivitySettings.this);
				parcoursBDD.open();
				parcoursBDD.clear();
				parcoursBDD.close();
				
				// Dropping the in-memory copies keeps other screens from showing the logged-out
				// skier's data.
				app.myskiBadgesDataOwned = null;
				app.myskiSkieurData = null;
				
				Intent intent = new Intent(MyskiActivitySettings.this, BaseActivityMySki.class);
				startActivity(intent);
				// Closing this screen means Back does not return to settings for the logged-out
				// account.
				finish();
			}
		});
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		final BaseApplication app = (BaseApplication)getApplicationContext();
		
		// Repeated on every resume, so the label reflects a login that happened on another screen,
		// such as account creation.
		if(!app.myskiSkieurData.isFake()){
			((TextView)findViewById(R.id.base_setting_co_label)).setText(R.string.base_settingLabelDeco);
		}
		
	}
	
	/**
	 * Une classe pour gérer proprement un item du spinner
	 *
	 */
	public class DataSpinner{
		/**
		 * txt is what the adapter displays, through toString; id is the value compared with the
		 * stored preference.
		 */
		public String txt;
		public int 	  id;
		
		public DataSpinner(String txt, int id){
			this.txt = txt;
			this.id = id;
		}
		
		@Override
		public String toString(){
			return this.txt;
		}
	}
	
	/**
	 * Returns the list index of the stored "push" value in the private "zenberelM" preferences. A
	 * value not in the list falls back to index 0.
	 */
	protected int getPushPosition(){
		SharedPreferences settings = this.getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
		int pushId = settings.getInt("push", BaseAppConfig.DEFAULT_SETTING_PUSH);
		
		int i;
		for(i =0;i<this.lstDataPush.size();i++){
			if(this.lstDataPush.get(i).id == pushId){
				return i;
			}
		}

		return 0;
	}
	
	/**
	 * Returns the list index of the stored "temperature" value, which defaults to
	 * DEFAULT_SETTING_TEMP_UNIT; an unknown value gives 0.
	 */
	protected int getTemperatureUnitPosition(){
		SharedPreferences settings = this.getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
		int tempId = settings.getInt("temperature", BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT);
		
		int i;
		for(i =0;i<this.lstDataTemp.size();i++){
			if(this.lstDataTemp.get(i).id == tempId){
				return i;
			}
		}

		return 0;
	}
	
	/**
	 * Same lookup for the stored "distance" value against the metric/imperial list, falling back
	 * to index 0.
	 */
	protected int getDistanceUnitPosition(){
		SharedPreferences settings = this.getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
		int distId = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		
		int i;
		for(i =0;i<this.lstDataDist.size();i++){
			if(this.lstDataDist.get(i).id == distId){
				return i;
			}
		}

		return 0;
	}
	
	/**
	 * Same lookup for "season". A stored 2 (summer) gives index 2, a stored 3 (automatic) gives
	 * index 0, and an unknown value also gives 0.
	 */
	protected int getSeasonPosition(){
		SharedPreferences settings = this.getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
		int seasonId = settings.getInt("season", BaseAppConfig.SEASON_DEFAULT_SEASON);
		
		int i;
		for(i =0;i<this.lstDataSeason.size();i++){
			if(this.lstDataSeason.get(i).id == seasonId){
				return i;
			}
		}

		return 0;
	}
	
}
