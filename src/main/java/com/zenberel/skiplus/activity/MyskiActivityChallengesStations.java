/*
 * Lists the stations that have challenges. It groups station challenges by the station object
 * found for each challenge's station id, builds the station list from the map keys, and gives both
 * to the adapter. Tapping a station opens MyskiActivityChallengesDetails with the station type and
 * that station's id. The header shows a percentage of owned badges across all station challenges.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.MyChallengesStationsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyskiActivityChallengesStations extends MyskiActivityMain {	
	// La liste	
	ListView list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Challenge Details");
		setContentView(R.layout.myski_challenges_details);
		initDefaultButton(SUB_CHALLENGES_ACTIVITY);
		initBottomBar(CHALLENGES_ACTIVITY);
		
		BaseApplication app = (BaseApplication) this.getApplicationContext();
		List<BaseMetierChallenge> challengesStation = app.myskiChallengesData.getBaseMetierChallengesStation().getChallenges();
		
		// Keys are the station objects returned for each challenge's station id, so two challenges
		// are grouped together only when the lookup returns equal station objects.
		HashMap<BaseMetierStation,ArrayList<BaseMetierChallenge>> hash =new HashMap<BaseMetierStation,ArrayList<BaseMetierChallenge>>();
		
		for(BaseMetierChallenge challenge: challengesStation){
			// The list for a station is created the first time that station is met; every
			// challenge, the first included, is then appended to it.
			if(hash.containsKey(app.myskiStations.getListeStations().get(challenge.getIdStation())) == false){
				hash.put(app.myskiStations.getListeStations().get(challenge.getIdStation()), new ArrayList<BaseMetierChallenge>());
			}
			hash.get(app.myskiStations.getListeStations().get(challenge.getIdStation())).add(challenge);
		}
		
		// Station order comes from HashMap key iteration, so it is unspecified and not sorted.
		ArrayList<BaseMetierStation> stations = new ArrayList<BaseMetierStation>();
		for(BaseMetierStation station : hash.keySet()){
			stations.add(station);
		}
		
		MyChallengesStationsAdapter adapter = new MyChallengesStationsAdapter(this,hash,stations);
		
		this.list = (ListView) this.findViewById(R.id.myski_challenges_details_list);
		this.list.setAdapter(adapter);
		// update is called after setAdapter with the same map and list passed to the constructor.
		adapter.update(hash,stations);
		
		list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				Intent intent = new Intent(MyskiActivityChallengesStations.this, MyskiActivityChallengesDetails.class);
				intent.putExtra(MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE,MyskiActivityChallenges.CHALLENGES_STATION);
				// The clicked station's id becomes the filter for the detail screen's header, list
				// and click handling.
				intent.putExtra("idStation", ((BaseMetierStation)adapterView.getItemAtPosition(position)).getId() );
				startActivity(intent);
			}
		});
		
		ImageView imageLogo = (ImageView) findViewById(R.id.challenges_list_item_logo);
		TextView textTitle = (TextView) findViewById(R.id.challenges_list_item_title);
		TextView textSubTitle = (TextView) findViewById(R.id.challenges_list_item_subTitle);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.challenges_list_item_progressBar);
		TextView progressBarText = (TextView) findViewById(R.id.challenges_list_item_progressBar_text);
		
		imageLogo.setImageResource(R.drawable.logo_station);
		textTitle.setText(R.string.myski_challenges_list_title1);
		textSubTitle.setText(R.string.myski_challenges_list_station);
		
		int pourcent = getPourcentSkieurBadges();
		
		progressBar.setProgress(pourcent);
		progressBarText.setText(new StringBuilder( String.valueOf(pourcent) ).append(" %").toString());
		
		View imageArrow = findViewById(R.id.challenges_list_item_arrow);
		// The reused row arrow is hidden because the header is not clickable.
		imageArrow.setVisibility(View.GONE);
		
	}

	/**
	 * Same count as MyskiActivityChallengesDetails.getPourcentStation but over all stations: each
	 * badge of each station challenge adds to the total, and to the owned count when its id is in
	 * the owned map. For example, 5 owned of 20 gives 25, and no badges gives 0.
	 */
	public int getPourcentSkieurBadges(){
		BaseApplication app = (BaseApplication) this.getApplicationContext();
		int tot = 0;
		int obt = 0;
		BaseMetierBadges badgeOwned = app.myskiBadgesDataOwned;
		List<BaseMetierChallenge> challenges = app.myskiChallengesData.getBaseMetierChallengesStation().getChallenges();
		for(BaseMetierChallenge challenge : challenges){
			for(BaseMetierBadge badge : challenge.getBadges()){
				if(badgeOwned.getBadges().get(badge.getId()) != null){
					obt++;
				}
				tot++;
			}
		}
		return (tot == 0) ? 0 : (obt *100) / tot ;
	}
}
