/*
 * Lists stations one row each, showing the station logo, its name and the share of its challenge
 * badges that the skier already owns, as a progress bar and as percent text. Rows come from the
 * stations list, and the station-to-challenges map supplies the badges. update replaces both
 * together and refreshes the list. Every listed station needs an entry in the map, because the
 * percentage loop walks that entry directly. Owned badges are read from the application's
 * myskiBadgesDataOwned.
 */
package com.zenberel.skiplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Affiche la liste des challenges stations
 *
 */


public class MyChallengesStationsAdapter extends BaseAdapter{
	Context context;
	ArrayList<BaseMetierStation> stations;
	HashMap <BaseMetierStation,ArrayList<BaseMetierChallenge>> assocs;
	
	public HashMap <BaseMetierStation,ArrayList<BaseMetierChallenge>> getAssocs(){
		return assocs;
	}
	
	public MyChallengesStationsAdapter(Context pContext,HashMap <BaseMetierStation,ArrayList<BaseMetierChallenge>> pAssoc, ArrayList<BaseMetierStation> list){
		context=pContext;
		assocs=pAssoc;
		stations=list;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public BaseMetierStation getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they change whenever update reorders the stations.
		return position;
	}

	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Ouput View
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.challenges_details_list_item , parent, false);
		}

		// View views
		ImageView   imageLogo    = ViewHolder.get(convertView, R.id.challenges_details_list_item_image);
		TextView    textSubTitle = ViewHolder.get(convertView, R.id.challenges_details_list_item_title);
		ProgressBar progressBar  = ViewHolder.get(convertView, R.id.challenges_list_item_progressBar);
		TextView progressBarText  = ViewHolder.get(convertView, R.id.challenges_list_item_progressBar_text);
		
		// The pitch circle belongs to challenge rows in the shared layout and is hidden here.
		ViewHolder.get(convertView, R.id.pitch).setVisibility(View.GONE);

		// Rules & icon
		final BaseMetierStation station = getItem(position);
		
		//ajout de l'image
		final String imageUri = station.getLogoStation();
		final ImageLoader imageLoader = ImageLoader.getInstance(); 
		// The default logo is set before loading, so a recycled row does not show the previous
		// station's image while the new one arrives.
		imageLogo.setImageResource(R.drawable.logo_station);
		imageLoader.displayImage(imageUri, imageLogo);
		
		//ajout du nom de la station
		textSubTitle.setText(station.getNom());
		//on ajoute l'affichage des statistiques
		int pourcentStation=getPourcentSkieurBadges(station);
		progressBar.setProgress(pourcentStation);	
		progressBarText.setText(pourcentStation+" %");
		
		
		return convertView;
	}
	
	/**
	 * Counts badge slots across all of the station's challenges, so a badge listed in two
	 * challenges counts twice. Integer division rounds down: 2 owned out of 3 gives 200/3 = 66.
	 * When there are no badges at all, 0 is returned instead of dividing by zero.
	 */
	private int getPourcentSkieurBadges(BaseMetierStation pStation) {
		HashSet<BaseMetierBadge> possible=new HashSet<BaseMetierBadge>();
		BaseMetierBadges skieur = ((BaseApplication)context.getApplicationContext()).myskiBadgesDataOwned;
		int count=0,total=0;
		for(BaseMetierChallenge c: assocs.get(pStation))
			for(BaseMetierBadge b: c.getBadges()){
				if(skieur.getBadges().get(b.getId())!=null)
					count++;
				total++;
			}
		if(total==0) return 0;
		return (count*100)/total;
	}


	/**
	 * The map and the list are swapped before notifyDataSetChanged, so the redraw that follows
	 * reads the new pair.
	 */
	public void update(HashMap <BaseMetierStation,ArrayList<BaseMetierChallenge>> hash, ArrayList<BaseMetierStation> newStations){
		assocs=hash;
		stations=newStations;
		notifyDataSetChanged();
	}


}
