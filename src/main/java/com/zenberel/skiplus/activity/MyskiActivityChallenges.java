/*
 * Challenges home screen: it keeps references to the application's challenge data and the skier's
 * badges, exposed through getters, and gives the activity to both the list adapter and the click
 * listener. It also shows a first-visit dialog once. It looks up a "challenge" record in the popup
 * database. If one exists, the record is updated; if not, the dialog is shown and the record is
 * inserted, so later visits skip the dialog.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.bdd.PopupBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.adapter.MyChallengesAdapter;
import com.zenberel.skiplus.dialog.SkiPlusChallengeFirstTimeDialogFragment;
import com.zenberel.skiplus.listener.ChallengesListItemListener;

public class MyskiActivityChallenges extends MyskiActivityMain {

	// Reference vers la liste
	ListView list;

	// Les 3 types de challenges
	public final static int CHALLENGES_SKIPLUS   = 0;
	public final static int CHALLENGES_STATION   = 1;
	public final static int CHALLENGES_PARTENAIRE = 2;

	/**
	 * Extra keys shared with the detail screens, which read them with -1 as the "missing" default.
	 */
	public static final String EXTRA_CHALLENGES_TYPE = "ExtraChallengesType";
	public static final String EXTRA_CHALLENGE_POSITION = "ExtraChallengePosition";

	// Collection de challenges
	private BaseMetierChallenges baseMetierChallenges;

	// Collection de badges du skieur
	private BaseMetierBadges baseMetierSkieurBadges;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Challenges");
		setContentView(R.layout.myski_challenges);
		initDefaultButton(CHALLENGES_ACTIVITY);
		initBottomBar(CHALLENGES_ACTIVITY);
		
		this.baseMetierChallenges = ((BaseApplication) this.getApplicationContext()).myskiChallengesData;
		this.baseMetierSkieurBadges = ((BaseApplication) this.getApplicationContext()).myskiSkieurData.getBadges();

		this.list = (ListView) this.findViewById(R.id.myski_challenges_list);
		this.list.setOnItemClickListener(new ChallengesListItemListener(this));
		this.list.setAdapter(new MyChallengesAdapter(this));

		PopupBDD popupBDD = new PopupBDD(this);
		popupBDD.openRead();
		// -1 means no "challenge" record exists yet, i.e. the screen is being opened for the first
		// time.
		int id = popupBDD.getPopup("challenge");

		if(id != -1){
			popupBDD.updatePopup(id);
			popupBDD.close();
		}else{
			SkiPlusChallengeFirstTimeDialogFragment newFragment = new SkiPlusChallengeFirstTimeDialogFragment();
			newFragment.show(getSupportFragmentManager(), "SkiPlusChallengeFirstTimeDialogFragment");
			// The database is opened again with open() before the insert, whereas the lookup used
			// openRead().
			popupBDD.open();
			popupBDD.insertPopup("challenge");
			popupBDD.close();
		}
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

	public void setBaseMetierSkieurBadges(BaseMetierBadges baseMetierSkieurBadges) {
		this.baseMetierSkieurBadges = baseMetierSkieurBadges;
	}
}
