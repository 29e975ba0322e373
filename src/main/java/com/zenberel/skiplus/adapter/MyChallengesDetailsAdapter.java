/*
 * Feeds a list of challenges to a ListView, taking its data from the details activity that creates
 * it. The constructor fixes the challenge type once. For the Ski Plus type, rows are read from the
 * activity's Ski Plus challenges on every call. For the station type, the matching station
 * challenges are copied into a private list. getCount, getItem and getItemId all switch on that
 * same type, so any other value gives zero rows, a null item and an id of -1. Each row shows the
 * challenge logo, its name and a completion label, which turns into a green circle once the skier
 * owns enough of the challenge's badges.
 */
package com.zenberel.skiplus.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;
import com.zenberel.skiplus.activity.MyskiActivityChallengesDetails;
import com.zenberel.skiplus.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Affiche la liste des challenges partenaires ou station
 *
 */

public class MyChallengesDetailsAdapter extends BaseAdapter {
	private final MyskiActivityChallengesDetails mAdapterContext;
	private BaseMetierChallenges baseMetierChallenges;
	private BaseMetierBadges baseMetierSkieurBadges;
	private int challengesType;
	private ArrayList<BaseMetierChallenge> challengesStation;
	/**
	 * Computed once per adapter by dropping the last character of the backoffice address; logo
	 * paths are appended straight onto it in getView, and an empty base string would make
	 * substring throw.
	 */
	private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0,BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length()-1);

	public MyChallengesDetailsAdapter(MyskiActivityChallengesDetails pContext, int pChallengesType,int pIdStation) {
		mAdapterContext = pContext;
		baseMetierChallenges = pContext.getBaseMetierChallenges();
		baseMetierSkieurBadges = pContext.getBaseMetierSkieurBadges();
		// Read by every switch below; only the station type ever fills challengesStation, which
		// stays null for other types.
		challengesType=pChallengesType;
		// type 1 : challenges station, filtrés sur la station demandée
		if(challengesType==MyskiActivityChallenges.CHALLENGES_STATION){
			challengesStation=new ArrayList<BaseMetierChallenge>();
			// Keeps the station challenges in their source order. For example, with pIdStation 5
			// and challenges for stations 5, 7 and 5, the list holds two entries.
			for (BaseMetierChallenge challenge : baseMetierChallenges.getBaseMetierChallengesStation().getChallenges()) {
				if(challenge.getIdStation()==pIdStation)
					challengesStation.add(challenge);
			}
		}
	}


	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public int getCount() {
		int nbChallenges=0;
		// Ski Plus rows are later fetched by position from getChallenges(), so this count has to
		// match that list's size.
		switch (challengesType) {
		case MyskiActivityChallenges.CHALLENGES_SKIPLUS:
			nbChallenges=baseMetierChallenges.getBaseMetierChallengesSkiPlus().getNbChallenges();
			break;
		case MyskiActivityChallenges.CHALLENGES_STATION:
			nbChallenges=challengesStation.size();
			break;
		}
		return nbChallenges;
	}

	@Override
	public BaseMetierChallenge getItem(int position) {
		BaseMetierChallenge challenge=null;
		switch (challengesType) {
		case MyskiActivityChallenges.CHALLENGES_SKIPLUS:
			challenge=baseMetierChallenges.getBaseMetierChallengesSkiPlus().getChallenges().get(position);

			break;
		case MyskiActivityChallenges.CHALLENGES_STATION:
			challenge= challengesStation.get(position);
			break;
		}
		return challenge;
	}

	@Override
	public long getItemId(int position) {
		// Stays -1 when the type is neither Ski Plus nor station.
		long ret=-1;
		switch (challengesType) {
		case MyskiActivityChallenges.CHALLENGES_SKIPLUS:
			ret=baseMetierChallenges.getBaseMetierChallengesSkiPlus().getChallenges().get(position).getId() ;
			break;
		case MyskiActivityChallenges.CHALLENGES_STATION:
			ret=challengesStation.get(position).getId() ;
			break;
		}
		return ret;	}


	//-----------------------------------------------------------------------------------------------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Ouput View
		if (convertView == null)
		{
			// The row layout is shared with MyChallengesStationsAdapter, which uses its progress
			// bar instead of the pitch circle.
			convertView = LayoutInflater.from(mAdapterContext).inflate(R.layout.challenges_details_list_item , parent, false);
		}

		BaseMetierChallenge challenge=getItem(position);

		//-----------------------------------------------------------------------------------------------------


		// View views
		ImageView imageLogo  = ViewHolder.get(convertView, R.id.challenges_details_list_item_image);
		TextView   textTitle    = ViewHolder.get(convertView, R.id.challenges_details_list_item_title);
		// The progress widgets serve station rows in the shared layout and are hidden on every
		// challenge row.
		ViewHolder.get(convertView, R.id.challenges_list_item_progressBar).setVisibility(View.GONE);
		ViewHolder.get(convertView, R.id.challenges_list_item_progressBar_text).setVisibility(View.GONE);
		// An empty logo path makes the image INVISIBLE rather than GONE, so the image keeps its
		// space in the row.
		if(challenge.getLogo().length()!=0){
			final String imageUri = IP_BACKOFFICE_SKIPLUS + challenge.getLogo();
			// Shown again, as a reused row may have hidden it.
			imageLogo.setVisibility(View.VISIBLE);
			final ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imageUri, imageLogo);
		}else{
			imageLogo.setVisibility(View.INVISIBLE);
		}
		textTitle.setText(challenge.getNom());


		float nbBadgesChallenge=0;
		// Only the string half of this pair is displayed; the circle colour is decided by the
		// badge count below.
		Pair<String,Float> pourcent=getItem(position).getPourcentChallenge(baseMetierSkieurBadges);
		for (BaseMetierBadge badgeInChallenge : challenge.getBadges()) {
			// A badge counts as owned when the skier's badge map has an entry for its id;
			// nbBadgesChallenge is a float only so it can be compared with getValeurMinimale.
			if(baseMetierSkieurBadges.getBadges().get(badgeInChallenge.getId())!=null){
				nbBadgesChallenge++;
			}

		}

		((TextView) ViewHolder.get(convertView, R.id.pitch)).setText(pourcent.first);
		// Example: a challenge with four badges and a minimum of 3, where the skier owns 3, gets
		// rond_vert. Both branches set a background, so a recycled row never keeps the previous
		// challenge's colour.
		if(challenge.getValeurMinimale()<=nbBadgesChallenge){
			((TextView) ViewHolder.get(convertView, R.id.pitch)).setBackgroundResource(R.drawable.rond_vert);
		}else{
			((TextView) ViewHolder.get(convertView, R.id.pitch)).setBackgroundResource(R.drawable.cercle);
		}
		return convertView;
	}

}
