/*
 * Shows one challenge, picked by the type and position extras from the challenge data held by the
 * application. The number of its badges that the skier owns decides whether it counts as won. The
 * won flag then drives the header text and colour, the description, the link behind the plus
 * button and the number of pages in the nested pager adapter. The badge list opens a badge detail
 * screen for the tapped badge, passing whether that badge is owned. The pager adapter reads the
 * challenge and the won flag from this activity, so it is only meaningful after onCreate has set
 * them.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.MyChallengeDetailsAdapter;
import com.zenberel.skiplus.fragment.ChallengeDetailsSlideFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class MyskiActivityChallengeDetails extends MyskiActivityMain {

	// Attribut [Metier]
	private BaseMetierChallenge baseMetierChallenge;
	/**
	 * Catalogue of all badges from the application, set in onCreate and exposed through the
	 * getter.
	 */
	private BaseMetierBadges baseMetierBadges;
	
	/**
	 * One of the MyskiActivityChallenges type codes; it chooses which list the position indexes
	 * and which image is shown.
	 */
	private int challengesType;
	/**
	 * Index into the list for the chosen type; for station challenges it counts only the
	 * challenges of the given station.
	 */
	private int challengePosition;
	
	ListView list;
	
    ViewPager mPager;
    ChallengeDetailsPagerAdapter mAdapter ;
    CirclePageIndicator mIndicator;


    /**
     * Set once in onCreate and read by ChallengeDetailsPagerAdapter.getCount to add the second
     * page.
     */
    boolean isGagne = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Challenge Details");
		setContentView(R.layout.myski_challenge_details);
		initDefaultButton(SUB_CHALLENGES_ACTIVITY);
		initBottomBar(CHALLENGES_ACTIVITY);

		BaseApplication app = (BaseApplication) this.getApplicationContext();

		// Recuperation des extra

		this.challengesType = getIntent().getIntExtra(MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE, -1);
		// -1 is the default when the extra is absent, which the check below rejects.
		this.challengePosition = getIntent().getIntExtra(MyskiActivityChallenges.EXTRA_CHALLENGE_POSITION, -1);
		// Only used by the station case, to filter challenges to one station.
		int idStation = getIntent().getIntExtra("idStation", 0);
		
		
		// Securites !
		if ((this.challengesType == -1) || (this.challengePosition == -1)) {
			// Creation stops here when either extra is missing, before any lookup uses them.
			throw new IllegalArgumentException("MyskiActivityChallengeDetails :: MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE == -1 xor challengePosition == -1");
		}

		// Recuperation du challenge concerne
		switch (this.challengesType) {
		case MyskiActivityChallenges.CHALLENGES_SKIPLUS :
			// Here the position indexes the full Ski+ challenge list directly.
			this.baseMetierChallenge = ((BaseApplication) this.getApplicationContext()).myskiChallengesData.getBaseMetierChallengesSkiPlus().getChallenges().get(this.challengePosition);
			break;
		case MyskiActivityChallenges.CHALLENGES_PARTENAIRE :
			this.baseMetierChallenge = ((BaseApplication) this.getApplicationContext()).myskiChallengesData.getBaseMetierChallengesPartenaires().getChallenges().get(this.challengePosition);	
			break;
		case MyskiActivityChallenges.CHALLENGES_STATION :
			// The station list is rebuilt with only the challenges of idStation, in their original
			// order, so the position is counted within that station. Example: if station 5 owns
			// the challenges at full-list indices 3 and 7, position 1 selects the one at index 7.
			ArrayList<BaseMetierChallenge> challenges = new ArrayList<BaseMetierChallenge>();
			for(BaseMetierChallenge challenge : ((BaseApplication) this.getApplicationContext()).myskiChallengesData.getBaseMetierChallengesStation().getChallenges()){
				if(challenge.getIdStation() == idStation){
					challenges.add(challenge);
				}
			}
			this.baseMetierChallenge = challenges.get(this.challengePosition);
			break;
		}

		// Recuperation des Badges Possibles
		this.baseMetierBadges = ((BaseApplication) this.getApplicationContext()).myskiBadgesData;

		// Initialisation du Header
		TextView badgesGagnes = (TextView) this.findViewById(R.id.myski_challenges_details_nb_badges_gagnes);
		// Counts the challenge's badges whose id has an entry in the owned-badges map.
		int nbBadgesGagnes = 0;
		for (BaseMetierBadge badge : this.baseMetierChallenge.getBadges()) {
			if(((BaseApplication) this.getApplicationContext()).myskiBadgesDataOwned.getBadges().get(badge.getId()) != null) {
				nbBadgesGagnes++;
			}
		}
		// Header reads the label followed by owned and total, for example "… 2/5" when 2 of 5
		// badges are owned.
		badgesGagnes.setText( new StringBuilder( getString(R.string.myski_challenges_badges_gagnes) ).append(" ").append( nbBadgesGagnes ).append("/").append(this.baseMetierChallenge.getBadges().size()).toString() );
		// The challenge is won once the owned count reaches the minimum value; with a minimum of
		// 3, owning 3 of 5 badges is enough.
		if(nbBadgesGagnes >= this.baseMetierChallenge.getValeurMinimale()){
			this.isGagne = true;
		}
		
		// Init de la liste des badges possible du challenge
		this.list = (ListView) this.findViewById(R.id.myski_challenges_details_list);
		this.list.setAdapter(new MyChallengeDetailsAdapter(this));
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
				BaseApplication app = (BaseApplication) getApplicationContext();
				// The tapped row's badge id is looked up again in the full catalogue, so the
				// intent carries the catalogue entry.
				BaseMetierBadge badge = app.myskiBadgesData.getBadges().get(((BaseMetierBadge) list.getItemAtPosition(position)).getId());
				Intent intent = new Intent(MyskiActivityChallengeDetails.this, MySkiActivityBadgeDetail.class);
				intent.putExtra("icnbottom", CHALLENGES_ACTIVITY);
				intent.putExtra("badge",badge);
				// True when the owned map has an entry for this badge id.
				intent.putExtra("gagne",app.myskiBadgesDataOwned.getBadges().get(badge.getId()) != null );
                startActivity(intent);
			}
		});
		
		// Init Texte Description

		TextView desc = (TextView) this.findViewById(R.id.skiplus_challenge_details_desc);
		if(this.isGagne == false){
			desc.setText(this.baseMetierChallenge.getDescPrincipal());
		}else{
			// For a won challenge the secondary description is shown, and the header's count text
			// from above is replaced by the accomplished text on a green background.
			desc.setText(this.baseMetierChallenge.getDescSecondaire());
			badgesGagnes.setBackgroundColor(Color.parseColor("#4eb258"));
			badgesGagnes.setText(R.string.myski_challenges_accompli);
		}
		
		// Init image
		ImageView img = (ImageView) this.findViewById(R.id.skiplus_challenge_details_img);
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(this.challengesType == MyskiActivityChallenges.CHALLENGES_PARTENAIRE){
			// Partner challenges show the partner's image, found through the challenge's partner
			// id; both branches append the path to the back-office base address.
			imageLoader.displayImage(new StringBuilder(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS).append(app.myskiPartenaires.getListePartenaires().get(this.baseMetierChallenge.getIdPartenaire()).getImage()).toString(),img);
		}else{
			imageLoader.displayImage(new StringBuilder(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS).append(this.baseMetierChallenge.getLogo()).toString(),img);
		}
		
		// init Bouton Plus
		Button plus = (Button) this.findViewById(R.id.skiplus_challenge_details_plus);
		// A challenge not yet won opens its non-empty KO link, a won one its OK link, and the OK
		// link stands in for a missing KO link. When neither applies, the button is hidden.
		if(!this.isGagne && this.baseMetierChallenge.getLienUrlKO() != null && !this.baseMetierChallenge.getLienUrlKO().equals("")){
			plus.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The field is read when the button is clicked, so it uses the challenge set
					// at that time.
					Uri uriUrl = Uri.parse(baseMetierChallenge.getLienUrlKO());
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
			});
		} else if(this.baseMetierChallenge.getLienUrlOK() != null && !this.baseMetierChallenge.getLienUrlOK().equals("")){
			plus.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Uri uriUrl = Uri.parse(baseMetierChallenge.getLienUrlOK());
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
			});
		}else{
			plus.setVisibility(View.GONE);
		}
	}

	public BaseMetierChallenge getBaseMetierChallenge() {
		return baseMetierChallenge;
	}

	public void setBaseMetierChallenge(BaseMetierChallenge baseMetierChallenge) {
		this.baseMetierChallenge = baseMetierChallenge;
	}

	public BaseMetierBadges getBaseMetierBadges() {
		return baseMetierBadges;
	}

	public void setBaseMetierBadges(BaseMetierBadges baseMetierBadges) {
		this.baseMetierBadges = baseMetierBadges;
	}
	
	
	

    /** SLIDE PAGER ////////// SLIDE PAGER ////////// */
    public static class ChallengeDetailsPagerAdapter  extends FragmentPagerAdapter {

    	/**
    	 * Activity whose challenge and won flag supply the pages.
    	 */
    	private MyskiActivityChallengeDetails mAdapterContext;

		public ChallengeDetailsPagerAdapter(FragmentManager fm, MyskiActivityChallengeDetails context) {
            super(fm);
            this.mAdapterContext = context;
        }

        @Override
        public Fragment getItem(int position) {
        	
        	ChallengeDetailsSlideFragment f;
        	// Page 0 holds the logo and main description; page 1 holds the secondary description,
        	// the OK link and the activity. Any other position yields null, but getCount keeps
        	// requests at 0, or 0 to 1 when won.
        	switch (position) {
			case 0:
				f = ChallengeDetailsSlideFragment.create(mAdapterContext.getBaseMetierChallenge().getLogo(), mAdapterContext.getBaseMetierChallenge().getDescPrincipal());
				break;
			case 1:
				f = ChallengeDetailsSlideFragment.create(mAdapterContext.getBaseMetierChallenge().getDescSecondaire(), mAdapterContext.getBaseMetierChallenge().getLienUrlOK(), mAdapterContext);
				break;
			default:
				f = null;
			}
        	
            return f;
        }

        @Override
        public int getCount() {
            // A won challenge gets the second page; otherwise only the first.
            return mAdapterContext.isGagne ? 2 : 1;
        }
    }

}
