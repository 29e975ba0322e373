/*
 * Builds a Google map inside a caller-given LinearLayout, shows the user's position on it and
 * wires the header and footer buttons around it. A subclass calls initMap with its layout and zoom
 * span, then initDefaultButton to add the back, home, map-mode and locate buttons. The fields are
 * shared state between the setup methods. hideSecoursButton must store secoursButton before
 * initModeAndGeoButton borrows its layout params, and showModeSelection and hideModeSelection need
 * modeButton, geoButton and layoutMode already set. Location tracking is switched on in initMap,
 * off in onStop and back on in onRestart. Finishing with result code 1 passes up through each of
 * these activities in turn.
 */
package com.zenberel.montagne.base.googleMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.List;

public class BaseGoogleMapActivityMap extends MapActivity {
	protected Button homeButton;
	protected Button secoursButton;
	protected Button backButtonHeader =null;
	
	// Map
	protected MapController mapController;
	protected MapView mapView;
	protected List<Overlay> mapOverlays;
	protected MyLocationOverlay myLocationOverlay;
	protected RelativeLayout layoutMode;
	ImageButton modeButton;
	ImageButton geoButton;



	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		initBackButtonHeader();
	}
	
	protected boolean isRouteDisplayed(){
		return false;
	}
	/**
	 * Satellite hooks: here the map always starts in plan mode, and the mode buttons call
	 * setModeSatellite, which does nothing, so a subclass can override both to remember the user's
	 * choice.
	 */
	protected boolean isModeSatellite(){
		return false;
	}
	protected void setModeSatellite(boolean value){
	}

	/*
	 * Initialise la  map
	 * */
	protected void initMap(int resLayoutActivity, int latSpan, int lonSpan){
		// récupère le layout principal
		LinearLayout mainLayout = (LinearLayout) findViewById(resLayoutActivity);
		// ajoute la vue à la MapActivity
		mapView = new MapView(this, "YOUR_MAPS_API_KEY");
		RelativeLayout.LayoutParams paramMap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mainLayout.addView(mapView, paramMap);
		// definit si la map est interactive
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		// definit la vue
		mapView.setSatellite(isModeSatellite());
		// recupere les mapOverlays
		mapOverlays = mapView.getOverlays();
		// The overlay is put in the map's own overlay list so it draws the user's position; the
		// list is kept in mapOverlays so other overlays can be appended to it later.
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		mapOverlays.add(myLocationOverlay);
		// Location updates start here, are stopped in onStop and start again in onRestart.
		myLocationOverlay.enableMyLocation();
		mapController = mapView.getController();
		// The span is in microdegrees, the unit GeoPoint uses, so passing 1000000 for latSpan asks
		// for about one degree of latitude to fit on screen.
		mapController.zoomToSpan(latSpan, lonSpan);
	}
	
	
	



	// ////// Stop -----------------------------------------------------
	@Override
	protected void onStop() {
		super.onStop();
		// myLocationOverlay is only created in initMap, so that call must have happened before the
		// activity stops.
		myLocationOverlay.disableMyLocation();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		myLocationOverlay.enableMyLocation();
	}




	/*
	 * Initialisation du bouton pour afficher le choix pour le mode de la map
	 * */
	protected void initModeAndGeoButton( final int resLayout){
		// recuperation du layout du footer afin d'ajouter le bouton
		RelativeLayout layout = (RelativeLayout)findViewById(resLayout);
		// creation du bouton
		ImageButton buttonView = new ImageButton(this);
		// The mode button takes the emergency button's layout params, so it sits where that hidden
		// button was; this needs hideSecoursButton to have stored a non-null secoursButton.
		buttonView.setScaleType(ImageView.ScaleType.FIT_START);
		buttonView.setPadding(0, 0, 0, 0);
		buttonView.setImageResource(R.drawable.base_gmap_btn_mode);
		buttonView.setBackgroundColor(Color.TRANSPARENT);
		buttonView.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN triggers the action, so it fires on press; returning false for
				// other events leaves them unconsumed.
				if(event.getAction()!=MotionEvent.ACTION_DOWN)
					return false;
				showModeSelection();
				return true;
			}
		});
		// ajout du bouton
		layout.addView(buttonView, secoursButton.getLayoutParams());
		modeButton = buttonView;
		
		// creation du bouton geolocalisation
		ImageButton geoImageButton = new ImageButton(this);
		geoImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		geoImageButton.setPadding(0, 0, 0, 0);
		geoImageButton.setImageResource(R.drawable.base_btn_geo);
		geoImageButton.setBackgroundColor(Color.TRANSPARENT);
		geoImageButton.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_DOWN)
					return false;
				onBtnLocaUser() ;
				return true;
			}
		});
		// ajout du bouton dans le layout du footer
		Button btnDivers = (Button)findViewById(R.id.base_btn_header_divers);

		// The locate button likewise takes the position of the base_btn_header_divers button from
		// the footer.
		layout.addView(geoImageButton, btnDivers.getLayoutParams());
		geoButton = geoImageButton;
		

	}
	
	/*
	 * Appel la localisation de l'utlisateur
	 * */
	public void onBtnLocaUser( ) {
		try{
			// A NullPointerException here, as when there is no location fix yet, is reported to
			// the user as location not being enabled.
			mapController.animateTo(myLocationOverlay.getMyLocation());
		}catch(NullPointerException e){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(R.string.base_erreur);
		alertDialog.setMessage(this.getString(R.string.base_LocationNotEnable));
		alertDialog.setIcon(R.drawable.base_img_error);
		alertDialog.show();
		}
	}


	/*
	 * Initialisation du layout contenant les boutons pour la selection du mode de
	 * la map
	 * */
	protected void initModeSelection(int resId) {
		// layoutMode is kept for showModeSelection and hideModeSelection; the three buttons below
		// are looked up in the whole activity view, not inside it.
		layoutMode = (RelativeLayout)findViewById(resId);
		Button btn =(Button)findViewById(R.id.base_gmap_mode_btn_mode_plan);
		btn.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_DOWN)
					return false;
				// The choice goes to the subclass hook first, then to the map view, and only then
				// does the panel close and the footer buttons come back.
				setModeSatellite(false);
				mapView.setSatellite(false);
				hideModeSelection();
				return true;
			}
		});
		Button btnSatellite =(Button)findViewById(R.id.base_gmap_mode_btn_mode_sat);
		btnSatellite.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_DOWN)
					return false;
				setModeSatellite(true);
				mapView.setSatellite(true);
				hideModeSelection();
				return true;
			}
		});
		Button btnCancel =(Button)findViewById(R.id.base_gmap_mode_btn_mode_cancel);
		btnCancel.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_DOWN)
					return false;
				hideModeSelection();
				return true;
			}
		});
	}
	

	/**
	 * The selection panel and the two footer buttons are shown in turn, never together, so the
	 * panel covers their place while it is open.
	 */
	protected void showModeSelection(){
		geoButton.setVisibility(View.INVISIBLE);
		modeButton.setVisibility(View.INVISIBLE);
		layoutMode.setVisibility(View.VISIBLE);
	}
	protected void hideModeSelection(){
		geoButton.setVisibility(View.VISIBLE);
		modeButton.setVisibility(View.VISIBLE);
		layoutMode.setVisibility(View.INVISIBLE);
	}
/*****************************************************************************************************************************************************
	 Initialisation du footer  
/*****************************************************************************************************************************************************/

	public void initDefaultButton(int resLayoutActivity,int resLayoutModeSat,  boolean bHomeBtn){
		// With the new interface the home button is not wired here.
		if(!BaseAppConfig.afficherNouvelleInterface){
			initHomeButton( bHomeBtn);
		}
			initBackButton();
			// The header back button is wired again here because onCreate runs before this layout
			// is in place; the new listener replaces any earlier one.
			initBackButtonHeader();
		// This must come before initModeAndGeoButton, which reads secoursButton's layout params.
		hideSecoursButton();
		initModeAndGeoButton(resLayoutActivity);
		initModeSelection(resLayoutModeSat);
	}
	
	
	
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means go home: when a child activity ends with 1, this one also finishes
		// with 1, so each activity in the chain closes back to the first caller.
		if(resultCode==1){
			this.setResult(1);
			this.finish();
		}
	}



	//bouton home
	protected void initHomeButton(boolean bHomeBtn) {
		 homeButton = (Button)findViewById(R.id.base_btn_header_home);
		 
		 if (homeButton!=null ) {
			 // Without bHomeBtn the home button is restyled as a back button and cancels; with it,
			 // it returns 1 so the whole chain closes. Both listeners act on any touch event, not
			 // only ACTION_DOWN.
			 if(!bHomeBtn){
				 homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_btn_back_white));
				homeButton.setOnTouchListener(new OnTouchListener(){
						public boolean onTouch(View v, MotionEvent event) {
							BaseGoogleMapActivityMap.this.setResult(Activity.RESULT_CANCELED);
							BaseGoogleMapActivityMap.this.finish();	
							return true;
						}});
			 }else{
				 homeButton.setOnTouchListener(new OnTouchListener(){
						public boolean onTouch(View v, MotionEvent event) {		
							BaseGoogleMapActivityMap.this.setResult(1);
							BaseGoogleMapActivityMap.this.finish();	
							return true;
						}});
			 }
		}
	}
	/*
	 * Retour en arrière
	 */
	public void onActBackButton() {
		setResult(Activity.RESULT_CANCELED);
		this.finish();
	}
	
	
	// Bouton urgence
	protected void hideSecoursButton() {
		// Kept in a field because initModeAndGeoButton later reuses its layout params.
		secoursButton =(Button)findViewById(R.id.base_btn_header_secours);
		if(secoursButton!=null)
			secoursButton.setVisibility(View.INVISIBLE);
	}
	
	// bouton retour
	protected Button initBackButton() {
		Button backButton =(Button)findViewById(R.id.base_btn_back);
		// Returns null when the layout has no back button, so callers must check the result.
		if (backButton==null)
			return null;
		backButton.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				BaseGoogleMapActivityMap.this.setResult(Activity.RESULT_CANCELED);
				BaseGoogleMapActivityMap.this.finish();	
				return true;
			}
			});
		return backButton;
	}
	
	
	//-------------------------- header --------------------
	
	protected Button initBackButtonHeader() {
		 backButtonHeader = (Button) findViewById(R.id.base_btn_header_back);
		// In the old interface the button is hidden but still gets its listener, so showing it
		// later with hideBackButtonHeader(false) makes it work.
		if(!BaseAppConfig.afficherNouvelleInterface)
			hideBackButtonHeader();
		if (backButtonHeader == null)
			return null;
		backButtonHeader.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_DOWN)
					return false;
				onActBackButtonHeader();
				return true;
			}
		});
		return backButtonHeader;
	}
	
	
	// onClick bouton retour:
	public void onActBackButtonHeader() {
		onActBackButton();
	}

	/**
	 * Does nothing if the layout had no header back button.
	 */
	public void hideBackButtonHeader(boolean bHide ) {
		if (backButtonHeader != null)
			if(bHide)
				backButtonHeader.setVisibility(View.INVISIBLE);
			else
				backButtonHeader.setVisibility(View.VISIBLE);

	}

	public void hideBackButtonHeader() {
		hideBackButtonHeader(true);
			
	}
	
}
