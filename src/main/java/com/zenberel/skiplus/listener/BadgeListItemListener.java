/*
 * Opens the challenge-details screen when a row of a badge list is tapped. The tapped row position
 * and a challenge type go into the intent as extras. The screen is started through
 * MyskiLauncherBadges rather than by a direct startActivity call.
 */
package com.zenberel.skiplus.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenberel.skiplus.activity.MyskiActivityChallengeDetails;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;
import com.zenberel.skiplus.laucher.MyskiLauncherBadges;

public class BadgeListItemListener implements AdapterView.OnItemClickListener {

	// CONTEXTE
	private Context			mContextListener;

	// DONNEES
	private int challengesType;	
	
	// CONSTRUCTEURS 
    public BadgeListItemListener (Context context)
    {
        // The context must be an Activity, because onItemClick casts it to one to build and launch
        // the intent.
        mContextListener = context;
    }
	
	// SYSTEME
	@Override
	public void onItemClick(	AdapterView<?> 	parent,
							View 			v,
                                int 			position,
                                long 			id 		) 
	{
		Activity mActivity = (Activity) mContextListener;
		Intent myIntent;

		myIntent = new Intent(mActivity, MyskiActivityChallengeDetails.class);
		// Only the two known challenge types add extras; any other value of challengesType sends
		// the intent with no extras at all.
		switch(challengesType)
    	{
    		case MyskiActivityChallenges.CHALLENGES_SKIPLUS:
    			myIntent.putExtra("ExtraChallengesType", MyskiActivityChallenges.CHALLENGES_SKIPLUS);
    			myIntent.putExtra("ExtraChallengePosition",position);
    			break;
    		case MyskiActivityChallenges.CHALLENGES_STATION:
    			myIntent.putExtra("ExtraChallengesType", MyskiActivityChallenges.CHALLENGES_STATION);
    			myIntent.putExtra("ExtraChallengePosition",position);
    			break;
    		default:
    			break;
    	}
    	// The launcher receives both the activity and the prepared intent, so every extra must be
    	// set before this point.
    	MyskiLauncherBadges launcher = new MyskiLauncherBadges();
    	launcher.start(mActivity, myIntent);
	}

}
