/*
 * Shows the detail screen for one recorded ski route, read from the intent extra "parcours": its
 * path is drawn as a green polyline on a satellite map, the stat views are filled through
 * Conversion, and its badges are laid out three per row by majBadges. Buttons open the large map,
 * the chart screen and a share screen that receives a scaled snapshot of part of the layout. When
 * the application holds a pending route, onCreate clears that flag and starts SendStatTask. The
 * task posts the stats, records newly won badges in memory, in the database and in preferences,
 * then calls majBadges again on the UI thread to redraw the grid.
 */
package com.zenberel.skiplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.NYXDigital.NiceSupportMapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStat;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class MySkiActivityDetailParcours2 extends MyskiActivityMain {
	
	
	@Override
	public void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myski_detail_parcours2);
		this.initDefaultButton(PARCOURS_ACTIVITY);
		this.initBottomBar(STATS_ACTIVITY);
        Intent intent = getIntent();

        final MySkiActivityDetailParcours2 thisActivity=this;
        // The same route instance p is captured by every listener below and by SendStatTask, so
        // the extra must be present before any of the code that follows can run.
        final BaseMetierParcours p = (BaseMetierParcours) intent.getSerializableExtra("parcours");

        NiceSupportMapFragment mapFragment = (NiceSupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
		// When getMap returns null the whole map block is skipped, and the bugMap view stays
		// visible in place of the map.
		GoogleMap mMap = mapFragment.getMap();
		if (mMap!= null){
			this.findViewById(R.id.bugMap).setVisibility(View.GONE);
			mMap.getUiSettings().setZoomControlsEnabled(false);
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			mMap.setMyLocationEnabled(true);
			mMap.getUiSettings().setMyLocationButtonEnabled(false);
			PolylineOptions line=new PolylineOptions();
			// Points are separated by ";" and each point is "lat,lng", so "45.1,6.2;45.2,6.3"
			// yields two vertices.
			String[] path=p.getPaths().split(";");
			for(String s:path){
				String[] decoup=s.split(",");
				//Permet d'eviter les mauvaises chaines dans la liste des points du parcours
				if(decoup.length>=2){
					line.add(new LatLng(Double.valueOf(decoup[0]),Double.valueOf(decoup[1])));
				// A camera animation starts for every valid point, each one replacing the last, so
				// the camera ends centred on the final point at zoom 10.
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(decoup[0]),Double.valueOf(decoup[1])), 10f);
				mMap.animateCamera(cameraUpdate);
				}
			}
	
			line.width(5);
			// The colour is ARGB: alpha ff, red 00, green ff, blue 00, which gives an opaque green
			// line five pixels wide.
			line.color(0xff00ff00);
			mMap.addPolyline(line);
		}
		
		
        //Architecture de la page
        TextView distance=(TextView)findViewById(R.id.parcours_detail_distance);
        TextView altitude=(TextView)findViewById(R.id.parcours_detail_altitude);
        TextView denivele=(TextView)findViewById(R.id.parcours_detail_denivele);
        TextView points=(TextView)findViewById(R.id.parcours_detail_points);
        TextView descentes=(TextView)findViewById(R.id.parcours_detail_descentes);
        TextView vitesse=(TextView)findViewById(R.id.parcours_detail_vitesse);
        TextView date=(TextView)findViewById(R.id.parcours_detail_date);
        TextView station=(TextView)findViewById(R.id.parcours_detail_station);
        TextView nbBadges=(TextView)findViewById(R.id.myski_detail_parcours_nb_badges);
        TextView nbPointsBadges=(TextView)findViewById(R.id.myski_detail_parcours_points_badges);
        Button btnGraphique=(Button)findViewById(R.id.parcours_detail_bouton);
        ImageView agrandir=(ImageView)findViewById(R.id.agrandir_map);
        ImageView retrecir=(ImageView)findViewById(R.id.retrecir_map);
        
        agrandir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySkiActivityDetailParcours2.this,MyskiActivityGrandeMap.class);
				intent.putExtra("parcours", p);
				startActivity(intent);
				
			}
		});
        
        /**
         * WOOT WOOT NO OPERATION
         * ALORS TU CLIQUES TU PAS ICI!
         */
        
        retrecir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
        //Affectations des valeurs

        distance.setText(Conversion.distance(p.getDistance(), this));
        
        
        denivele.setText(Conversion.denivele(p.getDenivele(), this));
        
        // This route-points text is replaced by majBadges(p) further down, which shows the sum of
        // the badge points instead.
        points.setText(Conversion.points(p.getPointMyski()));
        
        altitude.setText(Conversion.altitude(p.getAltitudeMax(), this));
        
        descentes.setText(Conversion.descentes(p.getNbDescentes()));
        
        vitesse.setText(Conversion.vitesse(p.getVitesseMax(), this));

        TextView titre=(TextView)findViewById(R.id.skiplus_header_titre);
        // If the start date does not match "dd/MM/yyyy HH:mm", the stack trace is printed and c
        // keeps the current time set by the GregorianCalendar constructor.
        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Calendar c = new GregorianCalendar();
		try {
			c.setTime(parser.parse(p.getDateDebut()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With USA equal to 0 the order is day/month/year, otherwise month/day/year. The numbers
		// are appended without padding, and MONTH is zero-based, hence the +1. The same text goes
		// to both the date view and the header title.
		if(BaseCommonConfig.USA==0){
        date.setText(new StringBuilder().append(c.get(Calendar.DAY_OF_MONTH)).append("/").append(c.get(Calendar.MONTH)+1).append("/").append(c.get(Calendar.YEAR)));
        titre.setText(new StringBuilder().append(c.get(Calendar.DAY_OF_MONTH)).append("/").append(c.get(Calendar.MONTH)+1).append("/").append(c.get(Calendar.YEAR)));
        }
		else {
	        date.setText(new StringBuilder().append(c.get(Calendar.MONTH)+1).append("/").append(c.get(Calendar.DAY_OF_MONTH)).append("/").append(c.get(Calendar.YEAR)));
	        titre.setText(new StringBuilder().append(c.get(Calendar.MONTH)+1).append("/").append(c.get(Calendar.DAY_OF_MONTH)).append("/").append(c.get(Calendar.YEAR)));

		}
       // The station id goes through Double, so a value such as "12.0" becomes 12. A station name
       // is shown only when the id is not the fictive-station id and the station map has an entry
       // for it; otherwise the non_identifie text is shown.
       int idStation=Double.valueOf(p.getIdStation()).intValue();
       if(idStation!=BaseCommonConfig.ID_STATION_FICTIVE && ((BaseApplication)getApplicationContext()).myskiStations.getListeStations().get(Double.valueOf(p.getIdStation()).intValue())!=null)
        station.setText(new StringBuilder().append(getString(R.string.myski_a)).append(" ").append(((BaseApplication)getApplicationContext()).myskiStations.getListeStations().get(Double.valueOf(p.getIdStation()).intValue()).getNom()));
       else
    	   station.setText(R.string.non_identifie);
        // Builds the badge grid from the route's current badge list. SendStatTask calls it again
        // once its request is done.
        majBadges(p);
        
        btnGraphique.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity activity = thisActivity;
				Intent intent = new Intent(activity,MyskiActivityGraphique.class);
				intent.putExtra("parcours", p);
				activity.startActivity(intent);
			}
		});
     
        ImageView facebook = (ImageView) this.findViewById(R.id.fb_share);

        facebook.setOnClickListener( new OnClickListener() {
        	
        	public void onClick(View v)
        	{
        		Bitmap b = getBitmapFromView(findViewById(R.id.to_bitmap));

        		// Scales to a height of 200 px and keeps the aspect ratio: a 600x300 snapshot
        		// becomes 400x200.
        		Bitmap bOk = Bitmap.createScaledBitmap(b, (b.getWidth()*200)/b.getHeight(), 200, false);
                Intent intent = new Intent(MySkiActivityDetailParcours2.this, MyskiActivityShareBadge.class); 
                
                // The share text joins the localized strings with the converted distance and
                // elevation gain, and ends with the app name.
                intent.putExtra("text",getString(R.string.myski_share_parcours_parcourir)+" "+Conversion.distance(p.getDistance(),MySkiActivityDetailParcours2.this) + " "+getString(R.string.myski_share_parcours_denivele)+" "+
                Conversion.denivele(p.getDenivele(),MySkiActivityDetailParcours2.this)+" "+getString(R.string.myski_share_parcours_application)+" Ski+");
    			intent.putExtra("imageB", bOk);
                MySkiActivityDetailParcours2.this.startActivity(intent);
        	}
        });
        BaseApplication app = (BaseApplication) MySkiActivityDetailParcours2.this.getApplicationContext();
        // parcoursEnAttente works as a one-shot flag. It is set to null before the task starts, so
        // reopening this screen does not send the stats again. The task sends p, not the pending
        // object.
        if(app.parcoursEnAttente!=null){
        	app.parcoursEnAttente=null;
        	SendStatTask send = new SendStatTask(this,p,app); 
        	send.execute();
        }
	}
	
	/**
	 * Draws the view into a new ARGB_8888 bitmap of its current size after laying it out again at
	 * the origin. The view must already be measured with a non-zero width and height, because
	 * createBitmap rejects zero dimensions.
	 */
	public static Bitmap getBitmapFromView(View view)
	{
	    Bitmap returnedBitmap = Bitmap // "Transform" the view to a Bitmap and return it.
	            .createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(returnedBitmap);
	    view.layout(0, 0, view.getWidth(), view.getHeight());
	    view.draw(canvas);

	    return returnedBitmap;
	}
	
    /**
     * Fills myski_detail_parcours_badge_table with horizontal rows of three cells, one per badge,
     * and sets the badge count and point totals. i is the column within the current row and j is
     * the number of badges placed so far.
     */
    private void majBadges(BaseMetierParcours p){
        TextView nbBadges=(TextView)findViewById(R.id.myski_detail_parcours_nb_badges);
        TextView nbPoints=(TextView)findViewById(R.id.myski_detail_parcours_points_badges);
        TextView points=(TextView)findViewById(R.id.parcours_detail_points);

        
        int i=0,j=0,manque=0;
        LinearLayout parent=(LinearLayout)findViewById(R.id.myski_detail_parcours_badge_table);
        // Clears any earlier grid, so the second call from SendStatTask replaces the rows instead
        // of adding to them.
        parent.removeAllViewsInLayout();
        LinearLayout enfant=null;
        int totalBadges=p.getListeBadges().size();
        // Three cells of weight 0.333 fill a row whose weightSum is 1, giving equal thirds.
        float poids = 0.333f;
        int nbPointsBadges = 0;
        for(final BaseMetierBadge b : p.getListeBadges()){
        	final MySkiActivityDetailParcours2 thisActivity=this;
        	Log.d("BADGES",b+"");
        	nbPointsBadges+=b.getPoint();
        	if(i==3){
        		i=0;
        	}
        	if(i==0) {
        		enfant = new LinearLayout(this);
        		enfant.setWeightSum(1);
        		enfant.setOrientation(LinearLayout.HORIZONTAL);
        		// The padding count is decided when the last row starts. With 5 badges the second
        		// row starts at j=3 with 2 badges left, so manque=1 and one blank cell is added
        		// after the loop. With 4 badges, 1 is left, so manque=2.
        		if(totalBadges-j==2){
        			manque=1;
        		}
        		else if(totalBadges-j==1){
        			manque=2;
        		}
        		
        		
        		parent.addView(enfant);
        	}
        	LinearLayout actuel = new LinearLayout(this);
        	actuel.setOrientation(LinearLayout.VERTICAL);
        	Log.d("POIDS",poids +"");
        	// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the weight applies
        	// inside the horizontal row.
        	actuel.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT,poids));
        	actuel.setClickable(true);
    		actuel.setOnClickListener(new View.OnClickListener() {
      			
      			@Override
      			public void onClick(View v) {
      				Activity activity = thisActivity;
      				Intent intent = new Intent(activity,MySkiActivityBadgeDetail.class);
      				intent.putExtra("badge", b);
      				intent.putExtra("gagne", true);
      				activity.startActivity(intent);
      			}
      		});
    		enfant.addView(actuel);
        	ImageView image = new ImageView(this);
        	// Converts 70 dp to pixels for the current screen; at density 2.0 this gives 140 px.
        	int diPx=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        	LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(diPx,diPx);
        	layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        	image.setLayoutParams(layoutParams);
        	// The logo path is appended to the back-office base address, and ImageLoader fills the
        	// image asynchronously.
        	final String imageUri = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+b.getLogo();
        	final  ImageLoader imageLoader = ImageLoader.getInstance();
        	imageLoader.displayImage(imageUri, image);
        	
        	actuel.addView(image);
        	TextView nom=new TextView(this);
        	nom.setText(b.getNom());
        	nom.setTextColor(Color.BLACK);
        	nom.setGravity(Gravity.CENTER);
        	actuel.addView(nom);
        	i++;j++;
        }
        // Blank views with the same weight fill out the last row, so one or two final badges keep
        // a third of the width instead of stretching. With no badges the main loop never runs and
        // manque stays 0.
        for(int k=0; k<manque;k++){
        	View v = new View(this);
        	v.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,poids));
        	enfant.addView(v);
        }
        nbPoints.setText(nbPointsBadges+"");
        nbBadges.setText(p.getListeBadges().size()+"");
        // Overwrites the route points set in onCreate with the total of the badge points.
        points.setText(Conversion.points(nbPointsBadges));
    }
    
    
    /**
     * Sends the route's stats from a background thread and merges the returned badge ids into the
     * route and the skier's owned badges. It then redraws the grid from onPostExecute on the UI
     * thread.
     */
    public class SendStatTask extends AsyncTask<Void, Integer, Boolean> {
    	MySkiActivityDetailParcours2 parent;
    	BaseMetierParcours key;
    	BaseApplication app;
    	public SendStatTask(MySkiActivityDetailParcours2 parent, BaseMetierParcours key, BaseApplication app) {
    		this.key=key;
    		this.parent=parent;
			this.app=app;
		}
		@Override
		protected void onPreExecute() {
			parent.findViewById(R.id.progress_badge).setVisibility(View.VISIBLE);
		}
		
		@Override
	     protected Boolean doInBackground(Void... arg0) {
			// Offline, no request is made and onPostExecute still hides the progress view and
			// redraws the grid from the unchanged route.
			if(parent.isOnline()){
			if(app==null)
    			Log.d("BUG", "Null");
    		else
    			Log.d("BUG", "Not Null");
			
			JSONObject response = BaseLoaderStat.sendStats(key,app.myskiSkieurData.getId());
			
			// Badges are processed only when codeRetour equals "0".
			if(response.optString("codeRetour").equals("0")){
				// The default "" splits to a single empty entry, which the check on listeBadges
				// below treats as no badges.
				String [] badges = response.optString("listeBadges","").split(",");
				// Reuse the skier's stored instance of this route when there is one
				for(BaseMetierParcours val :app.myskiSkieurData.getStatSkieur().getParcours()){
					if(val.equals(key)){
						// After this swap, new badges are added to the list held in the skier
						// data, and onPostExecute redraws that same instance.
						key = val;
					break;
					}
				}
				if(badges.length>0 && !badges[0].equals("")){
					int nbNew = 0;
					SharedPreferences prefs = parent.getSharedPreferences("com.zenberel.skiplus", MODE_PRIVATE);
					for(String idBadge : badges){
						// Each id is parsed as an int and looked up in the application's full
						// badge map.
						BaseMetierBadge b= app.myskiBadgesData.getBadges().get(Integer.parseInt(idBadge));
						// A badge is recorded only if the skier does not already own it and the
						// route does not already list it. It is then added to the route, the owned
						// map and the database, which is opened and closed for each badge.
						if(app.myskiBadgesDataOwned.getBadges().get(b.getId())==null && !key.getListeBadges().contains(b)){
							key.getListeBadges().add(b);
							app.myskiBadgesDataOwned.getBadges().put(b.getId(), b);
							BadgeOwnedBDD bddOwned = new BadgeOwnedBDD(parent);
			    			bddOwned.open();
			    			bddOwned.insert(b);
			    			bddOwned.close();
			    			nbNew++;
						}
					}
					// Stores how many badges this response added, replacing any earlier count.
					// This is written only when the response listed at least one id, even if all
					// of them were already owned.
					prefs.edit().putInt("nbNewBadges", nbNew).commit();
					
				}
			}}
			return true;

		}
		 
		@Override
		protected void onPostExecute(Boolean result) {
			parent.findViewById(R.id.progress_badge).setVisibility(View.GONE);
			// Runs on the UI thread. It hides the progress view and rebuilds the grid from key,
			// which may now be the skier's stored instance with the new badges.
			parent.majBadges(key);
		} 
    }

}
