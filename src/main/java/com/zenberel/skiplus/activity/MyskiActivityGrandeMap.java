/*
 * Shows a recorded route full screen on a satellite map. The route is read from the
 * BaseMetierParcours in the "parcours" extra, and its point list is parsed into a green polyline.
 * The zoom controls and the my-location button are hidden while the location layer stays on. The
 * close icon finishes the activity.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.NYXDigital.NiceSupportMapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.skiplus.R;

public class MyskiActivityGrandeMap extends MyskiActivityMain{
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.skiplus_grande_map);
		 BaseMetierParcours parcours=(BaseMetierParcours) getIntent().getSerializableExtra("parcours");
		 final NiceSupportMapFragment mapFragment=  (NiceSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
	     GoogleMap mMap = mapFragment.getMap();
	     mMap.getUiSettings().setZoomControlsEnabled(false);
	     mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	     mMap.setMyLocationEnabled(true);
	     mMap.getUiSettings().setMyLocationButtonEnabled(false);
	     
	     // Paths are "lat,lng" pairs separated by ';'
	     PolylineOptions line=new PolylineOptions();
	     String[] path=parcours.getPaths().split(";");
	     for(String s:path){
	    	String[] decoup=s.split(",");
	    	// Segments with fewer than two fields, such as the empty one after a trailing ';', are
	    	// skipped. A non-numeric coordinate throws NumberFormatException.
	    	if(decoup.length>=2){
	    		line.add(new LatLng(Double.valueOf(decoup[0]),Double.valueOf(decoup[1])));
	    		// The camera is moved to each point in turn at zoom 10, so the last valid point is
	    		// where it ends.
	    		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(decoup[0]),Double.valueOf(decoup[1])), 10);
	    		mMap.animateCamera(cameraUpdate);
	    	} 
	     }
	     // The line is 5 pixels wide, in opaque ARGB green.
	     line.width(5); line.color(0xFF00FF00);
	     mMap.addPolyline(line);
	     ImageView fermer=(ImageView) findViewById(R.id.retrecir_map);
	     fermer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();	
				}
			});
	 }
}
