/*
 * Backs the skier's statistics screen. Row 0 is a summary header and each following row is one
 * route, sorted by its natural order. getCount adds one for the header and getItem shifts back by
 * one, so position 1 is route index 0; the two view types keep the two layouts from being recycled
 * into each other. The header totals the skier's routes from application-wide data, adds bonus
 * points for the challenges the skier has won, fills in the name, station and avatar, and wires
 * two buttons to the points and ranking screens. The static position holds a rank that the header
 * prints with an ordinal suffix.
 */
package com.zenberel.skiplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MySkiActivityDetailParcours2;
import com.zenberel.skiplus.activity.MySkiActivityStats;
import com.zenberel.skiplus.activity.MyskiActivityClassement;
import com.zenberel.skiplus.activity.MyskiActivityMesPoints;
import com.zenberel.skiplus.laucher.MySkiLauncherClassement;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.zenberel.skiplus.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ParcoursAdapter extends BaseAdapter {

	/**
	 * Starting from an empty list lets getCount return 1, the header alone, before updateParcours
	 * is first called.
	 */
	private List<BaseMetierParcours> parcours = Collections.emptyList();
	private SimpleDateFormat dateParser;
	/**
	 * Static, so this rank is shared by every instance; 0 leaves the header's rank text untouched.
	 */
	public static int position = 0;

	private final MySkiActivityStats context;


	public ParcoursAdapter(MySkiActivityStats pContext) {
		context = pContext;
		// The header's earliest-date search and each route row's date label both parse with this
		// pattern, using the default locale.
		dateParser = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	}

	public void updateParcours(List<BaseMetierParcours> pParcours) {
		parcours = pParcours;
		// Sorts the caller's list in place, not a copy.
		Collections.sort(parcours);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return parcours.size() + 1;
	}

	@Override
	public BaseMetierParcours getItem(int position) {
		// Valid only for positions of 1 or more; position 0 would ask for index -1 and throw.
		return parcours.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(final int position) {

		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (position == 0) {
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.myski_parcoursliste_0, parent, false);
			}

			final BaseMetierSkieur skieur = ((BaseApplication) context.getApplicationContext()).myskiSkieurData;
			BaseMetierStations myskiStations = ((BaseApplication) context.getApplicationContext()).myskiStations;
			final BaseMetierBadges badgesData = ((BaseApplication) context.getApplicationContext()).myskiBadgesDataOwned;
			final BaseMetierChallenges challenges = ((BaseApplication) context.getApplicationContext()).myskiChallengesData;


			TextView valDistance = ViewHolder.get(convertView, R.id.myski_stats_valdistance);
			TextView valDenivelees = ViewHolder.get(convertView, R.id.myski_stats_valdenivele);
			TextView valJoursSki = ViewHolder.get(convertView, R.id.myski_stats_valjourski);
			TextView valPoints = ViewHolder.get(convertView, R.id.myski_stats_valpoints);
			TextView valNbreDescentes = ViewHolder.get(convertView, R.id.myski_stats_valnbdescentes);
			TextView valVitesseMax = ViewHolder.get(convertView, R.id.myski_stats_valvitessemax);



			double distance = 0;
			double denivelees = 0;
			double nbreDescentes = 0;
			double vitesseMax = 0;
			Date oldest = new Date();

			int nbPoints=0;


			for (BaseMetierParcours parcours: skieur.getStatSkieur().getParcours()) {
				// Reset before summing, so rendering the header again does not add the same badge
				// points twice.
				parcours.pointMyski=0.0;
				for (BaseMetierBadge badge : parcours.getListeBadges()) {
					// nbPoints gathers badge points from every route, then receives the challenge
					// bonuses added further down.
					nbPoints+=badge.getPoint();
					parcours.pointMyski+=badge.getPoint();
				}
				distance += parcours.getDistance();
				denivelees += parcours.getDenivele();
				nbreDescentes += parcours.getNbDescentes();
				if (vitesseMax < parcours.getVitesseMax())
					vitesseMax = parcours.getVitesseMax();
				try {
					// An unparseable start date is logged and that route is skipped for the
					// earliest-date search.
					if (oldest.after(dateParser.parse(parcours.getDateDebut())))
						oldest = dateParser.parse(parcours.getDateDebut());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			valDistance.setText(Conversion.distance(distance , context));
			valDenivelees.setText(Conversion.denivele(denivelees  , context));
			valNbreDescentes.setText(Conversion.descentes(nbreDescentes));
			valVitesseMax.setText(Conversion.vitesse(vitesseMax  , context));
			valJoursSki.setText(Conversion.differenceDate(oldest, new Date())+"");

			//Calcul des points bonus
			for (BaseMetierChallenge challenge : challenges.getBaseMetierChallengesPartenaires().getChallenges()) {
				int nbBadgesOwned=0;
				for(BaseMetierBadge badge : challenge.getBadges()) {
					if(badgesData.getBadges().get(badge.getId())!=null){
						nbBadgesOwned++;
					}
				}
				if(nbBadgesOwned>=challenge.getValeurMinimale()){
					nbPoints+=challenge.getPoint();
				}
			}
			for (BaseMetierChallenge challenge : challenges.getBaseMetierChallengesSkiPlus().getChallenges()) {
				int nbBadgesOwned=0;
				for(BaseMetierBadge badge : challenge.getBadges()) {
					if(badgesData.getBadges().get(badge.getId())!=null){
						nbBadgesOwned++;
					}
				}
				if(nbBadgesOwned>=challenge.getValeurMinimale()){
					nbPoints+=challenge.getPoint();
				}
			}
			for (BaseMetierChallenge challenge : challenges.getBaseMetierChallengesStation().getChallenges()) {
				int nbBadgesOwned=0;
				for(BaseMetierBadge badge : challenge.getBadges()) {
					if(badgesData.getBadges().get(badge.getId())!=null){
						nbBadgesOwned++;
					}
				}
				if(nbBadgesOwned>=challenge.getValeurMinimale()){
					nbPoints+=challenge.getPoint();
				}
			}

			final TextView nom = ViewHolder.get(convertView, R.id.text_nom);
			final TextView points = ViewHolder.get(convertView, R.id.text_points);
			final TextView station = ViewHolder.get(convertView, R.id.text_station);

			final RelativeLayout btnClassement = ViewHolder.get(convertView, R.id.statGenerales_basses);
			final RelativeLayout btnMesStats = ViewHolder.get(convertView, R.id.statGenerales_hautes);

			// Capitalises the first letter of the first name and keeps only the surname's initial,
			// so "abc" and "xyz" give "Abc X."; an empty first name or surname would make
			// substring throw.
			nom.setText(skieur.getPrenom().substring(0, 1).toUpperCase() + skieur.getPrenom().substring(1, skieur.getPrenom().length()) +" "+ skieur.getNom().substring(0, 1).toUpperCase()+".");
			points.setText(nbPoints + " Pts");
			valPoints.setText(nbPoints+"");
			int idStation=BaseCommonConfig.ID_STATION;
			// The station name is set only when the configured id is not ID_STATION_FICTIVE and
			// exists in the station list; otherwise the text view keeps whatever it held.
			if (idStation != BaseCommonConfig.ID_STATION_FICTIVE && myskiStations.getListeStations().get(idStation)!=null) {
				station.setText(myskiStations.getListeStations().get(idStation).getNom());
			}


			// The avatar is requested from the backoffice by skier id, with the query appended
			// directly to the base address.
			final String imageUri = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + "image?type=11&imageId=" + skieur.getId();
			final ImageLoader imageLoader = ImageLoader.getInstance();  
			imageLoader.displayImage(imageUri, (ImageView) ViewHolder.get(convertView, R.id.avatar));
			
			btnMesStats.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Activity activity = context;
					final Intent myIntent = new Intent(activity, MyskiActivityMesPoints.class);


					activity.startActivity(myIntent);
				}
			});
			
			btnClassement.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Activity activity = context;
					final Intent myIntent;

					myIntent = new Intent(activity, MyskiActivityClassement.class);
					
					MySkiLauncherClassement launcher = new MySkiLauncherClassement();
					launcher.start(activity, myIntent);
				}
			});
			
			// Ranks 1, 2 and 3 get their own suffix strings and any other rank gets xieme; for
			// example, rank 7 shows "7 " followed by xieme.
			if(ParcoursAdapter.position!=0){
    			String suffixe=context.getString(R.string.xieme);
    			if(ParcoursAdapter.position==1){
    				suffixe=context.getString(R.string.premier);
    			}else if(ParcoursAdapter.position==2){
    				suffixe=context.getString(R.string.deuxieme);
    			}else if(ParcoursAdapter.position==3){
    				suffixe=context.getString(R.string.troisieme);
    			}
    			((TextView) ViewHolder.get(convertView, R.id.val_classement)).setText(ParcoursAdapter.position+" "+suffixe);
    		}

			return convertView;
		} else {
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.myski_parcoursliste_2, parent, false);

			}
			BaseMetierStations station = ((BaseApplication)context.getApplicationContext()).myskiStations;
			TextView mois=ViewHolder.get(convertView, R.id.text_liste_date_mois);
			TextView stationN=ViewHolder.get(convertView, R.id.text_liste_station);
			TextView km=ViewHolder.get(convertView, R.id.text_liste_stat_kmh);
			TextView m=ViewHolder.get(convertView, R.id.text_liste_stat_m);
			TextView th=ViewHolder.get(convertView, R.id.text_liste_stat_th);


			final BaseMetierParcours p = getItem(position);
			// A new listener is set on each bind, so a recycled row opens the route it currently
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Activity activity = context;
					final Intent myIntent = new Intent(activity, MySkiActivityDetailParcours2.class);
               
					// The route travels inside the intent, which requires BaseMetierParcours to be
					// Serializable or Parcelable for this putExtra overload.
					myIntent.putExtra("parcours", p);
					activity.startActivity(myIntent);
				}
			});

			try {

				// getMonth is zero-based, matching the index order of
				// DateFormatSymbols.getMonths(), so a March date reads as its day followed by the
				// locale's name for March.
				mois.setText(dateParser.parse(p.getDateDebut()).getDate()+" "+new DateFormatSymbols().getMonths()[dateParser.parse(p.getDateDebut()).getMonth()]);
				int idStation=Double.valueOf(p.getIdStation()).intValue();
				// Routes whose station is ID_STATION_FICTIVE or missing from the list are labelled
				// non_identifie.
				if(idStation!=BaseCommonConfig.ID_STATION_FICTIVE && station.getListeStations().get(idStation)!=null){
					stationN.setText(station.getListeStations().get(idStation).getNom());
				}else{
					stationN.setText(R.string.non_identifie);
				}
				km.setText(Conversion.vitesse(p.getVitesseMax() ,context));
				m.setText(Conversion.denivele(p.getDenivele() , context));
				th.setText(Conversion.points(p.getPointMyski())+" points");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

}
