/*
 * Shows the challenges of one type, and for station challenges the challenges of one station. It
 * reads the type and optional station id from the extras and takes the shared challenge data and
 * owned badges from the application. Then it fills a header and the list. The same type and
 * station id are given to the list adapter and to the click listener. initHeader shows station
 * details and getPourcentStation for the station type, and the Ski+ title and Ski+ percentage for
 * every other type.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.MyChallengesDetailsAdapter;
import com.zenberel.skiplus.listener.ChallengeListItemListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyskiActivityChallengesDetails extends MyskiActivityMain {

	// Collection de challenges
	private BaseMetierChallenges baseMetierChallenges;
	// Collection de badges du skieur
	private BaseMetierBadges baseMetierSkieurBadges;
	// La liste	
	ListView list;

	//Le Type de challenges voulue (SKIPLUS, STATION, ...)
	private int challengesType;
	
	//id de station si nécesraire
	private int idStation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Challenges Details");
		setContentView(R.layout.myski_challenges_details);
		initDefaultButton(SUB_CHALLENGES_ACTIVITY);
		initBottomBar(CHALLENGES_ACTIVITY);
		
		// Recuperation des extra
		this.challengesType = getIntent().getIntExtra(MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE, -1);
		// Default 0 when absent; only the station header and getPourcentStation use it.
		this.idStation = getIntent().getIntExtra("idStation", 0);
		
		// Securites !
		if (this.challengesType == -1) {
			// A missing type stops creation before the header or list is built.
			throw new IllegalArgumentException("MyskiActivityChallengesDetails :: MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE == -1");
		}

		// Recuperation des collections
		this.baseMetierChallenges = ((BaseApplication) this.getApplicationContext()).myskiChallengesData;
		// Owned badges are the basis of the progress percentage in both header branches.
		this.baseMetierSkieurBadges = ((BaseApplication) this.getApplicationContext()).myskiBadgesDataOwned;
		
		// Must run after the fields above are set, since the header reads the type, the challenge
		// data and the owned badges.
		this.initHeader();
		
		// Initialisation et filtrage des challenges, et de la liste 
		this.list = (ListView) this.findViewById(R.id.myski_challenges_details_list);
		
		this.list.setOnItemClickListener(new ChallengeListItemListener(this,this.challengesType,this.idStation));
		
		this.list.setAdapter( new MyChallengesDetailsAdapter(this,this.challengesType,this.idStation) );

	}

	/**
	 * Affiche les informations d'entete (image, pourcentage, etc ....)
	 */
	public void initHeader(){

		ImageView imageLogo = (ImageView) findViewById(R.id.challenges_list_item_logo);
		TextView textTitle = (TextView) findViewById(R.id.challenges_list_item_title);
		TextView textSubTitle = (TextView) findViewById(R.id.challenges_list_item_subTitle);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.challenges_list_item_progressBar);
		TextView progressBarText = (TextView) findViewById(R.id.challenges_list_item_progressBar_text);
		View imageArrow = findViewById(R.id.challenges_list_item_arrow);
		// The header reuses the list-row views; the row arrow is hidden because the header is not
		// clickable.
		imageArrow.setVisibility(View.GONE);

		int pourcent = 0;

		switch (this.challengesType) {
		
		// Although listed first, default only matches when no case does, so Ski+ and partner types
		// both get the Ski+ header.
		default:
			// Icone logo 
			imageLogo.setImageResource(R.drawable.logo);

			// Texte
			textTitle.setText(R.string.myski_challenges_list_title1);
			textSubTitle.setText(R.string.myski_challenges_list_subTitle);

			// Barre Progression  
			pourcent = (int) (baseMetierChallenges.getBaseMetierChallengesSkiPlus().getPourcentChallenges(this.baseMetierSkieurBadges) * 100);

			break;
		case MyskiActivityChallenges.CHALLENGES_STATION:

			textTitle.setText(R.string.myski_challenges_list_title1);
            BaseApplication app = (BaseApplication) getApplicationContext();
            // The station is looked up by its id in the application's station map.
            BaseMetierStation station = app.myskiStations.getListeStations().get(idStation);
            textSubTitle.setText( station.getNom() );

            String imageUri = station.getLogoStation();
            ImageLoader imageLoader = ImageLoader.getInstance();
            // A placeholder logo is set first; the image loader replaces it with the station logo
            // once it loads.
            imageLogo.setImageResource(R.drawable.logo_station);

            imageLoader.displayImage(imageUri, imageLogo); // Default options will be used

			pourcent = getPourcentStation();

			break;
		}
		// Barre progression identique partout
		progressBar.setProgress(pourcent);
		// Text such as "45 %", matching the bar.
		progressBarText.setText(new StringBuilder( String.valueOf(pourcent) ).append(" %").toString());

	}

	// Getter / Setter 
	public BaseMetierChallenges getBaseMetierChallenges() {
		return baseMetierChallenges;
	}

	public void setBaseMetierChallenges(BaseMetierChallenges baseMetierChallenges) {
		this.baseMetierChallenges = baseMetierChallenges;
	}

	public BaseMetierBadges getBaseMetierSkieurBadges() {
		return baseMetierSkieurBadges;
	}

	public void setBaseMetierSkieurBadges(BaseMetierBadges baseMetierBadges) {
		this.baseMetierSkieurBadges = baseMetierBadges;
	}
	
	/**
	 * Counts every badge of every station challenge of idStation, and counts it as owned when its
	 * id is in the owned map. A badge listed in two challenges is counted twice. The percentage
	 * uses integer division, e.g. 2 of 3 gives 66, and no badges gives 0 instead of dividing by
	 * zero.
	 */
	public int getPourcentStation(){
		
		BaseMetierBadges baseMetierBadgeOwned = ((BaseApplication)this.getApplicationContext()).myskiBadgesDataOwned;
		int nbOwned=0;
		int nbTot=0;
		for(BaseMetierChallenge challenge : ((BaseApplication)this.getApplicationContext()).myskiChallengesData.getBaseMetierChallengesStation().getChallenges()){
			if(challenge.getIdStation() == idStation){
				for(BaseMetierBadge badge : challenge.getBadges()){
					if(baseMetierBadgeOwned.getBadges().get(badge.getId()) != null){
						nbOwned++;
					}
					nbTot++;
				}
			}
		}
		return (nbTot == 0) ? 0 : (nbOwned*100) / nbTot ;
	}

}
