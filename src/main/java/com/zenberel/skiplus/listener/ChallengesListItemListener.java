/*
 * Sends the user on from the challenges list according to the tapped row. Rows 0 and 1 are fixed
 * entries: the Skiplus challenge list and the list of stations. Every later row is a partner
 * challenge, opened through MyskiLauncherBadges with its index shifted past the two fixed rows.
 */
package com.zenberel.skiplus.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenberel.skiplus.activity.MyskiActivityChallengeDetails;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;
import com.zenberel.skiplus.activity.MyskiActivityChallengesDetails;
import com.zenberel.skiplus.activity.MyskiActivityChallengesStations;
import com.zenberel.skiplus.laucher.MyskiLauncherBadges;

public class ChallengesListItemListener implements AdapterView.OnItemClickListener {

	// CONTEXTE
	private Context			mContextListener;

	// CONSTRUCTEURS 
    public ChallengesListItemListener (Context context)
    {
        mContextListener = context;
    }
	
	// SYSTEME
	@Override
	public void onItemClick(	AdapterView<?> 	parent,
							View 			v,
                                int 			pos,
                                long 			id 		) 
	{
		Activity mActivity = (Activity) mContextListener;
		Intent myIntent;

		// les deux premieres lignes sont fixes, les suivantes sont les challenges
		switch(pos)
		{
			// Row 0 opens the challenges-details list for the Skiplus type, with no position
			// extra.
			case 0:
				myIntent = new Intent(mActivity, MyskiActivityChallengesDetails.class);
				myIntent.putExtra("ExtraChallengesType", MyskiActivityChallenges.CHALLENGES_SKIPLUS);
		    	mActivity.startActivity(myIntent);
				break;
				
			case 1:
				// Row 1 opens the station list, with no extras at all.
				myIntent = new Intent(mActivity,MyskiActivityChallengesStations.class);
    			mActivity.startActivity(myIntent);
				break;
				
			default:
				myIntent = new Intent(mActivity, MyskiActivityChallengeDetails.class);
				myIntent.putExtra("ExtraChallengesType", MyskiActivityChallenges.CHALLENGES_PARTENAIRE);
				// Subtracting 2 skips the fixed rows, so tapping row 5 sends
				// ExtraChallengePosition 3, the fourth partner challenge.
				myIntent.putExtra("ExtraChallengePosition",pos - 2);
				MyskiLauncherBadges launcher = new MyskiLauncherBadges();
				launcher.start(mActivity, myIntent);
				break;
		}
	}

	

}
