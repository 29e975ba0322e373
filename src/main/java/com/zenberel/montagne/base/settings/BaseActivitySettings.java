/*
 * Builds three spinners (temperature unit, distance unit, season) from lists of label/id pairs,
 * preselects each from the int stored in the "zenberelM" preferences, and writes the chosen id
 * back whenever a selection is made. Each get...Position method turns a stored id into a list
 * index, and each set...Position method turns an index back into an id, shows its label and
 * commits it. A button beside each spinner opens that spinner's dropdown on touch. Lists must be
 * filled before their get/set methods run, since both index into them.
 */
package com.zenberel.montagne.base.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.skiplus.activity.BaseActivityMySki;

import java.util.ArrayList;

/**
 * Settings screen for temperature unit, distance unit and season, each stored as an int id in the
 * "zenberelM" preferences.
 */
public class BaseActivitySettings extends BaseActivity {
	/**
	 * List index equals spinner position, so the add order in onCreate fixes which id each
	 * position stores.
	 */
	ArrayList<DataSpinner> lstDataTemp;
	ArrayList<DataSpinner> lstDataDist;
	ArrayList<DataSpinner> lstDataSeason;
	
	/**
	 * Pairs a display label with the int id saved in preferences; toString returns the label
	 * because ArrayAdapter uses it as the row text.
	 */
	public class DataSpinner {
		public String txt;
		public int id;
		public DataSpinner(String txt,int id) {
			this.txt = txt;
			this.id = id;
		}
		public String toString() {
			return txt;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Secours - Ecran settings");
		setContentView(R.layout.base_settings);
		initDefaultButton();
		setBackgroundImg("settings");
		
		// Built before the getter is called, because getTemperatureUnitPosition scans this list.
		lstDataTemp = new ArrayList<DataSpinner>();
		lstDataTemp.add(new DataSpinner(
				getString(R.string.base_settingTemp_celsius),
				BaseCommonConfig.SETTINGS_TEMP_C));
		
		lstDataTemp.add(new DataSpinner(
				getString(R.string.base_settingTemp_fahrenheit),
				BaseCommonConfig.SETTINGS_TEMP_F));
		
		
		ArrayAdapter<DataSpinner> adapterTemp = new ArrayAdapter<DataSpinner>(this, 
			    android.R.layout.simple_spinner_item, 
				lstDataTemp);
		adapterTemp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinTemp = (Spinner) findViewById(R.id.base_settings_spin_temp);
		spinTemp.setAdapter(adapterTemp);
		// Starts the spinner on the entry whose id matches the stored value, or on position 0 when
		// none matches.
		spinTemp.setSelection(getTemperatureUnitPosition());
		
		spinTemp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				setTemperatureUnitPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		Button tempButton = (Button) findViewById(R.id.base_settings_btn_temp);
		// On ACTION_DOWN the button opens the spinner dropdown and consumes the event; any other
		// action returns false so it is not consumed here.
		tempButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					onClickTemperature(null);
					return(true);
				}
				return(false);
			}
		});
		// Shows the label of the resolved entry and writes its id back, so a stored id that
		// matches no entry is replaced by the id at position 0.
		setTemperatureUnitPosition(getTemperatureUnitPosition());
		
		lstDataDist = new ArrayList<DataSpinner>();
		lstDataDist.add(new DataSpinner(
				getString(R.string.base_settingDist_metric),
				BaseCommonConfig.SETTINGS_DIST_METRIC));
		
		lstDataDist.add(new DataSpinner(
				getString(R.string.base_settingDist_imperial),
				BaseCommonConfig.SETTINGS_DIST_IMPERIAL));
		
		
		ArrayAdapter<DataSpinner> adapterDist = new ArrayAdapter<DataSpinner>(this, 
			    android.R.layout.simple_spinner_item, 
			    lstDataDist);
		adapterDist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinDist = (Spinner) findViewById(R.id.base_settings_spin_dist);
		spinDist.setAdapter(adapterDist);
		spinDist.setSelection(getDistanceUnitPosition());
		
		spinDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				setDistanceUnitPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		Button distButton = (Button) findViewById(R.id.base_settings_btn_dist);
		distButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					onClickDistance(null);
					return(true);
				}
				return(false);
			}
		});
		setDistanceUnitPosition(getDistanceUnitPosition());
		
		// Ids are not in position order: position 0 stores 3, position 1 stores 1, position 2
		// stores 2, so a stored 1 selects position 1 and a stored 3 selects position 0.
		lstDataSeason = new ArrayList<DataSpinner>();
		lstDataSeason.add(new DataSpinner(
				getString(R.string.base_settingSeason_automatic),
				3));
		
		lstDataSeason.add(new DataSpinner(
				getString(R.string.base_settingSeason_winter),
				1));
		
		lstDataSeason.add(new DataSpinner(
				getString(R.string.base_settingSeason_summer),
				2));
		
		
		ArrayAdapter<DataSpinner> adapterSeason = new ArrayAdapter<DataSpinner>(this, 
			    android.R.layout.simple_spinner_item, 
			    lstDataSeason);
		adapterSeason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinSeason = (Spinner) findViewById(R.id.base_settings_spin_season);
		spinSeason.setAdapter(adapterSeason);
		spinSeason.setSelection(getSeasonPosition());
		
		spinSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				setSeasonPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		Button seasonButton = (Button) findViewById(R.id.base_settings_btn_season);
		seasonButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					onClickSeason(null);
					return(true);
				}
				return(false);
			}
		});
		// When the stored season id is already in the list the old and new ids match and
		// SAISON_MODE_REQ is left alone; when it is not, id 3 is written and, differing from the
		// old value, triggers the reset.
		setSeasonPosition(getSeasonPosition());
		
		
		RelativeLayout seasonLayout = (RelativeLayout) findViewById(R.id.base_settings_layout_season);
		// Only visibility depends on the flag; the season preference is still resolved and written
		// above even when the row is hidden.
		if (BaseAppConfig.SEASON_ALLOW_SWITCH) {
			seasonLayout.setVisibility(View.VISIBLE);
		} else {
			seasonLayout.setVisibility(View.GONE);
		}
		

		final View btnMyskiLogin = findViewById(R.id.base_settings_layout_myskiLogin);
		btnMyskiLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
	        	Intent intent = new Intent(BaseActivitySettings.this, BaseActivityMySki.class);
	 			startActivity(intent);
	        }
		});
		// With this flag on, the shared header text shows the settings title at text size 16.
		if (BaseAppConfig.afficherNouvelleInterface){
			TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
    		ihm_txt_vague.setText(R.string.base_settingTitle);
    		ihm_txt_vague.setTextSize(16);
		}
	}
	
	/**
	 * Programmatic click opens the spinner's dropdown; the View argument is ignored, so the touch
	 * listeners pass null.
	 */
	public void onClickTemperature(View v) {
		Spinner spinTemp = (Spinner) findViewById(R.id.base_settings_spin_temp);
		spinTemp.performClick();
	}
	
	
	/**
	 * Linear search for the entry whose id equals the stored temperature value, falling back to
	 * the default constant when nothing is stored; an id matching no entry yields 0.
	 */
	protected int getTemperatureUnitPosition() {
        SharedPreferences settings=getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        int tempId = settings.getInt("temperature", BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT);
        
        for(int i=0;i<lstDataTemp.size();i++) {
        	if(lstDataTemp.get(i).id == tempId) {
        		return(i);
        	}
        }
        
        return(0);
	}
	
	/**
	 * value must be a valid index into lstDataTemp, otherwise get throws; commit writes
	 * synchronously before returning.
	 */
	protected void setTemperatureUnitPosition(int value) {
		DataSpinner data = lstDataTemp.get(value);
		TextView tempTxt = (TextView) findViewById(R.id.base_settings_txt_temp);
       	tempTxt.setText(data.txt);
       	
        SharedPreferences settings=getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor=settings.edit();
		prefEditor.putInt("temperature",data.id);
	    prefEditor.commit();
	}
	
	public void onClickDistance(View v) {
		Spinner spinDist = (Spinner) findViewById(R.id.base_settings_spin_dist);
		spinDist.performClick();
	}
	
	
	/**
	 * Same lookup as for temperature, keyed by "distance"; for example a stored id equal to
	 * SETTINGS_DIST_IMPERIAL returns 1, an unknown id returns 0.
	 */
	protected int getDistanceUnitPosition() {
        SharedPreferences settings=getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        int distId = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
        
        for(int i=0;i<lstDataDist.size();i++) {
        	if(lstDataDist.get(i).id == distId) {
        		return(i);
        	}
        }
        
        return(0);
	}
	
	/**
	 * Updates the label and stores the id for the given position; value must be 0 or 1 for this
	 * two-entry list.
	 */
	protected void setDistanceUnitPosition(int value) {
		DataSpinner data = lstDataDist.get(value);
		TextView distTxt = (TextView) findViewById(R.id.base_settings_txt_dist);
       	distTxt.setText(data.txt);
       	
        SharedPreferences settings=getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor=settings.edit();
		prefEditor.putInt("distance",data.id);
	    prefEditor.commit();
	}
	
	public void onClickSeason(View v) {
		Spinner spinSeason = (Spinner) findViewById(R.id.base_settings_spin_season);
		spinSeason.performClick();
	}
	

	/**
	 * Maps the stored season id to its position using the non-sequential ids of lstDataSeason; an
	 * id outside 1, 2, 3 gives position 0.
	 */
	protected int getSeasonPosition() {
        SharedPreferences settings=getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        int seasonId = settings.getInt("season", BaseAppConfig.SEASON_DEFAULT_SEASON);
        
        for(int i=0;i<lstDataSeason.size();i++) {
        	if(lstDataSeason.get(i).id == seasonId) {
        		return(i);
        	}
        }
        
        return(0);
	}
	
	protected void setSeasonPosition(int value) {
		DataSpinner data = lstDataSeason.get(value);
		TextView seasonTxt = (TextView) findViewById(R.id.base_settings_txt_season);
       	seasonTxt.setText(data.txt);
       	
        SharedPreferences settings=getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        // The previous id is read before the commit so it can be compared with the new one
        // afterwards.
        int oldSeasonId = settings.getInt("season", BaseAppConfig.SEASON_DEFAULT_SEASON);
        SharedPreferences.Editor prefEditor=settings.edit();
		prefEditor.putInt("season",data.id);
	    prefEditor.commit();
	    
	    // on a changé de saison : on remet SAISON_MODE_REQ à zéro
	    if (oldSeasonId != data.id) {
	    	BaseAppConfig.SAISON_MODE_REQ = 0;
	    }
	}
}
